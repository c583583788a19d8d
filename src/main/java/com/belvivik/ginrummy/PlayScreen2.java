/*
 * Runs one gin rummy table, with the player at seat 0 against one or two computer seats, over
 * rounds until a running total reaches the target. onCreate reads the seat count, variant, target
 * and bet, picks opponent avatars, creates the handler and calls newGame, which resets the game
 * and calls dealRound. Turns share the fields deck, hands, turn, drawn, selected and roundOver:
 * the player's taps reach OnClick_Table, a computer seat's move runs as computerTurn posted on the
 * handler after 800 ms, and each step ends in showTable, which reorders and redraws everything
 * from that state. endRound scores the hands through GinRules, updates totals, statistics, quests
 * and chips, and opens the round result screen; after that, messages sent to the handler start the
 * next round or a new game.
 */
package com.belvivik.ginrummy;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvivik.cards.Arrangement;
import com.belvivik.cards.Card;
import com.belvivik.cards.ComputerPlayer;
import com.belvivik.cards.Deck;
import com.belvivik.cards.GinRules;
import com.belvivik.cards.Meld;
import com.belvivik.cards.RoundScore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.AppHelper;
import utils.JsonKeys;
import utils.PreferenceManager;

/* The game table: the player (index 0) against 1 or 2 computer players, on the rules of com.belvivik.cards */
public class PlayScreen2 extends BaseActivity {
    // null while no table runs; 1001 = new game, 1002 = next round
    public static Handler handler;
    private Handler tableHandler; // this table's own: handler may already be a newer table's

    AppHelper appHelper = AppHelper.getInstance();
    ScoreboardNavigator gameSoundManager;
    /**
     * totalPlayer is 2 or 3, as onCreate forces. target is the running total at which endRound
     * declares a game winner.
     */
    int totalPlayer, variant, target;
    /**
     * Chips each loser pays the game winner, and the balance handleMessage requires before it
     * starts another game.
     */
    long bet;
    String[] names;
    int[] avatars;
    /**
     * Running win points per seat for the current game. newGame replaces the array with zeros, and
     * endRound adds each round's points to it.
     */
    int[] totals;
    /**
     * One JSON array per seat, with one object per scored round; players() reads each round's win
     * points back out of these objects.
     */
    JSONArray[] roundStats;
    /**
     * Deals made in this game, including redeals after the stock runs low; dealRound uses the
     * count to rotate the first turn.
     */
    int deals;
    Deck deck;
    List<List<Card>> hands;
    /**
     * Seat whose move it is. Every player action requires turn == 0, and computerTurn returns when
     * turn is 0.
     */
    int turn;
    /**
     * drawn is set by the player's draw and cleared by the discard. roundOver stays true from
     * endRound until the next dealRound.
     */
    boolean drawn, roundOver, sortByMelds = true;
    /**
     * Card the player marked for discarding. It can only be set after a draw and is cleared by
     * each discard and each new deal.
     */
    Card selected;

    LinearLayout ll_hand;
    ImageView iv_discard, iv_sort;
    TextView tv_stock_count, tv_status, tv_score, tv_deadwood;
    TextView[] tv_opponents;
    Button btn_knock, btn_gin, btn_discard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.play_screen2);
        gameSoundManager = ScoreboardNavigator.getInstance(this);
        // Any count other than 3, including a missing extra, gives a two-seat table.
        totalPlayer = getIntent().getIntExtra("totalPlayer", 2) == 3 ? 3 : 2;
        variant = appHelper.gameVariant;
        // A private table uses AppHelper.defaultLimit. Otherwise the stored target for this
        // variant is read with the two-player key, whatever totalPlayer is.
        target = appHelper.isPrivateTable ? AppHelper.defaultLimit : PreferenceManager.getPoints(variant, 2);
        bet = PreferenceManager.getCurrentBet();

        ll_hand = findViewById(R.id.ll_hand);
        iv_discard = findViewById(R.id.iv_discard);
        iv_sort = findViewById(R.id.iv_sort);
        tv_stock_count = findViewById(R.id.tv_stock_count);
        tv_status = findViewById(R.id.tv_status);
        tv_score = findViewById(R.id.tv_score);
        tv_deadwood = findViewById(R.id.tv_deadwood);
        tv_opponents = new TextView[]{findViewById(R.id.tv_opponent1), findViewById(R.id.tv_opponent2)};
        ImageView[] iv_opponents = {findViewById(R.id.iv_opponent1), findViewById(R.id.iv_opponent2)};
        btn_knock = findViewById(R.id.btn_knock);
        btn_gin = findViewById(R.id.btn_gin);
        btn_discard = findViewById(R.id.btn_discard);

        names = new String[totalPlayer];
        avatars = new int[totalPlayer];
        names[0] = PreferenceManager.getUserName();
        avatars[0] = PreferenceManager.getAvatar();
        int count = appHelper.avatarDrawables.length;
        int pick = new Random().nextInt(count);
        for (int i = 1; i < totalPlayer; i++) {
            // Each opponent takes the avatar at pick, stepping once past the player's own.
            // Example: with 5 avatars, the player's at index 0 and pick 4, seat 1 gets index 4 and
            // pick wraps to 0. That matches the player's avatar, so seat 2 gets index 1.
            if (appHelper.avatarDrawables[pick] == avatars[0]) {
                pick = (pick + 1) % count;
            }
            names[i] = appHelper.avatarNames[pick];
            avatars[i] = appHelper.avatarDrawables[pick];
            iv_opponents[i - 1].setImageResource(avatars[i]);
            pick = (pick + 1) % count;
        }
        AppHelper.firstOpponentAvatar = "drawable://" + avatars[1];
        if (totalPlayer == 3) {
            AppHelper.secondOpponentAvatar = "drawable://" + avatars[2];
        } else {
            iv_opponents[1].setVisibility(View.GONE);
            tv_opponents[1].setVisibility(View.GONE);
        }

        // Set before newGame, because dealRound may post the first computer turn on handler. The
        // handler is created on the main thread's looper, so posted turns and messages run on the
        // UI thread.
        handler = tableHandler = new Handler(this::handleMessage);
        newGame();
    }

    /**
     * A next-round message deals again with the totals kept. A new-game message needs the stored
     * chips to cover the bet; when they fall short, it sends 1003 to DashBoard_1's handler if that
     * handler exists, then closes this table. Returning false also lets the Handler's own
     * handleMessage run, and a plain Handler's does nothing.
     */
    private boolean handleMessage(Message message) {
        if (message.what == 1002) {
            dealRound();
        } else if (message.what == 1001) {
            if (PreferenceManager.getChips() >= bet) {
                newGame();
            } else {
                if (DashBoard_1.handler != null) {
                    DashBoard_1.handler.sendEmptyMessage(1003);
                }
                finish();
            }
        }
        return false;
    }

    void newGame() {
        // Resetting the deal counter makes the first deal of every game start with the player.
        totals = new int[totalPlayer];
        roundStats = new JSONArray[totalPlayer];
        for (int i = 0; i < totalPlayer; i++) {
            roundStats[i] = new JSONArray();
        }
        deals = 0;
        dealRound();
    }

    void dealRound() {
        deck = new Deck();
        hands = deck.deal(totalPlayer);
        selected = null;
        drawn = roundOver = false;
        // The starter rotates with the deal count: with 3 seats, deals 0, 1, 2 and 3 start at
        // seats 0, 1, 2 and 0.
        turn = deals++ % totalPlayer;
        showTable();
        if (turn != 0) {
            // Posted on the static handler, which is this table's tableHandler unless a newer
            // table has replaced it; clearHandler removes such pending turns.
            handler.postDelayed(this::computerTurn, 800);
        }
    }

    /**
     * Checks run in order. The score button and the sort toggle work at any time; every other
     * action works only on the player's turn in an open round. A draw needs no card drawn yet, and
     * a draw from the discard pile also needs that pile to be non-empty. Discarding needs a draw
     * and a selection, and knock or gin needs a draw. Any other tap just redraws the table.
     */
    public void OnClick_Table(View v) {
        int id = v.getId();
        gameSoundManager.playClickSound();
        if (id == R.id.btn_score) {
            try {
                Intent intent = new Intent(this, Scorboard.class);
                // Without scores, the players array carries totals and round statistics but no
                // cards, chip changes or winner flag.
                intent.putExtra("A1", players(null, null, -1).toString());
                intent.putExtra("showTimer", false);
                startActivity(intent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }
        if (id == R.id.iv_sort) {
            sortByMelds = !sortByMelds;
            iv_sort.setImageResource(sortByMelds ? R.drawable.sort_cards : R.drawable.sort_cards1);
        } else if (roundOver || turn != 0) {
            return;
        } else if (id == R.id.iv_stock && !drawn) {
            hands.get(0).add(deck.drawStock());
            drawn = true;
            gameSoundManager.playCardSound();
        } else if (id == R.id.iv_discard && !drawn && deck.getTopDiscard() != null) {
            hands.get(0).add(deck.drawDiscard());
            drawn = true;
            gameSoundManager.playCardSound();
        } else if (id == R.id.btn_discard && drawn && selected != null) {
            // nextTurn redraws the table or deals again, so the return skips a second showTable.
            discardSelected();
            nextTurn();
            return;
        } else if ((id == R.id.btn_knock || id == R.id.btn_gin) && drawn) {
            // Both buttons lead here. knock() decides between big gin and a knock with a discard;
            // it either ends the round or leaves the hand unchanged.
            knock();
            return;
        }
        showTable();
    }

    private void discardSelected() {
        hands.get(0).remove(selected);
        deck.discard(selected);
        selected = null;
        drawn = false;
        gameSoundManager.playCardSound();
    }

    /* a knock or gin with the selected card discarded, or big gin with the whole hand melded */
    private void knock() {
        // If the whole hand, drawn card included, leaves no deadwood, the round ends as big gin
        // with no discard. Otherwise a card must be selected, and the deadwood without that card
        // must pass GinRules.canKnock for this variant and first upcard. Example: if knockLimit
        // gives 10 and the remaining cards leave 12, a message shows and nothing changes.
        if (Arrangement.best(hands.get(0)).getDeadwoodValue() > 0) {
            if (selected == null) {
                return;
            }
            int deadwood = deadwoodAfterDiscard();
            if (!GinRules.canKnock(variant, deck.getFirstUpcard(), deadwood)) {
                Toast.makeText(this, "You can't knock: deadwood " + deadwood + " is over the limit "
                        + GinRules.knockLimit(variant, deck.getFirstUpcard()), Toast.LENGTH_SHORT).show();
                return;
            }
            discardSelected();
        }
        endRound(0);
    }

    /**
     * Works on a copy, so the hand itself stays unchanged. When selected is null, the copy keeps
     * all its cards and the whole hand is scored.
     */
    private int deadwoodAfterDiscard() {
        List<Card> rest = new ArrayList<>(hands.get(0));
        rest.remove(selected);
        return Arrangement.best(rest).getDeadwoodValue();
    }

    void computerTurn() {
        // A posted turn can fire after the round has ended or the turn has moved on, so it checks
        // the state first.
        if (roundOver || turn == 0) {
            return;
        }
        List<Card> hand = hands.get(turn);
        Card top = deck.getTopDiscard();
        Card taken = null;
        // Takes the top discard when ComputerPlayer.takeDiscard accepts it; otherwise it draws
        // from the stock. taken stays null for a stock draw and is passed to chooseDiscard either
        // way.
        if (top != null && ComputerPlayer.takeDiscard(hand, top)) {
            taken = deck.drawDiscard();
            hand.add(taken);
        } else {
            hand.add(deck.drawStock());
        }
        Card discard = ComputerPlayer.chooseDiscard(hand, taken);
        hand.remove(discard);
        deck.discard(discard);
        gameSoundManager.playCardSound();
        // The knock is judged on the hand after the discard. A knock ends the round with this seat
        // as knocker; otherwise play passes on.
        if (ComputerPlayer.shouldKnock(variant, deck.getFirstUpcard(), hand)) {
            endRound(turn);
        } else {
            nextTurn();
        }
    }

    private void nextTurn() {
        // With two or fewer cards left in the stock, the hand is void: nothing is scored, and
        // dealRound deals again with the starter moved on by one.
        if (deck.stockSize() <= 2) {
            Toast.makeText(this, "The stock is down to two cards: no score, new deal", Toast.LENGTH_SHORT).show();
            dealRound();
            return;
        }
        turn = (turn + 1) % totalPlayer;
        showTable();
        if (turn != 0) {
            handler.postDelayed(this::computerTurn, 800);
        }
    }

    /**
     * Reorders the player's hand list itself, then rebuilds every card view from it, so the screen
     * order matches hands.get(0). In meld mode, the cards of the best arrangement's melds come
     * first in meld order, then its deadwood. Otherwise the cards follow Card's natural order.
     */
    private void showTable() {
        List<Card> hand = hands.get(0);
        if (sortByMelds) {
            Arrangement arrangement = Arrangement.best(hand);
            hand.clear();
            for (Meld meld : arrangement.getMelds()) {
                for (Card card : meld) {
                    hand.add(card);
                }
            }
            hand.addAll(arrangement.getDeadwood());
        } else {
            Collections.sort(hand);
        }
        ll_hand.removeAllViews();
        for (final Card card : hand) {
            ImageView cardView = new ImageView(this);
            cardView.setImageResource(cardImage(card));
            // The selected card has its 16 px of padding at the bottom instead of the top, which
            // lifts it above the others.
            cardView.setPadding(0, card.equals(selected) ? 0 : 16, 0, card.equals(selected) ? 16 : 0);
            cardView.setOnClickListener(v -> {
                // A tap toggles the selection, but only after the player has drawn in an open
                // round; tapping the selected card again clears it.
                if (drawn && turn == 0 && !roundOver) {
                    selected = card.equals(selected) ? null : card;
                    showTable();
                }
            });
            // Zero width with weight 1 gives every card an equal share of the row.
            ll_hand.addView(cardView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        Card top = deck.getTopDiscard();
        if (top == null) {
            iv_discard.setImageDrawable(null);
        } else {
            iv_discard.setImageResource(cardImage(top));
        }
        tv_stock_count.setText(String.valueOf(deck.stockSize()));
        tv_score.setText(names[0] + ": " + totals[0] + " / " + target);
        for (int i = 1; i < totalPlayer; i++) {
            tv_opponents[i - 1].setText(names[i] + ": " + totals[i]);
        }
        int limit = GinRules.knockLimit(variant, deck.getFirstUpcard());
        // Counted without the selected card, or over the whole hand when no card is selected.
        int deadwood = deadwoodAfterDiscard();
        tv_deadwood.setText("Deadwood " + deadwood + " / " + limit);
        boolean chosen = turn == 0 && drawn && selected != null;
        // Big gin: the whole hand, drawn card included, melds with no deadwood.
        boolean bigGin = turn == 0 && drawn && Arrangement.best(hand).getDeadwoodValue() == 0;
        btn_discard.setVisibility(chosen ? View.VISIBLE : View.GONE);
        // Knock shows only when the discard leaves some deadwood within the limit; zero deadwood
        // shows gin instead.
        btn_knock.setVisibility(chosen && deadwood > 0 && GinRules.canKnock(variant, deck.getFirstUpcard(), deadwood) ? View.VISIBLE : View.GONE);
        btn_gin.setVisibility(bigGin || (chosen && deadwood == 0) ? View.VISIBLE : View.GONE);
        tv_status.setText(turn != 0 ? names[turn] + " is playing" : drawn ? "Select a card to discard" : "Draw from the stock or the discard pile");
    }

    private int cardImage(Card card) {
        // Looks up the drawable named by the card at run time; getIdentifier returns 0 when no
        // drawable has that name.
        return getResources().getIdentifier(card.getImageName(), "drawable", getPackageName());
    }

    /**
     * Scores all hands against the knocker and adds each seat's points and statistics. best tracks
     * the highest total, and the strict > keeps the lower seat on a tie, so totals of 120 and 120
     * name seat 0.
     */
    void endRound(int knocker) {
        roundOver = true;
        RoundScore[] scores = GinRules.scoreRound(hands, knocker);
        int best = 0;
        try {
            for (int i = 0; i < totalPlayer; i++) {
                totals[i] += scores[i].getWinPoints();
                roundStats[i].put(new JSONObject().put(JsonKeys.gpKey, scores[i].getGinPoints())
                        .put(JsonKeys.kpKey, scores[i].getUndercutPoints())
                        .put(JsonKeys.wpKey, scores[i].getWinPoints())
                        .put(JsonKeys.dpKey, scores[i].getDeadwoodPoints()));
                if (totals[i] > totals[best]) {
                    best = i;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        boolean gin = scores[knocker].getGinPoints() > 0;
        if (gin) {
            gameSoundManager.playGinSound();
        }
        // A gin by the player advances the second quest; a knock by the player without gin
        // advances the fifth.
        if (knocker == 0 && gin) {
            PreferenceManager.setSecondQuestProgress(PreferenceManager.getSecondQuestProgress() + 1);
        } else if (knocker == 0) {
            PreferenceManager.setFifthQuestProgress(PreferenceManager.getFifthQuestProgress() + 1);
        }
        // Any round in which the player earned no win points counts as a lost hand, whoever
        // knocked.
        if (scores[0].getWinPoints() > 0) {
            PreferenceManager.setHandsWon(variant, PreferenceManager.getHandsWon(variant) + 1);
        } else {
            PreferenceManager.setHandsLost(variant, PreferenceManager.getHandsLost(variant) + 1);
        }

        long[] wchips = new long[totalPlayer];
        // winner is -1 while no total has reached the target; wchips then stays all zeros and no
        // chips move.
        int winner = totals[best] >= target ? best : -1;
        if (winner >= 0) {
            // the winner takes the bet from each loser
            for (int i = 0; i < totalPlayer; i++) {
                // Example: with a bet of 500 at three seats, the winner gets +1000 and each loser
                // -500. Only seat 0's amount changes the stored chips.
                wchips[i] = i == winner ? bet * (totalPlayer - 1) : -bet;
            }
            PreferenceManager.setChips(PreferenceManager.getChips() + wchips[0]);
            // chipsLost is minus the player's change: 500 after a loss at a bet of 500, and -1000
            // after that three-seat win.
            appHelper.chipsLost = (int) -wchips[0];
            appHelper.isGameResultPending = true;
            if (winner == 0) {
                PreferenceManager.setGamesWon(variant, PreferenceManager.getGamesWon(variant) + 1);
                PreferenceManager.setFirstQuestProgress(PreferenceManager.getFirstQuestProgress() + 1);
            } else {
                PreferenceManager.setGamesLost(variant, PreferenceManager.getGamesLost(variant) + 1);
            }
        }
        try {
            // The players array is nested in an object under dataKey. The same string goes to
            // AppHelper.roundResultJson and to the Round_Winner intent.
            String json = new JSONObject().put(JsonKeys.dataKey,
                    new JSONObject().put(JsonKeys.piKey, players(scores, wchips, winner))).toString();
            AppHelper.roundResultJson = json;
            Intent intent = new Intent(this, Round_Winner.class);
            intent.putExtra("roundWinnerData", json);
            startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /* the players array of the round JSON and the scoreboard, the player first */
    private JSONArray players(RoundScore[] scores, long[] wchips, int winner) throws JSONException {
        // Each entry holds the seat's id, name and avatar resource id, total as text, round
        // statistics under "st" and the list of per-round win points. The id is the device id for
        // the player and "computer" plus the index for the others. For example, rounds with wp 0
        // and 25 give [0, 25]. When scores are given, the entry also gets the meld and deadwood
        // names and the chip change; only the winner's entry, if there is one, gets the win flag.
        JSONArray players = new JSONArray();
        for (int i = 0; i < totalPlayer; i++) {
            JSONObject player = new JSONObject();
            player.put(JsonKeys.uidKey, i == 0 ? PreferenceManager.getDeviceId() : "computer" + i);
            player.put(JsonKeys.uiKey, new JSONObject().put(JsonKeys.unKey, names[i]).put(JsonKeys.ppKey, String.valueOf(avatars[i])));
            player.put(JsonKeys.psKey, String.valueOf(totals[i]));
            player.put("st", roundStats[i]);
            JSONArray points = new JSONArray();
            for (int r = 0; r < roundStats[i].length(); r++) {
                points.put(roundStats[i].getJSONObject(r).getInt(JsonKeys.wpKey));
            }
            player.put(JsonKeys.pointsKey, points);
            if (scores != null) {
                Arrangement arrangement = scores[i].getArrangement();
                player.put(JsonKeys.pcKey, new JSONObject().put("valid", new JSONArray(arrangement.getMeldNames()))
                        .put("invalid", new JSONArray(arrangement.getDeadwoodNames())));
                player.put(JsonKeys.wchipsKey, String.valueOf(wchips[i]));
            }
            if (i == winner) {
                player.put(JsonKeys.wKey, 1);
            }
            players.put(player);
        }
        return players;
    }

    @Override
    public void onBackPressed() {
        // Leaving closes the table through finish; nothing is scored and no chips change.
        gameSoundManager.playClickSound();
        finish();
    }

    @Override
    public void finish() {
        // Cleared before super.finish, so no posted computer turn runs while the table closes.
        clearHandler();
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Also cleared here in case the activity is destroyed without finish. A second call leaves
        // the handler alone, because tableHandler is already null.
        clearHandler();
        super.onDestroy();
    }

    private void clearHandler() {
        // a private table's limit holds only for the table it opened
        appHelper.isPrivateTable = false;
        if (tableHandler != null) {
            // Drops this table's pending computer turns and messages. The static field is cleared
            // only if it still points at this table, so a newer table's handler stays in place.
            tableHandler.removeCallbacksAndMessages(null);
            if (handler == tableHandler) {
                handler = null;
            }
            tableHandler = null;
        }
    }
}

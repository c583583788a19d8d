/*
 * Robolectric tests that play whole games at the table the way a user would. A lobby button opens
 * PlayScreen2, and each of player 0's turns is a tap on the stock, a tap on the hand card
 * ComputerPlayer would discard, and a tap on the first visible action button. Round outcomes are
 * checked both on the Round_Winner screen and in the JSON held in AppHelper.roundResultJson.
 * Game-level steps go through the Next and New game buttons or through messages 1001 and 1002 sent
 * to the static PlayScreen2.handler. BonusProfileTest also uses the static helpers here.
 */
package com.belvivik.ginrummy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belvivik.cards.Arrangement;
import com.belvivik.cards.Card;
import com.belvivik.cards.ComputerPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import utils.AppHelper;
import utils.PreferenceManager;

/** The game table as a user plays it from the lobby, with the real shuffled deck. */
@RunWith(RobolectricTestRunner.class)
public class GameTableTest {
    /**
     * Counts the rounds played by playGame in the current test. JUnit creates a new instance for
     * each test, so the count starts at 0.
     */
    int rounds;

    @Before
    public void reset() {
        // The shared AppHelper instance and the static handler keep values between tests, so they
        // are cleared to give each test a plain lobby table.
        AppHelper.getInstance().isPrivateTable = false;
        AppHelper.getInstance().isTutorialRound = false;
        PlayScreen2.handler = null;
    }

    static void idle() {
        // Advances the main looper's clock by three seconds, running the delayed steps that fall
        // due, such as computer players' turns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Pops the started intent, so each call consumes one; setup then takes the new activity
        // through create, start and resume.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static PlayScreen2 startTable(DashBoard_1 lobby, int tableButton) {
        lobby.findViewById(tableButton).performClick();
        return next(lobby, PlayScreen2.class);
    }

    /** Draws from the stock and selects the card a computer player would throw away. */
    static void drawAndSelect(PlayScreen2 table) {
        table.findViewById(R.id.iv_stock).performClick();
        // After the draw the hand holds 11 cards. The chosen card is tapped through ll_hand, whose
        // children follow the order of hands.get(0).
        Card worst = ComputerPlayer.chooseDiscard(table.hands.get(0), null);
        table.ll_hand.getChildAt(table.hands.get(0).indexOf(worst)).performClick();
    }

    /** Plays the player's turns (gin or knock when the table offers it, else discard) up to the round result. */
    static Round_Winner playRound(PlayScreen2 table) {
        // The cap of 500 turns makes a round that never ends fail with an error instead of looping
        // forever.
        for (int turns = 0; turns < 500; turns++) {
            // Idles until it is player 0's turn or a screen is waiting to start; peek leaves that
            // intent in place for next.
            do { // a new deal after an empty stock may start with a computer player
                idle();
            } while (table.turn != 0 && shadowOf(table).peekNextStartedActivity() == null);
            if (shadowOf(table).peekNextStartedActivity() != null) {
                return next(table, Round_Winner.class);
            }
            assertEquals(0, table.turn);
            drawAndSelect(table);
            // The first visible button is the one tapped, so gin goes before knock and knock goes
            // before a plain discard.
            for (int id : new int[]{R.id.btn_gin, R.id.btn_knock, R.id.btn_discard}) {
                if (table.findViewById(id).getVisibility() == View.VISIBLE) {
                    table.findViewById(id).performClick();
                    break;
                }
            }
        }
        throw new AssertionError("no round result");
    }

    /** Plays rounds (Next sends 1002) until Round_Winner opens the game's winner screen. */
    Winner_Screen playGame(PlayScreen2 table) throws Exception {
        while (true) {
            Round_Winner result = playRound(table);
            rounds++;
            // each player's melds (two views a card), deadwood and total
            JSONObject me = lastPlayers().getJSONObject(0);
            View user1 = result.findViewById(R.id.user1);
            assertEquals(2 * me.getJSONObject("pc").getJSONArray("invalid").length(),
                    ((ViewGroup) user1.findViewById(R.id.incorrect_card)).getChildCount());
            // A total of 0 or less is shown as "00".
            assertEquals("Total : " + (me.getInt("ps") > 0 ? me.getString("ps") : "00"),
                    ((TextView) user1.findViewById(R.id.total_point)).getText().toString());
            // Next either opens Winner_Screen at the game's end or deals again on the same table,
            // which raises deals by one.
            int deals = table.deals;
            result.findViewById(R.id.btn_next).performClick();
            if (shadowOf(result).peekNextStartedActivity() != null) {
                return next(result, Winner_Screen.class);
            }
            idle();
            assertEquals(deals + 1, table.deals);
        }
    }

    static JSONArray lastPlayers() throws Exception {
        // The per-player entries sit under data.pi in the last round's JSON.
        return new JSONObject(AppHelper.roundResultJson).getJSONObject("data").getJSONArray("pi");
    }

    @Test
    public void ginGamePlaysToWinnerAndChipsChangeByBet() throws Exception {
        DashBoard_1 lobby = StartTest.startLobby();
        PreferenceManager.setPointValue(50, 0, 2);
        long chips = PreferenceManager.getChips();
        PlayScreen2 table = startTable(lobby, R.id.gin_2player);
        // This is the bet for this table, which is later compared with the chips moved at the end.
        long bet = PreferenceManager.getCurrentBet();
        assertEquals(50, table.target);
        Winner_Screen winner = playGame(table);

        JSONObject me = lastPlayers().getJSONObject(0);
        long won = Long.parseLong(me.getString("wchips"));
        System.out.println("Gin game: " + rounds + " rounds, result " + lastPlayers());
        // The winner gains the bet and the loser pays it, with wchips holding a signed amount.
        assertEquals(me.has("w") ? bet : -bet, won);
        // chipsLost holds the same amount with the opposite sign.
        assertEquals(-won, AppHelper.getInstance().chipsLost);
        assertEquals(chips + won, PreferenceManager.getChips());
        // st holds one entry for each round played.
        assertEquals(rounds, me.getJSONArray("st").length());

        table.findViewById(R.id.btn_score).performClick();
        // Scorboard numbers the rounds from player 0's per-round points
        JSONObject first = new JSONArray(shadowOf(table).peekNextStartedActivity().getStringExtra("A1")).getJSONObject(0);
        assertEquals(rounds, first.getJSONArray("points").length());
        // Round one's points equal WP in the first st entry.
        assertEquals(first.getJSONArray("st").getJSONObject(0).getInt("WP"), first.getJSONArray("points").getInt(0));
        Scorboard board = next(table, Scorboard.class);
        assertEquals(rounds, ((ListView) board.findViewById(R.id.Sco_listview)).getAdapter().getCount());

        winner.findViewById(R.id.exit).performClick();
        idle();
        Dialog result = ShadowDialog.getLatestDialog();
        // The title of the lobby's result dialog follows the sign of won.
        assertEquals(lobby.getString(won > 0 ? R.string.youwanchips : R.string.youlostchips),
                ((TextView) result.findViewById(R.id.title_txt)).getText().toString());
    }

    @Test
    public void threePlayerNewGameAfterWinner() throws Exception {
        DashBoard_1 lobby = StartTest.startLobby();
        PreferenceManager.setPointValue(10, 3, 2);
        PlayScreen2 table = startTable(lobby, R.id.oklahoma_3player);
        assertEquals(3, table.totalPlayer);
        Winner_Screen winner = playGame(table);
        assertEquals(3, lastPlayers().length());

        // New game keeps the same table open and clears the totals and per-round stats of all
        // three players.
        winner.findViewById(R.id.newgame).performClick();
        idle();
        assertFalse(table.isFinishing());
        assertEquals(0, table.totals[0] + table.totals[1] + table.totals[2]);
        assertEquals(0, table.roundStats[0].length());
        int deals = table.deals;
        // A 1002 message with obj "5" starts the next deal, just as Next does on a result screen.
        Message msg = new Message();
        msg.what = 1002;
        msg.obj = "5";
        PlayScreen2.handler.sendMessage(msg);
        idle();
        assertEquals(deals + 1, table.deals);
    }

    @Test
    public void newGameWithoutChipsIsOutOfChips() throws Exception {
        DashBoard_1 lobby = StartTest.startLobby();
        PlayScreen2 table = startTable(lobby, R.id.gin_2player);
        // Chips are set one below the bet, so the table cannot start another game.
        PreferenceManager.setChips(PreferenceManager.getCurrentBet() - 1);
        Message msg = new Message();
        msg.what = 1001;
        msg.obj = "5";
        // With too few chips, 1001 closes the table, clears the static handler and shows the Out
        // Of Chips dialog.
        PlayScreen2.handler.sendMessage(msg);
        idle();
        assertTrue(table.isFinishing());
        assertNull(PlayScreen2.handler);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Out Of Chips", ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void straightGinRefusesKnockOverLimit() throws Exception {
        DashBoard_1 lobby = StartTest.startLobby();
        PlayScreen2 table = startTable(lobby, R.id.straight_2player);
        table.findViewById(R.id.iv_stock).performClick();
        // select the card whose discard leaves the most deadwood
        List<Card> hand = table.hands.get(0);
        Card worst = hand.get(0);
        for (Card card : hand) {
            List<Card> rest = new ArrayList<>(hand);
            rest.remove(card);
            List<Card> restOfWorst = new ArrayList<>(hand);
            restOfWorst.remove(worst);
            if (Arrangement.best(rest).getDeadwoodValue() > Arrangement.best(restOfWorst).getDeadwoodValue()) {
                worst = card;
            }
        }
        table.ll_hand.getChildAt(hand.indexOf(worst)).performClick();
        // Straight gin allows a knock only with no deadwood, so the knock button is hidden.
        assertEquals(View.GONE, table.findViewById(R.id.btn_knock).getVisibility());
        // performClick runs the listener even on a hidden view, so the table's own check is
        // reached. The table refuses with a toast, and the hand keeps its 11 cards.
        table.findViewById(R.id.btn_knock).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("You can't knock"));
        assertEquals(11, table.hands.get(0).size());
        assertNull(shadowOf(table).peekNextStartedActivity());

        // the old table closes after a new one opened: the new table keeps its handler
        idle();
        // The first table's back press must leave the static handler to the second table, which
        // still deals on 1002; closing the second table clears it.
        PlayScreen2 second = startTable(lobby, R.id.straight_2player);
        table.onBackPressed();
        assertTrue(table.isFinishing());
        int deals = second.deals;
        PlayScreen2.handler.sendEmptyMessage(1002);
        idle();
        assertEquals(deals + 1, second.deals);
        second.onBackPressed();
        assertNull(PlayScreen2.handler);
    }
}

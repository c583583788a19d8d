/*
 * Shows the end-of-round results, one UserHandView panel per player, and then routes the user
 * onward. In tutorial mode onCreate draws three fixed demo hands and schedules a congratulation
 * dialog. Otherwise it reads the round JSON from the intent or from AppHelper.roundResultJson, and
 * parses each player entry's name, score, win flag, cards and points into fields shared across the
 * loop, so each pass resets them first. Next_btn_click picks the next screen from the button label
 * set during parsing.
 */
package com.belvivik.ginrummy;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.belvivik.winner.UserHandView;

import utils.AppHelper;
import utils.JsonKeys;
import utils.MagicTextView;
import utils.PreferenceManager;

public class Round_Winner extends BaseActivity {
    JSONObject roundJson;
    JSONArray userArray;
    LinearLayout[] userLayouts;
    LinearLayout.LayoutParams userLayoutParams;
    String playerName = "";
    AppHelper appHelper = AppHelper.getInstance();
    int knockPoints;
    int ginPoints;
    int winPoints;
    int deadwoodPoints;
    ScoreboardNavigator gameSoundManager;
    boolean hasWon;
    String avatarUri;
    int winChips = 0;
    int bannerResId = 0;
    int playerScore = 0;
    /**
     * Raw round JSON kept from onCreate and forwarded unchanged to Winner_Screen as the "windata"
     * extra.
     */
    String roundWinnerJson;
    @BindView(R.id.btn_next)
    MagicTextView btn_next;
    /**
     * Cleared by the first player entry marked as a winner, so only that entry relabels btn_next.
     */
    boolean firstRound = true;
    /**
     * Shared scratch lists that are cleared and refilled for each player before that player's
     * showRound call.
     */
    ArrayList<String> validCards = new ArrayList<>();
    ArrayList<String> invalidCards = new ArrayList<>();
    JSONArray validMelds;
    JSONArray invalidMelds;
    @BindView(R.id.divide2user)
    ImageView divide2user;
    UserHandView player1View;
    UserHandView player2View;
    UserHandView player3View;
    long lastClickTime=0;

    /**
     * Shows the closing tutorial dialog through AppHelper; onCreate posts this call 4000 ms after
     * drawing the demo hands.
     */
    private void showCongratulationDialog() {
        appHelper.showActionDialog(Round_Winner.this, "Congratulation!"
                , "You learned how to play Gin Rummy and also won your first game. You are now ready for play and get experienced!", "Exit to Lobby", "Play Now",
                "", true, true, false, false, 1);
    }

    /**
     * With PlayScreen2.handler set, a label other than "Next" sends message 1002 carrying "5" to
     * that handler. The label "Next", set in the live path when a player entry has a "w" key,
     * opens Winner_Screen with the round JSON instead. Without that handler the user returns to
     * DashBoard_1, and every accepted press finishes this activity.
     */
    public void Next_btn_click(View v) {

        // mis-clicking prevention, using threshold of 1000 ms
        if (SystemClock. elapsedRealtime() - lastClickTime < 1000){
            // Presses within 1000 ms of the last accepted one are dropped; for example, a second
            // tap 400 ms after the first returns here without sound or navigation.
            return;
        }
        lastClickTime = SystemClock. elapsedRealtime();


        gameSoundManager.playClickSound();
        if (PlayScreen2.handler != null) {
            if (!btn_next.getText().toString().equals("Next")) {
                Message message = new Message();
                message.what = 1002;
                message.obj = "5";
                PlayScreen2.handler.sendMessage(message);
            } else {
                Intent it = new Intent(Round_Winner.this, Winner_Screen.class);
                it.putExtra("windata", roundWinnerJson);
                startActivity(it);
            }
        } else {
            Intent it = new Intent(Round_Winner.this, DashBoard_1.class);
            startActivity(it);
        }
        finish();
        // Clearing the tutorial flag means the next Round_Winner launch takes the JSON path
        // instead of the demo hands.
        appHelper.isTutorialRound = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_round__winner);
        ButterKnife.bind(this);
        btn_next.setTypeface(appHelper.customTypeface);
        gameSoundManager = ScoreboardNavigator.getInstance(getApplicationContext());
        avatarUri = PreferenceManager.getProfilePicPath().length() > 0 ? "file://" + PreferenceManager.getProfilePicPath() : "drawable://" + PreferenceManager.getAvatar();
        if (appHelper.isTutorialRound) {
            // Fixed demo hands, followed by the congratulation dialog
            btn_next.setVisibility(View.GONE);
            userLayouts = new LinearLayout[3];
            for (int i = 0; i < 3; i++) {
                userLayouts[i] = (LinearLayout) findViewById(getResources().getIdentifier("user" + (i + 1), "id", getPackageName()));
                // Each panel gets the screen width divided by 3.07, truncated; a 1080 px wide
                // screen gives 351 px, leaving 27 px beyond three equal panels.
                userLayoutParams = new LinearLayout.LayoutParams((int) (((double) appHelper.screenWidth) / 3.07), LinearLayout.LayoutParams.MATCH_PARENT, 48);
                userLayouts[i].setLayoutParams(userLayoutParams);
                validCards.clear();
                invalidCards.clear();

                if (i == 0) {
                    bannerResId = R.drawable.txt_gin;
                    hasWon = true;
                    playerScore = 108;
                    validCards.add(0, "c-1");
                    validCards.add(1, "k-1");
                    validCards.add(2, "l-1");
                    validCards.add(3, "f-1");
                    // Inserting at indexes 0 to 2 pushes the four earlier cards back, giving l-2,
                    // l-3, l-4, c-1, k-1, l-1, f-1 in that order.
                    validCards.add(0, "l-2");
                    validCards.add(1, "l-3");
                    validCards.add(2, "l-4");
                    player1View = new UserHandView(this, userLayouts[i]);
                    // The three numbers before the slot fill the positions the live path uses for
                    // knock, gin and deadwood points, here 0, 25 and 83.
                    player1View.showRound(avatarUri, playerScore, PreferenceManager.getUserName(), hasWon, bannerResId, validCards, invalidCards, 0, 25, 83,1);
                } else if (i == 1) {
                    playerScore = 0;
                    hasWon = false;
                    validCards.add(0, "c-5");
                    validCards.add(1, "c-6");
                    validCards.add(2, "c-7");
                    validCards.add(3, "c-8");
                    invalidCards.add(0, "l-6");
                    invalidCards.add(1, "l-7");
                    invalidCards.add(2, "l-9");
                    player2View = new UserHandView(this, userLayouts[i]);
                    // bannerResId still holds the value from the first panel, since only that
                    // branch sets it.
                    player2View.showRound(AppHelper.firstOpponentAvatar, playerScore, "Sara", hasWon, bannerResId, validCards, invalidCards, 0, 0, 0,2);
                } else {
                    playerScore = 0;
                    hasWon = false;
                    validCards.add(0, "f-5");
                    validCards.add(1, "f-6");
                    validCards.add(2, "f-7");
                    validCards.add(3, "f-11");
                    invalidCards.add(0, "k-10");
                    invalidCards.add(1, "k-2");
                    invalidCards.add(2, "k-7");
                    player3View = new UserHandView(this, userLayouts[i]);
                    player3View.showRound(AppHelper.secondOpponentAvatar, playerScore, "Sharon", hasWon, bannerResId, validCards, invalidCards, 0, 0, 0,3);

                }
            }

            final Round_Winner activity = this;
            Handler handler = new Handler();
            // Posted on a new Handler so the congratulation dialog appears 4000 ms after the demo
            // hands are laid out.
            handler.postDelayed(() -> activity.showCongratulationDialog(), 4000);
        } else {
            if (DashBoard_1.handler != null) {
                Message message = new Message();
                message.what = 10014;
                DashBoard_1.handler.sendMessage(message);
            }
            roundWinnerJson = getIntent().getStringExtra("roundWinnerData");
            // A missing or empty intent extra falls back to the round result held statically on
            // AppHelper.
            if (roundWinnerJson == null || roundWinnerJson.equals("") || roundWinnerJson.length() <= 0) {
                roundWinnerJson = AppHelper.roundResultJson;
            }
            try {
                roundJson = new JSONObject(roundWinnerJson);

                userArray = roundJson.getJSONObject(JsonKeys.dataKey).getJSONArray(JsonKeys.piKey);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            userLayouts = new LinearLayout[userArray.length()];
            for (int i = 0; i < userArray.length(); i++) {
                userLayouts[i] = (LinearLayout) findViewById(getResources().getIdentifier("user" + (i + 1), "id", getPackageName()));
                // Live panels split the screen evenly by player count; for example, 1080 px over
                // two players gives 540 px each.
                int width = appHelper.screenWidth / userArray.length();
                userLayoutParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT, 49);
                userLayouts[i].setLayoutParams(userLayoutParams);

                try {
                    // The name is read from a nested "ui" object when the entry has one, otherwise
                    // from the entry itself, in both cases under JsonKeys.unKey.
                    playerName = userArray.getJSONObject(i).has("ui") ? userArray.getJSONObject(i).getJSONObject("ui").getString(JsonKeys.unKey) : userArray.getJSONObject(i).getString(JsonKeys.unKey);
                    if (userArray.getJSONObject(i).has("wchips")) {
                        winChips = Integer.parseInt(userArray.getJSONObject(i).getString("wchips"));
                    }

                    if (userArray.getJSONObject(i).has("w")) {
                        // The win flag depends only on the presence of key "w", not on its value.
                        hasWon = userArray.getJSONObject(i).has("w");
                    } else {
                        hasWon = false;
                    }

                    // Reset per player so an entry without "ps" shows 0 rather than the previous
                    // player's score.
                    playerScore = 0;
                    if (userArray.getJSONObject(i).has("ps")) {
                        playerScore = Integer.parseInt(userArray.getJSONObject(i).getString("ps"));
                    }
                    // The banner is knock by default, gin when the last "st" entry has a positive
                    // GP, and big gin when GP exceeds 25; GP 30 gives big gin, GP 25 gives gin,
                    // and GP 0 stays knock.
                    bannerResId = R.drawable.txt_knock;
                    // Only the last element of the "st" array is read. A missing "st" makes this
                    // throw, and the outer catch then skips the rest of this entry's parsing.
                    JSONObject stats = userArray.getJSONObject(i).getJSONArray("st").getJSONObject(userArray.getJSONObject(i).getJSONArray("st").length() - 1);
                    if (stats.has("GP") && stats.getInt("GP") > 0) {
                        if (stats.getInt("GP") > 25) {
                            bannerResId = R.drawable.txt_big_gin;
                        } else {
                            bannerResId = R.drawable.txt_gin;
                        }
                    }
                    validCards.clear();
                    invalidCards.clear();
                    if (userArray.getJSONObject(i).has(JsonKeys.pcKey)) {
                        try {
                            JSONObject meldObj = userArray.getJSONObject(i).getJSONObject(JsonKeys.pcKey);
                            // "valid" holds arrays of cards that are flattened in order, so
                            // [[a,b,c],[d,e,f]] yields six cards, while "invalid" is a flat card
                            // array copied as is. A failure here is caught locally, keeping any
                            // cards already added.
                            validMelds = meldObj.getJSONArray("valid");
                            invalidMelds = meldObj.getJSONArray("invalid");

                            for (int vm = 0; vm < validMelds.length(); vm++) {
                                JSONArray validMeldCards = validMelds.getJSONArray(vm);
                                for (int vmc = 0; vmc < validMeldCards.length(); vmc++) {
                                    validCards.add(validMeldCards.getString(vmc));
                                }
                            }

                            for (int invm = 0; invm < invalidMelds.length(); invm++) {
                                invalidCards.add(invalidMelds.getString(invm));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // All four point totals are zeroed per player so absent keys show as 0.
                    deadwoodPoints =winPoints=knockPoints=ginPoints=0;
                    if (userArray.getJSONObject(i).has("st")) {
                        try {
                            // totalScores is the same last "st" element as stats; each point value
                            // is kept only when its key exists and is above zero.
                            JSONObject totalScores = userArray.getJSONObject(i).getJSONArray("st").getJSONObject(userArray.getJSONObject(i).getJSONArray("st").length() - 1);
                            if (stats.has("GP") && stats.getInt("GP") > 0) {
                                ginPoints = totalScores.getInt("GP");
                            }
                            if (stats.has("KP") && stats.getInt("KP") > 0) {
                                knockPoints = stats.getInt("KP");
                            }
                            if (stats.has("WP") && stats.getInt("WP") > 0) {
                                winPoints = stats.getInt("WP");
                            }
                            if (stats.has("DP") && stats.getInt("DP") > 0) {
                                deadwoodPoints = stats.getInt("DP");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (
                        JSONException e) {
                    e.printStackTrace();
                }
                // Only the first entry with a "w" key relabels the button, and Next_btn_click
                // reads that label to choose Winner_Screen.
                if (hasWon && firstRound) {
                    firstRound = false;
                    btn_next.setText("Next");

                }
                // The divider is hidden on every pass and shown again only when a third entry is
                // drawn.
                divide2user.setVisibility(View.GONE);
                if (i == 0) {
                    player1View = new UserHandView(this, userLayouts[i]);
                    player1View.showRound(avatarUri, playerScore, playerName, hasWon, bannerResId, validCards, invalidCards, knockPoints, ginPoints, deadwoodPoints,1);
                } else if (i == 1) {
                    // With exactly two entries the second player is drawn with slot number 3; with
                    // three entries it keeps 2.
                    int playerNum=2;
                    if (userArray.length() > 2) {
                        playerNum = 2;

                    } else {
                        playerNum = 3;

                    }
                    player2View = new UserHandView(this, userLayouts[i]);
                    player2View.showRound(AppHelper.firstOpponentAvatar, playerScore, playerName, hasWon, bannerResId, validCards, invalidCards, knockPoints, ginPoints, deadwoodPoints,playerNum);
                } else if (i == 2) {
                    divide2user.setVisibility(View.VISIBLE);
                    player3View = new UserHandView(this, userLayouts[i]);
                    player3View.showRound(AppHelper.secondOpponentAvatar, playerScore, playerName, hasWon, bannerResId, validCards, invalidCards, knockPoints, ginPoints, deadwoodPoints,3);

                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void finish() {
        super.finish();
    }


    /**
     * Without a call to super, the back key leaves this screen open.
     */
    @Override
    public void onBackPressed() {


    }

}

/*
 * An activity that shows a score table for a two- or three-player game, built from a JSON array of
 * player objects passed in the launching Intent under "A1". onCreate stores the screen size and
 * typeface, then calls bindViews, adjustLayout, loadPlayers and initHandler in that order: the
 * later steps use the view fields, scale factors and image options that the earlier ones set. All
 * sizes come from a 1280x720 design grid through scaleWidth and scaleHeight. loadPlayers sends
 * each player's point list into one of two JSON arrays and hands both to ScoreAdapter as the
 * table's columns, with a round-number column first, then fills the header slots. The close button
 * plays a click sound and finishes the activity.
 */
package com.belvivik.ginrummy;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import adapters.ScoreAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import org.json.JSONArray;
import org.json.JSONException;

import utils.AppHelper;
import utils.JsonKeys;
import utils.PreferenceManager;

public class Scorboard extends BaseActivity implements View.OnClickListener {
    /**
     * The "you" tags mark the device's own player and start hidden until loadPlayers shows one;
     * verticalLineThree is shown only when there are three players.
     */
    private ImageView youTagOne, youTagTwo, youTagThree, verticalLineThree;
    ListView scoreList;
    ScoreAdapter scoreAdapter;
    ScoreboardNavigator gameSoundManager;
    TextView userOneScore, userTwoScore, userThreeScore, nextRoundText;
    TextView userOneName, userTwoName, userThreeName, scoreText, roundNumber, secondsText;
    TextView pointDescription, title, roundText;
    /**
     * These are parallel arrays indexed by the player's position in the JSON array and sized in
     * loadPlayers. An entry stays null when that player's object is empty or parsing stops before
     * reaching it.
     */
    String[] avatarIds, firstNames;
    String[] scores;
    String[] playerTags;
    ImageView userOneImage, userTwoImage, userThreeImage;
    LinearLayout thirdUserInfo;
    CountDownTimer countDownTimer;
    Button closeButton;
    Typeface typeface;
    AppHelper appHelper = AppHelper.getInstance();
    int screenHeight, screenWidth;
    /**
     * showTimer is filled from an Intent extra in onCreate, and handleMessage clears pending when
     * message 10011 arrives.
     */
    boolean showTimer = false, pending = false;
    /**
     * Set to the position of the player whose uid equals the device id; stays at its default of 0
     * until such a match is found.
     */
    int youIndex;
    /**
     * Created in onCreate by initHandler, and created again in onResume if it is null.
     */
    public Handler handler;
    /**
     * Posting runs the scroll after the current work on the UI thread, so the list has taken in
     * the adapter set just before.
     */
    private void postScrollToBottom() {
        scoreList.post(() -> scrollToBottom());
    }

    /**
     * Returning false follows the Handler.Callback contract: the Handler's own handleMessage is
     * then also called for every message.
     */
    private boolean handleMessage(Message message) {
        switch (message.what) {
            // Only this code changes any state; any other message.what is ignored.
            case 10011:
                pending = false;
                break;
        }
        return false;
    }

    DisplayImageOptions imageOptions;
    /**
     * Looks up each view, applies the shared typeface and a text size scaled by width. It must run
     * after screenWidth and typeface are set, or scaleWidth returns 0 and no custom font is
     * applied.
     */
    private void bindViews() {
        title = findViewById(R.id.tvTitle);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(40));
        title.setTypeface(typeface);
        roundText = findViewById(R.id.tvRoundText);
        roundText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(28));
        roundText.setTypeface(typeface);
        userOneImage = findViewById(R.id.ivUserOne);
        userTwoImage = findViewById(R.id.ivUserTwo);
        userThreeImage = findViewById(R.id.ivUserThree);
        youTagOne = findViewById(R.id.ivUserOneYouTag);
        youTagTwo = findViewById(R.id.ivUserTwoYouTag);
        youTagThree = findViewById(R.id.ivUserThreeYouTag);
        userOneName = findViewById(R.id.ivUserNameOne);
        userOneName.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(28));
        userOneName.setTypeface(typeface);
        userTwoName = findViewById(R.id.ivUserNameTwo);
        userTwoName.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(28));
        userTwoName.setTypeface(typeface);
        userThreeName = findViewById(R.id.ivUserNameThree);
        userThreeName.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(28));
        userThreeName.setTypeface(typeface);
        scoreText = findViewById(R.id.tvScoreText);
        scoreText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(28));
        scoreText.setTypeface(typeface);
        userOneScore = findViewById(R.id.tvUserOneScore);
        userOneScore.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(44));
        userOneScore.setTypeface(typeface);
        userTwoScore = findViewById(R.id.tvUserTwoScore);
        userTwoScore.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(44));
        userTwoScore.setTypeface(typeface);
        userThreeScore = findViewById(R.id.tvUserThreeScore);
        userThreeScore.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(44));
        userThreeScore.setTypeface(typeface);
        pointDescription = findViewById(R.id.tvPointDescription);
        pointDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(28));
        pointDescription.setTypeface(typeface);
        scoreList = findViewById(R.id.Sco_listview);
        nextRoundText = findViewById(R.id.nexrroundtext);
        nextRoundText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(28));
        nextRoundText.setTypeface(typeface);
        roundNumber = findViewById(R.id.tvRoundNumber);
        roundNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(28));
        roundNumber.setTypeface(typeface);
        secondsText = findViewById(R.id.tvSecondsText);
        secondsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(28));
        secondsText.setTypeface(typeface);
        verticalLineThree = findViewById(R.id.ivVerticleLine3);
        thirdUserInfo = findViewById(R.id.llThirdUserInfo);
        closeButton = findViewById(R.id.btnClose);
        // The activity itself is the listener; onClick tells buttons apart by comparing the view
        // reference.
        closeButton.setOnClickListener(this);
        // The next-round countdown row starts hidden.
        nextRoundText.setVisibility(View.INVISIBLE);
        roundNumber.setVisibility(View.INVISIBLE);
        secondsText.setVisibility(View.INVISIBLE);
    }

    /**
     * Overwrites layout params before the first layout pass, so no requestLayout is needed when
     * called from onCreate. Each cast assumes the parent type set in the scoreboard layout; a
     * different parent would throw ClassCastException.
     */
    private void adjustLayout() {
        LinearLayout.LayoutParams titleParam = (LinearLayout.LayoutParams) title.getLayoutParams();
        titleParam.topMargin = scaleHeight(10);
        titleParam.height = scaleHeight(70);
        titleParam.width = scaleWidth(900);
        View llUserInfoRowContainer = findViewById(R.id.llUserInfoRowContainer);
        LinearLayout.LayoutParams llUserInfoRowContainerParam = (LinearLayout.LayoutParams) llUserInfoRowContainer.getLayoutParams();
        llUserInfoRowContainerParam.topMargin = scaleHeight(20);
        int userImageSize = scaleWidth(130);
        FrameLayout.LayoutParams userOneImageParams = (FrameLayout.LayoutParams) userOneImage.getLayoutParams();
        userOneImageParams.height = userImageSize;
        userOneImageParams.width = userImageSize;
        FrameLayout.LayoutParams userTwoImageParams = (FrameLayout.LayoutParams) userTwoImage.getLayoutParams();
        userTwoImageParams.height = userImageSize;
        userTwoImageParams.width = userImageSize;
        FrameLayout.LayoutParams userThreeImageParams = (FrameLayout.LayoutParams) userThreeImage.getLayoutParams();
        userThreeImageParams.height = userImageSize;
        userThreeImageParams.width = userImageSize;
        int youTagWidth = scaleWidth(80);
        // The tag keeps an 80:70 shape with a 2:80 margin. For example, on a 1280-wide screen the
        // width is 80, the height (70*80)/80 = 70 and the margin 2; at 640 wide these become 40,
        // 35 and 1.
        int youTagHeight = (70*youTagWidth)/80;
        int youTagLeftMargin= (2*youTagWidth)/80;
        FrameLayout.LayoutParams youTagOneParams = (FrameLayout.LayoutParams) youTagOne.getLayoutParams();
        youTagOneParams.width = youTagWidth;
        youTagOneParams.height = youTagHeight;
        youTagOneParams.leftMargin = youTagLeftMargin;
        FrameLayout.LayoutParams youTagTwoParams = (FrameLayout.LayoutParams) youTagTwo.getLayoutParams();
        youTagTwoParams.width = youTagWidth;
        youTagTwoParams.height = youTagHeight;
        youTagTwoParams.leftMargin = youTagLeftMargin;
        FrameLayout.LayoutParams youTagThreeParams = (FrameLayout.LayoutParams) youTagThree.getLayoutParams();
        youTagThreeParams.width = youTagWidth;
        youTagThreeParams.height = youTagHeight;
        youTagThreeParams.leftMargin = youTagLeftMargin;
        View lineOne = findViewById(R.id.ivLineSep1);
        LinearLayout.LayoutParams lineOneLayoutParams = (LinearLayout.LayoutParams) lineOne.getLayoutParams();
        lineOneLayoutParams.bottomMargin = scaleHeight(16);
        lineOneLayoutParams.topMargin = scaleHeight(6);

        View lineSeparatorLeft = findViewById(R.id.ivLineSep2);
        LinearLayout.LayoutParams lineSeparatorLeftLayoutParams = (LinearLayout.LayoutParams) lineSeparatorLeft.getLayoutParams();
        lineSeparatorLeftLayoutParams.topMargin = scaleHeight(6);

        // This local shadows the scoreList field but resolves the same view id, so both refer to
        // one ListView.
        ListView scoreList = findViewById(R.id.Sco_listview);
        LinearLayout.LayoutParams scoreListLayoutParams = (LinearLayout.LayoutParams) scoreList.getLayoutParams();
        scoreListLayoutParams.height = scaleHeight(320);

        TextView roundNumber = findViewById(R.id.tvRoundNumber);
        LinearLayout.LayoutParams roundNumberLayoutParams = (LinearLayout.LayoutParams) roundNumber.getLayoutParams();
        // Both sides use scaleWidth, so the round badge stays square whatever the screen's aspect
        // ratio.
        roundNumberLayoutParams.width = scaleWidth(40);
        roundNumberLayoutParams.height = scaleWidth(40);

        FrameLayout.LayoutParams closeButtonLayoutParams = (FrameLayout.LayoutParams) closeButton.getLayoutParams();
        closeButtonLayoutParams.width = scaleWidth(80);
        closeButtonLayoutParams.height = scaleWidth(70);

        // These three line positions suit the three-player layout; loadPlayers sets the first two
        // lines again once the player count is known.
        View verticalLineOne = findViewById(R.id.ivVerticleLine1);
        FrameLayout.LayoutParams verticalLineOneLayoutParams = (FrameLayout.LayoutParams) verticalLineOne.getLayoutParams();
        verticalLineOneLayoutParams.height = scaleHeight(680);
        verticalLineOneLayoutParams.leftMargin = scaleWidth(124);
        verticalLineOneLayoutParams.topMargin = scaleHeight(10);

        View verticalLineTwo = findViewById(R.id.ivVerticleLine2);
        FrameLayout.LayoutParams verticalLineTwoLayoutParams = (FrameLayout.LayoutParams) verticalLineTwo.getLayoutParams();
        verticalLineTwoLayoutParams.height = scaleHeight(680);
        verticalLineTwoLayoutParams.rightMargin = scaleWidth(124);
        verticalLineTwoLayoutParams.topMargin = scaleHeight(10);

        View verticalLineThree = findViewById(R.id.ivVerticleLine3);
        FrameLayout.LayoutParams verticalLineThreeLayoutParams = (FrameLayout.LayoutParams) verticalLineThree.getLayoutParams();
        verticalLineThreeLayoutParams.height = scaleHeight(680);
        verticalLineThreeLayoutParams.leftMargin = scaleWidth(256);
        verticalLineThreeLayoutParams.topMargin = scaleHeight(10);

        View roundTimerLayout = findViewById(R.id.llRoundTimerText);
        FrameLayout.LayoutParams roundTimerLayoutLayoutParams = (FrameLayout.LayoutParams) roundTimerLayout.getLayoutParams();
        roundTimerLayoutLayoutParams.height = scaleHeight(60);

        TextView pointDescTV = findViewById(R.id.tvPointDescription);
        FrameLayout.LayoutParams pointDecLayoutParams = (FrameLayout.LayoutParams) pointDescTV.getLayoutParams();
        pointDecLayoutParams.bottomMargin = scaleHeight(10);
    }

    private void initHandler(){
        handler = new Handler(message -> handleMessage(message));
    }

      /**
       * Selects the last row. scoreAdapter must already be assigned, which is why this is reached
       * only through postScrollToBottom after setAdapter.
       */
      private void scrollToBottom() {
        scoreList.setSelection(scoreAdapter.getCount() - 1);
    }

    /**
     * Multiplying before dividing keeps integer precision, and the result is truncated. For
     * example, screenWidth 1920 and x 40 give 76800/1280 = 60 pixels.
     */
    public int scaleWidth(int x){
        return (screenWidth * x )/1280;
    }

    /**
     * Splits on single spaces and keeps the first piece. For example, "Ana Maria" becomes "Ana",
     * while a one-word name is returned unchanged. A null name throws inside the try, is caught,
     * and null is returned.
     */
    public String firstWord(String name){
        try {
            String[] words = name.split(" ");
            if(words.length > 1) {
                return words[0];
            }
            else
                return name;
        }catch (Exception e){
            e.printStackTrace();
        }
        return name;
    }

    /**
     * Any length other than 3 gets the two-column layout. Header slots past the array's length are
     * left untouched.
     */
    public void loadPlayers(JSONArray playerArray){
        JSONArray ww = new JSONArray();
        avatarIds = new String[playerArray.length()];
        firstNames = new String[playerArray.length()];
        scores = new String[playerArray.length()];
        playerTags = new String[playerArray.length()];
        JSONArray w = new JSONArray();
        JSONArray st = new JSONArray();
        JSONArray rd = new JSONArray();
        // Three players: the third column, its divider and its score are shown, and the first two
        // dividers are placed with a left and a right margin of 124 design units.
        if(playerArray.length() == 3) {
            verticalLineThree.setVisibility(View.VISIBLE);
            thirdUserInfo.setVisibility(View.VISIBLE);
            userThreeScore.setVisibility(View.VISIBLE);
            View verticalLineOne = findViewById(R.id.ivVerticleLine1);
            FrameLayout.LayoutParams verticalLineOneLayoutParams = (FrameLayout.LayoutParams) verticalLineOne.getLayoutParams();
            verticalLineOneLayoutParams.height = scaleHeight(680);
            verticalLineOneLayoutParams.leftMargin = scaleWidth(124);
            verticalLineOneLayoutParams.topMargin = scaleHeight(10);

            View verticalLineTwo = findViewById(R.id.ivVerticleLine2);
            FrameLayout.LayoutParams verticalLineTwoLayoutParams = (FrameLayout.LayoutParams) verticalLineTwo.getLayoutParams();
            verticalLineTwoLayoutParams.height = scaleHeight(680);
            verticalLineTwoLayoutParams.rightMargin = scaleWidth(124);
            verticalLineTwoLayoutParams.topMargin = scaleHeight(10);
        }

        else{
            // The third divider uses INVISIBLE and so keeps its space, while GONE removes the
            // third info column and score from the layout entirely.
            verticalLineThree.setVisibility(View.INVISIBLE);
            thirdUserInfo.setVisibility(View.GONE);
            userThreeScore.setVisibility(View.GONE);
            View verticalLineOne = findViewById(R.id.ivVerticleLine1);
            FrameLayout.LayoutParams verticalLineOneLayoutParams = (FrameLayout.LayoutParams) verticalLineOne.getLayoutParams();
            verticalLineOneLayoutParams.height = scaleHeight(680);
            // Two-player positions: both dividers are moved with left margins of 320 and 190
            // design units.
            verticalLineOneLayoutParams.leftMargin = scaleWidth(320);
            verticalLineOneLayoutParams.topMargin = scaleHeight(10);

            View verticalLineTwo = findViewById(R.id.ivVerticleLine2);
            FrameLayout.LayoutParams verticalLineTwoLayoutParams = (FrameLayout.LayoutParams) verticalLineTwo.getLayoutParams();
            verticalLineTwoLayoutParams.height = scaleHeight(680);
            verticalLineTwoLayoutParams.leftMargin = scaleWidth(190);
            verticalLineTwoLayoutParams.topMargin = scaleHeight(10);

        }
        // Builds the round-number column 1..n, where n is the length of the first player's points
        // array. For example, three entries give [1,2,3]. If the first player has no points array,
        // the exception is caught and rd stays empty.
        int round_serial = 1;
        try {
            for (int j = 0; j < playerArray.getJSONObject(0).getJSONArray(JsonKeys.pointsKey).length(); j++) {
                rd.put(round_serial);
                round_serial++;
            }
        } catch (JSONException e) {
            e.printStackTrace();

        }


        // Only the first player decides whether the round column goes into st or into w, so it
        // becomes the first column of that array.
        try {
            if (playerArray.getJSONObject(0).has("st")) {
                st.put(rd);
            } else {
                w.put(rd);
            }
        }catch (JSONException e){
            e.printStackTrace();
        }

        // Each player appends one column to st or w in player order, so column k+1 belongs to
        // player k.
        for(int i = 0; i < playerArray.length(); i++){

            try {
                // An empty object adds no column and leaves that player's array entries null.
                if (playerArray.getJSONObject(i).length() > 0) {
                    if (playerArray.getJSONObject(i).has("st")) {
                        st.put(playerArray.getJSONObject(i).getJSONArray("st"));
                    } else
                        w.put(playerArray.getJSONObject(i).getJSONArray(JsonKeys.pointsKey));
                    // The local player's picture comes from the device's preferences: a file path
                    // when one is stored, otherwise a drawable avatar.
                    if (playerArray.getJSONObject(i).getString(JsonKeys.uidKey).contentEquals(PreferenceManager.getDeviceId())) {
                        if (i == 0) {
                            youIndex = 0;
                            if (PreferenceManager.getProfilePicPath().length() > 0) {
                                ImageLoader.getInstance().displayImage("file://" + PreferenceManager.getProfilePicPath(), userOneImage, imageOptions);
                            } else
                                ImageLoader.getInstance().displayImage("drawable://" + PreferenceManager.getAvatar(), userOneImage, imageOptions);
                            youTagOne.setVisibility(View.VISIBLE);
                        } else if (i == 1) {
                            youIndex = 1;
                            if (PreferenceManager.getProfilePicPath().length() > 0) {
                                ImageLoader.getInstance().displayImage("file://" + PreferenceManager.getProfilePicPath(), userTwoImage, imageOptions);
                            } else
                                ImageLoader.getInstance().displayImage("drawable://" + PreferenceManager.getAvatar(), userTwoImage, imageOptions);
                            youTagTwo.setVisibility(View.VISIBLE);
                        } else if (i == 2) {
                            youIndex = 2;
                            if (PreferenceManager.getProfilePicPath().length() > 0) {
                                ImageLoader.getInstance().displayImage("file://" + PreferenceManager.getProfilePicPath(), userThreeImage, imageOptions);
                            } else
                                ImageLoader.getInstance().displayImage("drawable://" + PreferenceManager.getAvatar(), userThreeImage, imageOptions);
                            youTagThree.setVisibility(View.VISIBLE);
                        }
                    }
                    // The name and avatar id are read either from a nested object under uiKey or
                    // from the player object itself. Only the first word of the name is kept.
                    if(playerArray.getJSONObject(i).has(JsonKeys.uiKey)) {
                      firstNames[i] = firstWord(playerArray.getJSONObject(i).getJSONObject(JsonKeys.uiKey).getString(JsonKeys.unKey));
                      avatarIds[i] = playerArray.getJSONObject(i).getJSONObject(JsonKeys.uiKey).getString(JsonKeys.ppKey);
                  }
                  else{
                      firstNames[i] = firstWord(playerArray.getJSONObject(i).getString(JsonKeys.unKey));
                      avatarIds[i] = playerArray.getJSONObject(i).getString(JsonKeys.ppKey);
                  }
                    // When a key is missing, the exception skips the rest of this player. For
                    // example, a missing score key leaves the name and avatar set but scores[i]
                    // null, which keeps that header slot blank below.
                    scores[i] = playerArray.getJSONObject(i).getString(JsonKeys.psKey);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }  //end of For loop
        // The adapter receives both arrays; which one holds the round column depends on the st
        // check above.
        scoreAdapter = new ScoreAdapter(w, st,Scorboard.this);
        scoreList.setAdapter(scoreAdapter);
        // Scrolls so the latest round is in view.
        postScrollToBottom();
        // A header slot is filled only when its fields are non-null; the third slot checks only
        // its avatar id.
        if (avatarIds.length > 0 && scores.length > 0 && firstNames.length > 0) {
            if(avatarIds[0] != null && scores[0] != null && firstNames[0] != null){
                userOneScore.setText(scores[0]);
                userOneName.setText(firstNames[0]);
                // The local player's picture was already set in the loop, so only other players
                // get a drawable URI here. Avatar ids must be numeric strings for
                // Integer.parseInt.
                if(youIndex != 0)
                    ImageLoader.getInstance().displayImage( "drawable://" + Integer.parseInt(avatarIds[0]), userOneImage, imageOptions);
            }
            if (playerArray.length() >= 2 && avatarIds[1] != null && scores[1] != null && firstNames[1] != null) {
                userTwoScore.setText(scores[1]);
                userTwoName.setText(firstNames[1]);
                if(youIndex != 1)
                    ImageLoader.getInstance().displayImage("drawable://" + Integer.parseInt(avatarIds[1]), userTwoImage, imageOptions);
            }
            if (playerArray.length() >= 3 && avatarIds[2] != null) {
                userThreeScore.setText(scores[2]);
                userThreeName.setText(firstNames[2]);
                if(youIndex != 2)
                    ImageLoader.getInstance().displayImage("drawable://" + Integer.parseInt(avatarIds[2]), userThreeImage, imageOptions);
            }
        }
    }  //end of load players

    /**
     * Same scheme as scaleWidth, on a 720-pixel design height. For example, screenHeight 1080 and
     * y 320 give 345600/720 = 480 pixels.
     */
    public int scaleHeight(int y){
        return (screenHeight * y)/720;
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onClick(View view) {
        // Plays the click sound before closing.
        if(view == closeButton){
            gameSoundManager.playClickSound();
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scoreboard);
        // Images fade in over 1000 ms with no memory or disk caching. The options must be built
        // before loadPlayers passes them to ImageLoader.
        imageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisk(false)
                .displayer(new FadeInBitmapDisplayer(1000))
                .build();
        // The sound manager is obtained here, before any click can reach onClick.
        gameSoundManager = ScoreboardNavigator.getInstance(this);
        AppHelper.logHowToPlayEvent("Screen View", "Screen View", "Score Board Screen");
        // The screen size and typeface are also stored on the shared AppHelper instance. The
        // fields must be filled before bindViews, because every scaled size depends on them.
        screenHeight = appHelper.screenHeight = PreferenceManager.getScreenHeight();
        screenWidth = appHelper.screenWidth = PreferenceManager.getScreenWidth();
        typeface =appHelper.customTypeface =  Typeface.createFromAsset(getAssets(), "font/PoetsenOne-Regular.ttf");

        screenHeight = appHelper.screenHeight;
        screenWidth = appHelper.screenWidth;
        typeface = Typeface.createFromAsset(getAssets(), "font/PoetsenOne-Regular.ttf");
        // Defaults to false when the extra is absent.
        showTimer = getIntent().getBooleanExtra("showTimer", false);
        bindViews();
        adjustLayout();
        try{
            // A JSON parse failure is caught, leaving the table without an adapter and the headers
            // with their layout defaults.
            loadPlayers(new JSONArray(getIntent().getStringExtra("A1")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The handler is created last, after the views and data are in place.
        initHandler();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a running countdown so it does not tick after the activity is gone.
        if(countDownTimer !=null)
            countDownTimer.cancel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recreates the handler only if it has been cleared.
        if(handler == null)
            initHandler();
    }
}//end of Scoreboard

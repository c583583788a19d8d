/*
 * Runs a scripted three-seat gin rummy tutorial as an Android activity: it deals a fixed hand,
 * then walks the player through drawing, sorting, discarding and calling gin using overlay frames
 * and a pulsing indicator. Each showTutorialStepN method shows and sizes one overlay and registers
 * the click handler that hides it and calls the next step. Between steps, animation listeners and
 * Handler.postDelayed calls chain the card movements. The hand lives in cardNames as drawable
 * names and appears on screen only when layoutCards or layoutSingleCard redraws it into the
 * cardViews slots. Deal and discard animations use screen positions captured once by
 * computeAnimationPositions, which must run before the first deal starts, and every size is scaled
 * from a 1280x720 reference by scaleWidth and scaleHeight.
 */
package com.belvivik.ginrummy;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;

import utils.MagicTextView;
import utils.PreferenceManager;

/**
 * Turns off Android lint's CutPasteId check for the whole class; the step methods look up the same
 * ids repeatedly, such as R.id.indicator and the tutorial text views, to reach their layout
 * params.
 */
@SuppressLint("CutPasteId")
public class Real_HowPlay extends BaseActivity {



    /**
     * Screen coordinates set by computeAnimationPositions. startX/startY is the closed deck. Each
     * seat position is that seat's card view shifted left by scaleHeight(25) and up by
     * scaleWidth(38). The deal, draw and discard animations translate by the differences between
     * these values.
     */
    int startX,startY,userThreeY,userOneY,userTwoX,userTwoY;
    /**
     * Built in onCreate before bindViews runs, because bindViews passes it to every
     * ImageLoader.displayImage call: no memory or disk caching, and a 1000 ms fade-in.
     */
    DisplayImageOptions imageOptions;
    /**
     * Receives userThreeCard's getLocationOnScreen result, with x in slot 0 and y in slot 1.
     */
    final int userThreeLocation[] = new int[2];
    /**
     * Named 0, 1 and 2. They index getLocationOnScreen arrays and the first list positions, and
     * computeAnimationPositions also passes them as the zero start offsets of its
     * TranslateAnimations.
     */
    private final int indexZero=0, indexOne=1, indexTwo=2;
    /**
     * Created in the constructor, which runs on the thread creating the activity. Every
     * postDelayed step therefore runs on that thread's looper, where the views are touched.
     */
    private Handler handler;

    private Button ginButton,drawNewButton,discardButton,tutorialButton1,tutorialButton2,skipButton;
    private ToggleButton sortToggle, autoSortToggle;
    /**
     * Set in onCreate: screenWidth takes appHelper.screenHeight and screenHeight takes
     * appHelper.screenWidth. scaleWidth divides by 720 and scaleHeight by 1280, so every scaled
     * size depends on this pairing.
     */
    private int screenWidth, screenHeight;

    private Typeface typeface;

    private ImageView bottomUserRing, leftUserRing, rightUserRing,userThreeCard,userOneCard,userTwoCard,ginUserThree,
            closeDeck,closeCard,distributionCard,profileImageThree,indicator;
    private MagicTextView userNameOne, userNameThree, deadwoodScore;
    private FrameLayout userCardsFrame, deckBackground, tutorialFrame1, tutorialFrame2, tutorialFrame3,tutorialFrame4,
            tutorialFrame5, tutorialFrame6, tutorialFrame7, tutorialFrame8, tutorialFrame9,tutorialFrame10,tutorialFrame11;
    private TextView cardCounter, autosortLabel, tutorialText1;

    /**
     * Eleven slots, but layoutCards and layoutSingleCard bind only slots 0 to 7, from ivCard1 to
     * ivCard8.
     */
    private final ImageView[] cardViews = new ImageView[11];
    int cardWidth, cardHeight;
    /**
     * Built once in computeAnimationPositions and reused for every deal to that seat. Calling
     * setAnimationListener on a shared animation replaces the previous listener, so the last
     * method that attached one decides what happens at its end.
     */
    private TranslateAnimation moveOneAnim, moveTwoAnim, moveThreeAnim;
    /**
     * indicatorAnim is shared by every step that shows the indicator; each step's click handler
     * clears it. progressRingAnim marks whose turn it is by being moved between the bottom, left
     * and right rings.
     */
    private Animation indicatorAnim,progressRingAnim;
    Animation buttonPressAnim;
    int[] userOneLocation = new int[2];
    int userThreeX,userOneX;
    int[] userTwoLocation = new int[2];
    /**
     * Drawable resource names of the player's hand, in slot order: index i is drawn into
     * cardViews[i]. Several handlers replace the whole list instead of editing it in place.
     */
    ArrayList<String> cardNames = new ArrayList<>();
    /**
     * cardX/cardY hold the on-screen position of the card being discarded. closeCardX/closeCardY
     * hold the discard pile position captured by computeAnimationPositions.
     */
    int cardX, cardY, closeCardX, closeCardY;
    /**
     * Number of cards taken from the deck so far; cardCounter always shows 52 minus this value.
     * Example: 21 cards are dealt, one more is counted for the pile, and then the counter reads
     * 30.
     */
    private int cardsDrawn;
    ScoreboardNavigator soundManager;
    /**
     * Set by showTutorialStep2. The end of the deal checks it so that step 2 opens only once.
     */
    private boolean tutorialStarted;
    /**
     * Slot revealed by the most recent card dealt to the player. It starts at -1 so that the first
     * increment reveals slot 0.
     */
    private int selectedIndex;
    private utils.AppHelper appHelper;
    /**
     * Runs before onCreate, so it sets only plain state and no views.
     */
    public Real_HowPlay() {

        handler = new Handler();
        cardsDrawn = 0;
        tutorialStarted = false;
        selectedIndex = -1;
    }

    /**
     * Second overlay, shown when the deal ends. Its button leads to step 3, where the player taps
     * the deck.
     */
    private void showTutorialStep2() {
        // Makes the end-of-deal check in playDealStep fail from now on, so this overlay cannot be
        // opened a second time.
        tutorialStarted=true;
        tutorialFrame2 = (FrameLayout) findViewById(R.id.tutorial_fl2);
        tutorialFrame2.setVisibility(View.VISIBLE);
        tutorialButton2 = (Button) findViewById(R.id.btn_tutorial2);
        tutorialButton2.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(28));
        tutorialButton2.setTypeface(typeface);
        TextView txTwo = (TextView) findViewById(R.id.tx_tutorial2);
        txTwo.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(28));
        txTwo.setTypeface(typeface);
        // The indicator's params object is shared by all steps, and each step sets only some
        // fields. A field a later step does not set keeps its earlier value; for example, step 3
        // leaves this bottomMargin unchanged.
        FrameLayout.LayoutParams lparamIndi2 = (FrameLayout.LayoutParams) findViewById(R.id.indicator).getLayoutParams();
        lparamIndi2.width = scaleHeight(100);
        lparamIndi2.height = scaleHeight(100);
        lparamIndi2.bottomMargin = scaleWidth(160);
        lparamIndi2.rightMargin = scaleWidth(100);
        FrameLayout.LayoutParams lparamTx2 = (FrameLayout.LayoutParams) findViewById(R.id.ll_tut2).getLayoutParams();
        // Horizontal sizes go through scaleHeight (1280 reference) and vertical sizes through
        // scaleWidth (720 reference). Every step follows this pattern.
        lparamTx2.width = scaleHeight(640);
        lparamTx2.height = scaleWidth(240);
        LinearLayout.LayoutParams lparamTutext2Tx = (LinearLayout.LayoutParams) findViewById(R.id.tx_tutorial2).getLayoutParams();
        lparamTutext2Tx.height = scaleWidth(140);
        LinearLayout.LayoutParams lparamTutorial2Button = (LinearLayout.LayoutParams) findViewById(R.id.btn_tutorial2).getLayoutParams();
        lparamTutorial2Button.height = scaleWidth(80);
        lparamTutorial2Button.width = scaleHeight(200);
        lparamTutorial2Button.bottomMargin = scaleWidth(20);
        indicator.setVisibility(View.VISIBLE);
        indicator.startAnimation(indicatorAnim);
        // Replaces any earlier click listener on this button. The handler hides this overlay and
        // opens step 3.
        tutorialButton2.setOnClickListener(v -> onStep2Clicked(v));
        // Moves the skip button to the top of its parent's drawing order after the other
        // bringToFront calls. Every step ends with this so that the newest overlay is not drawn
        // over skip.
        skipButton.bringToFront();
    }
    /**
     * index is the slot that holds "f13". It is 7 when the sort toggle is checked and 6 otherwise,
     * as chosen in onStep6Clicked. Only that card gets a click listener.
     */
    private void showTutorialStep7(int index) {
        tutorialFrame7 = (FrameLayout) findViewById(R.id.tutorial_fl7);
        tutorialFrame7.setVisibility(View.VISIBLE);
        tutorialFrame7.bringToFront();
        TextView txSeven = (TextView) findViewById(R.id.tx_tutorial7);
        txSeven.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(28));
        txSeven.setTypeface(typeface);
        indicator.setVisibility(View.VISIBLE);
        indicator.bringToFront();
        indicator.startAnimation(indicatorAnim);
        FrameLayout.LayoutParams lparamIndi7;
        // The indicator points at the target card, so its x depends on which slot the sort order
        // put it in. Example with screenHeight 1920: leftMargin is 1245 px for slot 7 and 1110 px
        // for slot 6.
        if (sortToggle.isChecked()) {
            lparamIndi7 = (FrameLayout.LayoutParams) findViewById(R.id.indicator).getLayoutParams();
            lparamIndi7.gravity = Gravity.START | Gravity.BOTTOM;
            // Scales 170 in two steps. Example with screenHeight 1920: scaleHeight(140) is 210,
            // and 170 * 210 / 140 gives 255 px.
            lparamIndi7.bottomMargin = 170 * scaleHeight(140) / 140;
            lparamIndi7.leftMargin = scaleHeight(830);
        } else {
            lparamIndi7 = (FrameLayout.LayoutParams) findViewById(R.id.indicator).getLayoutParams();
            lparamIndi7.gravity = Gravity.START | Gravity.BOTTOM;
            lparamIndi7.bottomMargin = 170 * scaleHeight(140) / 140;
            lparamIndi7.leftMargin = scaleHeight(740);
        }
        FrameLayout.LayoutParams lparamTxTutorial7 = (FrameLayout.LayoutParams) findViewById(R.id.tx_tutorial7).getLayoutParams();
        lparamTxTutorial7.height = scaleWidth(150);
        lparamTxTutorial7.width = scaleHeight(600);
        // Registers the tap on the target card only. The other cards keep whatever listeners they
        // had, and in this class none are set.
        cardViews[index].setOnClickListener(v -> onTutorialCardClicked(index, v));
        skipButton.bringToFront();
    }

    /**
     * Runs on the discard button tap. It hides the step 8 overlay and, after 500 ms, moves the
     * chosen card to the pile through animateCardBack.
     */
    private void hideDiscardTutorial(int index,View view) {
        // Stops a second tap from posting another animateCardBack while the first one is still
        // waiting.
        discardButton.setClickable(false);
        discardButton.clearAnimation();
        discardButton.setVisibility(View.INVISIBLE);
        tutorialFrame8.setVisibility(View.GONE);
        indicator.clearAnimation();
        indicator.setVisibility(View.GONE);
        handler.postDelayed(() -> animateCardBack(index), 500);

    }

    /**
     * Plays the shared buttonPressAnim on the given view. onTutorialOneNext and onStep2Clicked use
     * it.
     */
    private void animateButtonPress(View v) {
        v.startAnimation(buttonPressAnim);
    }

    /**
     * Looks up the drawable id from the name in this package. getIdentifier returns 0 for an
     * unknown name, and setImageResource(0) then leaves the slot without an image.
     */
    private void setCardImage(ImageView view, String cardName) {
        int resId = getResources().getIdentifier(cardName, "drawable", getPackageName());
        view.setImageResource(resId);
    }

    /**
     * First overlay. It is shown twice: from onCreate with secondPage false, and again through
     * showIntroSecondPage with secondPage true. Each call replaces the button listener, so the
     * same button first turns the page and later starts the deal.
     */
    private void showTutorialStep1(boolean secondPage) {
        tutorialFrame1 = (FrameLayout) findViewById(R.id.tutorial_fl1);
        tutorialFrame1.setVisibility(View.VISIBLE);
        tutorialButton1 = (Button) findViewById(R.id.btn_tutorial1);
        tutorialButton1.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(28));
        tutorialButton1.setTypeface(typeface);
        tutorialText1 = (TextView) findViewById(R.id.tx_tutorial1);
        tutorialText1.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(28));
        tutorialText1.setTypeface(typeface);
        FrameLayout.LayoutParams lparamTutorialText = (FrameLayout.LayoutParams) findViewById(R.id.ll_tut1).getLayoutParams();
        lparamTutorialText.width = scaleHeight(700);
        lparamTutorialText.height = scaleWidth(300);
        LinearLayout.LayoutParams lparamTutorial1 = (LinearLayout.LayoutParams) findViewById(R.id.tx_tutorial1).getLayoutParams();
        lparamTutorial1.height = scaleWidth(200);
        LinearLayout.LayoutParams lparamTutorial1Button = (LinearLayout.LayoutParams) findViewById(R.id.btn_tutorial1).getLayoutParams();
        lparamTutorial1Button.height = scaleWidth(80);
        lparamTutorial1Button.width = scaleHeight(200);
        lparamTutorial1Button.bottomMargin = scaleWidth(20);
        // The listener keeps the secondPage value that was passed to this call.
        tutorialButton1.setOnClickListener(v -> onTutorialOneNext(secondPage, v));
        skipButton.bringToFront();
    }

    /**
     * Moves one hand card onto the discard pile. When ginDiscard is true the card is always slot 7
     * and index is ignored. The delta runs from the card's current screen position to the pile.
     * Example: a card at (800, 600) and a pile at (500, 200) translate by (-300, -400).
     */
    private void animateCardToPile(boolean ginDiscard, int index) {

        TranslateAnimation returnAnim;
        final int[] animOne = new int[2];
        if (ginDiscard) {
            cardViews[7].getLocationOnScreen(animOne);
            cardX = animOne[0];
            cardY = animOne[1];
        } else {
            cardViews[index].getLocationOnScreen(animOne);
            cardX = animOne[0];
            cardY = animOne[1];
        }
        returnAnim = new TranslateAnimation(0, closeCardX - cardX, 0, closeCardY - cardY);
        returnAnim.setDuration(300);
        // Without fill-after, the view jumps back to its slot when the animation ends. The end
        // handler then redraws the hand so that the slot shows the new contents.
        returnAnim.setFillAfter(false);
        if (ginDiscard) {
            cardViews[7].startAnimation(returnAnim);
        } else {
            cardViews[index].startAnimation(returnAnim);
        }
        // The listener is attached after startAnimation. It still receives onAnimationStart,
        // because the animation begins on the next draw, which comes after this method returns on
        // the same thread.
        returnAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
                soundManager.playCardSound();

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // Gin path: the hand set in animateDrawCard(2) has "c10" at slot 7. That entry is
                // removed, leaving seven cards, and the pile shows c10.
                if (ginDiscard) {
                    cardViews[7].setImageResource(0);
                    cardNames.remove(7);
                    closeCard.setImageResource(R.drawable.c10);
                    layoutCards(false,-1);
                } else {
                    // the hand is one card shorter now, so the last slot is cleared
                    cardViews[7].setImageResource(0);
                    // By now onTutorialCardClicked has already removed the discarded name from
                    // cardNames, so this relayout draws seven cards.
                    layoutCards(false,-1);
                    // The pile now shows the card the player discarded, which step 7 always puts
                    // on "f13".
                    closeCard.setImageResource(R.drawable.f13);
                    // Opens step 9 after 500 ms and sets the deadwood score to "15 / 10".
                    handler.postDelayed(() -> {
                        showTutorialStep9();
                        deadwoodScore.setText(String.valueOf("15 / 10"));
                    }, 500);
                }
            }

        });
        skipButton.bringToFront();
    }

    /**
     * Handles the step 1 button. The first press only changes the text, then reopens step 1 after
     * 100 ms with secondPage true. The second press hides the overlay and starts the deal.
     */
    private void onTutorialOneNext(boolean secondPage, View view) {
        soundManager.playClickSound();
        appHelper.logHowToPlayStep();
        if (secondPage) {
            animateButtonPress(tutorialButton1);
            tutorialFrame1.setVisibility(View.GONE);
            // Starts the deal loop. It uses moveThreeAnim, which computeAnimationPositions has
            // built by this point because it was posted 100 ms after onCreate.
            playDealStep(0);
        } else {
            handler.postDelayed(() -> showIntroSecondPage(), 100);
            tutorialText1.setText("The object is to group all your cards in set\nor sequence. The first player who group all\ntheir cards is the winner");

        }
    }
    /**
     * Shows the "draw from the deck" overlay. The deck becomes tappable only here.
     */
    private void showTutorialStep3() {
        tutorialFrame3 = (FrameLayout) findViewById(R.id.tutorial_fl3);
        tutorialFrame3.setVisibility(View.VISIBLE);
        tutorialFrame3.bringToFront();
        // Raises the deck above the overlay that was just brought forward, so the deck can be seen
        // and tapped.
        deckBackground.bringToFront();
        TextView txThree = (TextView) findViewById(R.id.tx_tutorial3);
        txThree.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(28));
        txThree.setTypeface(typeface);
        FrameLayout.LayoutParams lparamTxTutorial3 = (FrameLayout.LayoutParams) findViewById(R.id.tx_tutorial3).getLayoutParams();
        lparamTxTutorial3.height = scaleWidth(160);
        lparamTxTutorial3.topMargin = scaleWidth(60);
        lparamTxTutorial3.width = scaleHeight(700);
        FrameLayout.LayoutParams lparamIndi3 = (FrameLayout.LayoutParams) findViewById(R.id.indicator).getLayoutParams();
        lparamIndi3.width = scaleHeight(100);
        lparamIndi3.height = scaleHeight(100);
        lparamIndi3.rightMargin = scaleHeight(70);
        lparamIndi3.topMargin = scaleWidth(65);
        // Centres the indicator horizontally at the top, over the deck. bottomMargin is not set,
        // so the value from step 2 remains.
        lparamIndi3.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        indicator.setVisibility(View.VISIBLE);
        indicator.bringToFront();
        indicator.startAnimation(indicatorAnim);
        // closeDeck was made non-clickable in bindViews. It is enabled only for this step, and
        // onCloseDeckClicked disables it again.
        closeDeck.setClickable(true);
        closeDeck.setOnClickListener(v -> onCloseDeckClicked(v));
        skipButton.bringToFront();
    }

    /**
     * Shows the discard prompt. index is the card the player has just raised, and it is passed on
     * to the discard handler.
     */
    private void showTutorialStep8(int index) {
        tutorialFrame8 = (FrameLayout) findViewById(R.id.tutorial_fl8);
        tutorialFrame8.setVisibility(View.VISIBLE);
        tutorialFrame8.bringToFront();
        // Draws the discard button above overlay 8 so that it can be tapped.
        discardButton.bringToFront();
        TextView txEight = (TextView) findViewById(R.id.tx_tutorial8);
        txEight.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(28));
        txEight.setTypeface(typeface);
        FrameLayout.LayoutParams lparamTxTutorial8 = (FrameLayout.LayoutParams) findViewById(R.id.tx_tutorial8).getLayoutParams();
        lparamTxTutorial8.height = scaleWidth(150);
        lparamTxTutorial8.topMargin = scaleWidth(120);
        lparamTxTutorial8.width = scaleHeight(600);
        FrameLayout.LayoutParams lparamIndi8 = (FrameLayout.LayoutParams) findViewById(R.id.indicator).getLayoutParams();
        // Centres the indicator and resets all four margins, so values left by steps 3 and 7 are
        // replaced.
        lparamIndi8.gravity = Gravity.CENTER;
        lparamIndi8.width = scaleHeight(100);
        lparamIndi8.height = scaleHeight(100);
        lparamIndi8.topMargin = scaleWidth(0);
        lparamIndi8.leftMargin = scaleHeight(100);
        lparamIndi8.rightMargin = scaleHeight(0);
        lparamIndi8.bottomMargin = scaleHeight(10);
        indicator.setVisibility(View.VISIBLE);
        indicator.bringToFront();
        indicator.startAnimation(indicatorAnim);
        // The lambda keeps index, so the card that was raised is the one animated to the pile.
        discardButton.setOnClickListener(v -> hideDiscardTutorial(index, v));
        skipButton.bringToFront();
    }

    /**
     * Runs when the target card is tapped. The card is raised while the hand still has eight
     * names, and only then is its name removed, leaving seven.
     */
    private void onTutorialCardClicked(int index, View view) {
        try {
            soundManager.playClickSound();
            // Blocks a second tap on the same card from repeating the remove.
            cardViews[index].setClickable(false);
            // Lays out all eight cards with the tapped slot raised. This must happen before
            // cardNames.remove, because layoutCards draws from the list.
            layoutCards(true,index);
            indicator.clearAnimation();
            indicator.setVisibility(View.GONE);
            tutorialFrame7.setVisibility(View.GONE);
            cardNames.remove(index);
            discardButton.setVisibility(View.VISIBLE);
            showTutorialStep8(index);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Handles the skip button, which is available on every step. It logs the skip, clears the
     * tutorial-round flag set in bindViews, and closes the activity.
     */
    private void onSkipClicked(View view) {
        soundManager.playClickSound();
        appHelper.logHowToPlaySkip();
        appHelper.isTutorialRound=false;
        finish();
    }

    /**
     * Handles the sort toggle, which is enabled on the second page of step 6. Both branches build
     * a new eight-card list, and the two orders differ only in slots 6 and 7. Checked puts "c10"
     * before "f13"; unchecked puts "f13" first.
     */
    private void onSortToggled(CompoundButton buttonView, boolean isChecked) {
        soundManager.playClickSound();
        if (isChecked) {
            sortToggle.setBackgroundResource(R.drawable.sort_cards1);
            cardNames = new ArrayList<>();
            cardNames.add(0,"c_g_1");
            cardNames.add(1,"k_g_1");
            cardNames.add(2,"l_g_1");
            cardNames.add(3,"f_g_1");

            cardNames.add(4,"l2");
            cardNames.add(5,"l3");
            cardNames.add(6,"c10");
            cardNames.add(7,"f13");
          layoutCards(false,-1);
        } else {
            sortToggle.setBackgroundResource(R.drawable.sort_cards);
            cardNames = new ArrayList<>();
            cardNames.add(0,"c_g_1");
            cardNames.add(1,"k_g_1");
            cardNames.add(2,"l_g_1");
            cardNames.add(3,"f_g_1");

            cardNames.add(4,"l2");
            cardNames.add(5,"l3");
            cardNames.add(6,"f13");
            cardNames.add(7,"c10");
          layoutCards(false,-1);
        }
    }
    /**
     * Handles the auto-sort toggle. Only checking it rebuilds the hand, in the same order as an
     * unchecked sort toggle. Unchecking leaves the hand unchanged.
     */
    private void onAutoSortToggled(CompoundButton buttonView, boolean isChecked) {
        soundManager.playClickSound();
        if (isChecked) {
            cardNames = new ArrayList<>();
            cardNames.add(0,"c_g_1");
            cardNames.add(1,"k_g_1");
            cardNames.add(2,"l_g_1");
            cardNames.add(3,"f_g_1");

            cardNames.add(4,"l2");
            cardNames.add(5,"l3");
            cardNames.add(6,"f13");
            cardNames.add(7,"c10");
            layoutCards(false,-1);
        }
    }

    /**
     * Button handler for the first page of step 6. It locks the auto-sort toggle and turns the
     * same overlay into its second page.
     */
    private void onAutoSortClicked(View view) {
        appHelper.logHowToPlayStep();
        soundManager.playClickSound();
        autoSortToggle.setClickable(false);
        showTutorialStep6(false);

    }
    /**
     * Two pages of one overlay, which share the frame, text view and button. true shows the
     * auto-sort page; false rewrites the text, moves the indicator to the sort toggle and gives
     * the button a new listener.
     */
    private void showTutorialStep6(boolean hasAutoSort) {
        FrameLayout.LayoutParams lparamIndi6;
        if (hasAutoSort) {
            tutorialFrame6 = (FrameLayout) findViewById(R.id.tutorial_fl6);
            tutorialFrame6.setVisibility(View.VISIBLE);
            tutorialFrame6.bringToFront();
            indicator.setVisibility(View.VISIBLE);
            TextView txSix = (TextView) findViewById(R.id.tx_tutorial6);
            txSix.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(28));
            txSix.setTypeface(typeface);
            Button tutorial6Button = (Button) findViewById(R.id.btn_tutorial6);
            tutorial6Button.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(28));
            tutorial6Button.setTypeface(typeface);
            FrameLayout.LayoutParams lparamTxTutorial6 = (FrameLayout.LayoutParams) findViewById(R.id.ll_tut6).getLayoutParams();
            lparamTxTutorial6.width = scaleHeight(650);
            lparamTxTutorial6.height = scaleWidth(250);
            LinearLayout.LayoutParams lparamTxt6 = (LinearLayout.LayoutParams) findViewById(R.id.tx_tutorial6).getLayoutParams();
            lparamTxt6.height = scaleWidth(150);
            LinearLayout.LayoutParams lparamTutorial6Button = (LinearLayout.LayoutParams) findViewById(R.id.btn_tutorial6).getLayoutParams();
            lparamTutorial6Button.height = scaleWidth(80);
            lparamTutorial6Button.width = scaleHeight(200);
            lparamTutorial6Button.bottomMargin = scaleWidth(20);
            lparamIndi6 = (FrameLayout.LayoutParams) findViewById(R.id.indicator).getLayoutParams();
            lparamIndi6.width = scaleHeight(100);
            lparamIndi6.height = scaleHeight(100);
            lparamIndi6.bottomMargin = scaleWidth(200);
            lparamIndi6.rightMargin = scaleWidth(-10);
            lparamIndi6.gravity = Gravity.BOTTOM | Gravity.END;
            autosortLabel.bringToFront();
            autoSortToggle.bringToFront();
            indicator.bringToFront();
            indicator.startAnimation(indicatorAnim);
            autosortLabel.setText(getResources().getString(R.string.auto_sort_on));
            // Checked before the listener on the next line is attached, so this call does not run
            // onAutoSortToggled.
            autoSortToggle.setChecked(true);
            autoSortToggle.setOnCheckedChangeListener((buttonView, isChecked) -> onAutoSortToggled(buttonView, isChecked));
            tutorial6Button.setOnClickListener(v -> onAutoSortClicked(v));


            // Sets the eight-card hand directly, with "f13" at slot 6 and "c10" at slot 7. The
            // sort toggle's default branch and onStep6Clicked's choice of slot 6 both rely on this
            // order.
            cardNames = new ArrayList<>();
            cardNames.add(0,"c_g_1");
            cardNames.add(1,"k_g_1");
            cardNames.add(2,"l_g_1");
            cardNames.add(3,"f_g_1");
            cardNames.add(4,"l2");
            cardNames.add(5,"l3");
            cardNames.add(6,"f13");
            cardNames.add(7,"c10");

                layoutCards(false, -1);




        }else{
            tutorialFrame6 = (FrameLayout) findViewById(R.id.tutorial_fl6);
            tutorialFrame6.setVisibility(View.VISIBLE);
            tutorialFrame6.bringToFront();
            indicator.setVisibility(View.VISIBLE);
            TextView txSix = (TextView) findViewById(R.id.tx_tutorial6);
            txSix.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(28));
            txSix.setTypeface(typeface);
            // Rewrites the shared text view in place for the second page.
            txSix.setText("You can switch your deadwood cards\nbetween sequence view or set view\nby using this button.");
            Button tutorial6Button = (Button) findViewById(R.id.btn_tutorial6);
            tutorial6Button.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(28));
            tutorial6Button.setTypeface(typeface);
            FrameLayout.LayoutParams lparamTxTutorial6 = (FrameLayout.LayoutParams) findViewById(R.id.ll_tut6).getLayoutParams();
            lparamTxTutorial6.width = scaleHeight(650);
            lparamTxTutorial6.height = scaleWidth(250);
            LinearLayout.LayoutParams lparamTxt6 = (LinearLayout.LayoutParams) findViewById(R.id.tx_tutorial6).getLayoutParams();
            lparamTxt6.height = scaleWidth(150);
            LinearLayout.LayoutParams lparamTutorial6Button = (LinearLayout.LayoutParams) findViewById(R.id.btn_tutorial6).getLayoutParams();
            lparamTutorial6Button.height = scaleWidth(80);
            lparamTutorial6Button.width = scaleHeight(200);
            lparamTutorial6Button.bottomMargin = scaleWidth(20);
            lparamIndi6 = (FrameLayout.LayoutParams) findViewById(R.id.indicator).getLayoutParams();
            lparamIndi6.width = scaleHeight(100);
            lparamIndi6.height = scaleHeight(100);
            lparamIndi6.bottomMargin = scaleWidth(80);
            // rightMargin still holds the scaleWidth(-10) set on the first page, because this
            // branch sets only the left margin.
            lparamIndi6.leftMargin = scaleWidth(-10);
            lparamIndi6.gravity = Gravity.BOTTOM | Gravity.END;
            autosortLabel.bringToFront();
            sortToggle.bringToFront();
            indicator.bringToFront();
            indicator.startAnimation(indicatorAnim);
            // Set before the listener is attached, so the hand keeps the order built on the first
            // page.
            sortToggle.setChecked(false);
            // The only place the sort toggle becomes tappable. onStep6Clicked locks it again
            // before step 7.
            sortToggle.setClickable(true);
            sortToggle.setOnCheckedChangeListener((buttonView, isChecked) -> onSortToggled(buttonView, isChecked));
            // Replaces the first page's listener on the same button, so the next tap goes to
            // onStep6Clicked.
            tutorial6Button.setOnClickListener(v -> onStep6Clicked(v));
        }
        skipButton.bringToFront();
    }

    /**
     * Lays out the user's hand; with activateTapping the card at tapIndex is raised.
     */

    private void layoutCards(boolean activateTapping, int tapIndex) {
        // Cards keep a 140:190 ratio. Example with screenHeight 1920: width 210 px and height 210
        // * 190 / 140 = 285 px.
        cardWidth = scaleHeight(140);
        cardHeight = cardWidth * 190 / 140;
        // Binds slots 0 to 7 again on every call. The array is not filled anywhere else.
        cardViews[0] = (ImageView) findViewById(R.id.ivCard1);
        cardViews[1] = (ImageView) findViewById(R.id.ivCard2);
        cardViews[2] = (ImageView) findViewById(R.id.ivCard3);
        cardViews[3] = (ImageView) findViewById(R.id.ivCard4);
        cardViews[4] = (ImageView) findViewById(R.id.ivCard5);
        cardViews[5] = (ImageView) findViewById(R.id.ivCard6);
        cardViews[6] = (ImageView) findViewById(R.id.ivCard7);
        cardViews[7] = (ImageView) findViewById(R.id.ivCard8);

        // Positions the hand container before the cards inside it are placed.
        FrameLayout.LayoutParams lparamFrmUserCard = (FrameLayout.LayoutParams) findViewById(R.id.fmuserCards).getLayoutParams();
        lparamFrmUserCard.rightMargin = scaleHeight(100);
        lparamFrmUserCard.bottomMargin = scaleWidth(-40);
        userCardsFrame.setLayoutParams(lparamFrmUserCard);
        int length = cardViews.length;
        // Walks the hand in list order. The break caps the index at 11, the array length.
        for (int i = 0; i <= cardNames.size() - 1; i++) {
            if (i >= 11 || i >= length) {
                break;
            }
            ImageView imageView = cardViews[i];

            FrameLayout.LayoutParams lparam = (FrameLayout.LayoutParams) imageView.getLayoutParams();
            lparam.width = cardWidth;
            lparam.height = cardHeight;
            // Cards overlap: each starts 68 reference units to the right of the one before, but is
            // 140 wide. Example with screenHeight 1920: slot 0 starts at 102 px and slot 7 at 816
            // px.
            lparam.leftMargin = scaleHeight(68) * (i + 1);
            // Default top margin of 5/190 of the card height, which is 7 px for a 285 px card. The
            // next check overrides it for hands of 7 or 8 cards.
            lparam.topMargin = 5 * cardHeight / 190;
            lparam.bottomMargin = 0;
            lparam.gravity = Gravity.BOTTOM;
            // In the calls made in this class the hand holds seven or eight cards, so this margin
            // is the one those layouts use.
            if (cardNames.size() == 7 || cardNames.size() == 8) {
                lparam.topMargin = scaleWidth(50);
            }
            // lparamT is the same object that getLayoutParams returned for lparam, so this branch
            // edits those params in place. With BOTTOM gravity, a bottom margin of scaleWidth(30)
            // lifts the card above its neighbours. setLayoutParams is not called in this branch.
            if (i == tapIndex && activateTapping) {
                FrameLayout.LayoutParams lparamT = (FrameLayout.LayoutParams) imageView.getLayoutParams();
                lparamT.width = cardWidth;
                lparamT.height = cardHeight;
                lparamT.leftMargin = scaleHeight(68) * (i + 1);
                lparamT.topMargin = 5 * cardHeight / 190;
                lparamT.bottomMargin = scaleWidth(30);
                lparamT.gravity = Gravity.BOTTOM;
            } else {
                imageView.setLayoutParams(lparam);
            }
            // Cards are raised in slot order, so each later card is drawn over the one before it.
            imageView.bringToFront();
            imageView.setVisibility(View.VISIBLE);
            imageView.setPadding(0, 0, 0, 0);
            // Clears the old image first, so the slot is blank if setCardImage finds no drawable
            // for the name.
            imageView.setImageResource(0);
            setCardImage(cardViews[i], cardNames.get(i));
        }
    }

    /**
     * Shows the step 4 explanation after the first draw. Its button opens step 5.
     */
    private void showTutorialStep4() {
        tutorialFrame4 = (FrameLayout) findViewById(R.id.tutorial_fl4);
        tutorialFrame4.setVisibility(View.VISIBLE);
        tutorialFrame4.bringToFront();
        indicator.setVisibility(View.VISIBLE);
        indicator.startAnimation(indicatorAnim);
        indicator.bringToFront();
        TextView txFour = (TextView) findViewById(R.id.tx_tutorial4);
        txFour.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(28));
        txFour.setTypeface(typeface);
        Button tutorial4Button = (Button) findViewById(R.id.btn_tutorial4);
        tutorial4Button.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(28));
        tutorial4Button.setTypeface(typeface);

        // Moves the indicator back near the bottom centre of the table. topMargin is left over
        // from step 3.
        FrameLayout.LayoutParams lparamIndi4 = (FrameLayout.LayoutParams) findViewById(R.id.indicator).getLayoutParams();
        lparamIndi4.width = scaleHeight(100);
        lparamIndi4.height = scaleHeight(100);
        lparamIndi4.bottomMargin = scaleWidth(160);
        lparamIndi4.rightMargin = scaleWidth(120);
        lparamIndi4.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        FrameLayout.LayoutParams lparamTxTutorial4 = (FrameLayout.LayoutParams) findViewById(R.id.ll_tut4).getLayoutParams();
        lparamTxTutorial4.width = scaleHeight(750);
        lparamTxTutorial4.height = scaleWidth(300);
        LinearLayout.LayoutParams lparamTxt4 = (LinearLayout.LayoutParams) findViewById(R.id.tx_tutorial4).getLayoutParams();
        lparamTxt4.height = scaleWidth(200);
        LinearLayout.LayoutParams lparamTutorial4Button = (LinearLayout.LayoutParams) findViewById(R.id.btn_tutorial4).getLayoutParams();
        lparamTutorial4Button.height = scaleWidth(80);
        lparamTutorial4Button.width = scaleHeight(200);
        lparamTutorial4Button.bottomMargin = scaleWidth(20);
        tutorial4Button.setOnClickListener(v -> onStep4Clicked(v));
        skipButton.bringToFront();
    }

    /**
     * Shows the step 5 explanation. Its button opens the first page of step 6.
     */
    private void showTutorialStep5() {
        tutorialFrame5 = (FrameLayout) findViewById(R.id.tutorial_fl5);
        tutorialFrame5.setVisibility(View.VISIBLE);
        tutorialFrame5.bringToFront();
        indicator.setVisibility(View.VISIBLE);
        indicator.startAnimation(indicatorAnim);
        indicator.bringToFront();
        TextView txFive = (TextView) findViewById(R.id.tx_tutorial5);
        txFive.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(28));
        txFive.setTypeface(typeface);
        Button tutorial5Button = (Button) findViewById(R.id.btn_tutorial5);
        tutorial5Button.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(28));
        tutorial5Button.setTypeface(typeface);
        FrameLayout.LayoutParams lparamIndi5 = (FrameLayout.LayoutParams) findViewById(R.id.indicator).getLayoutParams();
        lparamIndi5.width = scaleHeight(100);
        lparamIndi5.height = scaleHeight(100);
        lparamIndi5.topMargin = scaleWidth(20);
        lparamIndi5.rightMargin = scaleWidth(270);
        // Points at the top of the table. rightMargin shifts it left of centre by scaleWidth(270).
        lparamIndi5.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        FrameLayout.LayoutParams lparamTxTutorial5 = (FrameLayout.LayoutParams) findViewById(R.id.ll_tut5).getLayoutParams();
        lparamTxTutorial5.width = scaleHeight(550);
        lparamTxTutorial5.height = scaleWidth(350);
        // Shifts the text block left of its gravity position by scaleHeight(150).
        lparamTxTutorial5.rightMargin = scaleHeight(150);
        LinearLayout.LayoutParams lparamTxt5 = (LinearLayout.LayoutParams) findViewById(R.id.tx_tutorial5).getLayoutParams();
        lparamTxt5.height = scaleWidth(250);
        LinearLayout.LayoutParams lparamTutorial5Button = (LinearLayout.LayoutParams) findViewById(R.id.btn_tutorial5).getLayoutParams();
        lparamTutorial5Button.height = scaleWidth(80);
        lparamTutorial5Button.width = scaleHeight(200);
        lparamTutorial5Button.bottomMargin = scaleWidth(20);
        tutorial5Button.setOnClickListener(v -> onStep5Clicked(v));
        skipButton.bringToFront();

    }

    /**
     * Draws one card from the deck to the player's seat, along the moveThreeAnim path. whichPlayer
     * 1 adds "l3" to the seven-card hand. whichPlayer 2 replaces the hand with an eight-card hand
     * that has zero deadwood and shows the Gin button. Any other value only moves the card and
     * updates the counter.
     */
    private void animateDrawCard(final int whichPlayer) {

        distributionCard.setVisibility(View.VISIBLE);
        // Changes the shared animation's duration permanently from 100 ms to 400 ms. The deal has
        // already finished by the time this runs.
        moveThreeAnim.setDuration(400);
        distributionCard.startAnimation(moveThreeAnim);
        // Replaces the deal listener on the shared moveThreeAnim, so the deal's end handler does
        // not run for this draw.
        moveThreeAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
                soundManager.playCardSound();
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                distributionCard.setVisibility(View.INVISIBLE);
                indicator.clearAnimation();
                indicator.setVisibility(View.GONE);
                // Example: after the deal cardsDrawn is 22, so the first draw makes it 23 and the
                // counter shows 29.
                cardsDrawn++;
                cardCounter.setText(String.valueOf(52-cardsDrawn));
                if (whichPlayer == 1) {
                    cardNames.add("l3");
                    deadwoodScore.setText(String.valueOf("15 / 10"));
                } else if (whichPlayer == 2) {
                    // Builds a new list instead of editing the old one. Its slot 7 is "c10", which
                    // the Gin path in animateCardToPile removes.
                    cardNames = new ArrayList<>();
                    cardNames.add(indexZero, "c_g_1");
                    cardNames.add(indexOne, "k_g_1");
                    cardNames.add(indexTwo, "l_g_1");
                    cardNames.add(3, "f_g_1");
                    cardNames.add(4, "l_b_2");
                    cardNames.add(5, "l_b_3");
                    cardNames.add(6, "l_b_4");
                    cardNames.add(7, "c10");
                    deadwoodScore.setText(String.valueOf("00 / 10"));
                    ginButton.setVisibility(View.VISIBLE);
                }
                layoutCards(false,-1);
            }
        });
        // Posted at the start of the animation. The 500 ms delay is 100 ms longer than the 400 ms
        // draw, so the Gin prompt follows the card's arrival.
        if (whichPlayer == 2) {
            handler.postDelayed(() -> showTutorialStep11(), 500);
        }
        skipButton.bringToFront();
    }

    private void playSecondDraw() {
        animateDrawCard(2);
    }


    /**
     * Deals round-robin: case 0 goes to the player's seat, case 1 to the left seat, and case 2 to
     * the right seat. Each animation's end starts the next case, so only one dealt card moves at a
     * time. The loop stops after case 2 once 21 cards are counted, which is 7 cycles of 3 cards.
     * The player sees slots 0 to 6 revealed one by one.
     */
    private void playDealStep(final int dealIndex) {
        final TranslateAnimation animationForDeal;
        final Animation.AnimationListener listener;
        switch (dealIndex) {
            case 0:
                distributionCard.setVisibility(View.VISIBLE);
                distributionCard.startAnimation(moveThreeAnim);
                animationForDeal = moveThreeAnim;
                // The listener is attached at the end of the method, after startAnimation in this
                // case. That works because the animation starts on the next draw.
                listener = new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation arg0) {
                        soundManager.playCardSound();
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        distributionCard.setVisibility(View.INVISIBLE);
                        cardsDrawn++;
                        cardCounter.setText(String.valueOf(52 - cardsDrawn));
                        // Starts the next seat's card first, then reveals the card that just
                        // arrived. selectedIndex goes from -1 to 0 on the first cycle and reaches
                        // 6 on the seventh.
                        playDealStep(1);
                        selectedIndex++;
                        // Reads cardNames.get(selectedIndex) from the seven-name list built in
                        // onCreate, so the deal must stop before selectedIndex reaches 7.
                        layoutSingleCard(selectedIndex);

                    }
                };
                break;
            case 1:
                distributionCard.setVisibility(View.VISIBLE);
                distributionCard.startAnimation(moveOneAnim);
                animationForDeal = moveOneAnim;
                listener = new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation arg0) {
                        soundManager.playCardSound();
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        distributionCard.setVisibility(View.INVISIBLE);
                        cardsDrawn++;
                        cardCounter.setText(String.valueOf(52 - cardsDrawn));

                        playDealStep(2);
                    }
                };
                break;
            case 2:
                distributionCard.setVisibility(View.VISIBLE);
                distributionCard.startAnimation(moveTwoAnim);
                animationForDeal = moveTwoAnim;
                listener = new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation arg0) {
                        soundManager.playCardSound();
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        distributionCard.setVisibility(View.INVISIBLE);
                        cardsDrawn++;
                        cardCounter.setText(String.valueOf(52 - cardsDrawn));
                        // Example: the seventh case 2 raises cardsDrawn from 20 to 21, so the else
                        // branch runs and the deal stops.
                        if (cardsDrawn < 21) {
                            playDealStep(0);
                        } else {
                            // Replaces the seven names used during the deal. The full layoutCards
                            // below redraws every slot from this list.
                            cardNames = new ArrayList<>();
                            cardNames.add("c_g_1");
                            cardNames.add("k_g_1");
                            cardNames.add("l_g_1");
                            cardNames.add("f_g_1");
                            cardNames.add("l2");
                            cardNames.add("c10");
                            cardNames.add("f13");
                            // Counts one more card, for the card placed face up on the pile just
                            // below. The counter then reads 52 - 22 = 30.
                            cardsDrawn++;
                            deadwoodScore.setVisibility(View.VISIBLE);
                            closeCard.setImageResource(R.drawable.k13);
                            cardCounter.setText(String.valueOf(52 - cardsDrawn));
                            deadwoodScore.setText(String.valueOf("22 / 10"));
                            layoutCards(false,-1);
                            // Opens step 2 only if it has not opened yet and the step 1 overlay
                            // has been dismissed.
                            if (!tutorialStarted) {
                                if (tutorialFrame1.getVisibility() == View.GONE) {
                                    showTutorialStep2();
                                    bottomUserRing.startAnimation(progressRingAnim);
                                }
                            }
                        }
                    }
                };
                break;
            // Any other index returns before a listener is attached, and no animation has been
            // started.
            default:
                return;
        }
        // Attaches the listener chosen above to the animation started in the case.
        animationForDeal.setAnimationListener(listener);
    }

    /**
     * Step 2 button. It logs the step, plays the press animation, hides overlay 2 and the
     * indicator, and opens step 3.
     */
    private void onStep2Clicked(View view) {
        appHelper.logHowToPlayStep();
        soundManager.playClickSound();
        animateButtonPress(tutorialButton2);
        tutorialFrame2.setVisibility(View.GONE);
        indicator.clearAnimation();
        indicator.setVisibility(View.GONE);
        showTutorialStep3();
    }


    /**
     * Step 6 second-page button. It locks both toggles and opens step 7 on the slot that holds
     * "f13": 7 if sorting was switched on, 6 otherwise.
     */
    private void onStep6Clicked(View view) {
        appHelper.logHowToPlayStep();
        soundManager.playClickSound();
        autoSortToggle.setClickable(false);
        tutorialFrame6.setVisibility(View.GONE);
        indicator.clearAnimation();
        indicator.setVisibility(View.GONE);
        sortToggle.setClickable(false);
        showTutorialStep7(sortToggle.isChecked() ? 7 : 6);
    }

    /**
     * Step 5 button. It hides overlay 5 and opens the auto-sort page of step 6.
     */
    private void onStep5Clicked(View view) {
        appHelper.logHowToPlayStep();
        soundManager.playClickSound();
        indicator.clearAnimation();
        indicator.setVisibility(View.GONE);
        tutorialFrame5.setVisibility(View.GONE);
        showTutorialStep6(true);
    }

    /**
     * Step 4 button. It hides overlay 4 and opens step 5.
     */
    private void onStep4Clicked(View view) {
        appHelper.logHowToPlayStep();
        soundManager.playClickSound();
        indicator.clearAnimation();
        indicator.setVisibility(View.GONE);
        tutorialFrame4.setVisibility(View.GONE);
        showTutorialStep5();
    }

    /**
     * Step 9 button. It moves the turn ring from the player to the left seat, and after 1000 ms
     * starts that seat's draw-and-discard turn.
     */
    private void onStep9Clicked(View view) {
        appHelper.logHowToPlayStep();
        soundManager.playClickSound();
        tutorialFrame9.setVisibility(View.GONE);
        bottomUserRing.clearAnimation();
        leftUserRing.startAnimation(progressRingAnim);
        handler.postDelayed(() -> animateUserOneDraw(),1000);
    }

    /**
     * Shown 500 ms after the player's discard reaches the pile. It has no indicator; its button
     * starts the opponents' turns.
     */
    private void showTutorialStep9() {
        tutorialFrame9 = (FrameLayout) findViewById(R.id.tutorial_fl9);
        tutorialFrame9.setVisibility(View.VISIBLE);
        tutorialFrame9.bringToFront();
        indicator.setVisibility(View.GONE);
        TextView txnine = (TextView) findViewById(R.id.tx_tutorial9);
        txnine.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(28));
        txnine.setTypeface(typeface);
        Button tutorial9Button = (Button) findViewById(R.id.btn_tutorial9);
        tutorial9Button.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(28));
        tutorial9Button.setTypeface(typeface);
        FrameLayout.LayoutParams lparamTxTutorial9 = (FrameLayout.LayoutParams) findViewById(R.id.ll_tut9).getLayoutParams();
        lparamTxTutorial9.width = scaleHeight(600);
        lparamTxTutorial9.height = scaleWidth(250);
        LinearLayout.LayoutParams lparamTxt9 = (LinearLayout.LayoutParams) findViewById(R.id.tx_tutorial9).getLayoutParams();
        lparamTxt9.height = scaleWidth(150);
        LinearLayout.LayoutParams lparamTutorial9Button = (LinearLayout.LayoutParams) findViewById(R.id.btn_tutorial9).getLayoutParams();
        lparamTutorial9Button.height = scaleWidth(80);
        lparamTutorial9Button.width = scaleHeight(200);
        lparamTutorial9Button.bottomMargin = scaleWidth(20);
        tutorial9Button.setOnClickListener(v -> onStep9Clicked(v));
        skipButton.bringToFront();
    }

    /**
     * Final prompt, opened by the timer in animateDrawCard(2). The Gin button's listener is
     * attached first, and the button is drawn above this overlay.
     */
    private void showTutorialStep11() {
        ginButton.setOnClickListener(v -> onGinClicked(v));
        tutorialFrame11 = (FrameLayout) findViewById(R.id.tutorial_fl11);
        tutorialFrame11.setVisibility(View.VISIBLE);
        tutorialFrame11.bringToFront();
        ginButton.bringToFront();
        indicator.bringToFront();
        indicator.setVisibility(View.VISIBLE);
        indicator.startAnimation(indicatorAnim);
        // Uses the generic findViewById, so this line needs no cast.
        TextView txEleven = findViewById(R.id.tx_tutorial11);
        txEleven.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(28));
        txEleven.setTypeface(typeface);
        FrameLayout.LayoutParams lparamTutorial11Text = (FrameLayout.LayoutParams) findViewById(R.id.tx_tutorial11).getLayoutParams();
        lparamTutorial11Text.width = scaleHeight(600);
        lparamTutorial11Text.height = scaleWidth(150);
        lparamTutorial11Text.topMargin = scaleWidth(120);
        // Resets all four indicator margins. rightMargin scaleHeight(100) moves the centred
        // indicator toward the Gin button.
        FrameLayout.LayoutParams lparamIndi11 = (FrameLayout.LayoutParams) findViewById(R.id.indicator).getLayoutParams();
        lparamIndi11.gravity = Gravity.CENTER;
        lparamIndi11.width = scaleHeight(100);
        lparamIndi11.height = scaleHeight(100);
        lparamIndi11.topMargin = scaleWidth(0);
        lparamIndi11.leftMargin = scaleHeight(0);
        lparamIndi11.rightMargin = scaleHeight(100);
        lparamIndi11.bottomMargin = scaleHeight(10);
        skipButton.bringToFront();
    }



    /**
     * Runs the card-to-pile and the Gin badge animations at the same time. The 300 ms card move
     * finishes well before the 1000 ms badge, whose end opens Round_Winner.
     */
    private void onGinClicked(View view) {
        tutorialFrame11.setVisibility(View.GONE);
        indicator.clearAnimation();
        indicator.setVisibility(View.GONE);
        // Locks and hides the button so that a second tap cannot start a second discard.
        ginButton.setClickable(false);
        ginButton.setVisibility(View.INVISIBLE);
        animateCardToPile(true,7);
        animateGinUser();
    }

    /**
     * Grows the Gin badge tenfold about its centre while moving it from its screen position to the
     * target point, then opens the result screen when it ends.
     */
    private void animateGinUser() {
        ginUserThree =  (ImageView) findViewById(R.id.ivGinUserThree);
        ginUserThree.setVisibility(View.VISIBLE);
        int[] location = new int[2];
        ginUserThree.getLocationOnScreen(location);
        int _xDelta = location[0];
        int _yDelta = location[1];
        // screenHeight holds appHelper.screenWidth and screenWidth holds appHelper.screenHeight
        // (see onCreate), so the x target is half of appHelper.screenWidth and the y target is
        // half of appHelper.screenHeight.
        int _xReached = screenHeight/2;
        int _yReached = screenWidth/2;
        // The true argument makes the scale and the move share one interpolator, so both
        // animations progress together over 1000 ms.
        AnimationSet animationSet = new  AnimationSet(true);
        Animation scaleEnlarge = new ScaleAnimation(1f, 10f, 1f, 10f,Animation.RELATIVE_TO_SELF, .5f,
                Animation.RELATIVE_TO_SELF, .5f);
        scaleEnlarge.setDuration(1000);
        scaleEnlarge.setFillAfter(false);
        // Moves by target minus current position. Example: a badge at (300, 500) with a target of
        // (960, 540) translates by (660, 40).
        TranslateAnimation move = new TranslateAnimation(0, _xReached-_xDelta, 0, _yReached-_yDelta);
        move.setDuration(1000);
        move.setFillAfter(false);
        animationSet.addAnimation(scaleEnlarge);
        animationSet.addAnimation(move);
        ginUserThree.startAnimation(animationSet);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
                soundManager.playGinSound();
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ginUserThree.setVisibility(View.INVISIBLE);
                ginUserThree.clearAnimation();
                openRoundWinner();
            }
        });
        // Stops the turn ring on the player's seat when the Gin badge starts.
        bottomUserRing.clearAnimation();
        skipButton.bringToFront();

    }

    private void openRoundWinner() {
        // the Gin AnimationSet reports its end again when its listener clears it: open the result once
        if (isFinishing()) return;
        // Starts the result screen and then finishes this one, so the tutorial is not left behind
        // it on the back stack.
        Intent intent = new Intent(this, Round_Winner.class);
        startActivity(intent);
        finish();
    }
    /**
     * Shown 1000 ms after the right seat's discard. The turn ring moves back to the player and the
     * Draw New button appears.
     */
    private void showTutorialStep10() {
        rightUserRing.clearAnimation();
        bottomUserRing.startAnimation(progressRingAnim);
        tutorialFrame10 = (FrameLayout) findViewById(R.id.tutorial_fl10);
        tutorialFrame10.setVisibility(View.VISIBLE);
        tutorialFrame10.bringToFront();
        drawNewButton.bringToFront();
        drawNewButton.setVisibility(View.VISIBLE);
        TextView txTen = findViewById(R.id.tx_tutorial10);
        txTen.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(28));
        txTen.setTypeface(typeface);
        FrameLayout.LayoutParams lparamTutorial10Text = (FrameLayout.LayoutParams) findViewById(R.id.tx_tutorial10).getLayoutParams();
        lparamTutorial10Text.height = scaleWidth(150);
        lparamTutorial10Text.topMargin = scaleWidth(120);
        lparamTutorial10Text.width = scaleHeight(600);
        // Same indicator placement as step 11: centred, then moved by rightMargin
        // scaleHeight(100).
        FrameLayout.LayoutParams lparamIndi10 = (FrameLayout.LayoutParams) findViewById(R.id.indicator).getLayoutParams();
        lparamIndi10.gravity = Gravity.CENTER;
        lparamIndi10.width = scaleHeight(100);
        lparamIndi10.height = scaleHeight(100);
        lparamIndi10.topMargin = scaleWidth(0);
        lparamIndi10.leftMargin = scaleHeight(0);
        lparamIndi10.rightMargin = scaleHeight(100);
        lparamIndi10.bottomMargin = scaleHeight(10);
        indicator.setVisibility(View.VISIBLE);
        indicator.bringToFront();
        indicator.startAnimation(indicatorAnim);
        drawNewButton.setOnClickListener(v -> onDrawNewClicked(v));
        skipButton.bringToFront();
    }
    /**
     * Draw New handler. It locks and hides the button, closes overlay 10, and after 500 ms starts
     * the second draw to the player.
     */
    private void onDrawNewClicked(View view) {
        drawNewButton.setClickable(false);
        drawNewButton.clearAnimation();
        drawNewButton.setVisibility(View.INVISIBLE);
        tutorialFrame10.setVisibility(View.GONE);
        indicator.clearAnimation();
        indicator.setVisibility(View.GONE);
        handler.postDelayed(() -> playSecondDraw(),500);


    }

    /**
     * Left seat's draw, in 200 ms. The card moves from the deck to userOneX/userOneY, which
     * computeAnimationPositions stored. The end handler updates the counter and, after 500 ms,
     * starts that seat's discard.
     */
    private void animateUserOneDraw() {
        // A new animation is built here instead of reusing moveOneAnim, so the deal listeners on
        // moveOneAnim are not replaced.
        TranslateAnimation sendAnim = new TranslateAnimation(0, userOneX-startX, 0, userOneY-startY);
        sendAnim.setDuration(200);
        sendAnim.setFillAfter(false);
        distributionCard.bringToFront();
        distributionCard.setVisibility(View.VISIBLE);
        distributionCard.startAnimation(sendAnim);
        sendAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
                soundManager.playCardSound();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                distributionCard.setVisibility(View.INVISIBLE);
                cardsDrawn++;
                cardCounter.setText(String.valueOf(52 - cardsDrawn));
                handler.postDelayed(() -> animateUserOneDiscard(),500);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // The 200 ms timer matches the animation length and hides the moving card as it arrives,
        // alongside the hide in the end handler.
        handler.postDelayed(() -> hideDistributionCard(), 200);
        skipButton.bringToFront();
    }
    /**
     * Left seat's discard. userOneCard moves from the stored seat point to the pile, which then
     * shows l11, and after 500 ms the right seat's turn starts.
     */
    private void animateUserOneDiscard() {
        // The delta runs from userOneX/userOneY, the seat point with the (25, 38) reference-unit
        // offset, to the pile position.
        TranslateAnimation userOneToPile = new TranslateAnimation(0, closeCardX - userOneX, 0, closeCardY-userOneY);
        userOneToPile.setDuration(200);
        userOneToPile.setFillAfter(false);
        userOneCard.setVisibility(View.VISIBLE);
        userOneCard.startAnimation(userOneToPile);
        userOneCard.bringToFront();
        userOneToPile.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
                soundManager.playCardSound();

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                userOneCard.setVisibility(View.INVISIBLE);
                closeCard.setImageResource(R.drawable.l11);
                handler.postDelayed(() -> animateUserTwoDraw(),500);

            }
            @Override
            public void onAnimationRepeat(Animation animation) {

            }

        });
        skipButton.bringToFront();
    }

    /**
     * Right seat's turn. The ring moves from the left seat to the right seat, and a card travels
     * from the deck to userTwoX/userTwoY in 200 ms. The right seat's discard starts 500 ms after
     * the card lands.
     */
    private void animateUserTwoDraw() {
        rightUserRing.startAnimation(progressRingAnim);
        leftUserRing.clearAnimation();
        TranslateAnimation userSendAnim = new TranslateAnimation(0, userTwoX-startX, 0, userTwoY-startY);
        userSendAnim.setDuration(200);
        userSendAnim.setFillAfter(false);
        distributionCard.bringToFront();
        distributionCard.setVisibility(View.VISIBLE);
        distributionCard.startAnimation(userSendAnim);
        userSendAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
                soundManager.playCardSound();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                distributionCard.setVisibility(View.INVISIBLE);
                cardsDrawn++;
                cardCounter.setText(String.valueOf(52 - cardsDrawn));
                handler.postDelayed(() -> animateUserTwoDiscard(),500);

            }
            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Hides the moving card once the 200 ms has passed, as hideDistributionCard does for the
        // left seat.
        handler.postDelayed(() -> hideCardAfterDelay(), 200);
        skipButton.bringToFront();
    }

    /**
     * Right seat's discard. userTwoCard flies to the pile, the pile then shows k3, and step 10
     * opens after 1000 ms.
     */
    private void animateUserTwoDiscard() {
        TranslateAnimation userTwoToPile = new TranslateAnimation(0, closeCardX-userTwoX, 0, closeCardY-userTwoY);
        userTwoToPile.setDuration(200);
        userTwoToPile.setFillAfter(false);
        userTwoCard.setVisibility(View.VISIBLE);
        userTwoCard.startAnimation(userTwoToPile);
        userTwoToPile.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
                soundManager.playCardSound();
                // userTwoCard is raised when the animation starts, not before startAnimation as in
                // animateUserOneDiscard.
                userTwoCard.bringToFront();
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                userTwoCard.setVisibility(View.INVISIBLE);
                closeCard.setImageResource(R.drawable.k3);
                handler.postDelayed(() -> showTutorialStep10(),1000);

            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        skipButton.bringToFront();
    }


    /**
     * Timer target used by animateUserOneDraw to hide the moving card.
     */
    private void hideDistributionCard() {
        distributionCard.setVisibility(View.INVISIBLE);
    }
    /**
     * Timer target used by animateUserTwoDraw to hide the moving card.
     */
    private void hideCardAfterDelay() {
        distributionCard.setVisibility(View.INVISIBLE);
    }

    /**
     * Timer target posted by hideDiscardTutorial. It runs the non-Gin path of animateCardToPile.
     */
    private void animateCardBack(int index) {
        animateCardToPile(false, index);
    }
    /**
     * Deck tap in step 3. It hides overlay 3, starts the first draw, and opens step 4 after 500
     * ms.
     */
    private void onCloseDeckClicked(View view) {
        soundManager.playClickSound();
        tutorialFrame3.setVisibility(View.GONE);
        animateDrawCard(1);
        // Disabled after the draw starts, so a second tap cannot draw again.
        closeDeck.setClickable(false);
        handler.postDelayed(() -> showTutorialStep4(), 500);

    }

    /**
     * Reveals one slot during the deal. It uses the same size and spacing as layoutCards, but does
     * not apply the 7/8-card top margin or the container's right margin. It edits the slot's
     * params in place without calling setLayoutParams. layoutCards redraws every slot when the
     * deal ends.
     */
    private void layoutSingleCard(int index) {
        cardWidth = scaleHeight(140);
        cardHeight = cardWidth * 190 / 140;

        cardViews[0] = (ImageView) findViewById(R.id.ivCard1);
        cardViews[1] = (ImageView) findViewById(R.id.ivCard2);
        cardViews[2] = (ImageView) findViewById(R.id.ivCard3);
        cardViews[3] = (ImageView) findViewById(R.id.ivCard4);
        cardViews[4] = (ImageView) findViewById(R.id.ivCard5);
        cardViews[5] = (ImageView) findViewById(R.id.ivCard6);
        cardViews[6] = (ImageView) findViewById(R.id.ivCard7);
        cardViews[7] = (ImageView) findViewById(R.id.ivCard8);

        FrameLayout.LayoutParams lparamFrmUserCard = (FrameLayout.LayoutParams) findViewById(R.id.fmuserCards).getLayoutParams();
        lparamFrmUserCard.bottomMargin = scaleWidth(-40);
        userCardsFrame.setLayoutParams(lparamFrmUserCard);

            ImageView imageView = cardViews[index];
            FrameLayout.LayoutParams lparam = (FrameLayout.LayoutParams) imageView.getLayoutParams();
            lparam.width = cardWidth;
            lparam.height = cardHeight;
            lparam.leftMargin = scaleHeight(68) * (index + 1);
            lparam.topMargin = 5 * cardHeight / 190;
            lparam.bottomMargin = 0;
            lparam.gravity = Gravity.BOTTOM;
            imageView.bringToFront();
            imageView.setVisibility(View.VISIBLE);
            imageView.setPadding(0, 0, 0, 0);
            imageView.setImageResource(0);
            // Requires cardNames to hold an entry at index; the deal calls this for slots 0 to 6
            // of the seven-name list from onCreate.
            setCardImage(cardViews[index], cardNames.get(index));

    }

    /**
     * Captures the deck, seat and pile screen positions and builds the three deal animations.
     * onCreate posts it 100 ms after the views are created, and playDealStep, the opponent turns
     * and the discard animations all read what it stores.
     */
    private void computeAnimationPositions() {
        // for first player anim
        final int[] animOne = new int[2];
        closeDeck.getLocationOnScreen(animOne);
        startX = animOne[0];
        startY = animOne[1];
        userThreeCard.getLocationOnScreen(userThreeLocation);
        // Example with screenHeight 1920 and screenWidth 1080: a card view at (625, 638) gives
        // userThreeX 625 - 37 = 588 and userThreeY 638 - 57 = 581.
        userThreeX = userThreeLocation[indexZero] - scaleHeight(25);
        userThreeY = userThreeLocation[indexOne] - scaleWidth(38);
        // Translates from zero offset to the difference from the deck. With the deck at (600, 300)
        // and the point above, the card moves by (-12, 281) in 100 ms.
        moveThreeAnim = new TranslateAnimation(indexZero, userThreeX - startX, indexZero, userThreeY - startY);
        moveThreeAnim.setDuration(100);
        moveThreeAnim.setFillAfter(false);
        // for second player anim
        userOneCard.getLocationOnScreen(userOneLocation);
        userOneX = userOneLocation[indexZero] - scaleHeight(25);
        userOneY = userOneLocation[indexOne] - scaleWidth(38);
        moveOneAnim = new TranslateAnimation(indexZero, userOneX - startX, indexZero, userOneY - startY);
        moveOneAnim.setDuration(100);
        moveOneAnim.setFillAfter(false);

        userTwoCard.getLocationOnScreen(userTwoLocation);
        userTwoX = userTwoLocation[indexZero] - scaleHeight(25);
        userTwoY = userTwoLocation[indexOne] - scaleWidth(38);
        moveTwoAnim = new TranslateAnimation(indexZero, userTwoX - startX, indexZero, userTwoY - startY);
        moveTwoAnim.setDuration(100);
        moveTwoAnim.setFillAfter(false);

        // for closing pile
        final int[] animClose = new int[2];
        // Pile position used as the destination by every discard animation.
        closeCard.getLocationOnScreen(animClose);
        closeCardX = animClose[0];
        closeCardY = animClose[1];

    }

    // Scale values designed for the 1280x720 reference layout
    private int scaleWidth(int input) {
        // Multiplies before dividing so integer division does not lose the scale. Example with
        // screenWidth 1080: scaleWidth(50) is 75 and scaleWidth(-40) is -60.
        return screenWidth * input / 720;
    }

    /**
     * Example with screenHeight 1920: scaleHeight(68) is 1920 * 68 / 1280 = 102.
     */
    private int scaleHeight(int input) {
        return screenHeight * input / 1280;
    }

    /**
     * Must run after setContentView and after imageOptions is built. It marks the tutorial round,
     * locks the controls that later steps enable, and loads the avatars.
     */
    private void bindViews() {
        appHelper.isTutorialRound=true;
        // Tilt the table.
        ConstraintLayout table = findViewById(R.id.frmtable);
        // Tilts the table 5 degrees about its x axis.
        table.setRotationX(5.0f);
        ginButton = (Button) findViewById(R.id.btnGin);
        ginButton.setVisibility(View.INVISIBLE);
        drawNewButton = (Button) findViewById(R.id.btnDrawNew);
        drawNewButton.setVisibility(View.INVISIBLE);
        discardButton = (Button) findViewById(R.id.btnDiscard);
        // Tilts the discard button 35 degrees about its x axis.
        discardButton.setRotationX(35.0f);
        discardButton.setVisibility(View.INVISIBLE);
        userThreeCard = (ImageView) findViewById(R.id.ivUserThreeCard);

        ImageView hideSortImage = findViewById(R.id.iv_hide_sort1);
        hideSortImage.setVisibility(View.GONE);

        try {
            profileImageThree=(ImageView)findViewById(R.id.ivProfileImageThree);

            if(PreferenceManager.getProfilePicPath().length()>0){
                ImageLoader.getInstance().displayImage("file://"+PreferenceManager.getProfilePicPath(),profileImageThree,imageOptions);
            }else{
                //taking default image
                ImageLoader.getInstance().displayImage("drawable://"+PreferenceManager.getAvatar(),profileImageThree,imageOptions);
            }
        }catch(Exception e){
            e.printStackTrace();
            // If reading the preferences or loading throws, the u1 drawable is loaded instead.
            ImageLoader.getInstance().displayImage("drawable://" + R.drawable.u1,profileImageThree,imageOptions);

        }

        bottomUserRing = (ImageView) findViewById(R.id.BottomUserRing);
        // Hidden at the start. The end of the deal starts progressRingAnim on this ring, and the
        // player's turns keep using it.
        bottomUserRing.setVisibility(View.INVISIBLE);



        deadwoodScore = (MagicTextView)findViewById(R.id.tvdeadwoodScore2);

        userNameThree = (MagicTextView) findViewById(R.id.ivUserNameThree);
        userNameThree.setText(PreferenceManager.getUserName());

        userCardsFrame = (FrameLayout) findViewById(R.id.fmuserCards);

        userOneCard = (ImageView) findViewById(R.id.ivUserOneCard);
        ImageView profileOne=(ImageView)findViewById(R.id.ivProfileImage);
        ImageLoader.getInstance().displayImage("drawable://" + R.drawable.u60,profileOne,imageOptions);
        // Stores the avatar URI strings in static fields on AppHelper.
        utils.AppHelper.firstOpponentAvatar="drawable://" + R.drawable.u60;
        leftUserRing = (ImageView) findViewById(R.id.LeftUserRing);
        userNameOne = (MagicTextView) findViewById(R.id.ivUserNameOne);
        userTwoCard = (ImageView) findViewById(R.id.ivUserTwoCard);
        ImageView profileTwo= (ImageView)findViewById(R.id.ivProfileImageTwo);
        ImageLoader.getInstance().displayImage("drawable://" + R.drawable.u30,profileTwo,imageOptions);
        utils.AppHelper.secondOpponentAvatar="drawable://" + R.drawable.u30;
        rightUserRing = (ImageView) findViewById(R.id.RightUserRing);

        cardCounter = (TextView) findViewById(R.id.tvCardCounter);

        closeDeck = (ImageView) findViewById(R.id.ivCloseDeck);
        // Not tappable until step 3 enables it.
        closeDeck.setClickable(false);

        distributionCard = (ImageView) findViewById(R.id.ivCardForDistribution);

        indicator = (ImageView) findViewById(R.id.indicator);
        // Hidden until the first step that points at something.
        indicator.setVisibility(View.GONE);

        deckBackground = (FrameLayout) findViewById(R.id.frmDeckBackGround);

        closeCard = (ImageView) findViewById(R.id.ivCloseCard);

        skipButton = (Button) findViewById(R.id.btn_skip);
        // Registered once here. Skip is the only exit available at every step, because the back
        // key is swallowed.
        skipButton.setOnClickListener(v -> onSkipClicked(v));

        sortToggle = (ToggleButton) findViewById(R.id.tglSortButton);
        // Both toggles start locked. showTutorialStep6 enables only the sort toggle, and only on
        // its second page.
        sortToggle.setClickable(false);

        autoSortToggle = (ToggleButton) findViewById(R.id.tglAutoSortButton22);
        autoSortToggle.setClickable(false);

        autosortLabel = (TextView) findViewById(R.id.tvAutosortOnOff);
    }

    /**************************************
     * APPLY FONTS TO VARIOUS VIEWS
     ***************************************/
    private void applyFonts() {
        // Must run before any step reads typeface. onCreate calls applyFonts before
        // showTutorialStep1.
        typeface = Typeface.createFromAsset(getAssets(), "font/PoetsenOne-Regular.ttf");
        // The stroke width scales with screenHeight. Example: 1920 * 0.75 / 1280 gives 1.125 px.
        userNameOne.setStroke((float) (screenHeight * 0.75) / 1280, Color.BLACK);
        userNameOne.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(32));
        userNameOne.setTypeface(typeface, Typeface.BOLD);
        cardCounter.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(32));
        cardCounter.setTypeface(typeface, Typeface.BOLD);
        skipButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(28));
        skipButton.setTypeface(typeface, Typeface.BOLD);
        autosortLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(28));
        autosortLabel.setTypeface(typeface, Typeface.BOLD);
    }


    /**
     * Timer target posted by onTutorialOneNext. It reopens step 1 in its second-page mode.
     */
    private void showIntroSecondPage() {
        showTutorialStep1(true);
    }

    /**
     * Only delegates to the superclass. Both exits, skip and Round_Winner, reach it.
     */
    @Override
    public void finish() {
        super.finish();
    }

    // DISABLE BACK BUTTON PRESS
    @Override
    public void onBackPressed() {

    }




    // METHOD CALLED ON CREATION OF THE ACTIVITY
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);                          // Call to the super class onCreate (BaseActivity) to complete the creation of the activity
        setContentView(R.layout.realhowplay1);                        // Set the content view to the layout of activity
        // Must be built before bindViews, which passes it to ImageLoader.
        imageOptions = new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisk(false).displayer(new FadeInBitmapDisplayer(1000)).build();
        soundManager = ScoreboardNavigator.getInstance(this);
        appHelper = utils.AppHelper.getInstance();
        // Reset at the start; onCreate does not read it again.
        appHelper.stepCounter = 0;
        indicatorAnim = AnimationUtils.loadAnimation(this, R.anim.indicator_anim);   // Load and initialize the indicator animation
        progressRingAnim = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.profile_progress_ring_scale);
        // The two values are crossed over: screenWidth takes appHelper.screenHeight and
        // screenHeight takes appHelper.screenWidth. All scaled sizes and the Gin target depend on
        // this.
        screenWidth = appHelper.screenHeight;
        screenHeight = appHelper.screenWidth;
        bindViews();                                        // Call the bindView method to load all the views
        applyFonts();                                      // Call the applyFonts method
        // Loaded after bindViews. onTutorialOneNext and onStep2Clicked use it.
        buttonPressAnim=AnimationUtils.loadAnimation(getApplicationContext(),R.anim.buttonpressed);
        // Seven names that the deal reveals one at a time through layoutSingleCard. The list is
        // replaced when the deal ends.
        cardNames.add("c1");
        cardNames.add("k1");
        cardNames.add("l1");
        cardNames.add("f1");
        cardNames.add("l2");
        cardNames.add("c10");
        cardNames.add("f13");
        showTutorialStep1(false);                               // Call method to show the poping up of the first tutorial step
        // Kept hidden until the end of the deal shows it with "22 / 10".
        deadwoodScore.setVisibility(View.INVISIBLE);
        // Delayed so that the positions are read after the views have been laid out. It must
        // finish before the step 1 button starts the deal.
        handler.postDelayed(() -> computeAnimationPositions(), 100);
    }


    // ACTIVITY LIFE CYCLES
    @Override
    protected void onRestart() {
        // Only delegates to the superclass; the tutorial does not restore or restart any step
        // here.
        super.onRestart();                                 // Calls the super class onRestart method
    }


        }

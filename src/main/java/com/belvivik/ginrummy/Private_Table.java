/*
 * Runs the private-table setup screen, where the player picks a game variant, player count, point
 * limit and bet before starting a game. onCreate binds the views, records that a private table is
 * open, applies the default choices and wires the radio groups and bet slider. The listeners store
 * each choice either on this activity or in shared state: AppHelper for the point limit and
 * PreferenceManager for the player count. Playnow then copies the variant and bet into shared
 * state and opens PlayScreen2, but only when the player holds enough chips. The back button clears
 * the private-table flag before closing.
 */
package com.belvivik.ginrummy;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvivik.cards.GinRules;

import utils.AppHelper;
import utils.MagicTextView;
import utils.PreferenceManager;

public class Private_Table extends BaseActivity {
    AppHelper appHelper = AppHelper.getInstance();
    ScoreboardNavigator gameSoundManager;
    /**
     * Chosen variant, kept here until Playnow copies it into the shared helper; it stays GIN
     * unless the mode group reports another button.
     */
    int variant = GinRules.GIN;
    /**
     * Bet in chips, always a whole multiple of the slider step worked out in onCreate.
     */
    long betAmount;

    @BindView(R.id.seekbar)
    SeekBar seekBar;
    @BindView(R.id.chipsvalue)
    MagicTextView chipsvalue;
    @BindView(R.id.activity_table_backbtn)
    ImageView activity_table_backbtn;
    @BindView(R.id.privatetbl_main)
    ConstraintLayout privatetbl_main;

    @BindView(R.id.mode_select)
    RadioGroup mode_select;

    @BindView(R.id.player_select)
    RadioGroup player_select;

    @BindView(R.id.point_select)
    RadioGroup point_select;

    @BindView(R.id.gincheck)
    RadioButton gincheck;
    @BindView(R.id.oklahomacheck)
    RadioButton oklahomacheck;
    @BindView(R.id.straightcheck)
    RadioButton straightcheck;
    @BindView(R.id._2player)
    RadioButton _2player;
    @BindView(R.id._3player)
    RadioButton _3player;
    @BindView(R.id._50point)
    RadioButton _50point;
    @BindView(R.id._100point)
    RadioButton _100point;
    @BindView(R.id._150point)
    RadioButton _150point;
    @BindView(R.id._200point)
    RadioButton _200point;
    @BindView(R.id._500point)
    RadioButton _500point;


    /**
     * Undoes the isPrivateTable flag that onCreate sets, so leaving by the back button does not
     * leave other screens in private-table state.
     */
    private void closeTable(View view) {
        gameSoundManager.playClickSound();
        appHelper.isPrivateTable = false;
        finish();
    }

    /**
     * Any id not listed, such as the -1 a RadioGroup reports when its check is cleared, returns
     * early and leaves the previous limit in place.
     */
    private static void setPointLimit(RadioGroup group, int selectedId) {
        int value;
        if (selectedId == R.id._50point) {
            value = 50;
        } else if (selectedId == R.id._100point) {
            value = 100;
        } else if (selectedId == R.id._150point) {
            value = 150;
        } else if (selectedId == R.id._200point) {
            value = 200;
        } else if (selectedId == R.id._500point) {
            value = 500;
        } else {
            return;
        }
        // Static field on AppHelper, so the limit is shared through the class and not kept on this
        // screen.
        AppHelper.defaultLimit = value;
    }

    /**
     * Only the two known buttons change the stored count; any other id is ignored.
     */
    private static void setPlayerCount(RadioGroup group, int selectedId) {
        int count;
        if (selectedId == R.id._2player) {
            count = 2;
        } else if (selectedId == R.id._3player) {
            count = 3;
        } else {
            return;
        }
        PreferenceManager.setTotalPlayers(count);
    }

    /**
     * Stores only locally; the choice reaches the game when Playnow copies variant into the
     * helper.
     */
    private void setGameMode(RadioGroup group, int selectedId) {
        int mode;
        if (selectedId == R.id.gincheck) {
            mode = GinRules.GIN;
        } else if (selectedId == R.id.oklahomacheck) {
            mode = GinRules.OKLAHOMA;
        } else if (selectedId == R.id.straightcheck) {
            mode = GinRules.STRAIGHT;
        } else {
            return;
        }
        variant = mode;
    }


    /**
     * Time of the last accepted tap on the elapsed-realtime clock, which is unaffected by
     * wall-clock changes.
     */
    long lastClickTime = 0L;

    public void Playnow(View view) {
        // ignore repeated taps within a second
        if (SystemClock.elapsedRealtime() < lastClickTime + 1000) return;
        lastClickTime = SystemClock.elapsedRealtime();
        gameSoundManager.playClickSound();
        appHelper.gameVariant = variant; // pass selected game variant
        PreferenceManager.setCurrentBet(betAmount);
        PreferenceManager.setTotalPlayers(PreferenceManager.getTotalPlayers());

        // A game starts only with at least 500 chips; otherwise the buy-chips dialog is shown and
        // this screen stays open.
        if (appHelper.lastChipCount >= 500) {


            Intent intent = new Intent(getApplicationContext(), PlayScreen2.class);
            intent.putExtra("totalPlayer", PreferenceManager.getTotalPlayers());
            startActivity(intent);
            finish();
        } else {
            appHelper.showActionDialog(this, "Out Of Chips", "You don't have enough chips! Buy Now..!", "Buy Chips", "", "", true, false, false, true, 3);

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_table);
        ButterKnife.bind(this);

        gameSoundManager = ScoreboardNavigator.getInstance(this);
        long chips = appHelper.lastChipCount;
        appHelper.isPrivateTable = true;
        PreferenceManager.setTotalPlayers(2);
        variant = GinRules.GIN;
        // The slider spans half of at most two million chips in 100 steps, so step = min(chips,
        // 2000000) / 2 / 100 with integer division. Example: 500 chips gives 250 / 100 = 2 per
        // step; 3,000,000 chips is capped and gives 10,000 per step, for a top bet of 1,000,000.
        int cappedChips = chips >= 2000000 ? 2000000 : (int) chips;
        int maxBet = cappedChips / 2;
        int maxProgress = 100;
        int stepSize = maxBet / maxProgress;
        seekBar.setMax(maxProgress);
        int progress = chips < 1000 ? -1 : chips == 1000 ? 0 : 1;
        chipsvalue.setText(String.valueOf(stepSize));
        betAmount = stepSize;

        // Default selections
        gincheck.setChecked(true);
        oklahomacheck.setChecked(false);
        straightcheck.setChecked(false);
        _2player.setChecked(true);
        _3player.setChecked(false);
        _50point.setChecked(true);
        _100point.setChecked(false);
        _150point.setChecked(false);
        _200point.setChecked(false);
        _500point.setChecked(false);

        // Seekbar layout
        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(appHelper.screenWidth * 400 / 720, appHelper.screenWidth * 25 / 720);
        lp.topToBottom = R.id.betprice;
        lp.rightToRight = R.id.privatetbl_main;
        lp.leftToLeft = R.id.privatetbl_main;
        lp.bottomToTop = R.id.create;
        seekBar.setLayoutParams(lp);
        seekBar.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Built before the first draw, once screenWidth is known, so the thumb matches the
                // bar's scale; 1080 pixels gives a 43-pixel square.
                int thumbSize = appHelper.screenWidth * 29 / 720;
                Resources res = getResources();
                Bitmap bitmap = ((BitmapDrawable) res.getDrawable(R.drawable.button)).getBitmap();
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, thumbSize, thumbSize, true);

                Drawable thumbDrawable = new BitmapDrawable(res, scaled);
                thumbDrawable.setBounds(0, 0, thumbDrawable.getIntrinsicWidth(), thumbDrawable.getIntrinsicHeight());
                seekBar.setThumb(thumbDrawable);
                // Removing the listener makes the thumb get built once instead of on every frame;
                // returning true lets the current draw go ahead.
                seekBar.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int value, boolean fromUser) {
                // Progress 0 is pushed back to 1, so the bet is never below one step.
                if (value == 0) {
                    value = 1;
                    bar.setProgress(value);
                }

                betAmount = value * stepSize;
                String text;

                // Below one million chips the bet is shown as a formatted full number; from one
                // million up it uses the helper's compact form.
                if (appHelper.lastChipCount < 1000000) {
                    text = appHelper.nf.format(betAmount);
                } else {
                    text = appHelper.formatCompactNumber(betAmount);
                }
                chipsvalue.setText(text);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Set after the listener is attached so onProgressChanged runs and the label and betAmount
        // match step 1 from the start.
        seekBar.setProgress(1);


        // Listeners are attached after the default buttons are checked, so setting those defaults
        // does not call them.
        activity_table_backbtn.setOnClickListener(this::closeTable);
        mode_select.setOnCheckedChangeListener(this::setGameMode);
        player_select.setOnCheckedChangeListener((group, id) -> setPlayerCount(group, id));
        point_select.setOnCheckedChangeListener((group, id) -> setPointLimit(group, id));
    }
}

/*
 * Shows and edits the stored profile: name, built-in avatar or own photo, chips, and the hand and
 * game counts of one game variant at a time. onCreate binds the views, fills in the name and
 * chips, shows the avatar and opens the gin rummy tab. OnClick handles every tap: it switches the
 * statistics tab, saves a new name, steps to the next built-in avatar or closes the screen. All
 * values are read from and written to PreferenceManager.
 */
package com.belvivik.ginrummy;

import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvivik.cards.GinRules;
import com.nostra13.universalimageloader.core.ImageLoader;

import utils.AppHelper;
import utils.MagicTextView;
import utils.PreferenceManager;

/**
 * Profile: name, avatar, chips and the statistics of each game variant
 */
public class Profile_class extends BaseActivity {
    @BindView(R.id.tvTittle) MagicTextView tvTittle;
    @BindView(R.id.activity_profile_username) MagicTextView activity_profile_username;
    @BindView(R.id.activity_profile_changeavatar) MagicTextView activity_profile_changeavatar;
    @BindView(R.id.ginrummy) MagicTextView ginrummy;
    @BindView(R.id.straight) MagicTextView straight;
    @BindView(R.id.oklahoma) MagicTextView oklahoma;
    @BindView(R.id.activity_profile_handswon) MagicTextView activity_profile_handswon;
    @BindView(R.id.activity_profile_handslost) MagicTextView activity_profile_handslost;
    @BindView(R.id.activity_profile_handsplayed) MagicTextView activity_profile_handsplayed;
    @BindView(R.id.game_won_txt) MagicTextView game_won_txt;
    @BindView(R.id.game_lost_txt) MagicTextView game_lost_txt;
    @BindView(R.id.total_game_txt) MagicTextView total_game_txt;
    @BindView(R.id.tvChips) TextViewWithImages tvChips;
    @BindView(R.id.activity_profile_avtarimage) ImageView activity_profile_avtarimage;
    @BindView(R.id.profile_changename) MagicTextView profile_changename;
    @BindView(R.id.tapselect) ImageView tapselect;
    @BindView(R.id.et_activity_profile_username) EditText et_activity_profile_username;
    @BindView(R.id.score_select) ConstraintLayout score_select;

    AppHelper appHelper = AppHelper.getInstance();
    ScoreboardNavigator gameSoundManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        // Binding must follow setContentView, because the @BindView ids are looked up in the
        // inflated layout.
        ButterKnife.bind(this);
        gameSoundManager = ScoreboardNavigator.getInstance(this);

        activity_profile_username.setText(PreferenceManager.getUserName());
        // The edit field starts with the stored name, so saving without typing keeps the name.
        et_activity_profile_username.setText(PreferenceManager.getUserName());
        tvChips.setText("[img src=chip/] " + appHelper.formatChips(PreferenceManager.getChips()));
        showAvatar();
        // Opens on the gin rummy tab with the indicator at the left edge.
        showStatistics(GinRules.GIN, ginrummy, 0f);
    }

    private void showAvatar() {
        // A stored photo path takes precedence. The empty default means no photo, and the built-in
        // avatar is then shown from its resource id as a drawable URI.
        if (PreferenceManager.getProfilePicPath().length() > 0) {
            ImageLoader.getInstance().displayImage("file://" + PreferenceManager.getProfilePicPath(), activity_profile_avtarimage);
        } else {
            ImageLoader.getInstance().displayImage("drawable://" + PreferenceManager.getAvatar(), activity_profile_avtarimage);
        }
    }

    /**
     * bias places the tab indicator along its constraints, from 0 at the left to 1 at the right.
     * All three tabs are first dimmed to translucent white and then the chosen one is set to
     * opaque white, so exactly one tab stays highlighted. Played counts are sums: for example, 7
     * hands won and 5 lost show 12 played.
     */
    private void showStatistics(int variant, MagicTextView tab, float bias) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) tapselect.getLayoutParams();
        params.horizontalBias = bias;
        tapselect.setLayoutParams(params);
        ginrummy.setTextColor(Color.parseColor("#92ffffff"));
        straight.setTextColor(Color.parseColor("#92ffffff"));
        oklahoma.setTextColor(Color.parseColor("#92ffffff"));
        tab.setTextColor(Color.WHITE);

        int handsWon = PreferenceManager.getHandsWon(variant);
        int handsLost = PreferenceManager.getHandsLost(variant);
        int gamesWon = PreferenceManager.getGamesWon(variant);
        int gamesLost = PreferenceManager.getGamesLost(variant);
        activity_profile_handswon.setText("Hands Won : " + handsWon);
        activity_profile_handslost.setText("Hands Lost : " + handsLost);
        activity_profile_handsplayed.setText("Hands Played : " + (handsWon + handsLost));
        game_won_txt.setText("Games Won : " + gamesWon);
        game_lost_txt.setText("Games Lost : " + gamesLost);
        total_game_txt.setText("Total Games : " + (gamesWon + gamesLost));
    }

    public void OnClick(View v) {
        // Every tap, including close, plays the click sound first.
        gameSoundManager.playClickSound();
        switch (v.getId()) {
            case R.id.ginrummy:
                showStatistics(GinRules.GIN, ginrummy, 0f);
                break;
            case R.id.straight:
                showStatistics(GinRules.STRAIGHT, straight, 0.5f);
                break;
            case R.id.oklahoma:
                showStatistics(GinRules.OKLAHOMA, oklahoma, 1f);
                break;
            case R.id.profile_changename:
                // Trimmed first, so a name of only spaces counts as empty. An empty name resets
                // the field to the stored name and nothing is saved.
                String name = et_activity_profile_username.getText().toString().trim();
                if (name.length() == 0) {
                    Toast.makeText(this, "Please enter a name.", Toast.LENGTH_SHORT).show();
                    et_activity_profile_username.setText(PreferenceManager.getUserName());
                    return;
                }
                PreferenceManager.setUserName(name);
                activity_profile_username.setText(name);
                break;
            case R.id.activity_profile_changeavatar:
                // Finds the stored avatar in the list and moves to the next one, wrapping from the
                // last to the first; for example, with 4 avatars, index 3 becomes 0. An avatar
                // that is not in the list leaves next at 0, the first avatar.
                int next = 0;
                for (int i = 0; i < appHelper.avatarDrawables.length; i++) {
                    if (appHelper.avatarDrawables[i] == PreferenceManager.getAvatar()) {
                        next = (i + 1) % appHelper.avatarDrawables.length;
                        break;
                    }
                }
                // a chosen avatar replaces the own photo
                PreferenceManager.setProfilePicPath("");
                PreferenceManager.setAvatar(appHelper.avatarDrawables[next]);
                activity_profile_avtarimage.setContentDescription(appHelper.avatarNames[next]);
                // The path was just cleared, so showAvatar displays the newly chosen avatar.
                showAvatar();
                break;
            case R.id.close:
                finish();
                break;
        }
    }
}

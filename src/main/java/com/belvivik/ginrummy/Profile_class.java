package com.belvivik.ginrummy;

import android.support.constraint.ConstraintLayout;
import android.widget.EditText;
import android.widget.ImageView;

import utils.MagicTextView;

public class Profile_class extends BaseActivity {
    MagicTextView tvTittle;
    MagicTextView activity_profile_username;
    MagicTextView activity_profile_changeavatar;
    MagicTextView ginrummy;
    MagicTextView straight;
    MagicTextView oklahoma;
    MagicTextView activity_profile_handswon;
    MagicTextView activity_profile_handslost;
    MagicTextView activity_profile_handsplayed;
    MagicTextView game_won_txt;
    MagicTextView game_lost_txt;
    MagicTextView total_game_txt;
    TextViewWithImages tvChips;
    ImageView activity_profile_avtarimage;
    MagicTextView profile_changename;
    ImageView tapselect;
    EditText et_activity_profile_username;
    ConstraintLayout score_select;
}

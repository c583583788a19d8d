package com.belvivik.ginrummy;

import utils.MagicTextView;

public class DailyBonus3 extends BaseActivity {
    MagicTextView daily_bonus_title, collectbg, collectbg_video;
    TextViewWithImages txt_2xChip, txt_Chip_11;
}

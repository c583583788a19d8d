/*
 * Fills the view fields of a DailyBonus3 from a root view, and clears them again on unbind,
 * following ButterKnife's Unbinder contract.
 */
package com.belvivik.ginrummy;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import utils.MagicTextView;

public class DailyBonus3_ViewBinding implements Unbinder {
    private DailyBonus3 target;

    /**
     * Each lookup goes through Utils.findRequiredViewAsType, which throws if the id is absent from
     * view or has the wrong widget type, so a layout lacking any of these five ids fails here,
     * before the fields are used.
     */
    public DailyBonus3_ViewBinding(DailyBonus3 dailyBonus3, View view) {
        this.target = dailyBonus3;
        dailyBonus3.daily_bonus_title = Utils.findRequiredViewAsType(view, R.id.daily_bonus_title, "field 'daily_bonus_title'", MagicTextView.class);
        dailyBonus3.collectbg = Utils.findRequiredViewAsType(view, R.id.collectbg, "field 'collectbg'", MagicTextView.class);
        dailyBonus3.collectbg_video = Utils.findRequiredViewAsType(view, R.id.collectbg_video, "field 'collectbg_video'", MagicTextView.class);
        dailyBonus3.txt_2xChip = Utils.findRequiredViewAsType(view, R.id.txt_2xChip, "field 'txt_2xChip'", TextViewWithImages.class);
        dailyBonus3.txt_Chip_11 = Utils.findRequiredViewAsType(view, R.id.txt_Chip_11, "field 'txt_Chip_11'", TextViewWithImages.class);
    }

    public void unbind() {
        DailyBonus3 dailyBonus3 = this.target;
        if (dailyBonus3 != null) {
            // target is cleared first, so a second unbind reaches the throw below instead of
            // silently nulling fields again.
            this.target = null;
            dailyBonus3.daily_bonus_title = null;
            dailyBonus3.collectbg = null;
            dailyBonus3.collectbg_video = null;
            dailyBonus3.txt_2xChip = null;
            dailyBonus3.txt_Chip_11 = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}

/*
 * ButterKnife binding for Buy_Chips: the constructor finds each of the twelve annotated views in
 * the source view by id and stores it in the matching field, and unbind sets the same fields back
 * to null. Each lookup goes through findRequiredViewAsType, which throws when the id is missing or
 * the view is not a MagicTextView, so the layout must contain all twelve. This field list must
 * stay in step with the @BindView fields in Buy_Chips.
 */
package com.belvivik.ginrummy;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import utils.MagicTextView;

/**
 * Holds the activity only until unbind; a null target marks the bindings as cleared.
 */
public class Buy_Chips_ViewBinding implements Unbinder {
    private Buy_Chips target;

    public Buy_Chips_ViewBinding(Buy_Chips target, View source) {
        this.target = target;

        // The quoted text names the field in the exception message if the view cannot be found or
        // cast.
        target.reward1 = Utils.findRequiredViewAsType(source, R.id.reward1, "field 'reward1'", MagicTextView.class);
        target.reward2 = Utils.findRequiredViewAsType(source, R.id.reward2, "field 'reward2'", MagicTextView.class);
        target.reward3 = Utils.findRequiredViewAsType(source, R.id.reward3, "field 'reward3'", MagicTextView.class);
        target.reward4 = Utils.findRequiredViewAsType(source, R.id.reward4, "field 'reward4'", MagicTextView.class);

        target.txt_btn_buy1 = Utils.findRequiredViewAsType(source, R.id.txt_btn_buy1, "field 'txt_btn_buy1'", MagicTextView.class);
        target.txt_btn_buy2 = Utils.findRequiredViewAsType(source, R.id.txt_btn_buy2, "field 'txt_btn_buy2'", MagicTextView.class);
        target.txt_btn_buy3 = Utils.findRequiredViewAsType(source, R.id.txt_btn_buy3, "field 'txt_btn_buy3'", MagicTextView.class);
        target.txt_btn_buy4 = Utils.findRequiredViewAsType(source, R.id.txt_btn_buy4, "field 'txt_btn_buy4'", MagicTextView.class);

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", MagicTextView.class);
        target.removeadtxt = Utils.findRequiredViewAsType(source, R.id.removeadtxt, "field 'removeadtxt'", MagicTextView.class);
        target.txt_btn_buy5 = Utils.findRequiredViewAsType(source, R.id.txt_btn_buy5, "field 'txt_btn_buy5'", MagicTextView.class);
        target.resotre_btn = Utils.findRequiredViewAsType(source, R.id.btn_restore, "field 'resotre_btn'", MagicTextView.class);

    }

    @Override
    public void unbind() {
        Buy_Chips target = this.target;
        // A second unbind throws rather than doing nothing, because the first call already set
        // target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.reward1 = null;
        target.reward2 = null;
        target.reward3 = null;
        target.reward4 = null;

        target.txt_btn_buy1 = null;
        target.txt_btn_buy2 = null;
        target.txt_btn_buy3 = null;
        target.txt_btn_buy4 = null;
        target.title = null;
        target.removeadtxt = null;
        target.txt_btn_buy5 = null;
        target.resotre_btn = null;

    }
}

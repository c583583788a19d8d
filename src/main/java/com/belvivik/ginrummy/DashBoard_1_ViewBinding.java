/*
 * Binds the eighteen dashboard views of a DashBoard_1 from its root view and nulls them all on
 * unbind. The constructor must run once before the fields are read, and unbind may be called only
 * once per binding. The title and counter texts are MagicTextView, while the picture and the nine
 * mode backgrounds and player buttons are ImageView.
 */
package com.belvivik.ginrummy;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import utils.MagicTextView;

public class DashBoard_1_ViewBinding implements Unbinder {
    private DashBoard_1 target;

    /**
     * Any id missing from view, or bound to a widget of a different class than the one passed,
     * makes findRequiredViewAsType throw, and the quoted string names the field in that error
     * message.
     */
    public DashBoard_1_ViewBinding(DashBoard_1 dashBoard_1, View view) {
        this.target = dashBoard_1;
        dashBoard_1.pic = Utils.findRequiredViewAsType(view, R.id.pic, "field 'pic'", ImageView.class);
        dashBoard_1.version = Utils.findRequiredViewAsType(view, R.id.version, "field 'version'", MagicTextView.class);
        dashBoard_1.chips_text = Utils.findRequiredViewAsType(view, R.id.chips_text, "field 'chips_text'", MagicTextView.class);
        dashBoard_1.level_txt = Utils.findRequiredViewAsType(view, R.id.level_txt, "field 'level_txt'", MagicTextView.class);
        dashBoard_1.ginpoint = Utils.findRequiredViewAsType(view, R.id.ginpoint, "field 'ginpoint'", MagicTextView.class);
        dashBoard_1.oklahomapoint = Utils.findRequiredViewAsType(view, R.id.oklahomapoint, "field 'oklahomapoint'", MagicTextView.class);
        dashBoard_1.straightpoint = Utils.findRequiredViewAsType(view, R.id.straightpoint, "field 'straightpoint'", MagicTextView.class);
        // Field names do not always match layout ids: earnchips comes from iv_spin and moregame
        // from more_game, so renaming either id means editing these lines rather than searching by
        // field name.
        dashBoard_1.earnchips = Utils.findRequiredViewAsType(view, R.id.iv_spin, "field 'earnchips'", MagicTextView.class);
        dashBoard_1.moregame = Utils.findRequiredViewAsType(view, R.id.more_game, "field 'moregame'", MagicTextView.class);
        // The three game modes each follow the same triple of background, 2-player and 3-player
        // images; adding a mode means a matching triple here and in unbind.
        dashBoard_1.ginbg = Utils.findRequiredViewAsType(view, R.id.ginbg, "field 'ginbg'", ImageView.class);
        dashBoard_1.gin_2player = Utils.findRequiredViewAsType(view, R.id.gin_2player, "field 'gin_2player'", ImageView.class);
        dashBoard_1.gin_3player = Utils.findRequiredViewAsType(view, R.id.gin_3player, "field 'gin_3player'", ImageView.class);
        dashBoard_1.oklahomabg = Utils.findRequiredViewAsType(view, R.id.oklahomabg, "field 'oklahomabg'", ImageView.class);
        dashBoard_1.oklahoma_2player = Utils.findRequiredViewAsType(view, R.id.oklahoma_2player, "field 'oklahoma_2player'", ImageView.class);
        dashBoard_1.oklahoma_3player = Utils.findRequiredViewAsType(view, R.id.oklahoma_3player, "field 'oklahoma_3player'", ImageView.class);
        dashBoard_1.straightbg = Utils.findRequiredViewAsType(view, R.id.straightbg, "field 'straightbg'", ImageView.class);
        dashBoard_1.straight_2player = Utils.findRequiredViewAsType(view, R.id.straight_2player, "field 'straight_2player'", ImageView.class);
        dashBoard_1.straight_3player = Utils.findRequiredViewAsType(view, R.id.straight_3player, "field 'straight_3player'", ImageView.class);
    }

    /**
     * Nulling every field lets the activity drop its view references. A binding that has already
     * been cleared has a null target and throws, so callers must not unbind twice.
     */
    public void unbind() {
        DashBoard_1 dashBoard_1 = this.target;
        if (dashBoard_1 != null) {
            this.target = null;
            dashBoard_1.pic = null;
            dashBoard_1.version = null;
            dashBoard_1.chips_text = null;
            dashBoard_1.level_txt = null;
            dashBoard_1.ginpoint = null;
            dashBoard_1.oklahomapoint = null;
            dashBoard_1.straightpoint = null;
            dashBoard_1.earnchips = null;
            dashBoard_1.moregame = null;
            dashBoard_1.ginbg = null;
            dashBoard_1.gin_2player = null;
            dashBoard_1.gin_3player = null;
            dashBoard_1.oklahomabg = null;
            dashBoard_1.oklahoma_2player = null;
            dashBoard_1.oklahoma_3player = null;
            dashBoard_1.straightbg = null;
            dashBoard_1.straight_2player = null;
            dashBoard_1.straight_3player = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}

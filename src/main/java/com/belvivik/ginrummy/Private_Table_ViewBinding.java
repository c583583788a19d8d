/*
 * Connects a Private_Table activity to the views in its inflated layout, the job that
 * ButterKnife.bind performs. The constructor looks up each view by its id in the source view and
 * assigns it to the matching field on the activity. findRequiredViewAsType throws if a view is
 * absent or of the wrong type, and the field name passed in is used for that error message. unbind
 * then sets every one of those fields back to null, and it may be called only once per binding.
 */
package com.belvivik.ginrummy;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import utils.MagicTextView;

public class Private_Table_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value here marks the binding as already cleared.
   */
  private Private_Table target;

  /**
   * Every field the activity reads in onCreate is filled here, so binding must complete before
   * that code touches the views.
   */
  public Private_Table_ViewBinding(Private_Table target, View source) {
    this.target = target;

    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekBar'", SeekBar.class);
    target.chipsvalue = Utils.findRequiredViewAsType(source, R.id.chipsvalue, "field 'chipsvalue'", MagicTextView.class);
    target.activity_table_backbtn = Utils.findRequiredViewAsType(source, R.id.activity_table_backbtn, "field 'activity_table_backbtn'", ImageView.class);
    target.privatetbl_main = Utils.findRequiredViewAsType(source, R.id.privatetbl_main, "field 'privatetbl_main'", ConstraintLayout.class);

    target.mode_select=Utils.findRequiredViewAsType(source, R.id.mode_select, "field 'mode_select'", RadioGroup.class);
    target.player_select=Utils.findRequiredViewAsType(source, R.id.player_select, "field 'player_select'", RadioGroup.class);
    target.point_select=Utils.findRequiredViewAsType(source, R.id.point_select, "field 'point_select'", RadioGroup.class);

    target.gincheck=Utils.findRequiredViewAsType(source, R.id.gincheck, "field 'gincheck'", RadioButton.class);
    target.oklahomacheck=Utils.findRequiredViewAsType(source, R.id.oklahomacheck, "field 'oklahomacheck'", RadioButton.class);
    target.straightcheck=Utils.findRequiredViewAsType(source, R.id.straightcheck, "field 'straightcheck'", RadioButton.class);
    target._2player=Utils.findRequiredViewAsType(source, R.id._2player, "field '_2player'", RadioButton.class);
    target._3player=Utils.findRequiredViewAsType(source, R.id._3player, "field '_3player'", RadioButton.class);
    target._50point=Utils.findRequiredViewAsType(source, R.id._50point, "field '_50point'", RadioButton.class);
    target._100point=Utils.findRequiredViewAsType(source, R.id._100point, "field '_100point'", RadioButton.class);
    target._150point=Utils.findRequiredViewAsType(source, R.id._150point, "field '_150point'", RadioButton.class);
    target._200point=Utils.findRequiredViewAsType(source, R.id._200point, "field '_200point'", RadioButton.class);
    target._500point=Utils.findRequiredViewAsType(source, R.id._500point, "field '_500point'", RadioButton.class);
  }

  @Override

  public void unbind() {
    Private_Table target = this.target;
    // A second unbind on the same binding fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that the binding no longer refers to the activity once the views are
    // released.
    this.target = null;

    // Nulling these drops the activity's hold on the views so they can be freed.
    target.seekBar = null;
    target.chipsvalue = null;
    target.activity_table_backbtn = null;
    target.privatetbl_main = null;

      target.mode_select = null;
      target.player_select = null;
      target.point_select = null;

      target.gincheck = null;
      target.oklahomacheck = null;
      target.straightcheck = null;
      target._2player = null;
      target._3player = null;
      target._50point = null;
      target._100point = null;
      target._150point = null;
      target._200point = null;
      target._500point = null;
  }
}

/*
 * Connects the fields of a Profile_class object to views in an inflated layout and later clears
 * them. The constructor looks up each view by its resource id in the source view, casts it to the
 * field's type and stores it on the target. unbind then drops the target and nulls the same
 * fields, so it must follow construction and may run only once.
 */
package com.belvivik.ginrummy;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import utils.MagicTextView;

public class Profile_class_ViewBinding implements Unbinder {
  private Profile_class target;

  /**
   * Each lookup is required. If the id is absent from source, or the view found is not of the
   * given class, Butter Knife's helper throws an IllegalStateException whose message includes the
   * quoted field description, so a layout missing any of these views fails here rather than on
   * later use.
   */
  public Profile_class_ViewBinding(Profile_class target, View source) {
    this.target = target;

    target.tvTittle = Utils.findRequiredViewAsType(source, R.id.tvTittle, "field 'tvTittle'", MagicTextView.class);
    target.activity_profile_username = Utils.findRequiredViewAsType(source, R.id.activity_profile_username, "field 'activity_profile_username'", MagicTextView.class);
    target.activity_profile_changeavatar = Utils.findRequiredViewAsType(source, R.id.activity_profile_changeavatar, "field 'activity_profile_changeavatar'", MagicTextView.class);
    target.ginrummy = Utils.findRequiredViewAsType(source, R.id.ginrummy, "field 'ginrummy'", MagicTextView.class);
    target.straight = Utils.findRequiredViewAsType(source, R.id.straight, "field 'straight'", MagicTextView.class);
    target.oklahoma = Utils.findRequiredViewAsType(source, R.id.oklahoma, "field 'oklahoma'", MagicTextView.class);
    target.activity_profile_handswon = Utils.findRequiredViewAsType(source, R.id.activity_profile_handswon, "field 'activity_profile_handswon'", MagicTextView.class);
    target.activity_profile_handslost = Utils.findRequiredViewAsType(source, R.id.activity_profile_handslost, "field 'activity_profile_handslost'", MagicTextView.class);
    target.activity_profile_handsplayed = Utils.findRequiredViewAsType(source, R.id.activity_profile_handsplayed, "field 'activity_profile_handsplayed'", MagicTextView.class);
    target.game_won_txt = Utils.findRequiredViewAsType(source, R.id.game_won_txt, "field 'game_won_txt'", MagicTextView.class);
    target.game_lost_txt = Utils.findRequiredViewAsType(source, R.id.game_lost_txt, "field 'game_lost_txt'", MagicTextView.class);
    target.total_game_txt = Utils.findRequiredViewAsType(source, R.id.total_game_txt, "field 'total_game_txt'", MagicTextView.class);
    // Unlike its neighbours, this field is bound as TextViewWithImages, so the layout's view under
    // tvChips must be that type or a subclass of it for the cast check to pass.
    target.tvChips = Utils.findRequiredViewAsType(source, R.id.tvChips, "field 'tvChips'", TextViewWithImages.class);
    target.activity_profile_avtarimage = Utils.findRequiredViewAsType(source, R.id.activity_profile_avtarimage, "field 'activity_profile_avtarimage'", ImageView.class);
    target.profile_changename = Utils.findRequiredViewAsType(source, R.id.profile_changename, "field 'profile_changename'", MagicTextView.class);
    target.tapselect = Utils.findRequiredViewAsType(source, R.id.tapselect, "field 'tapselect'", ImageView.class);
    target.et_activity_profile_username = Utils.findRequiredViewAsType(source, R.id.et_activity_profile_username, "field 'et_activity_profile_username'", EditText.class);
    target.score_select = Utils.findRequiredViewAsType(source, R.id.score_select, "field 'score_select'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    Profile_class target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first and then nulling every field below lets the Profile_class
    // object stop holding the views once the binding is released.
    this.target = null;

    target.tvTittle = null;
    target.activity_profile_username = null;
    target.activity_profile_changeavatar = null;
    target.ginrummy = null;
    target.straight = null;
    target.oklahoma = null;
    target.activity_profile_handswon = null;
    target.activity_profile_handslost = null;
    target.activity_profile_handsplayed = null;
    target.game_won_txt = null;
    target.game_lost_txt = null;
    target.total_game_txt = null;
    target.tvChips = null;
    target.activity_profile_avtarimage = null;
    target.profile_changename = null;
    target.tapselect = null;
    target.et_activity_profile_username = null;
    target.score_select = null;
  }
}

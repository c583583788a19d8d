/*
 * Connects Setting_Screen's annotated view fields to the views of an inflated layout, and later
 * releases them. The constructor looks up each id under source and casts the view to the field's
 * type; unbind sets the same fields back to null, once.
 */
package com.belvivik.ginrummy;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import utils.MagicTextView;

/**
 * Holds the activity only between construction and unbind; a null target marks the bindings as
 * cleared.
 */
public class Setting_Screen_ViewBinding implements Unbinder {
  private Setting_Screen target;

  /**
   * Every lookup is required: a missing id, or a view of another type, fails with an exception
   * whose message uses the quoted field description. The layout must therefore contain all sixteen
   * views. The fields are assigned directly, so they must not be private in Setting_Screen.
   */
  public Setting_Screen_ViewBinding(Setting_Screen target, View source) {
    this.target = target;

    target.settingtitle = Utils.findRequiredViewAsType(source, R.id.settingtitle, "field 'settingtitle'", MagicTextView.class);
    target.signin = Utils.findRequiredViewAsType(source, R.id.signin, "field 'signin'", MagicTextView.class);
    target.soundbg = Utils.findRequiredViewAsType(source, R.id.soundbg, "field 'soundbg'", MagicTextView.class);
    target.vibratebg = Utils.findRequiredViewAsType(source, R.id.vibratebg, "field 'vibratebg'", MagicTextView.class);
    target.musicbg = Utils.findRequiredViewAsType(source, R.id.musicbg, "field 'musicbg'", MagicTextView.class);
    target.notificationbg = Utils.findRequiredViewAsType(source, R.id.notificationbg, "field 'notificationbg'", MagicTextView.class);
    target.btn_google_connect = Utils.findRequiredViewAsType(source, R.id.btn_google_connect, "field 'btn_google_connect'", ImageView.class);
    target.sound = Utils.findRequiredViewAsType(source, R.id.sound, "field 'sound'", ImageView.class);
    target.vibrate = Utils.findRequiredViewAsType(source, R.id.vibrate, "field 'vibrate'", ImageView.class);
    target.music = Utils.findRequiredViewAsType(source, R.id.music, "field 'music'", ImageView.class);
    target.notification = Utils.findRequiredViewAsType(source, R.id.notification, "field 'notification'", ImageView.class);
    target.mainbtnsound = Utils.findRequiredViewAsType(source, R.id.mainbtnsound, "field 'mainbtnsound'", ConstraintLayout.class);
    target.setting_main_layout = Utils.findRequiredViewAsType(source, R.id.setting_main_layout, "field 'setting_main_layout'", ConstraintLayout.class);
    target.mainbtnvibrate = Utils.findRequiredViewAsType(source, R.id.mainbtnvibrate, "field 'mainbtnvibrate'", ConstraintLayout.class);
    target.mainbtnmusic = Utils.findRequiredViewAsType(source, R.id.mainbtnmusic, "field 'mainbtnmusic'", ConstraintLayout.class);
    target.mainbtnnoti = Utils.findRequiredViewAsType(source, R.id.mainbtnnoti, "field 'mainbtnnoti'", ConstraintLayout.class);
  }

  /**
   * The target is cleared before the fields, so a second call finds null and throws; nulling the
   * fields drops the activity's references to its views.
   */
  @Override
  public void unbind() {
    Setting_Screen target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settingtitle = null;
    target.signin = null;
    target.soundbg = null;
    target.vibratebg = null;
    target.musicbg = null;
    target.notificationbg = null;
    target.btn_google_connect = null;
    target.sound = null;
    target.vibrate = null;
    target.music = null;
    target.notification = null;
    target.mainbtnsound = null;
    target.setting_main_layout = null;
    target.mainbtnvibrate = null;
    target.mainbtnmusic = null;
    target.mainbtnnoti = null;
  }
}

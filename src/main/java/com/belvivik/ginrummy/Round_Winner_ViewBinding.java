/*
 * Binds btn_next and divide2user on a Round_Winner to views in the source layout, failing with an
 * IllegalStateException if either is missing. unbind nulls them again and throws if called a
 * second time.
 */
package com.belvivik.ginrummy;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import utils.MagicTextView;

public class Round_Winner_ViewBinding implements Unbinder {
  private Round_Winner target;

  public Round_Winner_ViewBinding(Round_Winner target, View source) {
    this.target = target;

    target.btn_next = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btn_next'", MagicTextView.class);
    target.divide2user = Utils.findRequiredViewAsType(source, R.id.divide2user, "field 'divide2user'", ImageView.class);
  }

  @Override
  public void unbind() {
    Round_Winner target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_next = null;
    target.divide2user = null;
  }
}

/*
 * Binds Winner_Screen's two required views, the winner data layout and the divider, failing if
 * either is missing or of another type. unbind nulls both fields and throws if called a second
 * time.
 */
package com.belvivik.ginrummy;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class Winner_Screen_ViewBinding implements Unbinder {
  private Winner_Screen target;

  public Winner_Screen_ViewBinding(Winner_Screen target, View source) {
    this.target = target;

    target.winnerdata = Utils.findRequiredViewAsType(source, R.id.winnerdata, "field 'winnerdata'", LinearLayout.class);
    target.divide3 = Utils.findRequiredViewAsType(source, R.id.divide3, "field 'divide3'", ImageView.class);
  }

  @Override
  public void unbind() {
    Winner_Screen target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.winnerdata = null;
    target.divide3 = null;
  }
}

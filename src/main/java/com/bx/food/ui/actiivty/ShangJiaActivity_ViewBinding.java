/*
 * Assigns the activity's annotated view fields from views found by id and later clears them. The
 * one-argument constructor searches the activity's window decor view, and the two-argument one
 * looks up each of the thirteen ids in the given source view. Utils.findRequiredViewAsType fails
 * if a view is absent or of another type. unbind works once per binding: it drops the target, then
 * sets every field to null.
 */
package com.bx.food.ui.actiivty;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bx.food.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ShangJiaActivity_ViewBinding implements Unbinder {
  private ShangJiaActivity target;

  @UiThread
  public ShangJiaActivity_ViewBinding(ShangJiaActivity target) {
    // The decor view is the search root, so the layout must already be inflated into the window
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShangJiaActivity_ViewBinding(ShangJiaActivity target, View source) {
    this.target = target;

    // The quoted field description goes into the error message when the required view is absent or
    // has the wrong type.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.image_logo = Utils.findRequiredViewAsType(source, R.id.image_logo, "field 'image_logo'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_sum = Utils.findRequiredViewAsType(source, R.id.tv_sum, "field 'tv_sum'", TextView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.linear_one = Utils.findRequiredViewAsType(source, R.id.linear_one, "field 'linear_one'", LinearLayout.class);
    target.linear_two = Utils.findRequiredViewAsType(source, R.id.linear_two, "field 'linear_two'", LinearLayout.class);
    target.linear_three = Utils.findRequiredViewAsType(source, R.id.linear_three, "field 'linear_three'", LinearLayout.class);
    target.tv_one = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tv_one'", TextView.class);
    target.iv_one = Utils.findRequiredViewAsType(source, R.id.iv_one, "field 'iv_one'", ImageView.class);
    target.tv_two = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'tv_two'", TextView.class);
    target.iv_two = Utils.findRequiredViewAsType(source, R.id.iv_two, "field 'iv_two'", ImageView.class);
    target.tv_three = Utils.findRequiredViewAsType(source, R.id.tv_three, "field 'tv_three'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShangJiaActivity target = this.target;
    // A second unbind throws here instead of touching an already released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so any later call fails at the check
    // above.
    this.target = null;

    target.recycler = null;
    target.image_logo = null;
    target.tv_title = null;
    target.tv_sum = null;
    target.mRefresh = null;
    target.linear_one = null;
    target.linear_two = null;
    target.linear_three = null;
    target.tv_one = null;
    target.iv_one = null;
    target.tv_two = null;
    target.iv_two = null;
    target.tv_three = null;
  }
}

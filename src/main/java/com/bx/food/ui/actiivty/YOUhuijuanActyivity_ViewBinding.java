/*
 * Finds the RecyclerView and the six tab TextViews of YOUhuijuanActyivity by id, in the given root
 * or in the window's decor view, and stores them in its fields. unbind clears its own target first
 * and then nulls all seven fields, so a second call throws IllegalStateException.
 * Utils.findRequiredViewAsType throws when an id is absent or the view is not of the requested
 * class, so a layout change shows up at bind time rather than on first use.
 */
package com.bx.food.ui.actiivty;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bx.food.R;

public class YOUhuijuanActyivity_ViewBinding implements Unbinder {
  private YOUhuijuanActyivity target;

  @UiThread
  public YOUhuijuanActyivity_ViewBinding(YOUhuijuanActyivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YOUhuijuanActyivity_ViewBinding(YOUhuijuanActyivity target, View source) {
    this.target = target;

    // The activity's fields have package access, which lets this class in the same package assign
    // them directly.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.tv_one = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tv_one'", TextView.class);
    target.tv_icon_one = Utils.findRequiredViewAsType(source, R.id.tv_icon_one, "field 'tv_icon_one'", TextView.class);
    target.tv_two = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'tv_two'", TextView.class);
    target.tv_icon_two = Utils.findRequiredViewAsType(source, R.id.tv_icon_two, "field 'tv_icon_two'", TextView.class);
    target.tv_three = Utils.findRequiredViewAsType(source, R.id.tv_three, "field 'tv_three'", TextView.class);
    target.tv_icon_three = Utils.findRequiredViewAsType(source, R.id.tv_icon_three, "field 'tv_icon_three'", TextView.class);
  }

  @Override
  public void unbind() {
    YOUhuijuanActyivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.tv_one = null;
    target.tv_icon_one = null;
    target.tv_two = null;
    target.tv_icon_two = null;
    target.tv_three = null;
    target.tv_icon_three = null;
  }
}

/*
 * Binds the list, the countdown text view and the refresh layout of Home_two_fragment by id under
 * a root view. Each must be present with the stated type, or the lookup throws. unbind nulls all
 * three, so later countdown ticks skip tv_time, and a second unbind throws.
 */
package com.bx.food.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bx.food.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class Home_two_fragment_ViewBinding implements Unbinder {
  private Home_two_fragment target;

  public Home_two_fragment_ViewBinding(Home_two_fragment target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    Home_two_fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.tv_time = null;
    target.mRefresh = null;
  }
}

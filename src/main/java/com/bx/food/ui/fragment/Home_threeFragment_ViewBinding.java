/*
 * Binds the refresh layout and the list view of Home_threeFragment by id under a root view,
 * storing the view with id refresh in the field mRefresh. Both views must be present with the
 * stated types, or the lookup throws. unbind nulls both fields and throws if the binding was
 * already cleared.
 */
package com.bx.food.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bx.food.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class Home_threeFragment_ViewBinding implements Unbinder {
  private Home_threeFragment target;

  public Home_threeFragment_ViewBinding(Home_threeFragment target, View source) {
    this.target = target;

    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    Home_threeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefresh = null;
    target.recycler = null;
  }
}

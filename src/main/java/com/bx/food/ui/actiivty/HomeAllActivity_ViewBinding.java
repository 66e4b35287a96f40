/*
 * Attaches HomeAllActivity's recycler and refresh fields by looking up their view ids in a source
 * view. unbind sets both fields to null and drops the target, so it works once only.
 */
package com.bx.food.ui.actiivty;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bx.food.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class HomeAllActivity_ViewBinding implements Unbinder {
  private HomeAllActivity target;

  public HomeAllActivity_ViewBinding(HomeAllActivity target) {
    // With no source given, views are looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public HomeAllActivity_ViewBinding(HomeAllActivity target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    HomeAllActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.mRefresh = null;
  }
}

/*
 * Connects HomeClassFragment to its layout for ButterKnife. The constructor finds the grid, the
 * tab strip and the refresh layout by id in source and stores them in the fragment's fields. It
 * fails if any view is missing or of another type. unbind clears those fields, and calling it a
 * second time throws.
 */
package com.bx.food.ui.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bx.food.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class HomeClassFragment_ViewBinding implements Unbinder {
  private HomeClassFragment target;

  @UiThread
  public HomeClassFragment_ViewBinding(HomeClassFragment target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.recycler_top = Utils.findRequiredViewAsType(source, R.id.recycler_top, "field 'recycler_top'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    HomeClassFragment target = this.target;
    // target is nulled after the first unbind, so this rejects a repeated call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.recycler_top = null;
    target.mRefresh = null;
  }
}

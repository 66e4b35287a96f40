/*
 * Connects ClassifyFragment's views to its fields. Each required view is looked up by id in the
 * source view and cast to the field's type. The search text and the ll container get debouncing
 * click listeners that forward to onViewClicked. unbind clears those fields and listeners; because
 * it nulls target, a second call throws IllegalStateException.
 */
package com.bx.food.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bx.food.R;
import com.hjq.bar.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ClassifyFragment_ViewBinding implements Unbinder {
  private ClassifyFragment target;

  /**
   * Kept only so unbind can remove the click listener set on this view.
   */
  private View tvSousuoView;

  private View llView;

  public ClassifyFragment_ViewBinding(final ClassifyFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source; the string names the field and
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.tv_sousuo, "field 'tvSousuo' and method 'onViewClicked'");
    target.tvSousuo = Utils.castView(view, R.id.tv_sousuo, "field 'tvSousuo'", TextView.class);
    tvSousuoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll, "field 'll' and method 'onViewClicked'");
    target.ll = Utils.castView(view, R.id.ll, "field 'll'", RelativeLayout.class);
    llView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The remaining views have no click handling, so they are only looked up and cast.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.recyclerLeft = Utils.findRequiredViewAsType(source, R.id.recycler_left, "field 'recyclerLeft'", RecyclerView.class);
    target.recyclerRight = Utils.findRequiredViewAsType(source, R.id.recycler_right, "field 'recyclerRight'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ClassifyFragment target = this.target;
    // target is checked and then nulled, which makes unbind a one-time operation.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSousuo = null;
    target.ll = null;
    target.titlebar = null;
    target.recyclerLeft = null;
    target.recyclerRight = null;
    target.mRefresh = null;

    // The listeners are removed so the views no longer call back into the fragment after
    // unbinding.
    tvSousuoView.setOnClickListener(null);
    tvSousuoView = null;
    llView.setOnClickListener(null);
    llView = null;
  }
}

/*
 * Binds HomeFragment's annotated view fields from a layout root and routes clicks on the search
 * box and the three tab headers to onViewClicked. The constructor must run before the fragment
 * touches those fields. unbind reverses every step and may be called only once.
 */
package com.bx.food.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bx.food.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.stx.xhb.androidx.XBanner;

/**
 * Keeps the target and the clickable views so that unbind can clear fields and remove the
 * listeners it added.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View tvSousuoView;
  private View linearOneView;
  private View linearTwoView;
  private View linearThreeView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id; the text names the field and method for the error
    // message.
    view = Utils.findRequiredView(source, R.id.tv_sousuo, "field 'tvSousuo' and method 'onViewClicked'");
    target.tvSousuo = Utils.castView(view, R.id.tv_sousuo, "field 'tvSousuo'", TextView.class);
    tvSousuoView = view;
    // The debouncing listener suppresses rapid repeat clicks before forwarding the view to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", XBanner.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.tv_one_title = Utils.findRequiredViewAsType(source, R.id.tv_one_title, "field 'tv_one_title'", TextView.class);
    target.tv_one_bottom = Utils.findRequiredViewAsType(source, R.id.tv_one_bottom, "field 'tv_one_bottom'", TextView.class);
    target.tv_two_title = Utils.findRequiredViewAsType(source, R.id.tv_two_title, "field 'tv_two_title'", TextView.class);
    target.tv_two_bottom = Utils.findRequiredViewAsType(source, R.id.tv_two_bottom, "field 'tv_two_bottom'", TextView.class);
    target.tv_three_title = Utils.findRequiredViewAsType(source, R.id.tv_three_title, "field 'tv_three_title'", TextView.class);
    target.tv_three_bootm = Utils.findRequiredViewAsType(source, R.id.tv_three_bootm, "field 'tv_three_bootm'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    // The three headers are bound only for clicks, so the fragment has no fields for them.
    view = Utils.findRequiredView(source, R.id.linear_one, "method 'onViewClicked'");
    linearOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_two, "method 'onViewClicked'");
    linearTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_three, "method 'onViewClicked'");
    linearThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second call finds target null and throws, so unbind works once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binding no longer refers to the fragment even while the fields below
    // are being reset.
    this.target = null;

    target.tvSousuo = null;
    target.banner = null;
    target.viewpager = null;
    target.tv_one_title = null;
    target.tv_one_bottom = null;
    target.tv_two_title = null;
    target.tv_two_bottom = null;
    target.tv_three_title = null;
    target.tv_three_bootm = null;
    target.recycler = null;
    target.mRefresh = null;

    // Removing the listeners drops the lambdas that capture target, so the views no longer refer
    // to the fragment.
    tvSousuoView.setOnClickListener(null);
    tvSousuoView = null;
    linearOneView.setOnClickListener(null);
    linearOneView = null;
    linearTwoView.setOnClickListener(null);
    linearTwoView = null;
    linearThreeView.setOnClickListener(null);
    linearThreeView = null;
  }
}

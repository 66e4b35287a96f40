/*
 * Connects ShopFragment's fields to the views in a given tree and routes clicks on tv_money,
 * iv_select and tv_comment to the fragment's onViewClicked. Each clickable view is also kept in a
 * field of its own so unbind can remove its listener. unbind clears every field and listener and
 * may run only once, after which the fragment holds no view references.
 */
package com.bx.food.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bx.food.R;
import com.hjq.bar.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class ShopFragment_ViewBinding implements Unbinder {
  private ShopFragment target;

  /**
   * Kept only so unbind can detach the listener set on this view; view7f0800e9 and view7f080205
   * serve the same purpose for the other two.
   */
  private View view7f080228;

  private View view7f0800e9;

  private View view7f080205;

  @UiThread
  public ShopFragment_ViewBinding(final ShopFragment target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleBar.class);
    View view;
    // The same found view fills the field and receives the listener, so the field and the click
    // target are always one object.
    view = Utils.findRequiredView(source, R.id.tv_money, "field 'tvMoney' and method 'onViewClicked'");
    target.tvMoney = Utils.castView(view, R.id.tv_money, "field 'tvMoney'", TextView.class);
    view7f080228 = view;
    // All three listeners call one method with the clicked view, so onViewClicked has to tell them
    // apart by that view; the debouncing base drops a click that follows another before that one
    // has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_select, "field 'ivSelect' and method 'onViewClicked'");
    target.ivSelect = Utils.castView(view, R.id.iv_select, "field 'ivSelect'", ImageView.class);
    view7f0800e9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These views are bound without listeners, so nothing needs undoing for them beyond clearing
    // the fields.
    target.relaBottom = Utils.findRequiredViewAsType(source, R.id.rela_bottom, "field 'relaBottom'", RelativeLayout.class);
    target.linear_select = Utils.findRequiredViewAsType(source, R.id.linear_select, "field 'linear_select'", LinearLayout.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.swipeRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipeRecyclerView, "field 'swipeRecyclerView'", SwipeRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_comment, "field 'tv_comment' and method 'onViewClicked'");
    target.tv_comment = Utils.castView(view, R.id.tv_comment, "field 'tv_comment'", TextView.class);
    view7f080205 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.relaview = Utils.findRequiredViewAsType(source, R.id.relaview, "field 'relaview'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopFragment target = this.target;
    // Throws on a second call, since the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.tvMoney = null;
    target.ivSelect = null;
    target.relaBottom = null;
    target.linear_select = null;
    target.mRefresh = null;
    target.swipeRecyclerView = null;
    target.tv_comment = null;
    target.relaview = null;

    // Removing the listeners stops the views from holding the fragment through the anonymous
    // listeners after unbind.
    view7f080228.setOnClickListener(null);
    view7f080228 = null;
    view7f0800e9.setOnClickListener(null);
    view7f0800e9 = null;
    view7f080205.setOnClickListener(null);
    view7f080205 = null;
  }
}

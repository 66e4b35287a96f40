/*
 * Connects MindFragment's fields and click handler to a view tree. The constructor looks up the
 * three head views and the eleven clickable views by id and fails if any is missing. unbind
 * reverses this exactly once. MyLazyFragment reaches this class through ButterKnife.bind, with
 * rootView as the source.
 */
package com.bx.food.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bx.food.R;

/**
 * Binds MindFragment's head views and routes the clicks of the head and of every entry to
 * onViewClicked. unbind clears the fields and the listeners.
 */
public class MindFragment_ViewBinding implements Unbinder {
  private MindFragment target;

  /**
   * The clickable views, held only so unbind can detach their listeners.
   */
  private View[] clickViews;

  @UiThread
  public MindFragment_ViewBinding(final MindFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the quoted description when the id is absent or the view
    // has a different type, so a layout change shows up at bind time.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUserPhone'", TextView.class);
    // This list must match the ids in onViewClicked's @OnClick; an id left out here never reaches
    // that method.
    int[] ids = {R.id.linear_head, R.id.tv_order_all, R.id.tv_order_unpay, R.id.tv_order_send,
        R.id.tv_order_take, R.id.tv_youhui, R.id.tv_adds, R.id.tv_jianyi, R.id.tv_kefu,
        R.id.tv_about, R.id.tv_setting};
    // One debouncing listener serves all entries, so a quick double tap opens a screen once.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    };
    clickViews = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, ids[i], "method 'onViewClicked'");
      clickViews[i].setOnClickListener(listener);
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    MindFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvName = null;
    target.tvUserPhone = null;

    // Detaching the listeners means the views no longer hold the shared listener and, through it,
    // the fragment.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}

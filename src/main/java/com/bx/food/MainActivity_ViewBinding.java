/*
 * Connects MainActivity to its layout: the constructor finds each tab TextView and the pager under
 * a root view, stores them in the activity's fields and gives each tab a debouncing click listener
 * that forwards to onViewClicked. It keeps its own references to the four tab views so unbind can
 * clear their listeners, and unbind nulls every field and works only once.
 */
package com.bx.food;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bx.food.util.widget.NoScrollViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View homeView;
  private View teachingView;
  private View mineView;
  private View demoView;

  public MainActivity_ViewBinding(MainActivity target) {
    // Without an explicit root, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    View view;
    // The description text names the field and method for the error raised when the id is missing
    // from the layout.
    view = Utils.findRequiredView(source, R.id.tvHome, "field 'tvHome' and method 'onViewClicked'");
    target.tvHome = Utils.castView(view, R.id.tvHome, "field 'tvHome'", TextView.class);
    homeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTeaching, "field 'tvTeaching' and method 'onViewClicked'");
    target.tvTeaching = Utils.castView(view, R.id.tvTeaching, "field 'tvTeaching'", TextView.class);
    teachingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMine, "field 'tvMine' and method 'onViewClicked'");
    target.tvMine = Utils.castView(view, R.id.tvMine, "field 'tvMine'", TextView.class);
    mineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDemo, "field 'tvDemo' and method 'onViewClicked'");
    target.tvDemo = Utils.castView(view, R.id.tvDemo, "field 'tvDemo'", TextView.class);
    demoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The pager needs no listener, so it is found and cast in one call and no separate reference
    // is kept.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", NoScrollViewPager.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of touching views that are already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHome = null;
    target.tvTeaching = null;
    target.tvMine = null;
    target.tvDemo = null;
    target.viewpager = null;

    homeView.setOnClickListener(null);
    homeView = null;
    teachingView.setOnClickListener(null);
    teachingView = null;
    mineView.setOnClickListener(null);
    mineView = null;
    demoView.setOnClickListener(null);
    demoView = null;
  }
}

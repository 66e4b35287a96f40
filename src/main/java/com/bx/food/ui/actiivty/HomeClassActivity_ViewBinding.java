/*
 * Attaches HomeClassActivity's title bar, tab layout and view pager fields by looking up their ids
 * in a source view. unbind sets all three fields to null and can run only once per binding.
 */
package com.bx.food.ui.actiivty;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bx.food.R;
import com.google.android.material.tabs.TabLayout;
import com.hjq.bar.TitleBar;

public class HomeClassActivity_ViewBinding implements Unbinder {
  private HomeClassActivity target;

  public HomeClassActivity_ViewBinding(HomeClassActivity target) {
    // With no source given, views are looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public HomeClassActivity_ViewBinding(HomeClassActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleBar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    HomeClassActivity target = this.target;
    // A second unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.tabLayout = null;
    target.viewpager = null;
  }
}

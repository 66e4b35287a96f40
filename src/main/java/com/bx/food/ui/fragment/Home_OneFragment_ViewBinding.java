/*
 * Looks up twenty-four views under one root view by id and stores each in a field of a
 * Home_OneFragment, and later sets those same fields back to null. The constructor does every
 * lookup in one pass and unbind undoes them, so the two calls bracket the time the fragment may
 * use these views. The binding keeps the fragment in its own field, and a null in that field marks
 * that unbind has already run.
 */
package com.bx.food.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bx.food.R;
import com.google.android.material.tabs.TabLayout;

public class Home_OneFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, so it is non-null only while the views are
   * bound.
   */
  private Home_OneFragment target;

  /**
   * source is the root that is searched. Each lookup must find a view of the stated type, or
   * findRequiredViewAsType throws. Binding then stops at that field, and the fields assigned
   * before it stay set.
   */
  public Home_OneFragment_ViewBinding(Home_OneFragment target, View source) {
    this.target = target;

    // The quoted text names the field only for the error message raised when the id is absent or
    // the view has another type.
    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.image_two = Utils.findRequiredViewAsType(source, R.id.image_two, "field 'image_two'", ImageView.class);
    target.image_three = Utils.findRequiredViewAsType(source, R.id.image_three, "field 'image_three'", ImageView.class);
    target.tv_all = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tv_all'", TextView.class);
    target.image_one_icon = Utils.findRequiredViewAsType(source, R.id.image_one_icon, "field 'image_one_icon'", ImageView.class);
    target.image_two_icon = Utils.findRequiredViewAsType(source, R.id.image_two_icon, "field 'image_two_icon'", ImageView.class);
    target.image_three_icon = Utils.findRequiredViewAsType(source, R.id.image_three_icon, "field 'image_three_icon'", ImageView.class);
    target.tv_hour = Utils.findRequiredViewAsType(source, R.id.tv_hour, "field 'tv_hour'", TextView.class);
    target.tv_fen = Utils.findRequiredViewAsType(source, R.id.tv_fen, "field 'tv_fen'", TextView.class);
    target.tv_miao = Utils.findRequiredViewAsType(source, R.id.tv_miao, "field 'tv_miao'", TextView.class);
    target.linear_one = Utils.findRequiredViewAsType(source, R.id.linear_one, "field 'linear_one'", LinearLayout.class);
    target.linear_two = Utils.findRequiredViewAsType(source, R.id.linear_two, "field 'linear_two'", LinearLayout.class);
    target.linear_three = Utils.findRequiredViewAsType(source, R.id.linear_three, "field 'linear_three'", LinearLayout.class);
    target.tv_one_title = Utils.findRequiredViewAsType(source, R.id.tv_one_title, "field 'tv_one_title'", TextView.class);
    target.tv_two_title = Utils.findRequiredViewAsType(source, R.id.tv_two_title, "field 'tv_two_title'", TextView.class);
    target.tv_three_title = Utils.findRequiredViewAsType(source, R.id.tv_three_title, "field 'tv_three_title'", TextView.class);
    target.tv_mone_one = Utils.findRequiredViewAsType(source, R.id.tv_mone_one, "field 'tv_mone_one'", TextView.class);
    target.tv_mone_two = Utils.findRequiredViewAsType(source, R.id.tv_mone_two, "field 'tv_mone_two'", TextView.class);
    target.tv_mone_three = Utils.findRequiredViewAsType(source, R.id.tv_mone_three, "field 'tv_mone_three'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_all2 = Utils.findRequiredViewAsType(source, R.id.tv_all2, "field 'tv_all2'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local first, so the fields can still be cleared after this.target is set to
    // null.
    Home_OneFragment target = this.target;
    // A second unbind fails here, so the owner must call it at most once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor set is nulled, so the fragment must not use these views after
    // unbind returns.
    target.tab_layout = null;
    target.viewpager = null;
    target.recycler = null;
    target.image = null;
    target.image_two = null;
    target.image_three = null;
    target.tv_all = null;
    target.image_one_icon = null;
    target.image_two_icon = null;
    target.image_three_icon = null;
    target.tv_hour = null;
    target.tv_fen = null;
    target.tv_miao = null;
    target.linear_one = null;
    target.linear_two = null;
    target.linear_three = null;
    target.tv_one_title = null;
    target.tv_two_title = null;
    target.tv_three_title = null;
    target.tv_mone_one = null;
    target.tv_mone_two = null;
    target.tv_mone_three = null;
    target.tv_title = null;
    target.tv_all2 = null;
  }
}

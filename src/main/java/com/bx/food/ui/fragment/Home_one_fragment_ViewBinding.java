/*
 * Finds the single required list view by id under the root view and stores it in
 * Home_one_fragment.recycler_one. unbind nulls that field and throws if it is called a second
 * time.
 */
package com.bx.food.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bx.food.R;

public class Home_one_fragment_ViewBinding implements Unbinder {
  private Home_one_fragment target;

  public Home_one_fragment_ViewBinding(Home_one_fragment target, View source) {
    this.target = target;

    target.recycler_one = Utils.findRequiredViewAsType(source, R.id.recycler_one, "field 'recycler_one'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    Home_one_fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_one = null;
  }
}

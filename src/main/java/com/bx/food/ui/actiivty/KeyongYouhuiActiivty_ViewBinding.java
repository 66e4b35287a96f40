/*
 * Connects KeyongYouhuiActiivty's recycler field to the view with id recycler, looked up under
 * either the window's decor view or a given root, and clears that field on unbind.
 */
package com.bx.food.ui.actiivty;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bx.food.R;

public class KeyongYouhuiActiivty_ViewBinding implements Unbinder {
  private KeyongYouhuiActiivty target;

  public KeyongYouhuiActiivty_ViewBinding(KeyongYouhuiActiivty target) {
    this(target, target.getWindow().getDecorView());
  }

  public KeyongYouhuiActiivty_ViewBinding(KeyongYouhuiActiivty target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the view is missing or is not a RecyclerView, so a layout
    // without this id fails here.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    KeyongYouhuiActiivty target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
  }
}

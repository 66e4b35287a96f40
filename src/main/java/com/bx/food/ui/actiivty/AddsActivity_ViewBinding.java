/*
 * Binds AddsActivity's recycler and cardview fields to the views with those ids, and nulls them
 * again on unbind. Utils.findRequiredViewAsType throws if a view is missing or has the wrong type.
 */
package com.bx.food.ui.actiivty;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bx.food.R;

public class AddsActivity_ViewBinding implements Unbinder {
  private AddsActivity target;

  public AddsActivity_ViewBinding(AddsActivity target) {
    // Without an explicit root view, the search starts at the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AddsActivity_ViewBinding(AddsActivity target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.cardview = Utils.findRequiredViewAsType(source, R.id.cardview, "field 'cardview'", CardView.class);
  }

  @Override
  public void unbind() {
    AddsActivity target = this.target;
    // unbind can succeed only once, because the target is dropped first; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.cardview = null;
  }
}

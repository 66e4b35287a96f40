/*
 * Looks up the thirteen views of a DingdanActivity by id and stores each one in the matching
 * activity field, then sets all thirteen back to null in unbind. Binding happens once, in the
 * constructor, so the views must already be in the window by then. After unbind the object is
 * spent: target is null and any further unbind call throws.
 */
package com.bx.food.ui.actiivty;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bx.food.R;

public class DingdanActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value here means the bindings have
   * already been released.
   */
  private DingdanActivity target;

  /**
   * Searches from the window's decor view, so the activity's content view must be set before this
   * constructor runs or the lookups below fail.
   */
  public DingdanActivity_ViewBinding(DingdanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * In ButterKnife, findRequiredViewAsType throws when an id is missing or the view has another
   * type, and the quoted field name is used in that error message.
   */
  public DingdanActivity_ViewBinding(DingdanActivity target, View source) {
    this.target = target;

    target.linear_add = Utils.findRequiredViewAsType(source, R.id.linear_add, "field 'linear_add'", LinearLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.cardview = Utils.findRequiredViewAsType(source, R.id.cardview, "field 'cardview'", CardView.class);
    target.rela_2 = Utils.findRequiredViewAsType(source, R.id.rela_2, "field 'rela_2'", RelativeLayout.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_adds = Utils.findRequiredViewAsType(source, R.id.tv_adds, "field 'tv_adds'", TextView.class);
    target.tv_mony = Utils.findRequiredViewAsType(source, R.id.tv_mony, "field 'tv_mony'", TextView.class);
    target.tv_comment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tv_comment'", TextView.class);
    target.tv_mony_booit = Utils.findRequiredViewAsType(source, R.id.tv_mony_booit, "field 'tv_mony_booit'", TextView.class);
    target.image_wx = Utils.findRequiredViewAsType(source, R.id.image_wx, "field 'image_wx'", ImageView.class);
    target.image_hd = Utils.findRequiredViewAsType(source, R.id.image_hd, "field 'image_hd'", ImageView.class);
    target.linear_huodao = Utils.findRequiredViewAsType(source, R.id.linear_huodao, "field 'linear_huodao'", LinearLayout.class);
    target.liner_wx = Utils.findRequiredViewAsType(source, R.id.liner_wx, "field 'liner_wx'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DingdanActivity target = this.target;
    // A second unbind fails loudly here rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to the view tree, so those views can be
    // collected even while the activity object is still reachable.
    target.linear_add = null;
    target.recycler = null;
    target.cardview = null;
    target.rela_2 = null;
    target.tv_name = null;
    target.tv_adds = null;
    target.tv_mony = null;
    target.tv_comment = null;
    target.tv_mony_booit = null;
    target.image_wx = null;
    target.image_hd = null;
    target.linear_huodao = null;
    target.liner_wx = null;
  }
}

/*
 * Attaches JianyiActivity's text field, submit text view, image view and picker area by looking up
 * their ids in a source view. findRequiredViewAsType requires each id to be present with the given
 * type. unbind sets all four fields to null and drops the target, so a binding can be released
 * only once.
 */
package com.bx.food.ui.actiivty;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bx.food.R;

public class JianyiActivity_ViewBinding implements Unbinder {
  private JianyiActivity target;

  public JianyiActivity_ViewBinding(JianyiActivity target) {
    // With no source given, views are looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public JianyiActivity_ViewBinding(JianyiActivity target, View source) {
    this.target = target;

    target.editetxt = Utils.findRequiredViewAsType(source, R.id.editetxt, "field 'editetxt'", EditText.class);
    target.tv_comment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tv_comment'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.relative = Utils.findRequiredViewAsType(source, R.id.relative, "field 'relative'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    JianyiActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editetxt = null;
    target.tv_comment = null;
    target.image = null;
    target.relative = null;
  }
}

/*
 * Finds the three views of UserInfoActivity by id and stores them in its fields, then clears them
 * again on unbind. The one-argument constructor searches the window's decor view, and the other
 * searches any given root. Utils.findRequiredViewAsType throws when an id is missing or the view
 * has another type, so a layout mismatch fails at bind time. A second unbind throws
 * IllegalStateException.
 */
package com.bx.food.ui.actiivty;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bx.food.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target, View source) {
    this.target = target;

    target.image_head = Utils.findRequiredViewAsType(source, R.id.image_head, "field 'image_head'", ImageView.class);
    target.edit_name = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'edit_name'", EditText.class);
    target.edittext_phone = Utils.findRequiredViewAsType(source, R.id.edittext_phone, "field 'edittext_phone'", EditText.class);
  }

  @Override
  public void unbind() {
    UserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image_head = null;
    target.edit_name = null;
    target.edittext_phone = null;
  }
}

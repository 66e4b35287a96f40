/*
 * Finds the seven views of an EditAddsActivity by id, including the TitleBar, and stores each one
 * in its field before the activity's own setup code uses them. unbind sets all seven fields back
 * to null and can run only once.
 */
package com.bx.food.ui.actiivty;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bx.food.R;
import com.hjq.bar.TitleBar;

public class EditAddsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind uses a null value to detect that it has
   * already run.
   */
  private EditAddsActivity target;

  /**
   * Looks up views under the window's decor view, which works only after the layout has been set
   * on the activity.
   */
  public EditAddsActivity_ViewBinding(EditAddsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditAddsActivity_ViewBinding(EditAddsActivity target, View source) {
    this.target = target;

    target.relative = Utils.findRequiredViewAsType(source, R.id.relative, "field 'relative'", RelativeLayout.class);
    target.tv_add_info = Utils.findRequiredViewAsType(source, R.id.tv_add_info, "field 'tv_add_info'", TextView.class);
    target.edit_name = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'edit_name'", EditText.class);
    target.edit_phone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'edit_phone'", EditText.class);
    target.edit_info = Utils.findRequiredViewAsType(source, R.id.edit_info, "field 'edit_info'", EditText.class);
    target.tv_comment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tv_comment'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleBar.class);
  }

  @Override
  public void unbind() {
    EditAddsActivity target = this.target;
    // A repeated unbind throws here, which keeps the clearing below to a single pass.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relative = null;
    target.tv_add_info = null;
    target.edit_name = null;
    target.edit_phone = null;
    target.edit_info = null;
    target.tv_comment = null;
    target.title = null;
  }
}

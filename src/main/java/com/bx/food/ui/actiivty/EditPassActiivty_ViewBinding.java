/*
 * Binds the two password fields and the confirm button of an EditPassActiivty by id, and sets them
 * back to null in unbind. Binding needs the layout to be already set, and unbinding works only
 * once.
 */
package com.bx.food.ui.actiivty;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bx.food.R;

public class EditPassActiivty_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as released.
   */
  private EditPassActiivty target;

  public EditPassActiivty_ViewBinding(EditPassActiivty target) {
    // Uses the decor view as the search root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public EditPassActiivty_ViewBinding(EditPassActiivty target, View source) {
    this.target = target;

    target.edit_out_pass = Utils.findRequiredViewAsType(source, R.id.edit_out_pass, "field 'edit_out_pass'", EditText.class);
    target.edit_new_pass = Utils.findRequiredViewAsType(source, R.id.edit_new_pass, "field 'edit_new_pass'", EditText.class);
    target.tv_comment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tv_comment'", TextView.class);
  }

  @Override
  public void unbind() {
    EditPassActiivty target = this.target;
    // Makes a second unbind throw instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit_out_pass = null;
    target.edit_new_pass = null;
    target.tv_comment = null;
  }
}

/*
 * Finds the send button, the phone field, the code field and the confirm button of an
 * EditPhoneActiivty by id, and stores each in its field. unbind sets all four back to null, after
 * which the activity's countdown callbacks see a null send button.
 */
package com.bx.food.ui.actiivty;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bx.food.R;

public class EditPhoneActiivty_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; unbind uses a null value to reject a second call.
   */
  private EditPhoneActiivty target;

  /**
   * The decor view is used as the root for the lookups, so the content view must be set first.
   */
  public EditPhoneActiivty_ViewBinding(EditPhoneActiivty target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditPhoneActiivty_ViewBinding(EditPhoneActiivty target, View source) {
    this.target = target;

    target.tv_send = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tv_send'", TextView.class);
    target.edit_phone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'edit_phone'", EditText.class);
    target.edit_code = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'edit_code'", EditText.class);
    target.Tv_ok = Utils.findRequiredViewAsType(source, R.id.Tv_ok, "field 'Tv_ok'", TextView.class);
  }

  @Override
  public void unbind() {
    EditPhoneActiivty target = this.target;
    // Throws on a repeated unbind, so the fields are cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_send = null;
    target.edit_phone = null;
    target.edit_code = null;
    target.Tv_ok = null;
  }
}

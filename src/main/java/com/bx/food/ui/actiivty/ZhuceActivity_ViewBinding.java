/*
 * Looks up each view the activity uses by its resource ID and stores it in the matching field;
 * unbind later sets those fields back to null. findRequiredViewAsType fails at bind time if a view
 * is missing or has the wrong type, and the error names the field.
 */
package com.bx.food.ui.actiivty;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bx.food.R;

public class ZhuceActivity_ViewBinding implements Unbinder {
  private ZhuceActivity target;

  /**
   * Uses the window's decor view as the search root, so views anywhere in the activity's layout
   * are found.
   */
  public ZhuceActivity_ViewBinding(ZhuceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ZhuceActivity_ViewBinding(ZhuceActivity target, View source) {
    this.target = target;

    target.tv_capt_send_captcha = Utils.findRequiredViewAsType(source, R.id.tv_capt_send_captcha, "field 'tv_capt_send_captcha'", TextView.class);
    target.et_capt_mobile = Utils.findRequiredViewAsType(source, R.id.et_capt_mobile, "field 'et_capt_mobile'", EditText.class);
    target.tv_comment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tv_comment'", TextView.class);
    target.edit_pass_1 = Utils.findRequiredViewAsType(source, R.id.edit_pass_1, "field 'edit_pass_1'", EditText.class);
    target.edit_pass_2 = Utils.findRequiredViewAsType(source, R.id.edit_pass_2, "field 'edit_pass_2'", EditText.class);
    target.et_capt_captcha = Utils.findRequiredViewAsType(source, R.id.et_capt_captcha, "field 'et_capt_captcha'", EditText.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  public void unbind() {
    ZhuceActivity target = this.target;
    // A second unbind throws instead of clearing again, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_capt_send_captcha = null;
    target.et_capt_mobile = null;
    target.tv_comment = null;
    target.edit_pass_1 = null;
    target.edit_pass_2 = null;
    target.et_capt_captcha = null;
    target.tv_title = null;
  }
}

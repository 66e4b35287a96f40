/*
 * Butter Knife view binding for RuzhuActivity. The constructor finds each required view by id in
 * the source view and assigns it to the matching field of the activity. unbind sets those fields
 * back to null and can run only once per binding.
 */
package com.bx.food.ui.actiivty;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bx.food.R;

public class RuzhuActivity_ViewBinding implements Unbinder {
    private RuzhuActivity target;

    @UiThread
    public RuzhuActivity_ViewBinding(RuzhuActivity target) {
        // Binds against the window's decor view, so the activity's content layout must already be
        // set for the lookups to find the views.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RuzhuActivity_ViewBinding(RuzhuActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not of the given class; the
        // quoted text names the field in that error.
        target.ed_dian_name = Utils.findRequiredViewAsType(source, R.id.ed_dian_name, "field 'ed_dian_name'", EditText.class);
        target.ed_name = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'ed_name'", EditText.class);
        target.edit_phone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'edit_phone'", EditText.class);
        target.tv_qudao = Utils.findRequiredViewAsType(source, R.id.tv_qudao, "field 'tv_qudao'", EditText.class);
        target.tv_adds_adds = Utils.findRequiredViewAsType(source, R.id.tv_adds_adds, "field 'tv_adds_adds'", TextView.class);
        target.tv_adds_infos = Utils.findRequiredViewAsType(source, R.id.tv_adds_infos, "field 'tv_adds_infos'", TextView.class);
        target.images = Utils.findRequiredViewAsType(source, R.id.images, "field 'images'", ImageView.class);
        target.tv_comment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tv_comment'", TextView.class);
        target.rela_view = Utils.findRequiredViewAsType(source, R.id.rela_view, "field 'rela_view'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RuzhuActivity target = this.target;
        // A second call throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields are nulled, so this binding keeps no reference to
        // the activity afterwards.
        this.target = null;

        target.ed_dian_name = null;
        target.ed_name = null;
        target.edit_phone = null;
        target.tv_qudao = null;
        target.tv_adds_adds = null;
        target.tv_adds_infos = null;
        target.images = null;
        target.tv_comment = null;
        target.rela_view = null;
    }
}

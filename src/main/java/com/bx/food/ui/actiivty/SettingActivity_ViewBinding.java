/*
 * Butter Knife view binding for SettingActivity. The constructor finds the three row layouts and
 * the exit text view by id and assigns them to the activity's fields; a missing id or a view of
 * the wrong class throws. unbind sets the four fields back to null and throws if the bindings were
 * already cleared.
 */
package com.bx.food.ui.actiivty;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bx.food.R;

public class SettingActivity_ViewBinding implements Unbinder {
    private SettingActivity target;

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target) {
        // Searches from the window's decor view, so the activity's layout must be in place before
        // binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target, View source) {
        this.target = target;

        target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", RelativeLayout.class);
        target.rela_pass = Utils.findRequiredViewAsType(source, R.id.rela_pass, "field 'rela_pass'", RelativeLayout.class);
        target.tv_exit = Utils.findRequiredViewAsType(source, R.id.tv_exit, "field 'tv_exit'", TextView.class);
        target.rela_yinsi = Utils.findRequiredViewAsType(source, R.id.rela_yinsi, "field 'rela_yinsi'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so this binding drops its reference to the activity and any later unbind
        // call fails at the check above.
        this.target = null;

        target.phone = null;
        target.rela_pass = null;
        target.tv_exit = null;
        target.rela_yinsi = null;
    }
}

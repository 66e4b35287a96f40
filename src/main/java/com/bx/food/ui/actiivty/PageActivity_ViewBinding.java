/*
 * Binds PageActivity's image view and skip label by id under a root view, and nulls both on
 * unbind. PageActivity's countdown thread checks the label for null because unbind clears it. A
 * repeated unbind throws.
 */
package com.bx.food.ui.actiivty;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bx.food.R;

public class PageActivity_ViewBinding implements Unbinder {
    private PageActivity target;

    public PageActivity_ViewBinding(PageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PageActivity_ViewBinding(PageActivity target, View source) {
        this.target = target;

        target.image_view = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'image_view'", ImageView.class);
        target.tv_view =  Utils.findRequiredViewAsType(source, R.id.tv_view, "field 'tv_view'", TextView.class);
    }

    @Override
    public void unbind() {
        PageActivity target = this.target;
        // Throws if unbind has already run, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.image_view = null;
        target.tv_view = null;
    }
}

/*
 * Fills the fourteen OrderInfoActivity fields that show an order's details from the views with
 * matching ids under a root view. Each lookup fails at once if the id is missing or the view has
 * another type. None of these views gets a listener, so unbind only nulls the fields. A second
 * unbind throws.
 */
package com.bx.food.ui.actiivty;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bx.food.R;

public class OrderInfoActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; it becomes null in unbind, which marks the binding as cleared.
     */
    private OrderInfoActivity target;

    /**
     * Looks views up from the decor view, which only holds them once the activity's content view
     * is set.
     */
    public OrderInfoActivity_ViewBinding(OrderInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public OrderInfoActivity_ViewBinding(OrderInfoActivity target, View source) {
        this.target = target;

        // Each call finds the view by id and checks it against the given class, so renaming an id
        // or changing a view's type in the layout breaks the binding here.
        target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_adds = Utils.findRequiredViewAsType(source, R.id.tv_adds, "field 'tv_adds'", TextView.class);
        // The only non-text view; OrderInfoActivity loads the goods picture into it.
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_mony_one = Utils.findRequiredViewAsType(source, R.id.tv_mony_one, "field 'tv_mony_one'", TextView.class);
        target.tv_bianhao = Utils.findRequiredViewAsType(source, R.id.tv_bianhao, "field 'tv_bianhao'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.tv_jianshu = Utils.findRequiredViewAsType(source, R.id.tv_jianshu, "field 'tv_jianshu'", TextView.class);
        target.tv_mony = Utils.findRequiredViewAsType(source, R.id.tv_mony, "field 'tv_mony'", TextView.class);
        target.tv_comment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tv_comment'", TextView.class);
        target.tv_sum = Utils.findRequiredViewAsType(source, R.id.tv_sum, "field 'tv_sum'", TextView.class);
        target.jian_mony = Utils.findRequiredViewAsType(source, R.id.jian_mony, "field 'jian_mony'", TextView.class);
        target.tv_pay_type = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tv_pay_type'", TextView.class);
    }

    @Override
    public void unbind() {
        OrderInfoActivity target = this.target;
        // Checked before anything is nulled, so a repeated unbind leaves the activity untouched
        // and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this point the activity's view fields are null, so any response handler that runs
        // later would fail on them.
        target.tv_type = null;
        target.tv_name = null;
        target.tv_adds = null;
        target.image = null;
        target.tv_title = null;
        target.tv_mony_one = null;
        target.tv_bianhao = null;
        target.tv_time = null;
        target.tv_jianshu = null;
        target.tv_mony = null;
        target.tv_comment = null;
        target.tv_sum = null;
        target.jian_mony = null;
        target.tv_pay_type = null;
    }
}

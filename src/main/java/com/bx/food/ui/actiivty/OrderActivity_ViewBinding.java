/*
 * Fills OrderActivity's TabLayout and ViewPager fields from the views with those ids under a root
 * view, and nulls them again on unbind. Neither view gets a listener. Unbinding a second time
 * throws.
 */
package com.bx.food.ui.actiivty;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bx.food.R;
import com.google.android.material.tabs.TabLayout;

public class OrderActivity_ViewBinding implements Unbinder {
    private OrderActivity target;

    public OrderActivity_ViewBinding(OrderActivity target) {
        // The decor view is the lookup root, so the layout must be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    public OrderActivity_ViewBinding(OrderActivity target, View source) {
        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        OrderActivity target = this.target;
        // A null target means unbind already ran, so a repeat call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tabLayout = null;
        target.viewpager = null;
    }
}

/*
 * Butter Knife view binding for SerchActivity. The constructor looks up the grid, the refresh
 * layout and the keyword field by id and assigns them to the activity's fields, failing if a view
 * is missing or of another type. unbind nulls those fields and may run only once.
 */
package com.bx.food.ui.actiivty;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bx.food.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SerchActivity_ViewBinding implements Unbinder {
    private SerchActivity target;

    @UiThread
    public SerchActivity_ViewBinding(SerchActivity target) {
        // Uses the window's decor view as the root, so the content layout must be set before this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SerchActivity_ViewBinding(SerchActivity target, View source) {
        this.target = target;

        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        // The field mRefresh is bound to the id refresh; the quoted name is the one reported if
        // the lookup fails.
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
        target.tv_sousuo = Utils.findRequiredViewAsType(source, R.id.tv_sousuo, "field 'tv_sousuo'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SerchActivity target = this.target;
        // target is null after the first unbind, so a repeated call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycler = null;
        target.mRefresh = null;
        target.tv_sousuo = null;
    }
}

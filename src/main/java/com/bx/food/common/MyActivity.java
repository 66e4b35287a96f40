/*
 * Gives every screen one lifecycle around ActivityStackManager, which gets the screen on create
 * and loses it on destroy. The class owns the view bindings, a main-thread Handler, a loading
 * dialog and an empty hint. showLoading, showComplete and showEmpty move the screen between
 * loading, content and empty states, and both showEmpty and onDestroy go through showComplete, so
 * the dialog and the hint are cleared the same way.
 */
package com.bx.food.common;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bx.food.helper.ActivityStackManager;
import com.bx.food.ui.dialog.WaitDialog;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.toast.ToastUtils;

/**
 * Base of every screen. onCreate sets the layout from getLayoutId, binds the views, lets the
 * title bar's back button (getTitleId, 0 for none) close the screen, then runs initView and
 * initData in that order.
 */
public abstract class MyActivity extends AppCompatActivity {

    /**
     * Set by ButterKnife.bind in onCreate and used once, by unbind in onDestroy.
     */
    private Unbinder unbinder;
    /**
     * The loading dialog, made on the first showLoading.
     */
    private WaitDialog.Builder waitDialog;
    /**
     * The hint showEmpty lays over the content; null while none is shown.
     */
    private View emptyView;
    /**
     * Bound to the main looper, so runnables posted from any thread run on the UI thread;
     * onDestroy clears it with a null token, which drops every pending callback.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and removed in onDestroy, so the manager holds the screen for its whole
        // life.
        ActivityStackManager.getInstance().addActivity(this);
        // The bindings look views up from the decor view, so the content view comes first.
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        // The id must name a TitleBar in the layout: findViewById gives null for an id it cannot
        // find, and setBackButton would then throw.
        if (getTitleId() != 0) {
            setBackButton(findViewById(getTitleId()), this::finish);
        }
        initView();
        initData();
    }

    protected abstract int getLayoutId();

    /**
     * The id of the layout's TitleBar, or 0 when the screen has none.
     */
    protected abstract int getTitleId();

    protected abstract void initView();

    protected abstract void initData();

    public MyActivity getActivity() {
        return this;
    }

    /**
     * Shows the loading dialog, which the user cannot dismiss; showComplete or showEmpty ends it.
     */
    public void showLoading() {
        // Built on the first call and reused by every later one.
        if (waitDialog == null) {
            waitDialog = new WaitDialog.Builder(this);
        }
        waitDialog.show();
    }

    /**
     * Ends the loading and the empty state: the content shows.
     */
    public void showComplete() {
        if (waitDialog != null) {
            waitDialog.dismiss();
        }
        // removeEmptyView always returns null, so this also clears the field, and a second
        // showComplete then finds nothing to remove.
        emptyView = removeEmptyView(emptyView);
    }

    /**
     * Ends the loading and shows the empty hint over the content.
     */
    public void showEmpty() {
        // Clearing first means that calling showEmpty twice still leaves one hint, not two stacked
        // ones.
        showComplete();
        emptyView = addEmptyView(findViewById(android.R.id.content));
    }

    public void toast(CharSequence text) {
        ToastUtils.show(text);
    }

    /**
     * Runs r on the main thread after delayMillis, unless the screen is destroyed first.
     */
    public boolean postDelayed(Runnable r, long delayMillis) {
        // Returns false when the runnable could not be queued, such as when the looper is
        // quitting.
        return handler.postDelayed(r, delayMillis);
    }

    @Override
    protected void onDestroy() {
        // Pending runnables are dropped first, so none of them runs against a screen that is being
        // torn down.
        handler.removeCallbacksAndMessages(null);
        // A dialog still showing would outlive its window.
        showComplete();
        unbinder.unbind();
        ActivityStackManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /**
     * Lets the bar's left button run back; its title and right text do nothing.
     */
    static void setBackButton(TitleBar titleBar, Runnable back) {
        titleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                back.run();
            }

            @Override
            public void onTitleClick(View v) {
            }

            @Override
            public void onRightClick(View v) {
            }
        });
    }

    /**
     * Lays a centred "no data" hint over the children of parent (a FrameLayout). The hint takes
     * no touches, so the views under it still scroll and refresh.
     */
    static View addEmptyView(ViewGroup parent) {
        TextView view = new TextView(parent.getContext());
        view.setText("暂无数据");
        view.setGravity(Gravity.CENTER);
        // Added last, so the FrameLayout draws it on top of the existing content; MATCH_PARENT
        // lets CENTER place the text in the middle of the whole area.
        parent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    /**
     * Takes a hint of addEmptyView away again; returns null, the value for "no hint".
     */
    static View removeEmptyView(View view) {
        // Both checks let null or an already removed hint pass without error.
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return null;
    }
}

/*
 * Gives each page a content view that is built once and a load that runs once. onCreateView keeps
 * handing back the same FrameLayout when the view is recreated. onResume and setUserVisibleHint
 * both lead into onShown, which runs the first load once and refreshes on every later showing. The
 * loading dialog and the empty hint belong to the page here and are torn down together with its
 * view.
 */
package com.bx.food.common;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.bx.food.ui.dialog.WaitDialog;
import com.hjq.toast.ToastUtils;

/**
 * Base of the pages. The layout (getLayoutId) is inflated and bound once, its title bar's back
 * button (getTitleId, 0 for none) set to press back on the host, and the same view is handed back
 * when a pager drops the page's view and asks for it again. initView and initData run
 * only when the page is first shown to the user: resumed while visible in its pager. Each later
 * showing calls onRefreshNetData instead.
 */
public abstract class MyLazyFragment extends Fragment {

    /**
     * The host activity, set in onAttach.
     */
    protected FragmentActivity mActivity;

    /**
     * The layout's parent, which also holds the empty hint. Kept, bound, for the fragment's life.
     */
    private FrameLayout rootView;
    /**
     * True once initView and initData ran.
     */
    private boolean initialized;
    /**
     * Created on first use and kept, so a page that never loads never builds a dialog.
     */
    private WaitDialog.Builder waitDialog;
    /**
     * The view MyActivity.addEmptyView returned; showComplete hands it to removeEmptyView and
     * keeps whatever that returns.
     */
    private View emptyView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host is already set when onAttach runs, so pages can use mActivity from onCreateView
        // on.
        mActivity = requireActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A second call after onDestroyView reuses the kept view instead of inflating and binding
        // again, so the bound fields and the page's state survive a pager dropping it.
        if (rootView == null) {
            rootView = new FrameLayout(inflater.getContext());
            // attachToRoot true puts the layout inside rootView, so the empty hint can later be
            // layered over it in the same FrameLayout.
            inflater.inflate(getLayoutId(), rootView, true);
            ButterKnife.bind(this, rootView);
            if (getTitleId() != 0) {
                MyActivity.setBackButton(rootView.findViewById(getTitleId()), () -> mActivity.onBackPressed());
            }
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pagers that pass visibility as a hint resume hidden pages too.
        if (getUserVisibleHint()) {
            onShown();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The two triggers cover both orders: a page made visible before it resumes is caught by
        // onResume, and one resumed before it becomes visible is caught here.
        if (isVisibleToUser && isResumed()) {
            onShown();
        }
    }

    private void onShown() {
        if (initialized) {
            onRefreshNetData();
            return;
        }
        // Never reset, not even in onDestroyView, because rootView and its bound views are kept as
        // well.
        initialized = true;
        initView();
        initData();
    }

    @Override
    public void onDestroyView() {
        // Dismisses a dialog that is still up and removes the empty hint, so neither outlives the
        // page's view.
        showComplete();
        super.onDestroyView();
    }

    protected abstract int getLayoutId();

    /**
     * The id of the layout's TitleBar, or 0 when the page has none.
     */
    protected abstract int getTitleId();

    protected abstract void initView();

    protected abstract void initData();

    /**
     * Called each time the page is shown again after its first load; reload data here.
     */
    protected void onRefreshNetData() {
    }

    /**
     * Whether the page wants the status bar handled; no page of the base wants it.
     */
    public boolean isStatusBarEnabled() {
        return false;
    }

    /**
     * A key event the activity hands to its shown page first; true consumes it.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Shows the activity-wide loading dialog; showComplete or showEmpty ends it.
     */
    public void showLoading() {
        if (waitDialog == null) {
            waitDialog = new WaitDialog.Builder(mActivity);
        }
        waitDialog.show();
    }

    public void showComplete() {
        if (waitDialog != null) {
            waitDialog.dismiss();
        }
        emptyView = MyActivity.removeEmptyView(emptyView);
    }

    /**
     * Ends the loading and shows the empty hint over this page.
     */
    public void showEmpty() {
        showComplete();
        // showComplete runs first, so the previous hint goes to removeEmptyView before a new one
        // is added to rootView.
        emptyView = MyActivity.addEmptyView(rootView);
    }

    public void toast(CharSequence text) {
        ToastUtils.show(text);
    }
}

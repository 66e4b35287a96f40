/*
 * Shows a fixed list of goods as a vertical list on one page of a pager. The list arrives through
 * the constructor, which also saves a copy in the fragment arguments. initView reads the list back
 * from the arguments, so the rows come from that copy and not from the field set in the
 * constructor. No network request is made here.
 */
package com.bx.food.ui.fragment;

import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bx.food.R;
import com.bx.food.adapter.Home_One_fragment_oneAdapter;
import com.bx.food.bean.IndexBean;
import com.bx.food.common.MyLazyFragment;

import java.util.ArrayList;
import java.util.List;

public class Home_one_fragment extends MyLazyFragment {
    @BindView(R.id.recycler_one)
    RecyclerView recycler_one;
    /**
     * Set by the constructor, then replaced in initView by the list read back from the arguments.
     */
    List<IndexBean.DataBean.JingpinBean> list;
    private Home_One_fragment_oneAdapter adapter;

    public Home_one_fragment() {
    }

    /**
     * list must not be null, because size() is called on it at once. A copy goes into the
     * arguments, so a page the system recreates shows the same goods; the adapter gets that copy.
     */
    public Home_one_fragment(List<IndexBean.DataBean.JingpinBean> list) {
        this.list = list;
        for (int i = 0; i < list.size(); i++) {
            Log.i("dsadasdasd", "Home_one_fragment: " + list.get(i).getId());
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("list", new ArrayList<>(list));
        setArguments(bundle);
    }

    @Override
    protected void initData() {

    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initView() {
        // Needs the arguments that the list constructor sets. The no-argument constructor sets
        // none.
        list = (List<IndexBean.DataBean.JingpinBean>) getArguments().getSerializable("list");
        // The adapter gets the list read from the arguments, so the rows match what was saved in
        // the Bundle.
        adapter = new Home_One_fragment_oneAdapter(getActivity(), list);
        recycler_one.setAdapter(adapter);
        recycler_one.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler_one.setNestedScrollingEnabled(false);   // 禁止滑动
        recycler_one.setHasFixedSize(true);              // 使RecyclerView保持固定的大小
        recycler_one.setFocusable(false);
    }

    @Override
    protected int getTitleId() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_one_viewpager_fragment;
    }
}

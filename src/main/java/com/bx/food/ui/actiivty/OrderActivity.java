/*
 * Shows a user's orders on four swipeable tabs. Each tab is an OrderFragment built with a status
 * filter string, and a ViewPager pages between them while being linked to a TabLayout that shows
 * the titles. The intent extra "type" picks the tab shown first.
 */
package com.bx.food.ui.actiivty;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bx.food.R;
import com.bx.food.common.MyActivity;
import com.bx.food.ui.fragment.OrderFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class OrderActivity extends MyActivity {

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    @Override
    protected int getLayoutId() {
        return R.layout.orderactiivty;
    }

    @Override
    protected void initView() {

        // Titles and fragments are matched by index, because the adapter reads both lists by
        // position, so they must keep the same length and order.
        List<String> title_list = new ArrayList<>();
        List<Fragment> list_fragment = new ArrayList<>();

        // The tabs are all orders, awaiting payment, awaiting shipment and awaiting receipt.
        title_list.add("全部订单");
        title_list.add("待付款");
        title_list.add("待发货");
        title_list.add("待收货");

        // An empty filter goes with the all-orders tab; "0", "1" and "2" match the order_status
        // values that OrderInfoActivity shows as awaiting payment, shipment and receipt.
        list_fragment.add(new OrderFragment(""));
        list_fragment.add(new OrderFragment("0"));
        list_fragment.add(new OrderFragment("1"));
        list_fragment.add(new OrderFragment("2"));

        TabAdapter tabAdapter = new TabAdapter(getSupportFragmentManager(), list_fragment, title_list);

        viewpager.setAdapter(tabAdapter);//给ViewPager设置适配器
        tabLayout.setupWithViewPager(viewpager);//将TabLayout和ViewPager关联起来。

        // The extra "type" defaults to 0, the all-orders tab; for example, type 2 opens the
        // awaiting-shipment tab.
        int position=getIntent().getIntExtra("type",0);
        viewpager.setCurrentItem(position);
    }

    @Override
    protected int getTitleId() {
        return R.id.title;
    }

    @Override
    protected void initData() {

    }

    /**
     * Serves pages from the fixed lists passed in, and takes each tab title from title_list at the
     * same position.
     */
    class TabAdapter extends FragmentPagerAdapter {

        List<Fragment> list_fragment;
        List<String> title_list;


        public TabAdapter(FragmentManager fm, List<Fragment> list_fragment, List<String> title_list) {
            super(fm);
            this.list_fragment = list_fragment;
            this.title_list = title_list;
        }

        public TabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return list_fragment.get(position);
        }

        @Override
        public int getCount() {
            return list_fragment.size();
        }

        //重写这个方法，将设置每个Tab的标题
        @Override
        public CharSequence getPageTitle(int position) {
            return title_list.get(position);
        }
    }

}

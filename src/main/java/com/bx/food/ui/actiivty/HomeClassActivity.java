/*
 * Shows the subcategories of one category as swipeable tabs. initView puts the "title" extra in
 * the title bar, and initData asks the server for the categories under the "id" extra. On success
 * each category gets a HomeClassFragment built from its id. These fragments go into a
 * FragmentPagerAdapter, and the tab layout is then tied to the pager. The category names become
 * the tab labels.
 */
package com.bx.food.ui.actiivty;

import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bx.food.R;
import com.bx.food.bean.classBbb;
import com.bx.food.common.MyActivity;
import com.bx.food.net.HttpConstants;
import com.bx.food.net.MainService;
import com.bx.food.net.RetrofitUtils;
import com.bx.food.net.RxHelper;
import com.bx.food.ui.fragment.HomeClassFragment;
import com.google.android.material.tabs.TabLayout;
import com.hjq.bar.TitleBar;
import com.ivying.utils.SPUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class HomeClassActivity extends MyActivity {

    @BindView(R.id.title)
    TitleBar title;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * Filled by initTab's success callback and then shared with TabAdapter for the page titles.
     */
    List<classBbb.DataBean> categoryList=new ArrayList<>();
    @Override
    protected void initView() {
        title.setTitle(getIntent().getStringExtra("title"));
    }

    @Override
    protected void initData() {
        initTab( getIntent().getStringExtra("id"));
    }
    /**
     * Sends id as a string. A null extra becomes the text "null" through string concatenation.
     */
    public void initTab(  String id) {
        RetrofitUtils.getDefault().create(MainService.class).classBbb(HttpConstants.getTime(), HttpConstants.stringToMD5(),SPUtils.getInstance().getString("token"),""+id)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new Consumer<classBbb>() {
                    @Override
                    public void accept(classBbb bean) throws Exception {
                        // Code 1 means success; the categories are appended, then the page state
                        // and tabs are built from them.
                        if(bean.getCode()==1){
                            categoryList.addAll(bean.getData());
                            if (categoryList != null) {
                                // No categories shows the empty state; otherwise the normal
                                // content is shown.
                                if (categoryList.size() == 0) {
                                    showEmpty();
                                } else {
                                   showComplete();
                                }
                            }
                            List<Fragment> list=new ArrayList<>();
                            for (int i=0;i<categoryList.size();i++){
                                // One fragment per category, in the same order as categoryList, so
                                // pager position i matches title i.
                                list.add(new HomeClassFragment(categoryList.get(i).getId()));
                            }
                            // The adapter gets the same categoryList for titles, so its size must
                            // stay equal to the fragment list.
                            TabAdapter tabAdapter=new TabAdapter(getSupportFragmentManager(),list,categoryList);
                            viewpager.setAdapter(tabAdapter);
                            // The tab labels come from TabAdapter.getPageTitle, so the adapter
                            // must be set on the pager first.
                            tabLayout.setupWithViewPager(viewpager);
                        }else {
                            // Code -1 clears the saved token, then the server message is shown.
                            if (bean.getCode() == -1) {
                                SPUtils.getInstance().put("token","");
                            }
                            Toast.makeText(getActivity(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A network failure is only logged; no adapter is set and no tabs appear.
                        Log.i("dasdasdasd", "accept: "+throwable.getMessage());
                    }
                });
    }
    @Override
    protected int getLayoutId() {
        return R.layout.home_class_activity;
    }

    @Override
    protected int getTitleId() {
        return R.id.title;
    }

    /**
     * Pages come from list_fragment and titles from title_list by the same position, so both lists
     * need the same order and length.
     */
    class TabAdapter extends FragmentPagerAdapter {
        List<Fragment> list_fragment;
        List<classBbb.DataBean> title_list;

        public TabAdapter(FragmentManager fragmentManager, List<Fragment> list_fragment, List<classBbb.DataBean> title_list) {
            super(fragmentManager);
            this.list_fragment = list_fragment;
            this.title_list = title_list;
        }

        /**
         * Leaves both lists unset; this screen uses the three-argument constructor.
         */
        public TabAdapter(FragmentManager supportFragmentManager) {
                        super(supportFragmentManager);
                    }

        @Override
        public Fragment getItem(int position) {
            return list_fragment.get(position);
        }

        @Override
        public int getCount() {
            return list_fragment.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Uses the category's name at the same position as the page.
            return title_list.get(position).getName();
        }
    }
}

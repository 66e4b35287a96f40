/*
 * Hosts four tab fragments in a NoScrollViewPager and keeps four bottom TextView tabs in sync with
 * the current page. initView builds the pager and highlights tab 1, and onViewClicked sets both
 * the highlight and the page, using the shared tab field as a 1-based tab number while pages are
 * 0-based. Key events reach the visible fragment first, and back presses go through a double-press
 * check before the app exits.
 */
package com.bx.food;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.food.common.MyActivity;
import com.bx.food.common.MyLazyFragment;
import com.bx.food.helper.ActivityStackManager;
import com.bx.food.ui.actiivty.LoginActivity;
import com.bx.food.ui.dialog.InitYinsiDialog;
import com.bx.food.ui.fragment.ClassifyFragment;
import com.bx.food.ui.fragment.HomeFragment;
import com.bx.food.ui.fragment.MindFragment;
import com.bx.food.ui.fragment.ShopFragment;
import com.bx.food.util.DoubleClickHelper;
import com.bx.food.util.widget.NoScrollViewPager;
import com.ivying.base.BaseFragmentAdapter;
import com.ivying.utils.SPUtils;

/**
 * 主界面
 */
public class MainActivity extends MyActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.tvHome)
    TextView tvHome;
    @BindView(R.id.tvTeaching)
    TextView tvTeaching;
    @BindView(R.id.tvMine)
    TextView tvMine;
    @BindView(R.id.tvDemo)
    TextView tvDemo;
    @BindView(R.id.viewpager)
    NoScrollViewPager viewpager;
    private BaseFragmentAdapter<MyLazyFragment> mPagerAdapter;
    /**
     * 1-based number of the highlighted tab; it starts at 1, so the home tab is marked on launch.
     */
    int tab =1;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected int getTitleId() {
        return 0;
    }

    @Override
    protected void initView() {
        mPagerAdapter = new BaseFragmentAdapter<>(this);
        mPagerAdapter.addFragment(HomeFragment.newInstance());
        mPagerAdapter.addFragment(ClassifyFragment.newInstance());
        mPagerAdapter.addFragment(ShopFragment.newInstance());
        mPagerAdapter.addFragment(MindFragment.newInstance());
        viewpager.setAdapter(mPagerAdapter);
        // The limit equals the page count, four here, so every fragment stays created while
        // switching tabs instead of being rebuilt.
        viewpager.setOffscreenPageLimit(mPagerAdapter.getCount());
        setSelected(tab);
        String initDialog=  SPUtils.getInstance().getString("initdialog");
        // The privacy dialog is shown whenever the stored "initdialog" value equals the empty
        // string.
        if (initDialog.equals("")){
            new InitYinsiDialog.Builder(this)
                    .show();
        }
    }

    @Override
    protected void initData() {
    }

    @OnClick({R.id.tvHome, R.id.tvTeaching, R.id.tvMine, R.id.tvDemo})
    public void onViewClicked(View view) {
        // Tab numbers are one more than page indices: tvDemo sets tab 4 and page 3. Pages change
        // without a scroll animation.
        switch (view.getId()) {
            case R.id.tvHome:
                tab = 1;
                setSelected(1);
                viewpager.setCurrentItem(0, false);
                break;
            case R.id.tvTeaching:
                tab = 2;
                setSelected(2);
                viewpager.setCurrentItem(1, false);
                break;
            case R.id.tvMine:
                // With an empty stored token the login screen opens and the method returns, so
                // neither the highlight nor the page changes.
                if (SPUtils.getInstance().getString("token").equals("")) {
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
                tab = 3;
                setSelected(3);
                viewpager.setCurrentItem(2, false);
                break;
            case R.id.tvDemo:
                tab = 4;
                setSelected(4);
                viewpager.setCurrentItem(3, false);
                break;
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
    }
    @Override
    public void onBackPressed() {
        // On a repeated press the task first moves to the background, then after 300 ms every
        // tracked activity is finished and the process ends; a single press only shows the exit
        // hint.
        if (DoubleClickHelper.isOnDoubleClick()) {
            // 将任务移到后台
            moveTaskToBack(false);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 销毁掉所有的界面
                    ActivityStackManager.getInstance().finishAllActivities();
                    //正常退出，进程正常结束：
                    System.exit(0);

                }
            }, 300);
        } else {
            toast(getResources().getString(R.string.home_exit_hint));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDestroy() {
        viewpager.removeOnPageChangeListener(this);
        viewpager.setAdapter(null);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The visible fragment gets the key first; if it returns true the event is consumed and
        // the activity's default handling is skipped.
        if (mPagerAdapter.getCurrentFragment().onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Only the TextView matching tab, from 1 to 4, gets the dark colour and the selected state;
     * any other value leaves all four gray and unselected.
     */
    public void setSelected(int tab) {

        tvHome.setTextColor(tab ==1?getResources().getColor(R.color.blackss):getResources().getColor(R.color.gray));
        tvTeaching.setTextColor(tab ==2?getResources().getColor(R.color.blackss):getResources().getColor(R.color.gray));
        tvMine.setTextColor(tab ==3?getResources().getColor(R.color.blackss):getResources().getColor(R.color.gray));
        tvDemo.setTextColor(tab ==4?getResources().getColor(R.color.blackss):getResources().getColor(R.color.gray));
        tvHome.setSelected(tab==1);
        tvTeaching.setSelected(tab ==2);
        tvMine.setSelected(tab ==3);
        tvDemo.setSelected(tab ==4);
    }
}

/*
 * Builds a bottom dialog, half the screen tall, for picking a province, then a city, then an area,
 * with one tab and one list per level. setToken loads the province list. A province pick stores
 * its name and area code, requests its cities and adds a new hint tab, and a city pick does the
 * same for areas. An area pick hands all six values to the listener and dismisses the dialog.
 * Selecting an earlier tab clears later choices, removes later tabs and shows that level's list.
 * Each list response is dropped if the choice it was made for has changed since.
 */
package com.bx.food.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bx.food.R;
import com.bx.food.bean.ProvinceBean;
import com.bx.food.net.HttpConstants;
import com.bx.food.net.MainService;
import com.bx.food.net.RetrofitUtils;
import com.bx.food.net.RxHelper;
import com.google.android.material.tabs.TabLayout;
import com.ivying.base.BaseDialog;
import com.ivying.base.BaseDialogFragment;
import com.ivying.utils.SPUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class AddresDralog_for {

    /**
     * onSelected fires once an area is picked, right before the dialog is dismissed, with each
     * name followed by its area code.
     */
    public interface OnListener {
        void onSelected(Dialog dialog, String province, String provincecode, String city, String citycode, String area, String areacode);
        void onCancel(Dialog dialog);
    }

    public static final class Builder extends BaseDialogFragment.Builder<Builder> implements TabLayout.BaseOnTabSelectedListener{


        private OnListener mListener;
        private String token;
        /**
         * Current choice per level, as a name and an area code. A null name marks a level that is
         * not chosen yet or was cleared by going back a tab, and the response handlers check for
         * it.
         */
        private String mProvince = null;
        private String mProvince_id = null;
        private String mCity = null;
        private String mCity_id = null;
        private String mArea = null;
        private String mArea_id = null;
        /**
         * Rows for each level's adapter. They are cleared and refilled in place rather than
         * reassigned, because the adapters were given these instances in the constructor.
         */
        List<ProvinceBean.DataBean> OneList = new ArrayList<>();
        List<ProvinceBean.DataBean> TwoList = new ArrayList<>();
        List<ProvinceBean.DataBean> ThreeList = new ArrayList<>();
        List<ProvinceBean.DataBean> FourList = new ArrayList<>();
        private final TwoAdapter twoAdapter;
        private final ThreeAdapter threeAdapter;
        private final OneAdapter oneAdapter;
        private final TabLayout mTabLayout;

        Context context;
        private final TextView mTitleView;
        private final RecyclerView mRecyclerView1;
        private final RecyclerView mRecyclerView2;
        private final ImageView iv_dialog_address_closer;
        private final RecyclerView mRecyclerView3;
        private final RecyclerView mRecyclerView4;

        public Builder(FragmentActivity a) {
            super(a);
            context = a;
            setContentView(R.layout.dialog_address);
            setAnimStyle(BaseDialog.AnimStyle.LEFT);
            setGravity(Gravity.BOTTOM);

            DisplayMetrics outMetrics = new DisplayMetrics();
            ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(outMetrics);
            setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            // Height is half the display, so a display 1920 px tall gives a 960 px dialog; the
            // width fills the screen.
            setHeight(outMetrics.heightPixels / 2 );
            mTitleView = findViewById(R.id.tv_dialog_address_title);
            mTabLayout = findViewById(R.id.tb_dialog_address_tab);

            mRecyclerView1 = findViewById(R.id.rv_dialog_address_list1);
            mRecyclerView2 = findViewById(R.id.rv_dialog_address_list2);
            iv_dialog_address_closer = findViewById(R.id.iv_dialog_address_closer);
            mRecyclerView3 = findViewById(R.id.rv_dialog_address_list3);
            mRecyclerView4 = findViewById(R.id.rv_dialog_address_list4);
            oneAdapter = new OneAdapter(context, OneList);
            twoAdapter = new TwoAdapter(context, TwoList);
            threeAdapter = new ThreeAdapter(context, ThreeList);
            mRecyclerView1.setLayoutManager(new LinearLayoutManager(context));
            mRecyclerView1.setAdapter(oneAdapter);
            mRecyclerView2.setLayoutManager(new LinearLayoutManager(context));
            mRecyclerView2.setAdapter(twoAdapter);
            mRecyclerView3.setLayoutManager(new LinearLayoutManager(context));
            mRecyclerView3.setAdapter(threeAdapter);

            oneAdapter.setOnClickListener(new OneAdapter.OnClickListener() {
                @Override
                public void onItemClick(int position) {
                    mProvince = OneList.get(position).getArea_name();
                    // 获取省对应的 id
                    mProvince_id = OneList.get(position).getArea_code();
                    // The city request is sent before the tabs change; its response switches the
                    // visible list only while this province is still the one picked.
                    getTwo(mProvince_id);
                    // 选择下一项（一般都选择 提示）

                    mTabLayout.getTabAt(mTabLayout.getSelectedTabPosition()).setText(mProvince);

                    // Adding the tab as selected fires onTabSelected for position 1, which clears
                    // mCity and mArea and shows the city list. mProvince is kept, so the city
                    // response still passes its check.
                    mTabLayout.addTab(mTabLayout.newTab().setText(getContext().getResources().getString(R.string.dialog_select_hint)), true);

                }
            });
            iv_dialog_address_closer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   dismiss();
                }
            });
            // Same steps one level down: remember the city, request its areas, label the current
            // tab with the city and open a new tab.
            twoAdapter.setOnClickListener(new OneAdapter.OnClickListener() {
                @Override
                public void onItemClick(int position) {
                    mCity = TwoList.get(position).getArea_name();
                    // 获取市对应的 id
                    mCity_id = TwoList.get(position).getArea_code();

                    getThree(mCity_id);
                    // 选择下一项（一般都选择 提示）
                    mTabLayout.getTabAt(mTabLayout.getSelectedTabPosition()).setText(mCity);

                    // Selecting the new tab reaches case 2, which clears only mArea, so mCity
                    // stays set for the area response's check.
                    mTabLayout.addTab(mTabLayout.newTab().setText(getContext().getResources().getString(R.string.dialog_select_hint)), true);

                }
            });
            // The last level ends the dialog. mListener must be set through setListener before
            // this tap, because it is called without a null check.
            threeAdapter.setOnClickListener(new OneAdapter.OnClickListener() {
                @Override
                public void onItemClick(int position) {
                    mArea = ThreeList.get(position).getArea_name();
                    // 获取区对应的 id
                    mArea_id = ThreeList.get(position).getArea_code();
                    // 选择完之后直接调用回调接口并且关闭对话框
                    mListener.onSelected(getDialog(), mProvince, mProvince_id, mCity, mCity_id, mArea, mArea_id);
                    dismiss();

                }
            });

            // The first tab is added before the listener is attached, so its initial selection
            // does not run onTabSelected.
            mTabLayout.addTab(mTabLayout.newTab().setText(getText(R.string.dialog_select_hint)), true);
            mTabLayout.addOnTabSelectedListener(this);

        }

        public Builder setListener(OnListener onListener) {
            mListener = onListener;
            return this;
        }

        public Builder setTitle(CharSequence text) {
            mTitleView.setText(text);
            return this;
        }

        /**
         * Provinces load only here, so setToken must be called before the dialog shows any rows.
         * The token is also reused by the city and area requests.
         */
        public Builder setToken(String token) {
            this.token = token;
            getOne();
            return this;
        }

        /**
         * Runs both when the user taps a tab and when a new tab is added as selected. The tab's
         * label goes back to the hint, choices below this level are cleared and later tabs are
         * removed. Going back from a city to the province tab therefore means picking the province
         * again.
         */
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            tab.setText(getText(R.string.dialog_select_hint));

            switch (tab.getPosition()) {
                case 0:
                    mArea = null;
                    mCity = null;
                    mProvince = null;
                    // Tabs are removed from the highest index down, so the lower indices still
                    // point at the intended tabs.
                    if (mTabLayout.getTabAt(3) != null) {

                        mTabLayout.removeTabAt(3);
                    }
                    if (mTabLayout.getTabAt(2) != null) {

                        mTabLayout.removeTabAt(2);
                    }
                    if (mTabLayout.getTabAt(1) != null) {

                        mTabLayout.removeTabAt(1);
                    }
                    mRecyclerView1.setVisibility(View.VISIBLE);
                    mRecyclerView2.setVisibility(View.GONE);
                    mRecyclerView3.setVisibility(View.GONE);
                    mRecyclerView4.setVisibility(View.GONE);

                    Log.i("switch_type", "onTabSelected: 1");
                    break;
                case 1:
                    // mProvince and TwoList are kept, so the user can pick another city from the
                    // same province without a new request.
                    mArea = null;
                    mCity = null;
                    if (mTabLayout.getTabAt(2) != null) {

                        mTabLayout.removeTabAt(2);
                    }

                    mRecyclerView1.setVisibility(View.GONE);
                    mRecyclerView2.setVisibility(View.VISIBLE);
                    mRecyclerView3.setVisibility(View.GONE);
                    mRecyclerView4.setVisibility(View.GONE);

                    Log.i("switch_type", "onTabSelected: 2");
                    break;
                case 2:
                    // Only the area choice is cleared; the city and its loaded areas stay, so
                    // another area can be picked straight away.
                    mArea = null;
                    if (mTabLayout.getTabAt(3) != null) {

                        mTabLayout.removeTabAt(3);
                    }

                    mRecyclerView1.setVisibility(View.GONE);
                    mRecyclerView2.setVisibility(View.GONE);
                    mRecyclerView3.setVisibility(View.VISIBLE);
                    mRecyclerView4.setVisibility(View.GONE);

                    Log.i("switch_type", "onTabSelected: 3");

                    break;
                case 3:
                    Log.i("switch_type", "onTabSelected: 4");

                    break;
            }

        }

        /**
         * Replaces the province rows with the response's data. A failure is only logged and leaves
         * the list as it was.
         */
        public void getOne() {
            Log.i("sssssssdddddddd", "getOne: "+HttpConstants.getTime()+"     "+HttpConstants.stringToMD5());
            RetrofitUtils.getDefault().create(MainService.class)
                    .getprovincelist(HttpConstants.getTime(),
                            HttpConstants.stringToMD5(), token)
                    .compose(RxHelper.rxSchedulerHelper())
                    .subscribe(new Consumer<ProvinceBean>() {
                        @Override
                        public void accept(ProvinceBean provinceBean) throws Exception {
                            OneList.clear();
                            OneList.addAll(provinceBean.getData());
                            Log.i("xcxcxcxcxcx", "accept: " + OneList.size());
                            oneAdapter.notifyDataSetChanged();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            Log.i("xcxcxcxcxcx", "accept:erret " + throwable.getMessage());
                        }
                    });
        }

        public void getTwo(String province_id) {
            // Clearing first keeps the previous province's cities off screen while this request is
            // in flight.
            TwoList.clear();
            twoAdapter.notifyDataSetChanged();
            RetrofitUtils.getDefault().create(MainService.class)
                    .getcitylist(HttpConstants.getTime(),
                            HttpConstants.stringToMD5(), token, province_id + "")
                    .compose(RxHelper.rxSchedulerHelper())
                    .subscribe(new Consumer<ProvinceBean>() {
                        @Override
                        public void accept(ProvinceBean provinceBean) throws Exception {
                            // Drops a late reply if the user went back to the province tab, which
                            // leaves mProvince null, or picked another province. For example, a
                            // reply for province A that arrives after B was chosen has a
                            // province_id that no longer equals mProvince_id, so the list is left
                            // alone.
                            if (mProvince == null || !province_id.equals(mProvince_id)) {
                                return;
                            }
                            // Only an accepted reply moves the view from the province list to the
                            // city list.
                            mRecyclerView1.setVisibility(View.GONE);
                            mRecyclerView2.setVisibility(View.VISIBLE);
                            TwoList.clear();
                            TwoList.addAll(provinceBean.getData());

                            twoAdapter.notifyDataSetChanged();
                            // A code of -1 clears the stored token, after the list has already
                            // been filled from the same response.
                            if (provinceBean.getCode() == -1) {
                                SPUtils.getInstance().put("token", "");

                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            Log.i("dskadasd", "accept:erret " + throwable.getMessage());
                        }
                    });
        }

        /**
         * Mirrors getTwo one level down: it clears the area rows, requests the city's areas and
         * accepts the reply only for the city still chosen.
         */
        public void getThree(String city_id) {
            ThreeList.clear();
            threeAdapter.notifyDataSetChanged();
            RetrofitUtils.getDefault().create(MainService.class)
                    .getarealist(HttpConstants.getTime(),
                            HttpConstants.stringToMD5(), token, city_id + "")
                    .compose(RxHelper.rxSchedulerHelper())
                    .subscribe(new Consumer<ProvinceBean>() {
                        @Override
                        public void accept(ProvinceBean provinceBean) throws Exception {
                            // mCity is null once the user goes back to the province or city tab,
                            // and a different city changes mCity_id; either way this reply is
                            // ignored.
                            if (mCity == null || !city_id.equals(mCity_id)) {
                                return;
                            }
                            mRecyclerView1.setVisibility(View.GONE);
                            mRecyclerView2.setVisibility(View.GONE);
                            mRecyclerView3.setVisibility(View.VISIBLE);
                            ThreeList.clear();
                            ThreeList.addAll(provinceBean.getData());
                            threeAdapter.notifyDataSetChanged();
                            if (provinceBean.getCode() == -1) {
                                SPUtils.getInstance().put("token", "");

                            }

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            Log.i("dskadasd", "accept:erret " + throwable.getMessage());
                        }
                    });
        }



        /**
         * Tapping the tab that is already selected does nothing, so its list and choices stay as
         * they are.
         */
        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }
    }


}

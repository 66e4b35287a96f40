/*
 * Builds the home screen, which has a search entry, a banner, a five-column category grid and
 * three child pages in a ViewPager chosen by three tab headers. initView creates or recovers the
 * child pages, wires the pager, grid and refresh listeners, then starts the first index request.
 * getHomeInfo fills the grid and banner from the response: on success it refills the shared
 * indexlist in place and gives the banner a fresh list. The tab headers and the pager stay in step
 * through setSelected, which takes a 1-based tab number, while pager positions are 0-based.
 */
package com.bx.food.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.food.R;
import com.bx.food.bean.IndexBean;
import com.bx.food.common.MyLazyFragment;
import com.bx.food.net.HttpConstants;
import com.bx.food.net.MainService;
import com.bx.food.net.RetrofitUtils;
import com.bx.food.net.RxHelper;
import com.bx.food.ui.actiivty.HomeClassActivity;
import com.bx.food.ui.actiivty.SerchActivity;
import com.bx.food.ui.actiivty.ShangJiaActivity;
import com.bx.food.ui.actiivty.ShopInfoActivity;
import com.bx.food.util.image.ImageLoader;
import com.ivying.base.BaseFragmentAdapter;
import com.ivying.utils.SPUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.stx.xhb.androidx.XBanner;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

//首页
public class HomeFragment extends MyLazyFragment {

    @BindView(R.id.tv_sousuo)
    TextView tvSousuo;
    @BindView(R.id.banner)
    XBanner banner;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tv_one_title)
    TextView tv_one_title;
    @BindView(R.id.tv_one_bottom)
    TextView tv_one_bottom;
    @BindView(R.id.tv_two_title)
    TextView tv_two_title;
    @BindView(R.id.tv_two_bottom)
    TextView tv_two_bottom;
    @BindView(R.id.tv_three_title)
    TextView tv_three_title;
    @BindView(R.id.tv_three_bootm)
    TextView tv_three_bootm;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;
    String title;
    private Home_OneFragment home_oneFragment;
    private BaseFragmentAdapter<MyLazyFragment> mPagerAdapter;
    /**
     * The 1-based tab number last chosen by clicking a header; pager position is tab - 1. Swiping
     * only recolours the headers and leaves this value as it was.
     */
    int tab = 1;
    private Home_two_fragment home_two_fragment;
    private Home_threeFragment home_threeFragment;
    /**
     * The same list instance is handed to ClassAdapter, so the grid sees changes only because
     * getHomeInfo clears and refills it rather than replacing the reference.
     */
    List<IndexBean.DataBean.ClassBean> indexlist = new ArrayList<>();
    private ClassAdapter classAdapter;
    /**
     * The index request in flight, dropped when the page is destroyed.
     */
    private Disposable homeInfo;

    /**
     * Takes no arguments, so the fragment needs no Bundle to be recreated.
     */
    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        return fragment;
    }

    @Override
    public boolean isStatusBarEnabled() {
        // Returns the opposite of what the base fragment returns.
        return !super.isStatusBarEnabled();
    }

    /**
     * Pull-to-refresh handler. It reloads the index data and each child page through reload. The
     * indicator is finished right away, not when the request returns.
     */
    public void selected() {
        getHomeInfo();
        // The child page fields are set in initView, so this must not run before initView.
        home_oneFragment.reload();
        home_two_fragment.reload();
        home_threeFragment.reload();
        mRefresh.finishRefresh();

    }


    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        mPagerAdapter = new BaseFragmentAdapter<>(this);
        // A recreated page finds its pages restored, and the pager shows those, so they are the
        // ones that get the click listener and reload.
        home_oneFragment = restored(0, Home_OneFragment.newInstance());
        home_two_fragment = restored(1, Home_two_fragment.newInstance());
        home_threeFragment = restored(2, Home_threeFragment.newInstance());
        // The order of adding fixes pager positions 0, 1 and 2, which must match the positions
        // passed to restored and to setCurrentItem in onViewClicked.
        mPagerAdapter.addFragment(home_oneFragment);
        mPagerAdapter.addFragment(home_two_fragment);
        mPagerAdapter.addFragment(home_threeFragment);
        viewpager.setAdapter(mPagerAdapter);
        // The limit equals the page count (3), so once created, all three child fragments stay
        // loaded. selected() calls reload on each of them.
        viewpager.setOffscreenPageLimit(mPagerAdapter.getCount());
        // On first creation tab is 1, so the first header is highlighted to match pager position
        // 0.
        setSelected(tab);
        home_oneFragment.setOnClickListener(new Home_OneFragment.OnClickListener() {
            @Override
            public void onclick() {
                // Moving to position 1 fires onPageSelected, which then highlights the second
                // header.
                viewpager.setCurrentItem(1);
            }


        });
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.i("asdasdsads", "onPageScrolled111111111            : " + position);

            }

            @Override
            public void onPageSelected(int position) {
                Log.i("asdasdsads", "onPageScrolled2222222222           : " + position);

                // Maps the 0-based position to the 1-based tab number; for example, swiping to
                // position 2 highlights tab 3.
                setSelected(position + 1);
                viewpager.requestLayout();

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.i("asdasdsads", "onPageScrolled3333333333          : " + state);
            }
        });
        classAdapter = new ClassAdapter(getActivity(), indexlist);
        recycler.setAdapter(classAdapter);
        // Five columns, so the tenth category starts the second row.
        recycler.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                selected();

            }
        });
        mRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Nothing more is fetched; the indicator is closed at once.
                mRefresh.finishLoadMore();
            }
        });
        // First load of the grid and banner; later loads come from pull-to-refresh.
        getHomeInfo();
    }

    /**
     * The page restored at that pager position, found by the tag the pager gives it, else the new
     * one.
     */
    @SuppressWarnings("unchecked")
    private <F extends Fragment> F restored(int position, F page) {
        // For position 1 this looks up the tag "android:switcher:" + the pager id + ":1"; no match
        // on a fresh start gives null.
        Fragment old = getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position);
        // The unchecked cast holds only while each position keeps the same page type as in
        // initView.
        return old != null ? (F) old : page;
    }

    /**
     * Sends the current time, an MD5 value and the stored token, and runs on the schedulers set by
     * RxHelper. Each call overwrites homeInfo, so onDestroy disposes only the most recent request.
     */
    private void getHomeInfo() {
        String dateTime = HttpConstants.getTime();
        String md5 = HttpConstants.stringToMD5();
        String token = SPUtils.getInstance().getString("token");
        homeInfo = RetrofitUtils.getDefault().create(MainService.class).getindex(dateTime, md5, token)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new Consumer<IndexBean>() {
                               @Override
                               public void accept(IndexBean indexBean) throws Exception {
                                   if (indexBean.getCode() == 1) {
                                       // Clear-then-add keeps the adapter's list reference valid;
                                       // notifyDataSetChanged then redraws every cell.
                                       indexlist.clear();
                                       indexlist.addAll(indexBean.getData().getClassX());
                                       classAdapter.notifyDataSetChanged();
                                       // A new list per response, captured by the banner adapter
                                       // and click listener below, so each reads the slides of the
                                       // response that installed it.
                                       List<IndexBean.DataBean.BannerBean> banner_list = new ArrayList<>();
                                       banner_list.clear();
                                       banner_list.addAll(indexBean.getData().getBanner());
                                       banner.setData(banner_list, null);
                                       banner.setmAdapter(new XBanner.XBannerAdapter() {
                                           @Override
                                           public void loadBanner(XBanner banner, Object model, View view, int position) {
                                               // Any exception while loading a slide is ignored and
                                               // that slide's view is left as it was.
                                               try {
                                                   // Appending "" turns a null URL into the string
                                                   // "null" instead of passing null; 20 is the corner
                                                   // radius argument.
                                                   ImageLoader.loadRoundImage((ImageView) view, banner_list.get(position).getBanner_url() + "", 20);
                                               } catch (Exception e) {
                                               }
                                           }
                                       });
                                       banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
                                           @Override
                                           public void onItemClick(XBanner banner, Object model, View view, int position) {
                                               if (banner_list.get(position).getJump_status().equals("1")) {//1跳转
                                                   // Type "0" opens ShopInfoActivity with type "0" and
                                                   // the jump id; any other type opens ShangJiaActivity
                                                   // with the same id.
                                                   if (banner_list.get(position).getJump_type().equals("0")) {
                                                       startActivity(new Intent(getActivity(), ShopInfoActivity.class)
                                                               .putExtra("type", "0").putExtra("id", banner_list.get(position).getJump_id() + ""));
                                                   } else {
                                                       startActivity(new Intent(getActivity(), ShangJiaActivity.class)
                                                               .putExtra("id", banner_list.get(position).getJump_id() + ""));
                                                   }
                                               }
                                           }
                                       });

                                   } else {
                                       // Code -1 also clears the stored token to an empty string;
                                       // every code other than 1 shows the server message.
                                       if (indexBean.getCode() == -1) {
                                           SPUtils.getInstance().put("token", "");
                                       }
                                       Toast.makeText(getActivity(), indexBean.getMsg(), Toast.LENGTH_SHORT).show();

                                   }
                               }
                           }

                        , new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   // Failures are only logged: the grid and banner keep their
                                   // previous contents.
                                   Log.i("dasdasdasd", "accept: " + throwable.getMessage());
                               }
                           }
                );
    }

    /**
     * Highlights header i (1 to 3) with the dark title, white label and the lan background, and
     * greys the other two with a transparent background. A value outside 1 to 3 greys all three.
     */
    public void setSelected(int i) {
        tv_one_title.setTextColor(i == 1 ? getResources().getColor(R.color.blacksss) : getResources().getColor(R.color.hui));
        tv_one_bottom.setTextColor(i == 1 ? getResources().getColor(R.color.white) : getResources().getColor(R.color.hui));
        tv_one_bottom.setBackgroundResource(i == 1 ? R.drawable.lan : R.drawable.touming);
        tv_two_title.setTextColor(i == 2 ? getResources().getColor(R.color.blacksss) : getResources().getColor(R.color.hui));
        tv_two_bottom.setTextColor(i == 2 ? getResources().getColor(R.color.white) : getResources().getColor(R.color.hui));
        tv_two_bottom.setBackgroundResource(i == 2 ? R.drawable.lan : R.drawable.touming);

        tv_three_title.setTextColor(i == 3 ? getResources().getColor(R.color.blacksss) : getResources().getColor(R.color.hui));
        tv_three_bootm.setTextColor(i == 3 ? getResources().getColor(R.color.white) : getResources().getColor(R.color.hui));
        tv_three_bootm.setBackgroundResource(i == 3 ? R.drawable.lan : R.drawable.touming);


    }


    @Override
    public void onDestroy() {
        // Disposing stops a late response from touching the views and adapter after the fragment
        // is destroyed.
        super.onDestroy();
        if (homeInfo != null) {
            homeInfo.dispose();
        }
    }

    @Override
    protected int getTitleId() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.homefragment_layout;
    }

    @OnClick({R.id.tv_sousuo, R.id.linear_one, R.id.linear_two, R.id.linear_three})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_sousuo:
                startActivity(new Intent(getActivity(), SerchActivity.class));

                break;
            case R.id.linear_one:
                tab = 1;
                setSelected(1);
                viewpager.setCurrentItem(0, false);

                break;
            case R.id.linear_two:
                tab = 2;
                setSelected(2);
                viewpager.setCurrentItem(1, false);

                break;
            case R.id.linear_three:
                tab = 3;
                setSelected(3);
                viewpager.setCurrentItem(2, false);
                break;
        }
    }

    /**
     * An inner class so that item clicks can call the fragment's startActivity. It holds the
     * fragment's indexlist rather than a copy.
     */
    class ClassAdapter extends RecyclerView.Adapter<ClassAdapter.ViewHolder> {
        Context context;
        List<IndexBean.DataBean.ClassBean> list;

        public ClassAdapter(Context context, List<IndexBean.DataBean.ClassBean> indexlist) {
            this.context = context;
            this.list = indexlist;
        }

        @NonNull
        @Override
        public ClassAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ClassAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.class_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ClassAdapter.ViewHolder holder, int position) {
            holder.tv_tuijian.setText(list.get(position).getName());
            // An empty image path is swapped for a fixed non-empty string before loading.
            ImageLoader.loadImage(holder.image, list.get(position).getImage().equals("") ? "dsad" : list.get(position).getImage());
            Log.i("xzczxdfsdf", "onBindViewHolder: "+list.get(position).getImage());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured when the row was bound, sending the category name
                    // as the title and its id as a string.
                    startActivity(new Intent(context, HomeClassActivity.class)
                            .putExtra("title", list.get(position).getName())
                            .putExtra("id", list.get(position).getId() + ""));
                }
            });
        }

        @Override
        public int getItemCount() {
            // Follows the shared list, so it changes as soon as getHomeInfo clears or refills it.
            return list.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tv_tuijian;
            ImageView image;

            /**
             * Looks up both child views once per inflated row, so binding a recycled row needs no
             * further lookups.
             */
            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                tv_tuijian = itemView.findViewById(R.id.tv_tuijian);
                image = itemView.findViewById(R.id.image);

            }
        }
    }
}

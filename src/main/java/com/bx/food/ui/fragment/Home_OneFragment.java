/*
 * Builds a home page from one index request: a flash-sale block with a status title, a countdown
 * and up to three items, a pager of featured goods split three to a page, and a vertical list of
 * new goods. initView wires the list and the pager listener and starts the request. getHomeInfo's
 * success callback fills every section, stores the remaining seconds and starts or restarts the
 * countdown. The timer and cal share secondsLeft: each tick draws it into the hour, minute and
 * second views, then lowers it. Taps open ShopInfoActivity with a type and an id, open
 * HomeAllActivity, or call a listener the host registers.
 */
package com.bx.food.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bx.food.R;
import com.bx.food.adapter.Home_viewpagerAdapter;
import com.bx.food.bean.IndexBean;
import com.bx.food.common.MyLazyFragment;
import com.bx.food.net.HttpConstants;
import com.bx.food.net.MainService;
import com.bx.food.net.RetrofitUtils;
import com.bx.food.net.RxHelper;
import com.bx.food.ui.actiivty.HomeAllActivity;
import com.bx.food.ui.actiivty.ShopInfoActivity;
import com.bx.food.util.image.GlideRoundTransform;
import com.google.android.material.tabs.TabLayout;
import com.ivying.utils.SPUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class Home_OneFragment extends MyLazyFragment implements View.OnClickListener {

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tab_layout)
    TabLayout tab_layout;
    @BindView(R.id.tv_hour)
    TextView tv_hour;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_fen)
    TextView tv_fen;
    @BindView(R.id.tv_miao)
    TextView tv_miao;
    @BindView(R.id.tv_all)
    TextView tv_all;
    @BindView(R.id.tv_all2)
    TextView tv_all2;
    @BindView(R.id.image_one_icon)
    ImageView image_one_icon;
    @BindView(R.id.image_two_icon)
    ImageView image_two_icon;
    @BindView(R.id.image_three_icon)
    ImageView image_three_icon;
    /**
     * Callback for taps on tv_all2, registered by the host through setOnClickListener. Inside this
     * class a bare OnClickListener means this interface, so view listeners below are written as
     * View.OnClickListener.
     */
    public interface OnClickListener {
        void onclick();
    }
    OnClickListener onClickListener;
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener=onClickListener;
    }
    private Myadapter myadapter;
    private Home_viewpagerAdapter adapter;
    @BindView(R.id.tv_mone_one)
    TextView tv_mone_one;
    @BindView(R.id.tv_mone_two)
    TextView tv_mone_two;
    @BindView(R.id.tv_mone_three)
    TextView tv_mone_three;
    @BindView(R.id.tv_one_title)
    TextView tv_one_title;
    @BindView(R.id.tv_two_title)
    TextView tv_two_title;
    @BindView(R.id.tv_three_title)
    TextView tv_three_title;
    public static Home_OneFragment newInstance() {
        return new Home_OneFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_one_fragment;
      }

    @Override
    protected int getTitleId() {
        return 0;
    }

    /**
     * Refetches only once a first successful load has built the pager adapter. Before that, only
     * the list is emptied, which no load has filled yet. The success callback refills the cleared
     * list and redraws it.
     */
    public void reload() {
        list.clear();
        if (adapter != null) {
            // Notifying right after the clear empties the visible list while the refetch runs.
            myadapter.notifyDataSetChanged();
            adapter.notifyData();
            adapter.removeFragments();
            getHomeInfo();
        }
    }

    @Override
    protected void initData() {

    }

    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.image_two)
    ImageView image_two;
    @BindView(R.id.image_three)
    ImageView image_three;
    @BindView(R.id.linear_one)
    LinearLayout linear_one;
    @BindView(R.id.linear_two)
    LinearLayout linear_two;
    @BindView(R.id.linear_three)
    LinearLayout linear_three;
    /**
     * New-goods rows; Myadapter is handed this same list in initView, so clearing or filling it
     * changes what the list shows, and each change must be followed by notifyDataSetChanged.
     */
    List<IndexBean.DataBean.XinpinBean> list = new ArrayList<>();
    @Override
    protected void initView() {
        Log.i("dsadasdasd", "initView: 222");
        getHomeInfo();

        tv_all.setOnClickListener(this);
        tv_all2.setOnClickListener(this);
        // The adapter keeps this fragment's list itself, not a copy made here, which is what lets
        // reload and the success callback update it in place.
        myadapter = new Myadapter(getActivity(), list);
        recycler.setAdapter(myadapter);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // With nested scrolling off, the list does not scroll on its own and moves with its
        // scrolling parent instead.
        recycler.setNestedScrollingEnabled(false);
        recycler.setHasFixedSize(true);
        recycler.setFocusable(false);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.i("asdasdsads", "onPageScrolled111111111            : " + position);
            }

            @Override
            public void onPageSelected(int position) {
                // Exactly one of the three indicator icons shows the max image, matching the
                // selected page; positions above 2 change no icon.
                if (position == 0) {
                    image_one_icon.setImageResource(R.mipmap.max);
                    image_two_icon.setImageResource(R.mipmap.mind);
                    image_three_icon.setImageResource(R.mipmap.mind);
                } else if(position == 1){
                    image_one_icon.setImageResource(R.mipmap.mind);
                    image_two_icon.setImageResource(R.mipmap.max);
                    image_three_icon.setImageResource(R.mipmap.mind);
                }else if(position == 2){
                    image_one_icon.setImageResource(R.mipmap.mind);
                    image_two_icon.setImageResource(R.mipmap.mind);
                    image_three_icon.setImageResource(R.mipmap.max);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.i("asdasdsads", "onPageScrolled3333333333          : " + state);
            }
        });
    }

    /**
     * Remaining flash-sale seconds, written by the success callback and read and decremented by
     * each timer tick.
     */
    private long secondsLeft;
    private void getHomeInfo() {
        Log.i("sadasdasdasdasd", "getHomeInfo: "+HttpConstants.getTime()+"     "+ HttpConstants.stringToMD5());
        // The request sends the current time, a digest value from HttpConstants and the token
        // stored in SPUtils; a code of 1 in the response means success.
        RetrofitUtils.getDefault().create(MainService.class).getindex(HttpConstants.getTime(), HttpConstants.stringToMD5(), SPUtils.getInstance().getString("token"))
                .compose(RxHelper.rxSchedulerHelper()).subscribe(new Consumer<IndexBean>() {
            @Override
            public void accept(IndexBean bean) throws Exception {
                if (bean.getCode() == 1) {
                    // Status 1, 2 and 3 select the about-to-start, flash-sale and ended titles;
                    // any other status leaves the previous title text.
                    if(bean.getData().getQianggou().getStatus() ==1){
                        tv_title.setText("即将开始");
                    }else if(bean.getData().getQianggou().getStatus() ==2 ){
                        tv_title.setText("限时抢购");
                    } else if(bean.getData().getQianggou().getStatus() ==3){
                        tv_title.setText("已结束");
                    }

                    // The remaining time from the response is stored here before startTimer reads
                    // it.
                    secondsLeft = bean.getData().getQianggou().getDiffer_time();
                    startTimer();
                    // This local list of pages shadows the field list, which is why the new-goods
                    // rows are reached through Home_OneFragment.this.list further down.
                    List<Fragment> list=new ArrayList<>();
                    Log.i("sadasdasda", "accept: "+bean.getData().getJingpin().size());
                    // Featured goods are cut into pages of three. Seven items give subLists [0,3),
                    // [3,6) and [6,7), so three pages; zero items take this branch and give one
                    // page with an empty subList; more than nine items match no branch.
                    if(bean.getData().getJingpin().size()<=3){
                        Home_one_fragment fragment = new Home_one_fragment(bean.getData().getJingpin().subList(0, bean.getData().getJingpin().size()));
                        list.add(fragment);
                    }else if(bean.getData().getJingpin().size()<=6){
                        Home_one_fragment fragment = new Home_one_fragment(bean.getData().getJingpin().subList(0, 3));
                        list.add(fragment);
                        Home_one_fragment fragment2 = new Home_one_fragment(bean.getData().getJingpin().subList(3, bean.getData().getJingpin().size()));
                        list.add(fragment2);
                    }else if(bean.getData().getJingpin().size()<=9){
                        Home_one_fragment fragment = new Home_one_fragment(bean.getData().getJingpin().subList(0, 3));
                        list.add(fragment);
                        Home_one_fragment fragment2 = new Home_one_fragment(bean.getData().getJingpin().subList(3, 6));
                        list.add(fragment2);
                        Home_one_fragment fragment3 = new Home_one_fragment(bean.getData().getJingpin().subList(6, bean.getData().getJingpin().size()));
                        list.add(fragment3);
                    }

                    // The pager adapter is rebuilt on every successful load. reload uses its being
                    // non-null as the sign that a load has finished.
                    adapter = new Home_viewpagerAdapter(getChildFragmentManager(), list);
                    viewpager.setAdapter(adapter);
                    tab_layout.setupWithViewPager(viewpager);
                    // The flash-sale item count picks the layout in init, which only acts on 1, 2
                    // or 3.
                    int size = bean.getData().getQianggou().getList().size();
                    init(size, bean);
                    // The new rows are appended to the list that reload cleared, so repeated loads
                    // do not pile up rows.
                    Home_OneFragment.this.list.addAll(bean.getData().getXinpin());
                    myadapter.notifyDataSetChanged();
                } else {
                    // Code -1 also wipes the stored token, so later requests go out with an empty
                    // token; every non-success code shows the server message.
                    if (bean.getCode() == -1) {
                        SPUtils.getInstance().put("token", "");
                    }
                    Toast.makeText(getActivity(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Failures are only logged, and every section keeps whatever it showed before.
                Log.i("dasdasdasd", "accept: " + throwable.getMessage());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_all:
                startActivity(new Intent(getActivity(), HomeAllActivity.class));
                break;
            case R.id.tv_all2:
                // Unlike tv_all, this tap opens nothing here and leaves the action to the host's
                // callback.
                onClickListener.onclick();
                break;
        }
    }

    private CountDownTimer timer;

    /**
     * The timer is built with the value of secondsLeft at that moment as its length. A later call,
     * after a reload, cancels it and builds one with the new length, as CountDownTimer keeps the
     * length it was built with. Each tick redraws the countdown through cal and then lowers
     * secondsLeft by one.
     */
    public void startTimer() {
        if (timer == null) {
            // The length is in milliseconds: 90 seconds left gives 90000 ms with a tick each 1000
            // ms. The product is computed as a long because secondsLeft is a long.
            timer = new CountDownTimer(secondsLeft * 1000, 1000) {
                public void onTick(long millisUntilFinished) {
                    // cal is called for its side effect of writing the three countdown views; its
                    // returned string is only logged.
                    Log.i("sssssssssss", "onTick: "+cal((int) secondsLeft));
                    secondsLeft--;
                }

                // Nothing is redrawn when the timer ends, so the views keep the last values
                // written by onTick.
                public void onFinish() {

                }
            };
            timer.start();
        } else {
            // Setting timer to null first sends the recursive call into the creating branch, so
            // the recursion goes only one level deep.
            timer.cancel();
            timer = null;
            startTimer();
        }
    }

    /**
     * Adapter for the new-goods list; each row shows an image, a name, a price and an original
     * price, and opens the product page when tapped.
     */
    class Myadapter extends RecyclerView.Adapter<Myadapter.ViewHolder> {
        Context context;
        List<IndexBean.DataBean.XinpinBean> list;

        public Myadapter(Context context, List<IndexBean.DataBean.XinpinBean> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row view itself; the parent is
            // passed only so the layout params are resolved.
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.home_onefragment_item, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            // Measures tv_mony_out with no size limits and copies its measured width onto tv_view,
            // so tv_view takes that text view's natural width. The cast needs tv_view's parent to
            // be a RelativeLayout.
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            holder.tv_mony_out.measure(w, h);
            int width = holder.tv_mony_out.getMeasuredWidth();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.tv_view.getLayoutParams();
            layoutParams.width = width;
            holder.tv_view.setLayoutParams(layoutParams);
            holder.tv_mony_out.setText(list.get(position).getOriginal_price());
            // Images are centre-cropped first, and GlideRoundTransform is then applied to the
            // cropped result.
            Glide.with(context)
                    .load(list.get(position).getImg()).transform(new CenterCrop(), new GlideRoundTransform(context, 5))
                    .into(holder.image);
            holder.tv_title.setText(list.get(position).getGoods_name() + "");
            holder.tv_monty.setText(list.get(position).getPrice() + "");
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // New-goods rows always send type "0", while the flash-sale rows in init send
                    // the flash-sale status as the type.
                    context.startActivity(new Intent(context, ShopInfoActivity.class).putExtra("type", "0").putExtra("id", list.get(position).getId() + ""));
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tv_mony_out, tv_view, tv_title;
            TextView tv_monty;
            ImageView image;

            public ViewHolder(View view) {
                super(view);
                tv_mony_out = view.findViewById(R.id.tv_mony_out);
                tv_monty = view.findViewById(R.id.tv_monty);
                tv_view = view.findViewById(R.id.tv_view);
                image = view.findViewById(R.id.image);
                tv_title = view.findViewById(R.id.tv_title);
            }
        }
    }


    /**
     * Splits a second count into hours, minutes and seconds, writes them to tv_hour, tv_fen and
     * tv_miao, and returns them joined with the hour, minute and second characters. Example: 3725
     * gives remainder 125, so hh 1, mm 2, ss 5. An input of 125 gives 0, 2 and 5, and hours are
     * not capped at 24.
     */
    public String cal(int seconds) {
        int mm = 0;
        int ss = 0;
        int hh = 0;
        int remainder = seconds % 3600;/// 不足一小时的余数
        if (seconds >= 3600) {//满一小时的时候
            hh = seconds / 3600;
            if (remainder != 0) {///有小时后的余数
                if (remainder >= 60) {//满一分钟
                    mm = remainder / 60;
                    remainder = remainder % 60;
                    if (remainder != 0) {///有分钟后的余数
                        ss = remainder;
                    } else {
                        ss = 0;
                    }
                } else {
                    // Under a minute past the hour, for example 3630, the remainder of 30 is all
                    // seconds and mm stays 0.
                    ss = remainder;
                }
            } else {
                hh = seconds / 3600;
            }
        } else {
            // Under an hour the plain split is used: 59 gives 0 minutes and 59 seconds.
            mm = seconds / 60;
            ss = seconds % 60;
        }
        tv_hour.setText(hh + "");
        tv_fen.setText(mm + "");
        tv_miao.setText(ss + "");

        // The returned text is only used for logging in onTick; the views were already updated
        // above.
        return hh + "时" + mm + "分" + ss + "秒";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from writing to the countdown views and changing secondsLeft
        // after the fragment is destroyed; the check covers a fragment whose load never started a
        // timer.
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Shows one, two or three flash-sale rows to match size and fills each shown row with image,
     * name and flash-sale price from the item at the same index. Any other size leaves the rows as
     * they were.
     */
    public void init(int size, IndexBean bean) {
        if (size == 1) {
            linear_one.setVisibility(View.VISIBLE);
            linear_two.setVisibility(View.GONE);
            linear_three.setVisibility(View.GONE);
            Glide.with(getActivity()).load(bean.getData().getQianggou().getList().get(0).getImg()).transform(new CenterCrop(), new GlideRoundTransform(getActivity(), 5)).into(image);
            tv_one_title.setText(bean.getData().getQianggou().getList().get(0).getGoods_name());
            tv_mone_one.setText("秒杀价:" + bean.getData().getQianggou().getList().get(0).getPrice());
            // Each row opens the product page with the flash-sale status as the type and its own
            // item's id; the bean captured here is the one from the load that built the row.
            linear_one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), ShopInfoActivity.class).putExtra("type", bean.getData().getQianggou().getStatus() + "").putExtra("id", bean.getData().getQianggou().getList().get(0).getId() + ""));
                }
            });
        } else if (size == 2) {
            linear_one.setVisibility(View.VISIBLE);
            linear_two.setVisibility(View.VISIBLE);
            linear_three.setVisibility(View.GONE);
            tv_one_title.setText(bean.getData().getQianggou().getList().get(0).getGoods_name());
            tv_two_title.setText(bean.getData().getQianggou().getList().get(1).getGoods_name());
            tv_mone_one.setText("秒杀价:" + bean.getData().getQianggou().getList().get(0).getPrice());
            tv_mone_two.setText("秒杀价:" + bean.getData().getQianggou().getList().get(1).getPrice());

            Glide.with(getActivity()).load(bean.getData().getQianggou().getList().get(0).getImg()).transform(new CenterCrop(), new GlideRoundTransform(getActivity(), 5)).into(image);
            Glide.with(getActivity()).load(bean.getData().getQianggou().getList().get(1).getImg()).transform(new CenterCrop(), new GlideRoundTransform(getActivity(), 5)).into(image_two);
            linear_one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), ShopInfoActivity.class).putExtra("type", bean.getData().getQianggou().getStatus() + "").putExtra("id", bean.getData().getQianggou().getList().get(0).getId() + ""));
                }
            });
            linear_two.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), ShopInfoActivity.class).putExtra("type", bean.getData().getQianggou().getStatus() + "").putExtra("id", bean.getData().getQianggou().getList().get(1).getId() + ""));
                }
            });
        } else if (size == 3) {
            linear_one.setVisibility(View.VISIBLE);
            linear_two.setVisibility(View.VISIBLE);
            linear_three.setVisibility(View.VISIBLE);
            tv_one_title.setText(bean.getData().getQianggou().getList().get(0).getGoods_name());
            tv_two_title.setText(bean.getData().getQianggou().getList().get(1).getGoods_name());
            tv_three_title.setText(bean.getData().getQianggou().getList().get(2).getGoods_name());
            tv_mone_one.setText("秒杀价:" + bean.getData().getQianggou().getList().get(0).getPrice());
            tv_mone_two.setText("秒杀价:" + bean.getData().getQianggou().getList().get(1).getPrice());
            tv_mone_three.setText("秒杀价:" + bean.getData().getQianggou().getList().get(2).getPrice());

            Glide.with(getActivity()).load(bean.getData().getQianggou().getList().get(0).getImg()).transform(new CenterCrop(), new GlideRoundTransform(getActivity(), 5)).into(image);
            Glide.with(getActivity()).load(bean.getData().getQianggou().getList().get(1).getImg()).transform(new CenterCrop(), new GlideRoundTransform(getActivity(), 5)).into(image_two);
            Glide.with(getActivity()).load(bean.getData().getQianggou().getList().get(2).getImg()).transform(new CenterCrop(), new GlideRoundTransform(getActivity(), 5)).into(image_three);
            linear_one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), ShopInfoActivity.class).putExtra("type", bean.getData().getQianggou().getStatus() + "").putExtra("id", bean.getData().getQianggou().getList().get(0).getId() + ""));
                }
            });
            linear_two.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), ShopInfoActivity.class).putExtra("type", bean.getData().getQianggou().getStatus() + "").putExtra("id", bean.getData().getQianggou().getList().get(1).getId() + ""));
                }
            });
            linear_three.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), ShopInfoActivity.class).putExtra("type", bean.getData().getQianggou().getStatus() + "").putExtra("id", bean.getData().getQianggou().getList().get(2).getId() + ""));
                }
            });
        }
    }
}

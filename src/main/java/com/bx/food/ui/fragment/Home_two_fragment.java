/*
 * Shows a paged list of goods with stock bars and a remaining-time countdown, fetched from the
 * server one page per load-more gesture. Each successful reply stores a status and a number of
 * seconds, starts the countdown if none is running, and appends its items to the list the adapter
 * shares. The countdown lowers secondsLeft once a second and writes it through cal as hours,
 * minutes and seconds. Tapping a row's comment button reports the position back to the fragment,
 * which opens the detail screen with the stored status and the item's id. reload resets the page,
 * the list and the timer, then fetches again.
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
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bx.food.R;
import com.bx.food.bean.RushListBean;
import com.bx.food.common.MyLazyFragment;
import com.bx.food.net.HttpConstants;
import com.bx.food.net.MainService;
import com.bx.food.net.RetrofitUtils;
import com.bx.food.net.RxHelper;
import com.bx.food.ui.actiivty.ShopInfoActivity;
import com.bx.food.util.image.GlideRoundTransform;
import com.ivying.utils.SPUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class Home_two_fragment extends MyLazyFragment {
    @BindView(R.id.recycler)
    RecyclerView recycler;


    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;

    @BindView(R.id.tv_time)
    TextView tv_time;
    /**
     * Holds the same list instance as the fragment.
     */
    private RecyclerAdapter recyclerAdapter;

    private long secondsLeft;//倒计时总时长
    /**
     * Built from secondsLeft of the first successful reply. A new one is made only after reload
     * sets this to null.
     */
    private CountDownTimer timer;

    List<RushListBean.DataBean.ListBean> list = new ArrayList<>();
    /**
     * Last page requested, starting at 1. Load-more raises it before the request, and the error
     * path lowers it.
     */
    int page = 1;

    public static Home_two_fragment newInstance() {
        return new Home_two_fragment();
    }

    /**
     * The timer is cancelled and dropped because startTimer only creates one when none exists.
     * Without this, the reload would keep the old countdown.
     */
    public void reload() {
        page = 1;
        list.clear();
        // The list has no adapter yet while the page was never shown.
        if (recyclerAdapter != null) {
            recyclerAdapter.notifyDataSetChanged();
        }
        if (timer != null) {
            timer.cancel();//取消，避免倒计时重复
            timer = null;
        }
        initlist(page);
    }

    /**
     * Status from the latest successful reply. Rows are opened with this value, so it reflects the
     * last page loaded, not the page the row came from.
     */
    private int state;

    @Override
    protected void initView() {
        // The adapter gets the fragment's list itself, so items appended in initlist show up after
        // notifyDataSetChanged.
        recyclerAdapter = new RecyclerAdapter(getActivity(), list);
        recycler.setAdapter(recyclerAdapter);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // For example, after page 2 is shown, load-more asks for page 3. If that request
                // fails, page returns to 2.
                page++;
                initlist(page);
            }
        });
        // Clicks come back from the adapter so the fragment can add the current state. position
        // indexes the fragment's list, which the adapter shares.
        recyclerAdapter.setOnClickListener(new RecyclerAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                // Both extras are sent as strings, built by concatenation.
                startActivity(new Intent(getActivity(), ShopInfoActivity.class).putExtra("type", "" + state).putExtra("id", "" + list.get(position).getId()));

            }
        });
    }

    @Override
    protected void initData() {
        initlist(page);
    }

    public void initlist(int page) {
        // Sends the time, the value from stringToMD5, the stored token and the page as a decimal
        // string.
        RetrofitUtils.getDefault().create(MainService.class).rushList(HttpConstants.getTime(), HttpConstants.stringToMD5(), SPUtils.getInstance().getString("token"), "" + page)
                .compose(RxHelper.rxSchedulerHelper()).
                subscribe(new Consumer<RushListBean>() {
                    @Override
                    public void accept(RushListBean bean) throws Exception {
                        // Called before the code is checked, so the indicator stops on every
                        // reply.
                        mRefresh.finishLoadMore();
                        if (bean.getCode() == 1) {
                            // Status and time are stored, and the timer is started, before the
                            // items are appended. While a timer already exists, later pages only
                            // overwrite secondsLeft and the running countdown is not restarted.
                            state = bean.getData().getStatus();
                            secondsLeft = bean.getData().getDiffer_time();
                            startTimer();
                            list.addAll(bean.getData().getList());
                            recyclerAdapter.notifyDataSetChanged();
                        } else {

                            if (bean.getCode() == -1) {
                                // Only code -1 overwrites the stored token. Any other failing code
                                // leaves the token and just shows the message.
                                SPUtils.getInstance().put("token", "");
                            }
                            Toast.makeText(getActivity(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The field is qualified because the parameter shadows it. A failed first
                        // load leaves page at 0, so the next load-more asks for page 1 again.
                        Home_two_fragment.this.page--;
                        mRefresh.finishLoadMore();
                        Log.i("dasdasdasd", "accept: " + throwable.getMessage());
                    }
                });
    }


    /*
        倒计时
     */
    public void startTimer() {
        // Only one timer exists at a time. reload and onDestroy are where it is cancelled.
        if (timer == null) {
            // Total length is secondsLeft seconds, with a tick every 1000 ms.
            timer = new CountDownTimer(secondsLeft * 1000, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Logs the value before it is decremented, while the text view below shows the
                    // value after.
                    Log.i("sssssssssss", "onTick: " + cal((int) secondsLeft));
                    // secondsLeft counts down by itself on each tick, separate from
                    // millisUntilFinished. A later reply that overwrites it changes the shown time
                    // but not when the timer finishes.
                    secondsLeft = secondsLeft - 1;
                    // tv_time is null once the views are unbound, so ticks that arrive after that
                    // update nothing.
                    if (tv_time != null) {

                        tv_time.setText(cal((int) secondsLeft));
                    }

                }

                @Override
                public void onFinish() {

                }
            }.start();
        }
    }

    /*
        计算倒计时
     */
    public String cal(int seconds) {
        // h takes the whole hours, d the whole minutes of what remains, and s the leftover
        // seconds. Each stays 0 unless a branch sets it.
        int h = 0;
        int d = 0;
        int s = 0;
        // Seconds left after the whole hours, used only in the branch for 3600 and over.
        int temp = seconds % 3600;
        // For example, 3725 gives h=1, temp=125, d=2 and s=5, so the text ends in "1:2:5".
        if (seconds >= 3600) {
            h = seconds / 3600;
            if (temp != 0) {
                if (temp >= 60) {
                    d = temp / 60;
                    if (temp % 60 != 0) {
                        s = temp % 60;
                    }
                } else {
                    s = temp;
                }
            }
        } else {
            // Under one hour: 59 gives d=0 and s=59, and 600 gives d=10 with s left at 0.
            d = seconds / 60;
            if (seconds % 60 != 0) {
                s = seconds % 60;
            }
        }
        // The parts are not zero-padded, so 3605 comes out as "1:0:5" after the fixed label.
        return "剩余时间：" + h + ":" + d + ":" + s;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            // Stops any further ticks once the fragment is destroyed.
            timer.cancel();
        }

    }

    @Override
    protected int getTitleId() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_two_fragment;
    }

    static class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder> {
        Context context;
        List<RushListBean.DataBean.ListBean> list;

        /**
         * Must be set before a row's comment button is tapped. initView sets it right after
         * creating the adapter.
         */
        OnClickListener onClickListener;

        public void setOnClickListener(OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
        }

        public RecyclerAdapter(Context context, List<RushListBean.DataBean.ListBean> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.home_two_fragment_item, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Crops the image to fill, then rounds its corners with a radius argument of 5.
            Glide.with(context).load(list.get(position).getImg()).transform(new CenterCrop(), new GlideRoundTransform(context, 5)).into(holder.image);
            holder.tv_title.setText(list.get(position).getGoods_name());
            holder.tv_tupe.setText(list.get(position).getStockStatus());
            holder.tv_mony.setText(list.get(position).getPrice());
            // Scales the stock value by 100 and casts the result to int before setting the
            // progress.
            holder.huanjing_prigress.setProgress((int) (100 * list.get(position).getStock()));
            // Only the comment button reports clicks, not the whole row. It passes the position
            // captured at bind time to the fragment's listener.
            holder.tv_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickListener.onClick(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Reads the shared list, so the count follows appends and reload.
            return list.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView image;
            TextView tv_title, tv_tupe, tv_comment, tv_mony;
            ProgressBar huanjing_prigress;

            public ViewHolder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.image);
                tv_title = itemView.findViewById(R.id.tv_title);
                tv_tupe = itemView.findViewById(R.id.tv_tupe);
                tv_mony = itemView.findViewById(R.id.tv_mony);
                tv_comment = itemView.findViewById(R.id.tv_comment);
                huanjing_prigress = itemView.findViewById(R.id.huanjing_prigress);
            }
        }

        /**
         * Reports a tapped row by its position in the shared list.
         */
        public interface OnClickListener {
            void onClick(int position);
        }
    }
}

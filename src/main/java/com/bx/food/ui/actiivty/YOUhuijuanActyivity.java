/*
 * Lists entries fetched through myCoupon for one of three statuses, picked with three tab labels.
 * The status string ("0", "1" or "2") is shared state: the tab listeners set it, showSelectedTab
 * highlights the matching tab, and getList sends it to the server. Results are appended to one
 * list that the adapter reads directly, so that list instance must be kept and each tab clears it
 * first. The listeners set in initView use myAdapter, which initData creates.
 */
package com.bx.food.ui.actiivty;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bx.food.R;
import com.bx.food.bean.MycouponBean;
import com.bx.food.common.MyActivity;
import com.bx.food.net.HttpConstants;
import com.bx.food.net.MainService;
import com.bx.food.net.RetrofitUtils;
import com.bx.food.net.RxHelper;
import com.ivying.utils.SPUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class YOUhuijuanActyivity extends MyActivity {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.tv_one)
    TextView tv_one;
    @BindView(R.id.tv_icon_one)
    TextView tv_icon_one;
    @BindView(R.id.tv_two)
    TextView tv_two;
    @BindView(R.id.tv_icon_two)
    TextView tv_icon_two;
    @BindView(R.id.tv_three)
    TextView tv_three;
    @BindView(R.id.tv_icon_three)
    TextView tv_icon_three;
    /**
     * Starts at "0", the status that initData loads first.
     */
    String status = "0";
    /**
     * Shared by reference with MyAdapter; assigning a new list instead of clearing this one would
     * leave the adapter showing the old rows.
     */
    List<MycouponBean.DataBean> list = new ArrayList<>();
    private MyAdapter myAdapter;
    /**
     * The request still on its way; a later one cancels it, so two tabs never mix in the list.
     */
    private Disposable request;


    @Override
    protected int getLayoutId() {
        return R.layout.youhui_layout;
    }

    @Override
    protected int getTitleId() {
        return R.id.title;
    }

    @Override
    protected void initView() {
        // Each tab clears the list before fetching, because the response is appended with addAll.
        // Without the clear, items from different tabs would mix.
        tv_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list.clear();
                // Notifying right after the clear empties the screen at once, instead of keeping
                // the previous tab's rows until the response arrives.
                myAdapter.notifyDataSetChanged();
                status = "0";
                showSelectedTab();
                getList();
            }
        });
        tv_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list.clear();
                myAdapter.notifyDataSetChanged();
                status = "1";
                showSelectedTab();
                getList();
            }
        });
        tv_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list.clear();
                myAdapter.notifyDataSetChanged();
                status = "2";
                showSelectedTab();
                getList();
            }
        });
    }

    /**
     * Gives one tab the highlight colour and a visible marker, and gives the other two grey text
     * and hidden markers. For status "1", tv_two becomes #FF60DEEA and tv_icon_two VISIBLE, while
     * the other tabs turn grey and their markers GONE. A status outside "0" to "2" leaves all
     * three grey.
     */
    public void showSelectedTab() {
        tv_one.setTextColor(status.equals("0") ? Color.parseColor("#FF60DEEA") : Color.parseColor("#FF666666"));
        tv_icon_one.setVisibility(status.equals("0") ? View.VISIBLE : View.GONE);
        tv_two.setTextColor(status.equals("1") ? Color.parseColor("#FF60DEEA") : Color.parseColor("#FF666666"));
        tv_icon_two.setVisibility(status.equals("1") ? View.VISIBLE : View.GONE);
        tv_three.setTextColor(status.equals("2") ? Color.parseColor("#FF60DEEA") : Color.parseColor("#FF666666"));
        tv_icon_three.setVisibility(status.equals("2") ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initData() {
        // The adapter receives the same list instance that getList appends to.
        myAdapter = new MyAdapter(this, list);
        recycler.setAdapter(myAdapter);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        getList();
    }

    public void getList() {

        Log.i("xcxcxcxcx", "getList: " + getIntent().getStringExtra("id"));
        // dispose on a subscription that has already finished does nothing, so this is harmless
        // when the previous response has arrived.
        if (request != null) {
            request.dispose();
        }
        request = RetrofitUtils.getDefault().create(MainService.class)
                .myCoupon(HttpConstants.getTime(), HttpConstants.stringToMD5(), SPUtils.getInstance().getString("token"), status)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new Consumer<MycouponBean>() {
                    @Override
                    public void accept(MycouponBean bean) throws Exception {
                        if (bean.getCode() == 1) {
                            // Appends to the list, relying on the tab listener having cleared it;
                            // the first call from initData starts with an empty list.
                            list.addAll(bean.getData());
                            myAdapter.notifyDataSetChanged();

                        } else {
                            if (bean.getCode() == -1) {
                                SPUtils.getInstance().put("token", "");
                            }
                            // Any other code shows the server's message, and -1 also blanks the
                            // stored token.
                            Toast.makeText(getActivity(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors are only logged, so the list stays as it was, empty after a tab
                        // switch.
                        Log.i("dasdasdasd", "accept: " + throwable.getMessage());
                    }
                });
    }


    /**
     * Holds the activity's list by reference, so its item count and rows follow each addAll or
     * clear once notifyDataSetChanged is called.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        Context context;
        List<MycouponBean.DataBean> list;

        public MyAdapter(Context context, List<MycouponBean.DataBean> list) {
            this.context = context;
            this.list = list;

        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.youhui_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Status 0 uses the first pair of background images and any other status uses the "_f"
            // pair. Each branch sets both backgrounds, so a recycled holder never keeps the
            // previous row's images.
            if (list.get(position).getStatus() == 0) {
                holder.relative_backgroud.setBackgroundResource(R.mipmap.youhui_back);
                holder.relat_biaoqian.setBackgroundResource(R.mipmap.biaoqian);
            } else {
                holder.relat_biaoqian.setBackgroundResource(R.mipmap.biaoqian_f);
                holder.relative_backgroud.setBackgroundResource(R.mipmap.youhui_back_f);
            }
            // Adding "" turns each value into text; a null name or status text shows as "null".
            holder.tv_monysss.setText(list.get(position).getPrice() + "");
            holder.tv_titlesss.setText(list.get(position).getName() + "");
            holder.tv_text_time.setText(list.get(position).getStatusText() + "");
            holder.tv_time.setText("有效期至" + list.get(position).getEnd_time());

        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            RelativeLayout relative_backgroud;
            //标签
            RelativeLayout relat_biaoqian;
            TextView tv_monysss;

            TextView tv_titlesss;

            TextView tv_text_time;
            TextView tv_time;

            public ViewHolder(@NonNull View itemView) {

                super(itemView);
                relative_backgroud = itemView.findViewById(R.id.relative_backgroud);
                relat_biaoqian = itemView.findViewById(R.id.relat_biaoqian);
                tv_monysss = itemView.findViewById(R.id.tv_monysss);
                tv_titlesss = itemView.findViewById(R.id.tv_titlesss);
                tv_text_time = itemView.findViewById(R.id.tv_text_time);
                tv_time = itemView.findViewById(R.id.tv_time);
            }
        }
    }


}

/*
 * Shows one tab of the user's goods orders, filtered by a state string, in a paged list with
 * pull-to-refresh and load-more, and lets each row be cancelled, paid or confirmed as received.
 * initView wires the list, adapter and refresh listeners; initData and both refresh paths call
 * initList, which fetches a page and appends it to the list that the fragment and its adapter
 * share. Row buttons reach the fragment through the adapter's OnClickListener and call
 * cancelDingdan, fukuan or queren, each a request carrying HttpConstants' time and MD5 values and
 * the stored token. A payment's outcome arrives later as a local "PAY" broadcast, which
 * EventBroadcastReceiver matches to the row saved in index.
 */
package com.bx.food.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bx.food.R;
import com.bx.food.bean.BaseBean;
import com.bx.food.bean.OrderBean;
import com.bx.food.bean.WxBean;
import com.bx.food.common.MyLazyFragment;
import com.bx.food.net.HttpConstants;
import com.bx.food.net.MainService;
import com.bx.food.net.RetrofitUtils;
import com.bx.food.net.RxHelper;
import com.bx.food.ui.actiivty.OrderInfoActivity;
import com.bx.food.ui.dialog.Dialog;
import com.bx.food.util.image.ImageLoader;
import com.bx.food.wxapi.PayModule;
import com.ivying.utils.SPUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class OrderFragment extends MyLazyFragment {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;
    private RecyclerAdapter adapter;
    /**
     * The adapter holds this same list object, so every change here (clear, addAll, remove, a
     * field update) has to be followed by a notify call on the adapter, or the RecyclerView shows
     * stale rows.
     */
    List<OrderBean.DataBean> list = new ArrayList<>();
    /**
     * Page number sent to the server as a string. It starts at 1, is reset to 1 on pull-to-refresh
     * and is incremented on load-more; a failed request takes it back.
     */
    int page = 1;
    /**
     * Passed unchanged as the state filter of every list request. Kept in the arguments too, so a
     * fragment the system recreates has it.
     */
    String state;
    /**
     * The list request still on its way; a later one cancels it, so two answers never mix in the
     * list.
     */
    private Disposable request;

    /**
     * Leaves state null and sets no arguments; initView calls getArguments().getString, so a
     * fragment made this way needs a Bundle holding "state" before its view is built, or that call
     * throws.
     */
    public OrderFragment() {
    }

    /**
     * Stores the filter in the field and in the arguments; initView reads it back from the
     * arguments, so the arguments are the copy that counts.
     */
    public OrderFragment(String state) {
        this.state = state;
        Bundle bundle = new Bundle();
        bundle.putString("state", state);
        setArguments(bundle);
    }

    @Override
    protected int getLayoutId() {

        return R.layout.orderfragment;
    }

    @Override
    protected int getTitleId() {
        return 0;
    }

    /**
     * Unregisters the receiver registered in initView; the null check covers a fragment destroyed
     * before initView ran, when nothing was registered.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mEventBroadcastReceiver != null) {
            mLocalBroadcastManager.unregisterReceiver(mEventBroadcastReceiver);
        }
    }

    private LocalBroadcastManager mLocalBroadcastManager;
    private EventBroadcastReceiver mEventBroadcastReceiver;

    @Override
    protected void initView() {
        // Overwrites the field from the arguments, which is how state comes back after the system
        // recreates the fragment through the no-argument constructor.
        state = getArguments().getString("state");
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        mEventBroadcastReceiver = new EventBroadcastReceiver();
        // Listens for the local "PAY" action that reports the outcome of a payment started by
        // fukuan; it stays registered until onDestroy.
        mLocalBroadcastManager.registerReceiver(mEventBroadcastReceiver, new IntentFilter("PAY"));
        // The adapter gets this list object itself, so the fragment's later edits reach it
        // directly.
        adapter = new RecyclerAdapter(getActivity(), list);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler.setAdapter(adapter);
        // Each callback receives the adapter position and looks up the order in the shared list;
        // the adapter calls these only when the row's button shows the matching label.
        adapter.setOnClickListener(new RecyclerAdapter.OnClickListener() {
            @Override
            public void onclickCancel(int position) {
                cancelDingdan(list.get(position).getId(), position);
            }

            @Override
            public void onclickfukuan(int position) {
                fukuan(position);
            }

            @Override
            public void onclickQueren(int position) {
                // Orders with pay_type "1" show a dialog first and confirm receipt only when its
                // button is pressed; any other pay_type confirms at once. getPay_type must not
                // return null here.
                if(list.get(position).getPay_type().equals("1")){
                    new Dialog.Builder(getActivity()).setTitle("此商品为货到付款！！").setonclick(new Dialog.OnClickListener() {
                         @Override
                         public void onclick() {
                         queren(position);
                         } }).show();
                }else {
                    queren(position);
                }
            }
        });
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // initList appends, so the list must be cleared first or page 1 would be added
                // again after the rows already shown.
                list.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                initList(state, page + "");
            }
        });
        mRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Raised before the request; if the request fails, initList's error handler lowers
                // it again, so a failed load of page 3 leaves page at 2 and the next load-more
                // asks for 3 again.
                page++;
                initList(state, page + "");
            }
        });

    }

    @Override
    protected void initData() {
        // Loads the first page with the current page value, which is 1 unless a refresh or
        // load-more has already moved it.
        initList(state, page + "");
    }

    @Override
    protected void onRefreshNetData() {
        super.onRefreshNetData();
        // Cleared because initList appends rather than replaces; starts over at page 1.
        list.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        initList(state, page + "");
    }

    /**
     * Tells the server the order at position has been received. On success only a toast is shown
     * and the row keeps its current look until the list is loaded again.
     */
    public void queren(int position) {
        RetrofitUtils.getDefault().create(MainService.class)
                .setOrderReceive(HttpConstants.getTime(), HttpConstants.stringToMD5(),
                        SPUtils.getInstance().getString("token"), list.get(position).getId() + "")
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) throws Exception {
                        // As in every request here, code 1 means success and -1 clears the saved
                        // token; any other code just shows the server's message.
                        if (baseBean.getCode() == 1) {
                            Toast.makeText(mActivity, "确认成功", Toast.LENGTH_SHORT).show();
                        } else {
                            if (baseBean.getCode() == -1) {
                                // With the token emptied, the following requests send an empty
                                // token until one is stored again.
                                SPUtils.getInstance().put("token", "");
                            }
                            Toast.makeText(getActivity(), baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.i("dasdasdasd", "accept: " + throwable.getMessage());

                    }
                });
    }

    /**
     * Row of the order being paid, -1 while this tab has no payment of its own. fukuan sets it and
     * the "PAY" receiver removes that row; every tab's receiver hears the broadcast.
     */
    private int index = -1;

    /**
     * Asks the server for payment parameters for the order at position and, on code 1, hands the
     * returned WxBean to PayModule.startWePay; the payment result comes back later through the
     * "PAY" broadcast, not through this call.
     */
    public void fukuan(int position) {
        RetrofitUtils.getDefault().create(MainService.class)
                .getGoodsOrderPay(HttpConstants.getTime(), HttpConstants.stringToMD5(),
                        SPUtils.getInstance().getString("token"), list.get(position).getId() + "")
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new Consumer<WxBean>() {
                    @Override
                    public void accept(WxBean baseBean) throws Exception {
                        if (baseBean.getCode() == 1) {
                            // Recorded before the payment starts so the receiver knows which row
                            // to drop; it is set only when the server accepted the request, so a
                            // refused request leaves index unchanged.
                            index = position;
                            PayModule payModule = new PayModule(getActivity());
                            payModule.startWePay(baseBean);
                        } else {
                            if (baseBean.getCode() == -1) {
                                SPUtils.getInstance().put("token", "");

                            }
                            Toast.makeText(getActivity(), baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.i("dasdasdasd", "accept: " + throwable.getMessage());

                    }
                });

    }

    /**
     * Cancels order id on the server; position is the row to update and must still point at that
     * order when the answer arrives.
     */
    public void cancelDingdan(int id, int position) {
        RetrofitUtils.getDefault().create(MainService.class)
                .orderCancel(HttpConstants.getTime(), HttpConstants.stringToMD5(),
                        SPUtils.getInstance().getString("token"), id + "")
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) throws Exception {
                        if (baseBean.getCode() == 1) {
                            // Status 99 makes onBindViewHolder hide the cancel button and show
                            // "已取消" on the second one, whose click then does nothing because its
                            // text matches neither action.
                            list.get(position).setOrder_status(99);
                            adapter.notifyItemChanged(position);
                        } else {
                            if (baseBean.getCode() == -1) {
                                SPUtils.getInstance().put("token", "");
                            }
                            Toast.makeText(getActivity(), baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.i("dasdasdasd", "accept: " + throwable.getMessage());

                    }
                });
    }

    /**
     * Requests page num of orders in state and appends the result to list; callers clear the list
     * and reset page first when they want a fresh list.
     */
    public void initList(String state, String num) {
        Log.i("sadasssssss", "ininList: " + state);
        // Disposing drops the earlier subscription so its answer is never appended; a refresh
        // started while a load-more is pending keeps only the refresh's rows.
        if (request != null) {
            request.dispose();
        }
        request = RetrofitUtils.getDefault().create(MainService.class)
                .getMyGoodsOrderList(HttpConstants.getTime(), HttpConstants.stringToMD5(),
                        SPUtils.getInstance().getString("token"), state, num)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new Consumer<OrderBean>() {
                    @Override
                    public void accept(OrderBean baseBean) throws Exception {
                        // Both are called because the same handler serves pull-to-refresh and
                        // load-more, and either may have started this request.
                        mRefresh.finishRefresh();
                        mRefresh.finishLoadMore();
                        if (baseBean.getCode() == 1) {
                            // Appends rather than replaces, so page 2 after page 1 becomes one
                            // continuous list.
                            list.addAll(baseBean.getData());
                            adapter.notifyDataSetChanged();
                        } else {
                            if (baseBean.getCode() == -1) {
                                SPUtils.getInstance().put("token", "");
                            }
                            Toast.makeText(getActivity(), baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mRefresh.finishRefresh();
                        mRefresh.finishLoadMore();
                        // The page that failed is asked for again by the next load-more.
                        page--;
                        Log.i("dasdasdasd", "accept: " + throwable.getMessage());

                    }
                });
    }

    /**
     * Handles "PAY" broadcasts for a payment this tab started. The extra "PAY" equal to "weChatPay"
     * removes the row at index; any other value shows a failure toast.
     */
    public class EventBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The failure toast, too, is shown only by the tab whose index is set.
            if (intent.getAction().equals("PAY") && index >= 0) {
                if ("weChatPay".equals(intent.getStringExtra("PAY"))) {//支付成功
                    list.remove(index);
                    // Reset so a repeated success broadcast cannot remove a second row; on failure
                    // index stays set, so a later success broadcast still removes the same row.
                    index = -1;
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Binds the shared order list to indent_item rows and forwards button clicks to the fragment
     * by position; it keeps no state beyond the list reference and the listener.
     */
    static class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder> {
        Context context;
        List<OrderBean.DataBean> list;

        /**
         * Must be set before any row is clicked, since the button handlers call onClickListener
         * without a null check; initView sets it right after creating the adapter.
         */
        public void setOnClickListener(OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
        }

        OnClickListener onClickListener;

        public interface OnClickListener {
            void onclickCancel(int position);

            void onclickfukuan(int position);

            void onclickQueren(int position);

        }

        public RecyclerAdapter(Context context, List<OrderBean.DataBean> list) {
            this.context = context;
            this.list = list;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.indent_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Each value shown comes straight from the DataBean; prices get a "￥" prefix and no
            // further formatting.
            ImageLoader.loadImage(holder.iv_icon, list.get(position).getGoods_img());
            holder.tv_title.setText(list.get(position).getGoods_name() + "");
            holder.tv_mony.setText("￥" + list.get(position).getGoods_price());//单价
            holder.tv_mony_boot.setText("￥" + list.get(position).getOrder_amount());//总价

            // getCoupon_price is a numeric string: a value above zero is shown as a deduction,
            // e.g. "5.5" gives "-5.5", and zero or less clears the text so a reused row keeps no
            // old discount. A non-numeric value throws NumberFormatException.
            if (Double.valueOf(list.get(position).getCoupon_price()) > 0) {
                holder.jian_mony.setText("-" + list.get(position).getCoupon_price());
            } else {
                holder.jian_mony.setText("");
            }
            // With free items the count line adds the gift: goods_num "2" and give_num "1" give "X
            // 2 赠1" and a total of 2 + 1 = 3, "共3件，合计：". Both values must parse as integers here.
            if (!list.get(position).getGive_num().equals("0")) {
                holder.tv_sum.setText("X " + list.get(position).getGoods_num() + " 赠" + list.get(position).getGive_num());
                holder.tv_jianshu.setText("共" + (Integer.valueOf(list.get(position).getGoods_num()) + Integer.valueOf(list.get(position).getGive_num())) + "件，合计：");

            } else {
                holder.tv_sum.setText("X " + list.get(position).getGoods_num());
                holder.tv_jianshu.setText("共" + list.get(position).getGoods_num() + "件，合计：");
            }


            // pay_type "0" and other pay types differ only at status 0: "0" offers "付款", the
            // others "确认收货", each with "取消订单" beside it. Statuses 1, 2 and 99 look the same for
            // both.
            if (list.get(position).getPay_type().equals("0")) {
                if (list.get(position).getOrder_status() == 0) {
                    holder.tv_one.setText("取消订单");//0未付款，1待发货，2待收货，99已取消
                    holder.tv_bu_2.setText("付款");
                    holder.tv_one.setVisibility(View.VISIBLE);
                    holder.tv_bu_2.setVisibility(View.VISIBLE);
                } else if (list.get(position).getOrder_status() == 1) {
                    holder.tv_one.setVisibility(View.GONE);
                    holder.tv_bu_2.setVisibility(View.VISIBLE);
                    holder.tv_bu_2.setText("待发货");
                } else if (list.get(position).getOrder_status() == 2) {
                    holder.tv_one.setVisibility(View.GONE);
                    holder.tv_bu_2.setVisibility(View.VISIBLE);
                    holder.tv_bu_2.setText("确认收货");
                } else if (list.get(position).getOrder_status() == 99) {
                    holder.tv_one.setVisibility(View.GONE);
                    holder.tv_bu_2.setVisibility(View.VISIBLE);
                    holder.tv_bu_2.setText("已取消");
                }
            } else {
                if (list.get(position).getOrder_status() == 0) {
                    holder.tv_one.setText("取消订单");
                    holder.tv_bu_2.setText("确认收货");
                    holder.tv_one.setVisibility(View.VISIBLE);
                    holder.tv_bu_2.setVisibility(View.VISIBLE);
                } else if (list.get(position).getOrder_status() == 1) {
                    holder.tv_one.setVisibility(View.GONE);
                    holder.tv_bu_2.setVisibility(View.VISIBLE);
                    holder.tv_bu_2.setText("待发货");
                } else if (list.get(position).getOrder_status() == 2) {
                    holder.tv_one.setVisibility(View.GONE);
                    holder.tv_bu_2.setVisibility(View.VISIBLE);
                    holder.tv_bu_2.setText("确认收货");
                } else if (list.get(position).getOrder_status() == 99) {
                    holder.tv_one.setVisibility(View.GONE);
                    holder.tv_bu_2.setVisibility(View.VISIBLE);
                    holder.tv_bu_2.setText("已取消");
                }
            }
            // Opens OrderInfoActivity with the order id passed as the string extra "id".
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, OrderInfoActivity.class).putExtra("id", list.get(position).getId() + ""));
                }
            });
            holder.tv_one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The action is chosen by the label set above, so changing a label in
                    // onBindViewHolder changes which callback, if any, fires.
                    if (holder.tv_one.getText().toString().equals("取消订单")) {
                        onClickListener.onclickCancel(position);
                    }
                }
            });
            holder.tv_bu_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // "付款" leads to fukuan and "确认收货" to onclickQueren; "待发货" and "已取消" do
                    // nothing.
                    if (holder.tv_bu_2.getText().equals("付款")) {
                        onClickListener.onclickfukuan(position);
                    } else if (holder.tv_bu_2.getText().equals("确认收货")) {
                        onClickListener.onclickQueren(position);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Reads the shared list, so the count follows the fragment's edits once it calls a
            // notify method.
            return list.size();
        }

        /**
         * Looks up the row's views once per inflated item, so binding does not search the layout
         * again each time.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView iv_icon;
            TextView tv_title;
            TextView tv_mony;
            TextView tv_sum;
            TextView tv_jianshu;
            TextView tv_mony_boot;
            TextView tv_one;
            TextView tv_bu_2;
            TextView jian_mony;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                iv_icon = itemView.findViewById(R.id.iv_icon);
                tv_title = itemView.findViewById(R.id.tv_title);
                tv_mony = itemView.findViewById(R.id.tv_mony);
                tv_sum = itemView.findViewById(R.id.tv_sum);
                tv_jianshu = itemView.findViewById(R.id.tv_jianshu);
                tv_mony_boot = itemView.findViewById(R.id.tv_mony_boot);
                tv_one = itemView.findViewById(R.id.tv_one);
                tv_bu_2 = itemView.findViewById(R.id.tv_bu_2);
                jian_mony = itemView.findViewById(R.id.jian_mony);
            }
        }
    }


}

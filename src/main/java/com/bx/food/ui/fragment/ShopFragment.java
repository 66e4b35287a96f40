/*
 * Shows the user's shopping cart as a swipeable list: rows can be selected, have their counts
 * changed or be deleted, and the selected items can be sent to checkout. initList fetches the cart
 * into list, which the fragment and RecyclerAdapter share by reference, so each handler edits a
 * row in place and then notifies the adapter. Each row keeps its unit price as a '￥'-prefixed
 * string in P, read back by dropping the first character. Count changes reprice the row from its
 * ladder, send the new count with edit_shop and shift the running money total in sum. Checkout
 * checks the buy limits of the selected rows before calling checkoutCart and, on success, opens
 * DingdanActivity.
 */
package com.bx.food.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bx.food.R;
import com.bx.food.bean.BaseBean;
import com.bx.food.bean.Buybean;
import com.bx.food.bean.SubmitGoodsOrder;
import com.bx.food.common.MyLazyFragment;
import com.bx.food.net.HttpConstants;
import com.bx.food.net.MainService;
import com.bx.food.net.RetrofitUtils;
import com.bx.food.net.RxHelper;
import com.bx.food.ui.actiivty.DingdanActivity;
import com.bx.food.ui.dialog.EditshopSumDialog;
import com.bx.food.util.image.GlideRoundTransform;
import com.hjq.bar.TitleBar;
import com.ivying.utils.SPUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Cart screen whose views are bound by ButterKnife; every handler below works on the shared list
 * and the sum field.
 */
public class ShopFragment extends MyLazyFragment {

    @BindView(R.id.swipeRecyclerView)
    SwipeRecyclerView swipeRecyclerView;

    @BindView(R.id.title)
    TitleBar title;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_comment)
    TextView tv_comment;
    private RecyclerAdapter recyclerAdapter;
    /**
     * Cart rows. The same list object is handed to RecyclerAdapter, so it must be edited in place
     * and never reassigned.
     */
    List<SubmitGoodsOrder.DataBean> list = new ArrayList<>();
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.rela_bottom)
    RelativeLayout relaBottom;
    @BindView(R.id.relaview)
    RelativeLayout relaview;
    @BindView(R.id.iv_select)
    ImageView ivSelect;
    @BindView(R.id.linear_select)
    LinearLayout linear_select;

    public static ShopFragment newInstance() {
        return new ShopFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.shopfragment;
    }

    @Override
    protected int getTitleId() {
        return R.id.title;
    }

    @Override
    public boolean isStatusBarEnabled() {
        // Returns the opposite of the base class's setting for this screen.
        return !super.isStatusBarEnabled();
    }

    @Override
    protected void initView() {

        // Gives each row one delete image item of width 200 in the second menu passed in; tapping
        // it reaches the menu listener below.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu rightMenu, SwipeMenu swipeMenu, int viewType) {
                SwipeMenuItem item = new SwipeMenuItem(getActivity());
                item.setImage(R.mipmap.delete);
                item.setWidth(200);
                swipeMenu.addMenuItem(item);
            }
        };
        swipeRecyclerView.setSwipeMenuCreator(creator);

        swipeRecyclerView.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
                menuBridge.closeMenu();

                // 左侧还是右侧菜单。
                int direction = menuBridge.getDirection();
                // Deletes by the row's id and passes the position on, so delete can remove the
                // same row once the server agrees.
                delete(list.get(adapterPosition).getId() + "", adapterPosition);
            }
        });

        // The adapter gets the fragment's own list, not a copy, so later edits to list show after
        // a notify call.
        recyclerAdapter = new RecyclerAdapter(getActivity(), list);
        swipeRecyclerView.setAdapter(recyclerAdapter);
        swipeRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerAdapter.setOnClickListener(new RecyclerAdapter.OnClickListener() {
            @Override
            public void onclick(int i) {
                // Flips the row's selection flag: 1 means selected and 0 means not.
                if (list.get(i).getIsSelect() == 1) {
                    list.get(i).setIsSelect(0);
                } else {
                    list.get(i).setIsSelect(1);
                }
                // Rebuilds the total from scratch over every selected row, as the unit price from
                // P without its leading ￥ times the count. For example, P '￥12.5' with count '2'
                // adds 25.0.
                sum = 0;
                for (int a = 0; a < list.size(); a++) {
                    if (list.get(a).getIsSelect() == 1) {
                        sum += (Double.valueOf(list.get(a).getP().substring(1, list.get(a).getP().length())) * Integer.valueOf(list.get(a).getGoods_num()));
                    }
                }
                tvMoney.setText("￥" + sum);
                recyclerAdapter.notifyDataSetChanged();

            }

            @Override
            public void onclickdel(int i) {

                // Counts and prices are strings on the bean and are parsed here. P's first
                // character is the ￥ sign and is skipped.
                int goods_num = Integer.valueOf(list.get(i).getGoods_num());
                double price = Double.valueOf(list.get(i).getP().substring(1, list.get(i).getP().length()));
                // A count of 1 or less is left alone, so this button never takes a row below 1.
                if (goods_num <= 1) {
                    return;
                }
                // The row's subtotal before the change, taken out of the total if it is selected.
                double old = price * goods_num;
                goods_num--;

                // Sets the unit price from the ladder: the price of the highest tier whose number
                // the new count has reached, or the first tier's below all of them. With an empty
                // ladder the current price stays. For example, with ladder (1→10, 5→8): count 1
                // gives 10, count 5 gives 8, count 3 gives 10. getLadder() must not be null.
                for (int j = 0; j < list.get(i).getLadder().size(); j++) {
                    if (list.get(i).getLadder().get(j).getNumber() < goods_num) {
                        price = Double.valueOf(list.get(i).getLadder().get(j).getPrice());
                        continue;
                    } else if (list.get(i).getLadder().get(j).getNumber() == goods_num) {
                        price = Double.valueOf(list.get(i).getLadder().get(j).getPrice());
                        break;
                    } else if (list.get(i).getLadder().get(j).getNumber() > goods_num) {
                        // Not reached yet: only the first tier gives its price here.
                        if (j == 0) {
                            price = Double.valueOf(list.get(i).getLadder().get(j).getPrice());
                        }
                        break;
                    }

                }


                // Both P and Price get the new unit price. Price is what the row shows, and P is
                // what the totals read.
                list.get(i).setP("￥" + price);
                list.get(i).setPrice("￥" + price);
                list.get(i).setGoods_num(goods_num + "");
                edit_shop(list.get(i).getId() + "", goods_num + "");
                // Only a selected row's change reaches the total: its old subtotal comes out and
                // the new one goes in. For example, unit price 10 and count 3 with ladder (1→10,
                // 5→8) go to count 2 at price 10, so sum loses 30 and gains 20.
                if (list.get(i).getIsSelect() == 1) {
                    sum = sum - old + price * goods_num;
                    tvMoney.setText("￥" + sum);
                }
                // Only this row is redrawn, showing its new count and price.
                recyclerAdapter.notifyItemChanged(i);
            }


            @Override
            public void onclicknum(int i) {
                // Opens the count dialog. Only its confirm callback changes anything; quxiao does
                // nothing.
                new EditshopSumDialog.Builder(getActivity()).setonclick(new EditshopSumDialog.Builder.OnClickListener() {
                    @Override
                    public void onclick(int num) {
                        // The old subtotal is taken before the new count is stored, using the
                        // price held in P.
                        double old = Double.valueOf(list.get(i).getP().substring(1, list.get(i).getP().length())) * Integer.valueOf(list.get(i).getGoods_num());
                        list.get(i).setGoods_num(num + "");

                        double price = Double.valueOf(list.get(i).getP().substring(1, list.get(i).getP().length()));
                        // Reprices with the same ladder rule as the minus button, using the count
                        // from the dialog as given.
                        for (int j = 0; j < list.get(i).getLadder().size(); j++) {
                            if (list.get(i).getLadder().get(j).getNumber() < num) {
                                price = Double.valueOf(list.get(i).getLadder().get(j).getPrice());
                                continue;
                            } else if (list.get(i).getLadder().get(j).getNumber() == num) {
                                price = Double.valueOf(list.get(i).getLadder().get(j).getPrice());
                                break;
                            } else if (list.get(i).getLadder().get(j).getNumber() > num) {
                                // Not reached yet: only the first tier gives its price here.
                                if (j == 0) {
                                    price = Double.valueOf(list.get(i).getLadder().get(j).getPrice());
                                }
                                break;
                            }

                        }
                        list.get(i).setP("￥" + price);
                        list.get(i).setPrice("￥" + price);
                        if (list.get(i).getIsSelect() == 1) {
                            sum = sum - old + price * num;
                            tvMoney.setText("￥" + sum);
                        }
                        Log.i("dsadasdasdas", "onclickadd: " + list.get(i).getGoods_num());
                        // The server is told the new count after the local row and the total have
                        // already changed.
                        edit_shop(list.get(i).getId() + "", num + "");
                        recyclerAdapter.notifyItemChanged(i);

                    }

                    @Override
                    public void quxiao() {

                    }
                }).show();
            }

            @Override
            public void onclickadd(int i) {

                int goods_num = Integer.valueOf(list.get(i).getGoods_num());
                double price = Double.valueOf(list.get(i).getP().substring(1, list.get(i).getP().length()));
                // The subtotal at the current price and count, taken before the step up.
                double old = price * goods_num;
                goods_num++;
                list.get(i).setGoods_num(goods_num + "");

                // Uses the same ladder rule as the minus button. For example, with ladder (1→10,
                // 5→8) and count 4 at price 10, the new count 5 meets the second tier exactly and
                // the price becomes 8. A selected row then changes sum by -40 + 40 = 0.
                for (int j = 0; j < list.get(i).getLadder().size(); j++) {
                    if (list.get(i).getLadder().get(j).getNumber() < goods_num) {
                        price = Double.valueOf(list.get(i).getLadder().get(j).getPrice());
                        continue;
                    } else if (list.get(i).getLadder().get(j).getNumber() == goods_num) {
                        price = Double.valueOf(list.get(i).getLadder().get(j).getPrice());
                        break;
                    } else if (list.get(i).getLadder().get(j).getNumber() > goods_num) {
                        // Not reached yet: only the first tier gives its price here.
                        if (j == 0) {
                            price = Double.valueOf(list.get(i).getLadder().get(j).getPrice());
                        }
                        break;
                    }

                }
                list.get(i).setP("￥" + price);
                list.get(i).setPrice("￥" + price);
                if (list.get(i).getIsSelect() == 1) {
                    sum = sum - old + price * goods_num;
                    tvMoney.setText("￥" + sum);
                }
                Log.i("dsadasdasdas", "onclickadd: " + list.get(i).getGoods_num());

                edit_shop(list.get(i).getId() + "", goods_num + "");
                recyclerAdapter.notifyItemChanged(i);
            }
        });
        linear_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // iv_select_b holds whether select-all is on. It changes only in this listener, so
                // single-row toggles don't move it.
                sum = 0;
                if (iv_select_b) {
                    ivSelect.setImageResource(R.mipmap.shop_select_f);
                    // Turning select-all off clears every row and shows a zero total.
                    iv_select_b = false;
                    for (int a = 0; a < list.size(); a++) {
                        list.get(a).setIsSelect(0);

                    }
                    tvMoney.setText("￥" + 0);
                } else {
                    // Turning it on marks every row and sums each row's price from P times its
                    // count.
                    ivSelect.setImageResource(R.mipmap.shop_select_t);
                    iv_select_b = true;
                    for (int a = 0; a < list.size(); a++) {
                        list.get(a).setIsSelect(1);
                        // A row not bound yet has no P; it is filled as binding fills it.
                        if (list.get(a).getP().equals("")) {
                            list.get(a).setP(list.get(a).getPrice());
                        }
                        sum += (Double.valueOf(list.get(a).getP().substring(1, list.get(a).getP().length())) * Integer.valueOf(list.get(a).getGoods_num()));
                    }
                    tvMoney.setText("￥" + sum);
                }
                // Redraws all rows so that their check icons follow.
                recyclerAdapter.notifyDataSetChanged();
            }
        });

        // Loads the cart once the adapter and all handlers are in place.
        initList();


    }


    @Override
    protected void initData() {
        // Pull-to-refresh empties the list and redraws it before loading again, because initList
        // only appends.
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                list.clear();
                recyclerAdapter.notifyDataSetChanged();
                initList();
            }
        });
    }

    boolean iv_select_b = false;

    /**
     * Asks the server for the cart with the time, the signature and the stored token, and appends
     * the result to list. Both the success and the error paths end the refresh spinner.
     */
    public void initList() {
        RetrofitUtils.getDefault().create(MainService.class).cartList(HttpConstants.getTime(), HttpConstants.stringToMD5(), com.luck.picture.lib.tools.SPUtils.getInstance().getString("token")).compose(RxHelper.rxSchedulerHelper()).subscribe(new Consumer<SubmitGoodsOrder>() {
            @Override
            public void accept(SubmitGoodsOrder submitGoodsOrder) {
                mRefresh.finishRefresh();
                if (submitGoodsOrder.getCode() == 1) {
                    // Null data means an empty cart: the select-all icon and the shown total are
                    // reset, and nothing is added.
                    if (submitGoodsOrder.getData() == null) {
                        toast("购物车暂无内容");
                        ivSelect.setImageResource(R.mipmap.shop_select_f);
                        tvMoney.setText("￥" + 0);
                        return;
                    }
                    // The shown total starts at zero for the freshly loaded rows.
                    tvMoney.setText("￥" + 0);
                    list.addAll(submitGoodsOrder.getData());
                    recyclerAdapter.notifyDataSetChanged();
                } else {
                    // Code -1 blanks the saved token before the server's message is shown.
                    if (submitGoodsOrder.getCode() == -1) {
                        SPUtils.getInstance().put("token", "");
                    }
                    Toast.makeText(getActivity(), submitGoodsOrder.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mRefresh.finishRefresh();
                Log.i("dasdasdasd", "accept: " + throwable.getMessage());
            }
        });

    }

    /**
     * Binds cart rows to shop_item views and forwards taps on a row to one OnClickListener. It
     * holds no cart state beyond the shared list.
     */
    static class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder> {
        Context context;
        List<SubmitGoodsOrder.DataBean> list;
        OnClickListener onClickListener;

        public void setOnClickListener(OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
        }

        public RecyclerAdapter(Context context, List<SubmitGoodsOrder.DataBean> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.shop_item, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Loads the row image cropped to fill, with corners rounded by a radius of 8.
            Glide.with(context).load(list.get(position).getImg()).transform(new CenterCrop(), new GlideRoundTransform(context, 8)).into(holder.iv_image);
            holder.tv_title.setText(list.get(position).getGoods_name());
            // The shown price comes from Price, which the count handlers rewrite together with P.
            holder.tv_money.setText(list.get(position).getPrice());
            holder.tvNum.setText(list.get(position).getGoods_num());
            // Fills an empty P from Price, so every row that has been bound has a price that the
            // totals can parse.
            if (list.get(position).getP().equals("")) {
                list.get(position).setP(list.get(position).getPrice());
            }
            if (list.get(position).getIsSelect() == 1) {
                holder.iv_select.setImageResource(R.mipmap.shop_select_t);
            } else {
                holder.iv_select.setImageResource(R.mipmap.shop_select_f);
            }
            // Each listener captures the position at bind time and hands it to the fragment, which
            // uses it as the list index. onClickListener must be set before any tap, as initView
            // does.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onclick(position);
                }
            });
            holder.tvDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onclickdel(position);
                }
            });
            holder.tvAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    onClickListener.onclickadd(position);

                }
            });
            holder.tvNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    onClickListener.onclicknum(position);

                }
            });

        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Looks up the row views once per holder, so binding only has to set values.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView iv_image;
            TextView tvDel, tvNum, tvAdd;
            ImageView iv_select;
            TextView tv_title, tv_money;

            public ViewHolder(View itemView) {
                super(itemView);
                iv_image = itemView.findViewById(R.id.iv_image);
                tvDel = itemView.findViewById(R.id.tvDel);
                tvNum = itemView.findViewById(R.id.tvNum);
                tvAdd = itemView.findViewById(R.id.tvAdd);
                iv_select = itemView.findViewById(R.id.iv_select);
                tv_title = itemView.findViewById(R.id.tv_title);
                tv_money = itemView.findViewById(R.id.tv_money);

            }
        }

        /**
         * Callbacks for a tap on the row and on its minus, plus and count views, each given the
         * row's position.
         */
        public interface OnClickListener {
            void onclick(int position);

            void onclickdel(int position);

            void onclickadd(int position);

            void onclicknum(int position);
        }
    }

    /**
     * Running money total of the selected rows. Toggle and select-all rebuild it, while the count
     * handlers and delete adjust it in place.
     */
    double sum;

    /**
     * Only the checkout view does anything; the bottom bar and back cases do nothing.
     */
    @OnClick ({R.id.tv_comment, R.id.rela_bottom, R.id.tv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_comment:
                // b records which limit stopped the scan: 0 for none, 1 for over max_buy, 2 for
                // under min_buy.
                int b = 0;
                // index of the item that failed the buy limit check
                int index = -1;
                String ids = "";
                // A local int that shadows the money field sum and counts the items chosen.
                int sum = 0;
                // Builds a comma-ended id list and an item count over the selected rows, stopping
                // at the first one outside its buy limits. For example, selected rows with ids 7
                // and 9 and counts 2 and 3 give ids '7,9,' and sum 5.
                for (int a = 0; a < list.size(); a++) {
                    if (list.get(a).getIsSelect() == 1) {
                        ids += list.get(a).getId() + ",";
                        sum += Integer.valueOf(list.get(a).getGoods_num());
                        if (Integer.valueOf(list.get(a).getGoods_num()) > Integer.valueOf(list.get(a).getMax_buy())) {
                            b = 1;
                            index = a;
                            break;
                        }
                        if (Integer.valueOf(list.get(a).getGoods_num()) < Integer.valueOf(list.get(a).getMin_buy())) {
                            b = 2;
                            index = a;
                            break;
                        }
                    }
                }

                // Empty ids means no row was selected.
                if (ids.equals("")) {
                    Toast.makeText(mActivity, "请选择", Toast.LENGTH_SHORT).show();
                    return;

                }
                // A failed limit check names the row and its limit, and nothing is sent.
                if (b != 0) {
                    if (b == 1) {
                        Toast.makeText(mActivity, list.get(index).getGoods_name()+"最大选择" + list.get(index).getMax_buy(), Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        Toast.makeText(mActivity, list.get(index).getGoods_name()+"最少选择" + list.get(index).getMin_buy(), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // The trailing comma is cut off, and the money sent on is read back from the shown
                // total after its first character.
                shop_jiesuan(ids.substring(0, ids.length() - 1), sum, Double.valueOf(tvMoney.getText().toString().substring(1, tvMoney.getText().toString().length())) + "");
                break;
            case R.id.rela_bottom:

                break;
            case R.id.tv_back:
                break;
        }
    }

    /**
     * Deletes one cart row on the server, with the loading view shown until the reply. i is the
     * position from the swipe and is used on the reply to find the row.
     */
    public void delete(String id, int i) {
        showLoading();
        RetrofitUtils.getDefault().create(MainService.class).delCart(HttpConstants.getTime(), HttpConstants.stringToMD5(), com.luck.picture.lib.tools.SPUtils.getInstance().getString("token"), id).compose(RxHelper.rxSchedulerHelper()).subscribe(new Consumer<BaseBean>() {
            @Override
            public void accept(BaseBean baseBean) {
                showComplete();
                if (baseBean.getCode() == 1) {
                    Toast.makeText(mActivity, "删除成功", Toast.LENGTH_SHORT).show();
                    // A selected row's subtotal leaves the total before the row itself is removed,
                    // since the subtotal is read from the row.
                    if (list.get(i).getIsSelect() == 1) {
                        sum -= Double.valueOf(list.get(i).getP().substring(1, list.get(i).getP().length())) * Integer.valueOf(list.get(i).getGoods_num());
                        tvMoney.setText("￥" + sum);
                    }
                    // The whole list is redrawn afterwards, so the positions of the rows below
                    // shift down by one.
                    list.remove(i);
                    recyclerAdapter.notifyDataSetChanged();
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
                showComplete();
                Log.i("dasdasdasd", "accept: " + throwable.getMessage());
            }
        });

    }

    public void hisd() {
    }


    /**
     * Sends the chosen ids to checkout and, on success, starts DingdanActivity with the reply as
     * 'bean', the item count as 'sum', the ids, and the money string as 'mony'.
     */
    public void shop_jiesuan(String ids, int sum, String mony) {
        showLoading();
        Log.i("sssssssssssss", "shop_jiesuan: " + HttpConstants.getTime() + "     " + HttpConstants.stringToMD5() + "     " + ids);

        RetrofitUtils.getDefault().create(MainService.class).checkoutCart(HttpConstants.getTime(), HttpConstants.stringToMD5(), com.luck.picture.lib.tools.SPUtils.getInstance().getString("token"), ids).compose(RxHelper.rxSchedulerHelper()).subscribe(new Consumer<Buybean>() {
            @Override
            public void accept(Buybean buybean) {
                showComplete();
                if (buybean.getCode() == 1) {
                    // sum here is the item-count parameter, not the money field.
                    startActivity(new Intent(getActivity(), DingdanActivity.class).putExtra("bean", buybean).putExtra("sum", sum + "").putExtra("ids", ids).putExtra("mony", mony));

                } else {
                    if (buybean.getCode() == -1) {
                        SPUtils.getInstance().put("token", "");
                    }
                    Toast.makeText(getActivity(), buybean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                showComplete();
                Log.i("dasdasdasd", "accept: " + throwable.getMessage());
            }
        });
    }

    /**
     * Pushes one row's new count to the server without a loading view. The local row has already
     * been changed and stays as it is whatever the reply; only a code other than 1 shows a
     * message.
     */
    public void edit_shop(String goods_id, String num) {

        RetrofitUtils.getDefault().create(MainService.class).editCart(HttpConstants.getTime(), HttpConstants.stringToMD5(), com.luck.picture.lib.tools.SPUtils.getInstance().getString("token"), goods_id, num).compose(RxHelper.rxSchedulerHelper()).subscribe(new Consumer<BaseBean>() {
            @Override
            public void accept(BaseBean baseBean) {
                if (baseBean.getCode() != 1) {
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

}

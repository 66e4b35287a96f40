/*
 * Shows the goods and delivery address for an order, lets the user change the address, coupons and
 * pay type, then submits the order. Goods come from one of two requests. With no "bean" extra,
 * getBuy sends the intent's id, jsonString and num. With one, shop_jiesuan sends the cart "ids".
 * Either way setBean fills the shared goods list and sets the address. AddsActivity returns a
 * chosen address with result code 3. KeyongYouhuiActiivty returns a coupon with result code 2, and
 * that coupon is written onto one goods item before the total is recomputed. submitOrder sends
 * addid, the goods list as JSON, ids, the coupon list and the pay type; on success it opens
 * OrderActivity and closes this screen.
 */
package com.bx.food.ui.actiivty;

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

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bx.food.R;
import com.bx.food.bean.BaseBean;
import com.bx.food.bean.Buybean;
import com.bx.food.bean.GoodsCouponBean;
import com.bx.food.common.MyActivity;
import com.bx.food.net.HttpConstants;
import com.bx.food.net.MainService;
import com.bx.food.net.RetrofitUtils;
import com.bx.food.net.RxHelper;
import com.bx.food.util.image.ImageLoader;
import com.google.gson.Gson;
import com.ivying.utils.SPUtils;

import io.reactivex.functions.Consumer;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class DingdanActivity extends MyActivity {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.cardview)
    CardView cardview;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_adds)
    TextView tv_adds;
    @BindView(R.id.tv_mony)
    TextView tv_mony;
    @BindView(R.id.tv_mony_booit)
    TextView tv_mony_booit;
    private RecyclerAdapter adapter;
    /**
     * Shared with the adapter; setBean appends goods, onActivityResult edits each item's youhui
     * and youhuiid, and submitOrder serialises the whole list.
     */
    List<Buybean.DataBean.GoodsBean> list = new ArrayList<>();
    @BindView(R.id.tv_comment)
    TextView tv_comment;
    @BindView(R.id.linear_huodao)
    LinearLayout linear_huodao;
    @BindView(R.id.liner_wx)
    LinearLayout liner_wx;
    @BindView(R.id.image_hd)
    ImageView image_hd;
    @BindView(R.id.image_wx)
    ImageView image_wx;
    @BindView(R.id.rela_2)
    RelativeLayout rela_2;
    @BindView(R.id.linear_add)
    LinearLayout linear_add;
    /**
     * Address id as a string, taken from setBean's address or from the "id" returned by
     * AddsActivity.
     */
    private String addid;

    @Override
    protected int getLayoutId() {
        return R.layout.dingdan_actiivty;
    }

    @Override
    protected int getTitleId() {
        return R.id.title;
    }

    @Override
    protected void initView() {
        adapter = new RecyclerAdapter(this, list);
        recycler.setAdapter(adapter);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        // The "bean" extra only picks the request; with it, goods come from checkoutCart using
        // "ids", and without it from buyActive.
        if (getIntent().getSerializableExtra("bean") == null) {
            getBuy();
            tv_mony.setText(getIntent().getStringExtra("mony"));
        } else {
            Buybean bean = (Buybean) getIntent().getSerializableExtra("bean");
            // Kept in the field so submitOrder sends the same cart ids; on the getBuy path ids
            // stays "".
            ids = getIntent().getStringExtra("ids");
            tv_mony.setText(getIntent().getStringExtra("mony"));

            tv_mony_booit.setText("共" + getIntent().getStringExtra("sum") + "件，合计：");

            shop_jiesuan(getIntent().getStringExtra("ids"), getIntent().getStringExtra("sum"),
                    getIntent().getStringExtra("mony"));
        }
        // Draws the starting pay type, which is 0 until a pay-type row is tapped.
        showPayType();
    }

    public void showPayType() {
        // Exactly one of the two images gets the shop_select_t mipmap: image_wx when type is 0,
        // image_hd when type is 1.
        image_wx.setBackgroundResource(type == 0 ? R.mipmap.shop_select_t : R.mipmap.shop_select_f);
        image_hd.setBackgroundResource(type == 1 ? R.mipmap.shop_select_t : R.mipmap.shop_select_f);

    }

    @Override
    protected void initData() {

        cardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 3 with "type" "1" makes AddsActivity finish with result code 3 when
                // a row is tapped; onActivityResult checks only the result code.
                startActivityForResult(new Intent(getActivity(), AddsActivity.class).putExtra("type", "1"), 3);
            }
        });

        tv_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitOrder();
            }
        });
        linear_huodao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type is sent as the string "1" or "0" in submitOrder.
                type = 1;
                showPayType();
            }
        });
        liner_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 0;
                showPayType();
            }
        });

    }

    /**
     * Rebuilt on each submit from the items that hold a coupon.
     */
    List<GoodsCouponBean> couponList = new ArrayList<>();

    /**
     * Nothing is sent until an address is known; the goods list itself may be empty.
     */
    public void submitOrder() {
        // hasAddress is only true once setBean or AddsActivity has given an address, and addid is
        // only set in that case.
        if (!hasAddress) {
            Toast.makeText(this, "请填写地址", Toast.LENGTH_SHORT).show();
            return;
        }

        // Cleared first so that repeated taps on submit don't send the same coupons twice.
        couponList.clear();
        for (int i = 0; i < list.size(); i++) {
            // Example: items with ids 5 and 6, where only item 5 has youhuiid "12", give one entry
            // with spec_item "5" and spec_cont "12".
            if (!list.get(i).getYouhuiid().equals("")) {

                GoodsCouponBean goodsCoupon = new GoodsCouponBean();
                goodsCoupon.setSpec_item("" + list.get(i).getId());
                goodsCoupon.setSpec_cont("" + list.get(i).getYouhuiid());
                couponList.add(goodsCoupon);
            }
        }
        //优惠券数组
        String coupon = new Gson().toJson(couponList);
        // The goods go out as a JSON array of the items, including the coupon fields set in
        // onActivityResult.
        String jsonString = new Gson().toJson(list);
        Log.i("ssssssssssssasxzcx", "comment: " + HttpConstants.getTime() + "    " + HttpConstants.stringToMD5() +
                "    " + addid + "    " + jsonString + "    " + ids + "    " + coupon);
        //接口
        RetrofitUtils.getDefault().create(MainService.class)
                .submitGoodsOrder(HttpConstants.getTime(), HttpConstants.stringToMD5(), SPUtils.getInstance().getString("token"), addid, jsonString,
                        ids, coupon, type + "")
                .compose(RxHelper.rxSchedulerHelper()).subscribe(new Consumer<BaseBean>() {
            @Override
            public void accept(BaseBean value) throws Exception {
                // On success the screen opens OrderActivity with the int extra "type" 0 and
                // finishes, so going back skips this screen.
                if (value.getCode() == 1) {
                    Toast.makeText(DingdanActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(getActivity(), OrderActivity.class).putExtra("type", 0));

                    finish();
                } else {
                    if (value.getCode() == -1) {
                        // Code -1 blanks the stored token before the server's message is shown.
                        SPUtils.getInstance().put("token", "");
                    }
                    Toast.makeText(DingdanActivity.this, value.getMsg(), Toast.LENGTH_SHORT).show();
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
     * Stays false until setBean finds an address or AddsActivity returns one; setBean sets it back
     * to false when the server gives none.
     */
    boolean hasAddress = false;

    /**
     * Non-static so that a row click can call the activity's startActivityForResult, which routes
     * the coupon result to this activity.
     */
    class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder> {
        Context context;
        List<Buybean.DataBean.GoodsBean> list;

        public RecyclerAdapter(Context context, List<Buybean.DataBean.GoodsBean> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.dingdan_item, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            ImageLoader.loadImage(holder.image, list.get(position).getImg());
            holder.tv_title.setText("" + list.get(position).getGoods_name());
            holder.tv_monys.setText("" + list.get(position).getPrice());
            holder.tv_num.setText("X " + list.get(position).getNum());
            // Only items with coupon 1 show tv_juan; an empty youhuiid shows the prompt text, and
            // otherwise the amount already taken off.
            if (list.get(position).getCoupon() == 1) {
                holder.tv_juan.setVisibility(View.VISIBLE);
                if (list.get(position).getYouhuiid().equals("")) {
                    holder.tv_juan.setText("使用优惠券");
                } else {
                    holder.tv_juan.setText("已优惠" + list.get(position).getYouhui());
                }
            } else {
                holder.tv_juan.setVisibility(View.GONE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only coupon-eligible items open the coupon list, with the item's id and its
                    // row position "i"; that activity's result code 2 is handled in
                    // onActivityResult.
                    if (list.get(position).getCoupon() == 1) {
                        Intent intent = new Intent(context, KeyongYouhuiActiivty.class);
                        intent.putExtra("id", list.get(position).getId() + "");
                        intent.putExtra("i", position);
                        startActivityForResult(intent, 1);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView image;
            TextView tv_title, tv_monys, tv_num, tv_juan;

            public ViewHolder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.image);
                tv_title = itemView.findViewById(R.id.tv_title);
                tv_monys = itemView.findViewById(R.id.tv_monys);
                tv_num = itemView.findViewById(R.id.tv_num);
                tv_juan = itemView.findViewById(R.id.tv_juan);


            }

        }
    }

    public void setBean(Buybean bean) {
        // A null address shows the add-address prompt and blocks submission through hasAddress.
        if (bean.getData().getAddress() != null) {

            hasAddress = true;
            linear_add.setVisibility(View.GONE);
            rela_2.setVisibility(View.VISIBLE);
            tv_name.setText(bean.getData().getAddress().getName() + "   " +
                    bean.getData().getAddress().getPhone());
            tv_adds.setText(bean.getData().getAddress().getAddress());
            // The numeric id becomes a string because submitOrder sends addid as a string.
            addid = bean.getData().getAddress().getId() + "";
        } else {
            hasAddress = false;
            linear_add.setVisibility(View.VISIBLE);
            rela_2.setVisibility(View.GONE);
        }
        // Goods are appended rather than replacing the list, so each load path is expected to call
        // this once.
        list.addAll(bean.getData().getGoods());
        Log.i("sadasdasd", "setBean: " + list.size());
        adapter.notifyDataSetChanged();
    }

    public void shop_jiesuan(String ids, String total, String all) {
        // Both callbacks call showComplete, so the loading view closes on success and on failure.
        showLoading();
        //接口
        Log.i("sssssssssssss", "shop_jiesuan: " + HttpConstants.getTime() + "     " + HttpConstants.stringToMD5() + "     " +
                ids);
        RetrofitUtils.getDefault().create(MainService.class)
                .checkoutCart(HttpConstants.getTime(), HttpConstants.stringToMD5(), SPUtils.getInstance().getString("token"),
                        ids)
                .compose(RxHelper.rxSchedulerHelper()).subscribe(new Consumer<Buybean>() {
            @Override
            public void accept(Buybean value) throws Exception {
                showComplete();
                if (value.getCode() == 1) {
                    // Same handling as getBuy: code 1 fills the screen and -1 clears the token.
                    setBean(value);
                } else {
                    if (value.getCode() == -1) {
                        SPUtils.getInstance().put("token", "");
                    }
                    Toast.makeText(getActivity(), value.getMsg(), Toast.LENGTH_SHORT).show();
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
     * Cart ids sent again by submitOrder; empty unless the intent carried "bean".
     */
    public String ids = "";

    /**
     * Missing "id" or "num" extras are sent as ""; "jsonString" is passed as it is.
     */
    public void getBuy() {
        Log.i("sssssssssssssss", "getBuy: " + HttpConstants.getTime() + "   " + HttpConstants.stringToMD5() + "   " +
                (getIntent().getStringExtra("id") == null ? "" : getIntent().getStringExtra("id")) + "   " +
                getIntent().getStringExtra("jsonString") + "   " +
                (getIntent().getStringExtra("num") == null ? "" : getIntent().getStringExtra("num")));
        //接口
        RetrofitUtils.getDefault().create(MainService.class)
                .buyActive(HttpConstants.getTime(), HttpConstants.stringToMD5(), SPUtils.getInstance().getString("token")
                        , getIntent().getStringExtra("id") == null ? "" : getIntent().getStringExtra("id"),
                        getIntent().getStringExtra("jsonString"), getIntent().getStringExtra("num") == null ? "" : getIntent().getStringExtra("num"))
                .compose(RxHelper.rxSchedulerHelper()).subscribe(new Consumer<Buybean>() {
            @Override
            public void accept(Buybean value) throws Exception {
                if (value.getCode() == 1) {
                    setBean(value);
                } else {
                    if (value.getCode() == -1) {
                        SPUtils.getInstance().put("token", "");
                    }
                    Toast.makeText(DingdanActivity.this, value.getMsg(), Toast.LENGTH_SHORT).show();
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
     * Pay type, 0 or 1, set by the two pay rows and read by showPayType and submitOrder.
     */
    int type = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An address tapped in AddsActivity comes back with resultCode 3.
        if (resultCode == 3 && data != null) {
            hasAddress = true;
            linear_add.setVisibility(View.GONE);
            rela_2.setVisibility(View.VISIBLE);
            tv_name.setText(data.getStringExtra("name") + "   " + data.getStringExtra("phone"));
            tv_adds.setText(data.getStringExtra("address"));
            addid = data.getStringExtra("id");
        }
        // resultCode 2 is a chosen coupon, whatever the requestCode. A missing "i" falls back to
        // item 0.
        if (resultCode == 2) {
            if (data != null) {
                //该优惠券是否已被其他商品使用
                int usedIndex = -1;
                // Finds the last item that already holds the returned coupon id, so the coupon can
                // be taken off that item before it goes on item "i".
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getYouhuiid().equals(data.getStringExtra("id"))) {
                        usedIndex = i;
                    }
                }
                if (usedIndex == -1) {
                    list.get(data.getIntExtra("i", 0)).setYouhui(data.getStringExtra("youhui"));
                    list.get(data.getIntExtra("i", 0)).setYouhuiid(data.getStringExtra("id"));

                } else {
                    // The old holder loses its amount and id, so its row shows the prompt again
                    // and it leaves the coupon list in submitOrder.
                    list.get(usedIndex).setYouhui(null);
                    list.get(usedIndex).setYouhuiid("");
                    list.get(data.getIntExtra("i", 0)).setYouhui(data.getStringExtra("youhui"));
                    list.get(data.getIntExtra("i", 0)).setYouhuiid(data.getStringExtra("id"));
                }


                // The total is always recomputed from the original "mony" extra rather than from
                // the shown value, so swapping coupons never subtracts twice.
                String money = getIntent().getStringExtra("mony");
                // Both the full-width and the normal yen sign are stripped so that Double.valueOf
                // can parse the rest.
                if (money.contains("￥") || money.contains("¥")) {
                    money = money.replace("￥", "").replace("¥", "");
                }
                double total = Double.valueOf(money);
                for (int i = 0; i < list.size(); i++) {
                    // Items whose youhui is null, such as a holder cleared above, subtract
                    // nothing; example: "¥100.00" with youhui "10" and "5.5" gives 84.5, shown as
                    // "84.50".
                    if (list.get(i).getYouhui() != null) {

                        total -= Double.valueOf(list.get(i).getYouhui());

                    }
                }
                String format = new DecimalFormat("#.00").format(total);
                tv_mony.setText("" + format);
                // Redraws the rows so that both the new holder and any cleared item show their
                // updated coupon text.
                adapter.notifyDataSetChanged();
                //已优惠金额
                Log.i("xczdfsdfd", "onActivityResult: " + list.get(data.getIntExtra("i", 0)).getYouhui() + "    " + data.getStringExtra("youhui"));
            }
        }
    }
}

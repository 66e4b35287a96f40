/*
 * Shows a bottom sheet for picking how many of one product to take, updates the shown unit price
 * from a tiered price ladder as the count changes, and then either adds the item to the cart over
 * the network or opens the order screen. The quantity and unit price live only in the text of
 * tvNum and tv_mony; every handler reads them back from there. setList must be called before the
 * confirm button is tapped, because it supplies the product id, the min and max counts, the ladder
 * and the starting price. setType picks the button label, and the confirm handler later uses that
 * label to choose the action. MaxAdapter draws spec groups as tag rows that allow one selected tag
 * per group, and it reports each tap back to the Builder.
 */
package com.bx.food.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bx.food.R;
import com.bx.food.bean.BaseBean;
import com.bx.food.bean.ShopGoodAbean;
import com.bx.food.bean.shopBEAN;
import com.bx.food.net.HttpConstants;
import com.bx.food.net.MainService;
import com.bx.food.net.RetrofitUtils;
import com.bx.food.net.RxHelper;
import com.bx.food.ui.actiivty.DingdanActivity;
import com.bx.food.util.image.ImageLoader;
import com.ivying.base.BaseDialog;
import com.ivying.base.BaseDialogFragment;
import com.ivying.utils.SPUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ShopCheDialog {

    /**
     * Builds the dialog and keeps the view references and product values that setList fills in and
     * the click handlers read.
     */
    public static final class Builder extends BaseDialogFragment.Builder<Builder> {
        public ImageView image;
        TextView tvDel;
        TextView tvNum;
        TextView tvAdd;
        public ImageView image_clone;
        TextView tv_title;
        TextView tv_mony;
        TextView tv_comment;

        RecyclerView recycler_max;
        /**
         * This list object is the one handed to MaxAdapter, so whatever it holds is what the spec
         * rows show.
         */
        List<shopBEAN> list_item = new ArrayList<>();
        Context context;
        LayoutInflater mInflater;
        private final MaxAdapter maxAdapter;
        /**
         * Price tiers, replaced by setList. The quantity handlers scan them in list order and
         * assume their numbers rise.
         */
        List<ShopGoodAbean.DataBean.LadderBean> ladder = new ArrayList<>();
        /**
         * Product id, and the min and max counts as strings. They are parsed to ints only when the
         * confirm button is tapped.
         */
        String id = "";
        String min = "";
        String max = "";

        public Builder(FragmentActivity activity) {
            super(activity);
            context = activity;
            // The layout is set before any findViewById call, because those lookups search this
            // content view.
            setContentView(R.layout.shop_che_dialog);
            setAnimStyle(BaseDialog.AnimStyle.LEFT);
            setGravity(Gravity.BOTTOM);
            setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            setCancelable(true);

            image = findViewById(R.id.image);
            tvDel = findViewById(R.id.tvDel);
            tvNum = findViewById(R.id.tvNum);
            tvAdd = findViewById(R.id.tvAdd);
            image_clone = findViewById(R.id.image_clone);
            tv_title = findViewById(R.id.tv_title);
            tv_mony = findViewById(R.id.tv_mony);
            tv_comment = findViewById(R.id.tv_comment);

            recycler_max = findViewById(R.id.recycler_max);
            mInflater = LayoutInflater.from(activity);
            maxAdapter = new MaxAdapter(context, list_item);
            recycler_max.setAdapter(maxAdapter);
            recycler_max.setLayoutManager(new LinearLayoutManager(context));


/**
 * 删除数量
 */
            tvDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The quantity shown is the only copy. Returning at 1 keeps this button from
                    // taking the count below 1.
                    Integer s = Integer.valueOf(tvNum.getText().toString());
                    if (s == 1) {
                        return;
                    }
                    s = s - 1;
                    tvNum.setText("" + String.valueOf(s));
                    // Starts from the current unit price without its sign, so the price stays the
                    // same when no tier matches.
                    String price = tv_mony.getText().toString().replace("￥", "");
                    // Tiers are scanned in list order, lowest first, and the last tier the
                    // quantity has reached gives the price; the first tier above it stops the scan.
                    // With tiers 1, 5 and 10: quantity 5 and quantity 7 give tier 5's price. With
                    // an empty ladder, or below the first tier, the price shown stays.
                    for (int i = 0; i < ladder.size(); i++) {
                        if (ladder.get(i).getNumber() < s) {
                            price = ladder.get(i).getPrice();
                        } else if (ladder.get(i).getNumber() == s) {
                            price = ladder.get(i).getPrice();
                            break;
                        } else if (ladder.get(i).getNumber() > s) {
                            break;
                        }
                    }
                    tv_mony.setText("￥" + price);

                }
            });
/**
 * 增加数量
 */
            tvAdd.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // There is no upper bound here. The max count is checked only when the confirm
                    // button is tapped.
                    Integer s = Integer.valueOf(tvNum.getText().toString());
                    s = s + 1;
                    tvNum.setText("" + String.valueOf(s));
                    // Uses the same tier scan as the decrease button. With tiers 1, 5 and 10,
                    // going from 9 to 10 switches to tier 10's price.
                    String price = tv_mony.getText().toString().replace("￥", "");
                    for (int i = 0; i < ladder.size(); i++) {
                        if (ladder.get(i).getNumber() < s) {
                            price = ladder.get(i).getPrice();
                        } else if (ladder.get(i).getNumber() == s) {
                            price = ladder.get(i).getPrice();
                            break;
                        } else if (ladder.get(i).getNumber() > s) {
                            break;
                        }
                    }
                    tv_mony.setText("￥" + price);
                }
            });

            // A tag tap in the spec list logs the text of the chosen spec.
            maxAdapter.setOnClickListener(new MaxAdapter.OnClickListener() {
                @Override
                public void onclick(int i, int j) {
                    Log.i("dsadasdasd", "onclick: " + list_item.get(i).getList().get(j).getSpec_cont());
                }
            });


            image_clone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });


            tv_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Max is checked before min. With min "2" and max "10", a count of 11 shows
                    // the max message, a count of 1 shows the min message, and either way nothing
                    // is sent.
                    if (Integer.valueOf(tvNum.getText().toString()) > Integer.valueOf(max)) {
                        Toast.makeText(activity, "最多选择" + max, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (Integer.valueOf(tvNum.getText().toString()) < Integer.valueOf(min)) {
                        Toast.makeText(activity, "最少选择" + min, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // The label set by setType decides the action: the cart label posts to the
                    // cart, and any other label opens the order screen.
                    if (tv_comment.getText().toString().equals("加入购物车")) {
                        addshop("");
                    } else {
                        // The order screen gets the total, price times quantity, without the
                        // currency sign, as the cart hands it its total. tv_mony may lack the sign
                        // when it still shows the money passed to setList.
                        String m = tv_mony.getText().toString();
                        if (m.contains("￥")) {
                            m = m.replace("￥", "");
                        }
                        // The total is built with BigDecimal, so decimal prices stay exact: a
                        // price of 12.5 and a quantity of 3 give "37.5".
                        context.startActivity(new Intent(context, DingdanActivity.class)
                                .putExtra("id", id)
                                .putExtra("mony", new BigDecimal(m).multiply(new BigDecimal(tvNum.getText().toString())).toString())
                                .putExtra("jsonString", "")
                                .putExtra("num", tvNum.getText().toString()));
                        // The dialog closes right after the order screen is started.
                        dismiss();
                    }

                }


            });

        }


        /**
         * Posts the product id, the spec string and the current quantity to the cart, together
         * with a timestamp, an MD5 signature and the stored token. Code 1 shows a toast and closes
         * the dialog. Code -1 also clears the stored token before showing the server's message. A
         * network error is only logged, so the dialog stays open.
         */
        public void addshop(String spec) {
            RetrofitUtils.getDefault()
                    .create(MainService.class)
                    .addCart(HttpConstants.getTime(),
                            HttpConstants.stringToMD5(),
                            SPUtils.getInstance().getString("token"),
                            id,
                            spec,
                            tvNum.getText().toString()
                    )
                    .compose(RxHelper.rxSchedulerHelper())
                    .subscribe(new Consumer<BaseBean>() {
                        @Override
                        public void accept(BaseBean baseBean) throws Exception {
                            if (baseBean.getCode() == 1) {
                                Toast.makeText(context, "加入购物车", Toast.LENGTH_SHORT).show();
                                dismiss();
                            } else {
                                if (baseBean.getCode() == -1) {
                                    SPUtils.getInstance().put("token", "");
                                }
                                Toast.makeText(context, baseBean.getMsg(), Toast.LENGTH_SHORT).show();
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
         * A value of 1 gives the add-to-cart label, and any other value gives the buy-now label.
         * The confirm handler compares this text, so the label also sets the mode.
         */
        public Builder setType(int i) {
            if (i == 1) {
                tv_comment.setText("加入购物车");
            } else {
                tv_comment.setText("立即购买");
            }
            return this;
        }

        /**
         * Stores the product values and clears the spec list. The money text is shown as passed,
         * without adding the currency sign, and the ladder list is kept as passed rather than
         * copied.
         */
        public Builder setList(String min, String max, List<ShopGoodAbean.DataBean.LadderBean> ladder, String images, String title, String money, String ids) {
            id = ids;
            this.min = min;
            this.max = max;
            this.ladder = ladder;
            ImageLoader.loadImage(image, images);
            tv_title.setText(title);
            tv_mony.setText(money);
            list_item.clear();
            return this;
        }

    }


    /**
     * Shows one row per spec group, with the group name and a flow of tags for its options. An
     * option whose type is 1 is drawn as selected.
     */
    static class MaxAdapter extends RecyclerView.Adapter<MaxAdapter.ViewHolder> {
        Context context;
        public List<shopBEAN> list;


        OnClickListener onClickListener;

        public OnClickListener getOnClickListener() {
            return onClickListener;
        }

        public void setOnClickListener(OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
        }

        public interface OnClickListener {
            void onclick(int pos, int tagPosition);
        }

        public MaxAdapter(Context context, List<shopBEAN> list) {
            this.context = context;
            this.list = list;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.max_item, viewGroup, false));

        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
            holder.tv_guige.setText(list.get(i).getSpec_item());
            LayoutInflater mInflater = LayoutInflater.from(context);
            // A new tag adapter is made on each bind. It styles each option as selected or plain
            // from its type, so a redraw reflects the current selection.
            TagAdapter tagAdapter = new TagAdapter<shopBEAN.bean>(list.get(i).getList()) {
                @Override
                public View getView(FlowLayout parent, int position, shopBEAN.bean s) {
                    TextView tv = (TextView) mInflater.inflate(R.layout.search_tv, holder.tagflow, false);
                    tv.setText(s.getSpec_cont());
                    if (s.getType() == 1) {
                        tv.setBackgroundResource(R.drawable.chun3_lan);
                        tv.setTextColor(Color.parseColor("#ffffff"));
                    } else {
                        tv.setBackgroundResource(R.drawable.hui);
                        tv.setTextColor(Color.parseColor("#FF000000"));
                    }
                    return tv;
                }
            };
            holder.tagflow.setAdapter(tagAdapter);

            // Clears the type of every option in the group, then sets the tapped option to 1, so
            // each group has one selected option. The tags are redrawn and the listener gets the
            // group index and tag position; setOnClickListener must have been called before any
            // tap.
            holder.tagflow.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    for (int j = 0; j < list.get(i).getList().size(); j++) {
                        list.get(i).getList().get(j).setType(0);
                    }
                    list.get(i).getList().get(position).setType(1);
                    tagAdapter.notifyDataChanged();
                    onClickListener.onclick(i, position);


                    return false;
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }


        /**
         * Holds the tag flow and group name views from max_item for one spec group row.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            TagFlowLayout tagflow;
            TextView tv_guige;
            LinearLayout linearLayout;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                tagflow = itemView.findViewById(R.id.tagflow);
                tv_guige = itemView.findViewById(R.id.tv_guige);
                linearLayout = itemView.findViewById(R.id.linear);
            }
        }
    }


}

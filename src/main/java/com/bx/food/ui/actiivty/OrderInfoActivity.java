/*
 * Shows the details of one order. initData reads the order id from the intent and requests the
 * order info, sending a timestamp, a value from HttpConstants.stringToMD5, the stored "token" and
 * the id. With result code 1, the handler fills the bound views: address, goods, price, status,
 * payment method, item count and coupon. Any other code shows the server message, and code -1 also
 * clears the stored token. Request errors are only logged.
 */
package com.bx.food.ui.actiivty;

import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bx.food.R;
import com.bx.food.bean.MyGoodsOrderInfoBean;
import com.bx.food.common.MyActivity;
import com.bx.food.net.HttpConstants;
import com.bx.food.net.MainService;
import com.bx.food.net.RetrofitUtils;
import com.bx.food.net.RxHelper;
import com.bx.food.util.image.ImageLoader;
import com.ivying.utils.SPUtils;

import io.reactivex.functions.Consumer;

public class OrderInfoActivity extends MyActivity {

    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_adds)
    TextView tv_adds;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_mony_one)
    TextView tv_mony_one;
    @BindView(R.id.tv_bianhao)
    TextView tv_bianhao;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_jianshu)
    TextView tv_jianshu;
    @BindView(R.id.tv_mony)
    TextView tv_mony;
    @BindView(R.id.tv_comment)
    TextView tv_comment;
    @BindView(R.id.tv_sum)
    TextView tv_sum;
    @BindView(R.id.jian_mony)
    TextView jian_mony;
    @BindView(R.id.tv_pay_type)
    TextView tv_pay_type;

    @Override
    protected int getLayoutId() {
        return R.layout.orderinfo_layout;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected int getTitleId() {
        return R.id.title;
    }

    @Override
    protected void initData() {

        // The "id" extra is passed on as is; nothing checks that it is present.
        String id = getIntent().getStringExtra("id");
        initDatas(id);

    }

    /**
     * Builds the request from the same helper values that are logged just before it, then updates
     * the views from the response.
     */
    public void initDatas(String id) {

        Log.i("sassssssssss", "initDatas: " + HttpConstants.getTime() + "   " + HttpConstants.stringToMD5() + "   " + id);

        RetrofitUtils.getDefault().create(MainService.class).getMyGoodsOrderInfo(HttpConstants.getTime(), HttpConstants.stringToMD5(), SPUtils.getInstance().getString("token"), id)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new Consumer<MyGoodsOrderInfoBean>() {
                    @Override
                    public void accept(MyGoodsOrderInfoBean bean) throws Exception {
                        // Code 1 is the only case that fills the views; every other code goes to
                        // the message branch.
                        if (bean.getCode() == 1) {

                            tv_type.setText("" + bean.getData().getOrder().getText());
                            tv_name.setText(bean.getData().getOrder_address().getName() + "   " + bean.getData().getOrder_address().getPhone());
                            tv_adds.setText(bean.getData().getOrder_address().getAddress());
                            tv_title.setText(bean.getData().getGoods().getGoods_name());
                            // Both price labels show the same order_amount, prefixed with the yuan
                            // sign.
                            tv_mony_one.setText("￥" + bean.getData().getOrder().getOrder_amount());
                            tv_mony.setText("￥" + bean.getData().getOrder().getOrder_amount());
                            tv_bianhao.setText("订单编号：" + bean.getData().getGoods().getOrder_sn());
                            tv_time.setText("成交时间：" + bean.getData().getGoods().getTime());
                            ImageLoader.loadImage(image, bean.getData().getGoods().getGoods_img() + "");

                            // Status 0, 1 and 2 map to awaiting payment, awaiting shipment and
                            // awaiting receipt; any other status leaves the label blank.
                            if (bean.getData().getOrder().getOrder_status() == 0) {

                                tv_comment.setText("待付款");

                            } else if (bean.getData().getOrder().getOrder_status() == 1) {

                                tv_comment.setText("待发货");

                            } else if (bean.getData().getOrder().getOrder_status() == 2) {

                                tv_comment.setText("待收货");

                            } else {

                                tv_comment.setText("");

                            }


                            // A pay_type of "1" shows cash on delivery; any other string shows
                            // WeChat Pay.
                            if (bean.getData().getGoods().getPay_type().equals("1")) {
                                tv_pay_type.setText("货到付款");
                            } else {
                                tv_pay_type.setText("微信支付");
                            }


                            // give_num is compared as the string "0". For goods_num "3" and
                            // give_num "1", the labels read "X 3 赠1" and "共4件，合计：", with the total
                            // being the parsed sum. A count that is not a number throws
                            // NumberFormatException, so the coupon label below is never set.
                            if (!bean.getData().getGoods().getGive_num().equals("0")) {

                                tv_sum.setText("X " + bean.getData().getGoods().getGoods_num() + " 赠" + bean.getData().getGoods().getGive_num());
                                tv_jianshu.setText("共" + ((Integer.valueOf(bean.getData().getGoods().getGoods_num()) + Integer.valueOf(bean.getData().getGoods().getGive_num()))) + "件，合计：");
                            } else {

                                tv_sum.setText("X " + bean.getData().getGoods().getGoods_num());
                                tv_jianshu.setText("共" + Integer.valueOf(bean.getData().getGoods().getGoods_num()) + "件，合计：");

                            }

                            // coupon_price is parsed only for the comparison; the raw string is
                            // shown, so "5.00" becomes "-5.00", while zero or a negative value
                            // blanks the label.
                            if (Double.valueOf(bean.getData().getGoods().getCoupon_price()) > 0) {
                                jian_mony.setText("-" + bean.getData().getGoods().getCoupon_price() + "");
                            } else {
                                jian_mony.setText("");
                            }


                        } else {

                            // Code -1 blanks the saved token, so later requests send an empty
                            // token; the message toast is shown for every code other than 1.
                            if (bean.getCode() == -1) {
                                SPUtils.getInstance().put("token", "");
                            }
                            Toast.makeText(getActivity(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Only the message is logged, so the views keep whatever the layout gave
                        // them.
                        Log.i("dasdasdasd", "accept: " + throwable.getMessage());
                    }
                });
    }
}

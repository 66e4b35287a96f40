/*
 * Fetches contact details from the server as soon as the builder is created and shows them in a
 * full-width, centered, cancelable dialog. The details are a phone number in a text view and a
 * QR-code image loaded by ImageLoader. The request sends the "token" value from SPUtils. Tapping
 * the number hands it to the system dialer.
 */
package com.bx.food.ui.dialog;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.bx.food.R;
import com.bx.food.bean.CustimBean;
import com.bx.food.net.HttpConstants;
import com.bx.food.net.MainService;
import com.bx.food.net.RetrofitUtils;
import com.bx.food.net.RxHelper;
import com.bx.food.util.image.ImageLoader;
import com.ivying.base.BaseDialog;
import com.ivying.base.BaseDialogFragment;
import com.ivying.utils.SPUtils;

import io.reactivex.functions.Consumer;

public class KefuDialog {
    public static final class Builder extends BaseDialogFragment.Builder<Builder> {
        TextView tv_phone;
        ImageView erweima_imnage;
        public Builder(FragmentActivity activity){
            super(activity);
            setContentView(R.layout.kefu_dialog);
            setAnimStyle(BaseDialog.AnimStyle.LEFT);
            setGravity(Gravity.CENTER);
            setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            setCancelable(true);
            tv_phone=findViewById(R.id.tv_phone);
            erweima_imnage=findViewById(R.id.erweima_imnage);
            // init() must come after both findViewById calls, because its success handler writes
            // to tv_phone and erweima_imnage.
            init();
            tv_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // ACTION_DIAL only fills in the dialer, and the user still places the call, so
                    // no call permission is involved. Until the response arrives, the number is
                    // whatever text the layout holds.
                    intent.setAction("android.intent.action.DIAL");
                    intent.setData(Uri.parse("tel:"+tv_phone.getText().toString()));
                    activity.startActivity(intent);
                }
            });

        }

        public void init() {
            MainService mainService = RetrofitUtils.getDefault().create(MainService.class);
            mainService.customerService(HttpConstants.getTime(), HttpConstants.stringToMD5(),SPUtils.getInstance().getString("token")).compose(RxHelper.rxSchedulerHelper()).subscribe(new Consumer<CustimBean>() {
                @Override
                public void accept(CustimBean custimBean) throws Exception {
                    // Code 1 is success. -1 also clears the stored token before the toast, and any
                    // other code only shows the server's msg.
                    if(custimBean.getCode()==1){
                        tv_phone.setText(custimBean.getData().getPhone());
                        ImageLoader.loadImage(erweima_imnage,custimBean.getData().getQrcode());
                    }else{
                        if (custimBean.getCode()==-1){
                            SPUtils.getInstance().put("token", "");
                        }
                        Toast.makeText(getActivity(), custimBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }

                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // Network or parsing failures are only logged, so the phone and image views
                    // keep what the layout gave them.
                    Log.i("dasdasdasd", "accept: "+throwable.getMessage());

                }
            });
        }
    }
}

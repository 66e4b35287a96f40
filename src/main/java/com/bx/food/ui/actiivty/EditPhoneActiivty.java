/*
 * Lets a user change their phone number using a verification code. Tapping send requests a code,
 * but only if the phone field is not empty. When the server accepts, a 60-second countdown starts
 * that disables the send button and shows the seconds left. The confirm button sends the phone and
 * the code to editPhone. Code 1 closes the screen, and -1 clears the stored token. The timer is
 * cancelled in onDestroy.
 */
package com.bx.food.ui.actiivty;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bx.food.R;
import com.bx.food.bean.BaseBean;
import com.bx.food.common.MyActivity;
import com.bx.food.net.HttpConstants;
import com.bx.food.net.MainService;
import com.bx.food.net.RetrofitUtils;
import com.bx.food.net.RxHelper;
import com.ivying.utils.SPUtils;

import io.reactivex.functions.Consumer;

public class EditPhoneActiivty extends MyActivity {
    @BindView(R.id.edit_phone)
    EditText edit_phone;
    @BindView(R.id.Tv_ok)
    TextView Tv_ok;
    @BindView(R.id.edit_code)
    EditText edit_code;
    @BindView(R.id.tv_send)
    TextView tv_send;
    /**
     * Becomes false on every countdown tick and true again when the countdown finishes.
     */
    boolean canSendCode=true;


    @Override
    protected int getTitleId() {
        return R.id.title;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.edit_phone;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        tv_send.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               if(edit_phone.getText().toString().length()!=0){
                   getCode();
               }else{
                   Toast.makeText(EditPhoneActiivty.this,"请输入手机号",Toast.LENGTH_SHORT).show();
               }

           }
        });
        Tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getEdit();
            }
        });
    }

    /**
     * The countdown runs for 60000 ms and ticks every 1000 ms. The label divides with integer
     * math, so 45500 ms left shows as "45 s".
     */
    private CountDownTimer cdTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            canSendCode=false;
            // Skips the updates if the view field has already been cleared, so a late tick does
            // nothing instead of failing.
            if (tv_send != null) {
                tv_send.setText(millisUntilFinished / 1000 + " s");
                // Disabling the button blocks further code requests until onFinish runs.
                tv_send.setEnabled(false);
                tv_send.setTextColor(Color.parseColor("#000000"));
                tv_send.setBackgroundResource(R.drawable.btn_hui);
            }
        }

        @Override
        public void onFinish() {
            // Re-enables sending and changes the label to the retry prompt. It sets the same
            // background drawable that the ticks use.
            canSendCode=true;
            if (tv_send != null) {
                tv_send.setEnabled(true);
                tv_send.setText("重新获取验证码");
                tv_send.setTextColor(Color.parseColor("#ffffff"));
                tv_send.setBackgroundResource(R.drawable.btn_hui);
            }
        }
    };

    @Override
    protected void onDestroy() {
        // The countdown would hold this screen and tick on for up to a minute.
        cdTimer.cancel();
        super.onDestroy();
    }

    /**
     * Sends the time, a signature, the token and the fixed literal "4"; the phone number typed by
     * the user is not part of this request. Unlike the other requests in this class, a -1 code
     * here does not clear the token, so every code other than 1 just shows the message.
     */
    public void getCode() {
        RetrofitUtils.getDefault().create(MainService.class).getCode(
                HttpConstants.getTime(),
                HttpConstants.stringToMD5(),
                SPUtils.getInstance().getString("token"),
                "4"

        )
                .compose(RxHelper.<BaseBean>rxSchedulerHelper())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean bean) throws Exception {
                        if(bean.getCode()==1){
                            // The countdown starts only after the server accepts, so a failed
                            // request leaves the send button enabled for another try.
                            cdTimer.start();
                        }else{
                            Toast.makeText(getActivity(), bean.getMsg(), Toast.LENGTH_SHORT).show();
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
     * Sends the phone and the code as typed, with no local checks. The countdown is not checked or
     * reset here.
     */
    public void getEdit() {
        RetrofitUtils.getDefault().create(MainService.class).editPhone(
                HttpConstants.getTime(),
                HttpConstants.stringToMD5(),
                SPUtils.getInstance().getString("token"),
                edit_phone.getText().toString(),edit_code.getText().toString()

                )
                .compose(RxHelper.<BaseBean>rxSchedulerHelper())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean bean) throws Exception {
                        if(bean.getCode()==1){
                            Toast.makeText(EditPhoneActiivty.this,"修改成功",Toast.LENGTH_SHORT).show();
                            finish();
                        }else{
                            if(bean.getCode()==-1){
                                // Clearing the stored token means later requests send an empty
                                // token until a new one is saved.
                                SPUtils.getInstance().put("token","");
                            }
                            Toast.makeText(getActivity(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors are only logged; the form and the countdown stay as they were.
                        Log.i("dasdasdasd", "accept: " + throwable.getMessage());
                    }
                });
    }
}

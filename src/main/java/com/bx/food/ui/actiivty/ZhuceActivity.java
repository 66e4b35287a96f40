/*
 * Runs one screen for three phone-code flows, chosen by the "type" intent extra: no extra means
 * registration, "2" means password reset, and any other value means binding a phone number.
 * initView sets the title, hides the password fields for binding and records the flow in code.
 * Both the code request and the bind request send that code to the server. The send button posts
 * the mobile number through getcode, and a successful reply starts a 60-second countdown that
 * locks the button. The confirm button checks that the two passwords match, then calls getwangji,
 * BindPhone or getZhuce.
 */
package com.bx.food.ui.actiivty;

import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bx.food.MainActivity;
import com.bx.food.R;
import com.bx.food.bean.BaseBean;
import com.bx.food.bean.CodeLoginBean;
import com.bx.food.common.MyActivity;
import com.bx.food.net.HttpConstants;
import com.bx.food.net.MainService;
import com.bx.food.net.RetrofitUtils;
import com.bx.food.net.RxHelper;
import com.ivying.utils.SPUtils;

import io.reactivex.functions.Consumer;

public class ZhuceActivity extends MyActivity {
    @BindView(R.id.tv_comment)
    TextView tv_comment;
    @BindView(R.id.edit_pass_1)
    EditText edit_pass_1;
    @BindView(R.id.edit_pass_2)
    EditText edit_pass_2;
    @BindView(R.id.et_capt_mobile)
    EditText et_capt_mobile;
    @BindView(R.id.et_capt_captcha)
    EditText et_capt_captcha;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_capt_send_captcha)
    TextView tv_capt_send_captcha;
    /**
     * Flow number sent to the server: 1 for registration (the default), 3 for password reset and 2
     * for phone binding, set once in initView. For example, opening with type "2" makes getcode
     * send "3".
     */
    int code = 1;
    /**
     * Set false on every countdown tick and true when the countdown ends, so it follows the lock
     * on the send button.
     */
    boolean canSendCode = true;

    @Override
    protected int getLayoutId() {
        return R.layout.zhuce_layout;
    }

    @Override
    protected int getTitleId() {
        return 0;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

        // The confirm listener repeats this null-then-"2" test, so change both together or the
        // title and the request sent can disagree.
        if (getIntent().getStringExtra("type") != null) {


            if (getIntent().getStringExtra("type").equals("2")) {
                tv_title.setText("忘记密码");
                tv_comment.setText("确认");
                code = 3;
            } else {

                tv_title.setText("绑定手机号");
                tv_comment.setText("确认");
                // Binding needs only the number and the code, so the password fields are hidden.
                // Left empty, they still compare equal when confirm is tapped, which lets the bind
                // request go through.
                edit_pass_1.setVisibility(View.GONE);
                edit_pass_2.setVisibility(View.GONE);
                code = 2;
            }
        }
        tv_capt_send_captcha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty number is caught here. Any other refusal comes back from getcode's
                // request and is shown as the server's message.
                if (et_capt_mobile.getText().toString().length() != 0) {
                    getcode();
                } else {
                    Toast.makeText(ZhuceActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
                }
            }
        });

        tv_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compares the raw strings, so two empty fields pass. The flow is then picked
                // again from the same "type" extra that initView read.
                if (edit_pass_1.getText().toString().equals(edit_pass_2.getText().toString())) {
                    if (getIntent().getStringExtra("type") != null) {


                        if (getIntent().getStringExtra("type").equals("2")) {

                            getwangji();
                        } else {
                            BindPhone();
                        }
                    } else {

                        getZhuce();
                    }
                } else {
                    Toast.makeText(ZhuceActivity.this, "两次密码不一致", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Sends the number, the code, the flow number and the caller's "id" extra, with the loading
     * view up until a callback runs. On code 1 the outcome depends on is_business. A value of 2
     * only shows a wait-for-review toast and stays here. A value of 0 opens RuzhuActivity with the
     * token and leaves this screen open. Any other value stores the token and the business flag,
     * opens MainActivity and closes this screen.
     */
    public void BindPhone() {
        showLoading();
        RetrofitUtils.getDefault().create(MainService.class)
                .getCodeLogin2(HttpConstants.getTime(),
                        HttpConstants.stringToMD5(),
                        et_capt_mobile.getText().toString(),
                        et_capt_captcha.getText().toString(),
                        code + "",
                        getIntent().getStringExtra("id"))
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new Consumer<CodeLoginBean>() {
                    @Override
                    public void accept(CodeLoginBean bean) throws Exception {
                        // The loading view is cleared first in both callbacks, so it goes away
                        // whether the request succeeds or fails.
                        showComplete();
                        if (bean.getCode() == 1) {

                            if (bean.getData().getIs_business() == 2) {

                                Toast.makeText(ZhuceActivity.this, "审核中,请耐心等待", Toast.LENGTH_SHORT).show();

                            } else {
                                if (bean.getData().getIs_business() == 0) {

                                    startActivity(new Intent(getActivity(), RuzhuActivity.class)
                                            .putExtra("token", bean.getData().getToken() + ""));
                                } else {
                                    // Token and business flag are written before MainActivity
                                    // starts, so they are already stored when the next screen
                                    // reads settings.
                                    SPUtils.getInstance().put("token", bean.getData().getToken() + "");
                                    SPUtils.getInstance().put("business", bean.getData().getIs_business() + "");
                                    startActivity(new Intent(ZhuceActivity.this, MainActivity.class));
                                    finish();
                                }
                            }

                        } else {
                            // Any code other than 1 shows the server's message and leaves the
                            // inputs as they are for another try.
                            Toast.makeText(ZhuceActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }


                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showComplete();
                        // A network or parse failure is only logged, and the user sees no message.
                        Log.i("dsadasdasd", "accept: " + throwable.getMessage());
                    }
                });
    }

    /**
     * Resets the password using the number, the code and the first password field. On code 1 it
     * returns result code 1, with the number under "phone", to the screen that started this one,
     * and then closes. Otherwise it shows the server's message.
     */
    public void getwangji() {
        RetrofitUtils.getDefault().create(MainService.class)
                .editLoginPwd(HttpConstants.getTime(),
                        HttpConstants.stringToMD5(),
                        et_capt_mobile.getText().toString(),
                        et_capt_captcha.getText().toString(),
                        edit_pass_1.getText().toString()
                )
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean bean) throws Exception {
                        if (bean.getCode() == 1) {
                            Intent intent = new Intent();
                            intent.putExtra("phone", et_capt_mobile.getText().toString());
                            setResult(1, intent);
                            finish();
                        } else {
                            Toast.makeText(ZhuceActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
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
     * Registers with the same three inputs and the same success handling as getwangji; only the
     * userReg call differs. Keep the two in step if the result contract changes.
     */
    public void getZhuce() {
        RetrofitUtils.getDefault().create(MainService.class)
                .userReg(HttpConstants.getTime(),
                        HttpConstants.stringToMD5(),
                        et_capt_mobile.getText().toString(),
                        et_capt_captcha.getText().toString(),
                        edit_pass_1.getText().toString()
                )
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean bean) throws Exception {
                        if (bean.getCode() == 1) {
                            Intent intent = new Intent();
                            intent.putExtra("phone", et_capt_mobile.getText().toString());
                            setResult(1, intent);
                            finish();
                        } else {
                            Toast.makeText(ZhuceActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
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
     * Asks the server to send a code to the typed number for the current flow. The countdown
     * starts only after a code-1 reply, so a refused request leaves the button usable at once.
     */
    public void getcode() {
        RetrofitUtils.getDefault().create(MainService.class)
                .getCode(HttpConstants.getTime(),
                        HttpConstants.stringToMD5(),
                        et_capt_mobile.getText().toString(), code + "")
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean bean) throws Exception {
                        if (bean.getCode() == 1) {
                            cdTimer.start();
                        } else {
                            Toast.makeText(ZhuceActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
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
     * Counts 60 seconds in one-second steps. Each tick shows the whole seconds left, for example
     * 42500 ms left shows "42 s", and keeps the send button disabled. onFinish enables it again
     * with a re-send label.
     */
    private CountDownTimer cdTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            canSendCode = false;
            // The binding's unbind sets view fields to null, so both timer callbacks check the
            // button before touching it.
            if (tv_capt_send_captcha != null) {
                tv_capt_send_captcha.setText(millisUntilFinished / 1000 + " s");
                tv_capt_send_captcha.setEnabled(false);
                tv_capt_send_captcha.setTextColor(Color.parseColor("#000000"));
                tv_capt_send_captcha.setBackgroundResource(R.drawable.btn_hui);
            }
        }

        @Override
        public void onFinish() {
            canSendCode = true;
            if (tv_capt_send_captcha != null) {
                tv_capt_send_captcha.setEnabled(true);
                tv_capt_send_captcha.setText("重新获取验证码");
                tv_capt_send_captcha.setTextColor(Color.parseColor("#ffffff"));
                tv_capt_send_captcha.setBackgroundResource(R.drawable.btn_hui);
            }
        }
    };

    @Override
    protected void onDestroy() {
        // The countdown would hold this screen and tick on for up to a minute.
        cdTimer.cancel();
        super.onDestroy();
    }

}

/*
 * Login screen offering password login, SMS-code login and WeChat login, with links to
 * registration and password reset. The type field records the visible mode (1 password, 2 code)
 * and decides which pair of fields the login button checks and submits. All three login responses
 * branch the same way on is_business. A value of 2 stops with a review notice, 0 opens
 * RuzhuActivity with the token, and any other value stores the token and business in SPUtils and
 * opens MainActivity. A 60-second timer disables the send-code button once the server accepts a
 * code request.
 */
package com.bx.food.ui.actiivty;

import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.food.MainActivity;
import com.bx.food.R;
import com.bx.food.bean.BaseBean;
import com.bx.food.bean.CodeLoginBean;
import com.bx.food.common.MyActivity;
import com.bx.food.net.HttpConstants;
import com.bx.food.net.MainService;
import com.bx.food.net.RetrofitUtils;
import com.bx.food.net.RxHelper;
import com.ivying.umeng.Platform;
import com.ivying.umeng.UmengClient;
import com.ivying.umeng.UmengLogin;
import com.ivying.utils.SPUtils;

import io.reactivex.functions.Consumer;

public class LoginActivity extends MyActivity implements UmengLogin.OnLoginListener {

    @Override
    protected int getTitleId() {
        return 0;
    }

    private Platform weixin;

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity;
    }

    @BindView(R.id.tv_phone_login)
    TextView tv_phone_login;
    @BindView(R.id.tv_code_login)
    TextView tv_code_login;
    //电话登录
    @BindView(R.id.et_login_mobile)
    EditText et_login_mobile;
    @BindView(R.id.et_login_password)
    EditText et_login_password;
//验证码登录
    @BindView(R.id.et_login_mobile_2)
    EditText et_login_mobile_2;
    @BindView(R.id.et_login_password_2)
    EditText et_login_password_2;



    @BindView(R.id.linear_22)
    LinearLayout linear_22;
    @BindView(R.id.linear_33)
    LinearLayout linear_33;

    @BindView(R.id.tv_zhuce)
    TextView tv_zhuce;
    //微信登录
    @BindView(R.id.iv_wx_login)
    ImageView iv_wx_login;

    @BindView(R.id.tv_send)
    TextView tv_send;

    //忘记密码
    @BindView(R.id.tv_wangji)
    TextView tv_wangji;

    //登录
    @BindView(R.id.tv_btn_login)
    TextView tv_btn_login;




    /**
     * 1 means password mode and 2 means code mode; the tab clicks set it and the login button
     * reads it.
     */
    int type=1;
    /**
     * False from the countdown's first tick until it finishes, then true again.
     */
    boolean canSendCode = true;
    /**
     * Counts 60 s in 1 s steps. Each tick shows the whole seconds left: 59999 ms remaining gives
     * 59999 / 1000 = 59 and the label "59 s".
     */
    private CountDownTimer cdTimer = new CountDownTimer(1000 * 60, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            canSendCode = false;
            // Both timer callbacks update the button only while tv_send is non-null; canSendCode
            // changes either way.
            if(tv_send!=null){
                tv_send.setText(millisUntilFinished / 1000 + " s");
                tv_send.setEnabled(false);
                tv_send.setTextColor(Color.parseColor("#000000"));
                tv_send.setBackgroundResource(R.drawable.btn_hui);
            }
        }

        @Override
        public void onFinish() {
            canSendCode = true;
            if(tv_send!=null){
                tv_send.setEnabled(true);
                tv_send.setText("重新获取验证码");
                tv_send.setTextColor(Color.parseColor("#ffffff"));
                tv_send.setBackgroundResource(R.drawable.btn_hui);
            }

        }
    };


    @Override
    protected void initData() {
        Log.i("Asdasdasdasd", "initData: "+HttpConstants.getTime()+"    "+HttpConstants.stringToMD5());
    }

    @Override
    protected void initView() {
         select(type);


    }

    /**
     * Styles the two tab labels: the one matching i gets size 22 and the highlight color, the
     * other gets size 16 and dark gray. An i other than 1 or 2 leaves both unselected.
     */
    public void select(int i){
        tv_phone_login.setTextSize(i==1?22:16);
        tv_phone_login.setTextColor(i==1? Color.parseColor("#51D1DC"):Color.parseColor("#333333"));
        tv_code_login.setTextSize(i==2?22:16);
        tv_code_login.setTextColor(i==2?Color.parseColor("#51D1DC"):Color.parseColor("#333333"));
    }



    @OnClick({R.id.iv_wx_login,R.id.tv_btn_login,R.id.tv_wangji,R.id.tv_zhuce,R.id.tv_send,R.id.tv_code_login,R.id.tv_phone_login})
    public void onViewClicked(View view) {
        switch (view.getId()){
//获取验证码
            case R.id.tv_send:

                    // The code request reads the code-mode phone field; an empty number stops here
                    // with a toast and sends nothing.
                    if (et_login_mobile_2.getText().toString().length() == 0) {
                        toast("请输入手机号");
                        return;
                    }
                    getCode();

                break;
//忘记密码
            case R.id.tv_wangji:
                //type==2是重置密码
                Intent intent=new Intent(LoginActivity.this,ZhuceActivity.class);
                // Reset is marked with type "2", and registration sends no type. Both use request
                // code 0, and onActivityResult does not check the request code.
                intent.putExtra("type","2");
                startActivityForResult(intent,0);

                break;
//注册
            case R.id.tv_zhuce:
                Intent intent2=new Intent(LoginActivity.this,ZhuceActivity.class);
                startActivityForResult(intent2,0);
                break;

            case R.id.tv_code_login:
                // type, the tab styling and the visible panel must change together, or the login
                // button would check fields the user cannot see.
                type=2;
                select(2);
                linear_33.setVisibility(View.VISIBLE);
                linear_22.setVisibility(View.GONE);
                break;
            case R.id.tv_phone_login:
                type=1;
                select(1);
                linear_22.setVisibility(View.VISIBLE);
                linear_33.setVisibility(View.GONE);
                break;
//微信登录
            case R.id.iv_wx_login:
                weixin = Platform.WEIXIN;
                // This activity is passed as the listener, so the outcome arrives in onSucceed,
                // onError or onCancel.
                UmengClient.login(this, weixin, this);
                break;
//登录
            case R.id.tv_btn_login:
                //type==1代表电话登录
                if (type==1){
                    if (et_login_mobile.getText().toString().length() == 0) {
                        Toast.makeText(LoginActivity.this,"请输入手机号",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (et_login_password.getText().toString().length() == 0) {
                        Toast.makeText(LoginActivity.this,"请输入密码",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    getLogin();

                }else {//验证码登录

                    if (et_login_mobile_2.getText().toString().length() == 0) {
                        Toast.makeText(LoginActivity.this,"请输入手机号",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (et_login_password_2.getText().toString().length() == 0) {
                        Toast.makeText(LoginActivity.this,"请输入验证码",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    getCodeLogin();

                }
                break;
            default:
                break;
        }
    }
//登录
private void getLogin(){
    // showLoading is paired with showComplete at the start of both callbacks, so every outcome
    // clears it.
    showLoading();
    Log.i("dsadasdasdasd", "getCodeLogin: "+HttpConstants.getTime()+"    "+HttpConstants.stringToMD5()+"  "+et_login_mobile_2.getText().toString());
    RetrofitUtils.getDefault().create(MainService.class).userLogin(HttpConstants.getTime(),HttpConstants.stringToMD5(),et_login_mobile.getText().toString(),et_login_password.getText().toString(),"2")
            .compose(RxHelper.<CodeLoginBean>rxSchedulerHelper())
            .subscribe(new Consumer<CodeLoginBean>() {
                @Override
                public void accept(CodeLoginBean bean) throws Exception {
                    showComplete();
                    // is_business is tested for 2 before the non-zero test because 2 is also
                    // non-zero. On 2 nothing is stored and the screen stays open.
                    if(bean.getCode()==1){//登录成功
                        if(bean.getData().getIs_business()== 2){//2: 审核中
                            Toast.makeText(LoginActivity.this,"审核中,请耐心等待",Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Only this branch saves the token. The 0 branch hands it to RuzhuActivity
                        // as an extra and leaves SPUtils unchanged.
                        if(bean.getData().getIs_business()!=0) {
                            //初始化token
                            SPUtils.getInstance().put("token", bean.getData().getToken() + "");
                            SPUtils.getInstance().put("business", bean.getData().getIs_business() + "");
                            //跳转主页
                            startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        }else {
                            //跳转入住页面
                            startActivity(new Intent(getActivity(), RuzhuActivity.class).putExtra("token",bean.getData().getToken()+""));
                        }

                    }else {
                        Toast.makeText(LoginActivity.this,bean.getMsg(),Toast.LENGTH_SHORT).show();
                    }
                }
            }, new Consumer<Throwable>() {
                // A network or parsing failure ends loading and shows a generic failure toast
                // instead of a server message.
                @Override
                public void accept(Throwable e) throws Exception {
                    showComplete();
                    Log.i("dsadasdasd", "accept: "+e.getMessage());
                    Toast.makeText(LoginActivity.this,"登录失败",Toast.LENGTH_SHORT).show();
                }
            });
}

//    验证码登录
    private void getCodeLogin(){
        showLoading();
        Log.i("dsadasdasdasd", "getCodeLogin: "+HttpConstants.getTime()+"    "+HttpConstants.stringToMD5()+"  "+et_login_mobile_2.getText().toString());
        // Same flow as getLogin, but it submits the code-mode phone number and the SMS code. The
        // response handling is copied, so a change to the is_business rules must be made in
        // getLogin and onSucceed as well.
        RetrofitUtils.getDefault().create(MainService.class).getCodeLogin(HttpConstants.getTime(),HttpConstants.stringToMD5(),et_login_mobile_2.getText().toString(),et_login_password_2.getText().toString(),"2")
                .compose(RxHelper.<CodeLoginBean>rxSchedulerHelper())
                .subscribe(new Consumer<CodeLoginBean>() {
                    @Override
                    public void accept(CodeLoginBean bean) throws Exception {
                        showComplete();
                        if(bean.getCode()==1){
                            if(bean.getData().getIs_business()== 2){//2: 审核中
                                Toast.makeText(LoginActivity.this,"审核中,请耐心等待",Toast.LENGTH_SHORT).show();
                                return;
                            }
                            if(bean.getData().getIs_business()!=0) {
                                //初始化token
                                SPUtils.getInstance().put("token", bean.getData().getToken() + "");
                                SPUtils.getInstance().put("business", bean.getData().getIs_business() + "");
                                //跳转主页
                                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                            }else {  //跳转入住页面
                                startActivity(new Intent(getActivity(), RuzhuActivity.class).putExtra("token",bean.getData().getToken()+""));
                            }
                        }else {
                            Toast.makeText(LoginActivity.this,bean.getMsg(),Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        showComplete();
                        Log.i("dsadasdasd", "accept: "+e.getMessage());
                        Toast.makeText(LoginActivity.this,"登录失败",Toast.LENGTH_SHORT).show();
                    }
                });
    }





//    获取验证码
    public void getCode() {
        // The countdown starts only when the server returns code 1. Any other code shows the
        // server message, and a failure is only logged, which leaves the button enabled.
        RetrofitUtils.getDefault().create(MainService.class).getCode(HttpConstants.getTime(),HttpConstants.stringToMD5(),et_login_mobile_2.getText().toString(),"2")
                .compose(RxHelper.<BaseBean>rxSchedulerHelper())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean bean) throws Exception {
                        if (bean.getCode()==1) {
                            cdTimer.start();
                        } else {
                            Toast.makeText(LoginActivity.this,bean.getMsg(),Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        Log.i("dasdasdasd", "accept: "+e.getMessage());
                    }
                });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
//接收注册页返回的手机号
        if(resultCode==1&&data!=null){
            et_login_mobile.setText(data.getStringExtra("phone"));
        }
    }

    @Override
    protected void onDestroy() {
        // The countdown would hold this screen and tick on for up to a minute.
        cdTimer.cancel();
        super.onDestroy();
    }

    /**
     * Cancelling the WeChat login does nothing.
     */
    @Override
    public void onCancel(Platform platform) {

    }

    /**
     * Unlike the form logins, this path shows no loading indicator, and a failed request is only
     * logged.
     */
    @Override
    public void onSucceed(Platform platform, UmengLogin.LoginData data) {
        //微信登录
        RetrofitUtils.getDefault().create(MainService.class).wechatLogin(HttpConstants.getTime(),HttpConstants.stringToMD5(),data.getId()+"")
        .compose(RxHelper.<CodeLoginBean>rxSchedulerHelper())
                .subscribe(new Consumer<CodeLoginBean>() {
                    @Override
                    public void accept(CodeLoginBean bean) throws Exception {
                        // Code 0 opens registration as type "1" with the WeChat id. Code 1 follows
                        // the is_business rules of the form logins.
                        if(bean.getCode()==0){//说明你用户还没有注册
                            //跳转到注册界面
                            Intent intent2=new Intent(LoginActivity.this,ZhuceActivity.class);
                            intent2.putExtra("type","1");
                            // The id sent to registration is the same WeChat id that was just
                            // posted to wechatLogin.
                            intent2.putExtra("id",data.getId()+"");
                            startActivityForResult(intent2,0);
                        }else if(bean.getCode()==1){
                            if(bean.getData().getIs_business()== 2){//2: 审核中
                                Toast.makeText(LoginActivity.this,"审核中,请耐心等待",Toast.LENGTH_SHORT).show();
                                return;
                            }
                            if(bean.getData().getIs_business()!=0) {
                                //初始化token
                                SPUtils.getInstance().put("token", bean.getData().getToken() + "");
                                SPUtils.getInstance().put("business", bean.getData().getIs_business() + "");
                                //跳转主页
                                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                            }else {
                                //跳转入住页面
                                startActivity(new Intent(getActivity(), RuzhuActivity.class).putExtra("token",bean.getData().getToken()+""));
                            }

                        }else {
                            Toast.makeText(LoginActivity.this,bean.getMsg(),Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        Log.i("dasdasdasd", "accept: "+e.getMessage());
                    }
                });


    }

    @Override
    public void onError(Platform platform, Throwable e) {
        // Platform errors are only logged, and the user sees no message.
        Log.i("erererererer", "onError: "+e.getMessage());
    }
}

/*
 * Lets a user change their password. The confirm button calls editPassword, which sends the old
 * and new password exactly as typed, together with the time, a signature and the stored token. On
 * response code 1 it shows a success toast and closes. On -1 it clears the saved token and shows
 * the server message, and any other code only shows the message.
 */
package com.bx.food.ui.actiivty;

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

public class EditPassActiivty extends MyActivity {
    @BindView(R.id.edit_out_pass)
    EditText edit_out_pass;
    @BindView(R.id.edit_new_pass)
    EditText edit_new_pass;
    @BindView(R.id.tv_comment)
    TextView tv_comment;

    @Override
    protected int getLayoutId() {
        return R.layout.edit_pass;
    }

    @Override
    protected int getTitleId() {
        return R.id.title;
    }

    /**
     * Empty because all setup is done in initView.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

        // There is no local check before sending. Empty fields go to the server, and the server's
        // reply decides what the user sees.
        tv_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                editPassword();
            }
        });
    }


    /**
     * Sends the password change request.
     */
    public void editPassword() {
        // Both passwords are read from the fields at the moment of the click. The response is
        // handled on the thread that rxSchedulerHelper chooses.
        RetrofitUtils.getDefault().create(MainService.class).editUserPwd(
                HttpConstants.getTime(),
                HttpConstants.stringToMD5(),
                SPUtils.getInstance().getString("token"),
                edit_out_pass.getText().toString(),edit_new_pass.getText().toString()
                )
                .compose(RxHelper.<BaseBean>rxSchedulerHelper())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean bean) throws Exception {
                        // On success the screen shows its own fixed message instead of the server
                        // message, then closes.
                        if(bean.getCode()==1){
                            Toast.makeText(EditPassActiivty.this,"修改成功",Toast.LENGTH_SHORT).show();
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
                        // Errors are only logged; the screen stays open and the user gets no
                        // feedback.
                        Log.i("dasdasdasd", "accept: " + throwable.getMessage());
                    }
                });
    }
}

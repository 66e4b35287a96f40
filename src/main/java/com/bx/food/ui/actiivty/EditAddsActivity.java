/*
 * Lets the user add or edit an address with a name, a phone number, a region chosen in a picker
 * dialog, and a detail line. initView wires the region picker. If the intent carries an "id"
 * extra, it fills the form from the intent extras and labels the title bar's right action for
 * delete. initData wires the submit button, which checks the fields in order and then calls
 * addadds. addadds and delete each send the current time, a signature and the stored token. A
 * response code of 1 closes the screen, -1 clears the stored token, and any other code only shows
 * the server message.
 */
package com.bx.food.ui.actiivty;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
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
import com.bx.food.ui.dialog.AddresDralog_for;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.ivying.utils.SPUtils;

import io.reactivex.functions.Consumer;

public class EditAddsActivity extends MyActivity{

    @BindView(R.id.relative)
    RelativeLayout relative;
    @BindView(R.id.tv_add_info)
    TextView tv_add_info;
    @BindView(R.id.edit_name)
    EditText edit_name;
    @BindView(R.id.edit_phone)
    EditText edit_phone;
    @BindView(R.id.edit_info)
    EditText edit_info;
    @BindView(R.id.tv_comment)
    TextView tv_comment;
    /**
     * Region names written by the picker callback; only the id fields below are checked and sent.
     */
    String province_,city_,area_;
    /**
     * The region ids start empty. Submit refuses while any of the three is empty, so they must
     * come from the picker or from the edit-mode extras.
     */
    String province_id_="",city_id_="";
    String area_id_="";
    @BindView(R.id.title)
    TitleBar title;
    /**
     * Empty for a new address; in edit mode it holds the "id" extra. It is passed unchanged to
     * both saveAddress and deleteAddress.
     */
    String edit_id="";

    @Override
    protected int getLayoutId() {
        return R.layout.bianji_actyivity;
    }

    @Override
    protected int getTitleId() {
        return R.id.title;
    }

    /**
     * The checks run in a fixed order: name, phone, region, detail. The first one that fails shows
     * its prompt and stops. For example, with a name entered and the phone empty, only the phone
     * prompt appears and nothing is sent. Only the length is tested, so text made of spaces counts
     * as filled in.
     */
    @Override
    protected void initData() {
        tv_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(edit_name.getText().toString().length()==0){
                    Toast.makeText(EditAddsActivity.this,"请填写姓名",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(edit_phone.getText().toString().length()==0){
                    Toast.makeText(EditAddsActivity.this,"请填写手机号",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(province_id_.equals("")||city_id_.equals("")||area_id_.equals("")){
                    Toast.makeText(EditAddsActivity.this,"请选择地址",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(edit_info.getText().toString().length()==0){
                    Toast.makeText(EditAddsActivity.this,"请填写更详细地址",Toast.LENGTH_SHORT).show();
                    return;
                }
                addadds();

            }
        });
    }

    @Override
    protected void initView() {

        relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog gets its token from the intent's "token" extra. The requests in this
                // class read the token from SPUtils instead.
                new AddresDralog_for.Builder(EditAddsActivity.this)
                        .setTitle("请选择地区")
                        .setToken(getIntent().getStringExtra("token"))
                        .setListener(new AddresDralog_for.OnListener() {
                            @Override
                            public void onSelected(Dialog dialog, String province,String province_id, String city, String city_id,String area, String area_id) {
                                province_=province;
                                city_=city;
                                area_=area;
                                province_id_=province_id;
                                city_id_=city_id;
                                area_id_=area_id;
                                tv_add_info.setText(province+city+area);
                            }

                            @Override
                            public void onCancel(Dialog dialog) {

                            }
                        }).show();
            }
        });
        // The presence of the "id" extra is what switches the screen into edit mode.
        if(getIntent().getStringExtra("id")!=null){
            edit_id=getIntent().getStringExtra("id");
            edit_name.setText(getIntent().getStringExtra("name"));
            edit_phone.setText(getIntent().getStringExtra("phone"));
            // Only the codes are kept for sending. The label shows the three names joined with no
            // separator, for example a province, a city and an area.
            province_id_=getIntent().getStringExtra("province_code");
            area_id_=getIntent().getStringExtra("area_code");
            city_id_=getIntent().getStringExtra("city_code");
            tv_add_info.setText(getIntent().getStringExtra("province")+getIntent().getStringExtra("city")+getIntent().getStringExtra("area"));
            edit_info.setText(getIntent().getStringExtra("info"));
            // Only edit mode shows the delete text on the right. The right-click handler below is
            // registered in both modes.
            title.setRightTitle("删除");
        }else{
            title.setRightTitle("");
        }
        title.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {
                delete();
            }
        });
    }
    /**
     * Sends the form contents with edit_id. getTime and stringToMD5 are called again for each
     * request. The response is handled on the thread chosen by rxSchedulerHelper, which is where
     * the UI calls in the callbacks run.
     */
    public void addadds() {
        RetrofitUtils.getDefault().create(MainService.class).saveAddress(
                HttpConstants.getTime(),
                HttpConstants.stringToMD5(),
                SPUtils.getInstance().getString("token"),
                edit_name.getText().toString(),
                edit_phone.getText().toString(),
                province_id_,
                city_id_,
                area_id_,
                edit_info.getText().toString(),
                edit_id
        )
                .compose(RxHelper.<BaseBean>rxSchedulerHelper())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean bean) throws Exception {
                        if(bean.getCode()==1){
                            // The screen is finished before the toast is shown. The toast still
                            // appears, because it uses the activity as its context, not the
                            // window.
                            finish();
                            Toast.makeText(getActivity(),bean.getMsg(),Toast.LENGTH_SHORT).show();
                        }else{
                            if(bean.getCode()==-1){
                                // A -1 code clears the saved token, so later requests carry an
                                // empty token until one is stored again. The server message is
                                // still shown below.
                                SPUtils.getInstance().put("token","");
                            }
                            Toast.makeText(getActivity(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network and parsing errors are only logged. The user sees no message and
                        // the screen stays open with the form intact.
                        Log.i("dasdasdasd", "accept: " + throwable.getMessage());
                    }
                });
    }

    /**
     * Sends only edit_id with the time, signature and token. Results are handled the same way as
     * in addadds: code 1 closes the screen, -1 clears the token, and every code shows the server
     * message.
     */
    public void delete(){
        RetrofitUtils.getDefault().create(MainService.class).deleteAddress(
                HttpConstants.getTime(),
                HttpConstants.stringToMD5(),
                SPUtils.getInstance().getString("token"),
                edit_id

        )
                .compose(RxHelper.<BaseBean>rxSchedulerHelper())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean bean) throws Exception {
                        if(bean.getCode()==1){
                            finish();
                            Toast.makeText(getActivity(),bean.getMsg(),Toast.LENGTH_SHORT).show();
                        }else{
                            if(bean.getCode()==-1){
                                SPUtils.getInstance().put("token","");
                            }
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
}

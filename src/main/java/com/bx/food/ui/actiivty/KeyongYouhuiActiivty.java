/*
 * Shows the coupons available for the id passed in the launch intent and returns the one the user
 * taps. initView attaches an adapter that shares the activity's list instance. getList then
 * requests the coupons and appends the results to that list before notifying the adapter. Tapping
 * a row ends the screen with result code 2 and extras carrying the coupon price, its id and the
 * launch intent's "i" value.
 */
package com.bx.food.ui.actiivty;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bx.food.R;
import com.bx.food.bean.CouponBean;
import com.bx.food.common.MyActivity;
import com.bx.food.net.HttpConstants;
import com.bx.food.net.MainService;
import com.bx.food.net.RetrofitUtils;
import com.bx.food.net.RxHelper;
import com.ivying.utils.SPUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class KeyongYouhuiActiivty extends MyActivity {

    @Override
    protected int getTitleId() {
        return R.id.title;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.keyong;
    }

    @BindView(R.id.recycler)
    RecyclerView recycler;
    /**
     * Backing list shared by reference with the adapter; getList changes it in place, so assigning
     * a new list here would leave the adapter showing the old one.
     */
    List<CouponBean.DataBean> list = new ArrayList<>();

    @Override
    protected void initData() {

    }

    private Myadapter myadapter;

    @Override
    protected void initView() {
        // The adapter must exist before getList runs, because the success callback calls
        // myadapter.notifyDataSetChanged.
        myadapter = new Myadapter(this,list);
        recycler.setAdapter(myadapter);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        getList();
    }


    /**
     * Sends the time, the signature, the stored token and the launch id. On code 1 the returned
     * coupons are appended without clearing first, so each call adds to what is already shown.
     */
    public void getList() {
        Log.i("xcxcxcxcx", "getList: "+getIntent().getStringExtra("id"));
        RetrofitUtils.getDefault().create(MainService.class).Coupon(HttpConstants.getTime(), HttpConstants.stringToMD5(), SPUtils.getInstance().getString("token"), getIntent().getStringExtra("id"))
                .compose(RxHelper.<CouponBean>rxSchedulerHelper())
                .subscribe(new Consumer<CouponBean>() {
                    @Override
                    public void accept(CouponBean bean) throws Exception {
                        if(bean.getCode()==1){
                            list.addAll(bean.getData());
                            myadapter.notifyDataSetChanged();
                        }else {
                            // Code -1 blanks the stored token before the message toast; any other
                            // code besides 1 only shows the server message. A failed request is
                            // only logged and the list stays as it was.
                            if(bean.getCode()==-1){
                                SPUtils.getInstance().put("token","");
                            }
                            Toast.makeText(getActivity(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        Log.i("dasdasdasd", "accept: "+e.getMessage());
                    }
                });

    }

    /**
     * Inner, non-static class, so the click handler can read the activity's intent and call
     * setResult and finish.
     */
    class Myadapter extends RecyclerView.Adapter<Myadapter.ViewHolder>{
        Context context;
     List<CouponBean.DataBean> list;

        public Myadapter(Context context, List<CouponBean.DataBean> dataBeanList) {
            this.context = context;
            this.list = dataBeanList;
        }

        @Override
        public Myadapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.youhui_item,parent,false));
        }

        @Override
        public void onBindViewHolder(Myadapter.ViewHolder holder, final int position) {
            holder.tv_mony.setText(""+list.get(position).getPrice());
            // Shows a fixed prefix followed by the first ten characters of end_time; an end_time
            // shorter than ten characters throws StringIndexOutOfBoundsException.
            holder.tv_time.setText("有效期"+list.get(position).getEnd_time().substring(0,10));
            holder.tv_titlesss.setText("| "+list.get(position).getTypeText());
            holder.tv_text_time.setText("可使用");

            // hand the chosen coupon back to the caller
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Price and id are sent as strings built by concatenation; "i" is copied from
                    // the launch intent and defaults to 0 when absent.
                    Intent intent=new Intent();
                    intent.putExtra("youhui",""+list.get(position).getPrice());
                    intent.putExtra("i",getIntent().getIntExtra("i",0));
                    intent.putExtra("id",""+list.get(position).getId());
                    setResult(2,intent);
                    finish();
                }
            });

        }

        @Override
        public int getItemCount() {
            return list.size();
        }
        /**
         * Finds the four text views once per inflated row so that onBindViewHolder only sets their
         * text.
         */
        class ViewHolder extends RecyclerView.ViewHolder{
            TextView tv_mony,tv_time,tv_titlesss,tv_text_time;
            public ViewHolder(View itemView) {
                super(itemView);
                tv_mony = itemView.findViewById(R.id.tv_monysss);
                tv_time = itemView.findViewById(R.id.tv_time);
                tv_titlesss = itemView.findViewById(R.id.tv_titlesss);
                tv_text_time = itemView.findViewById(R.id.tv_text_time);
            }
        }

    }
}

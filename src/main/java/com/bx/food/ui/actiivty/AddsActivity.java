/*
 * Lists the user's saved addresses and lets them add one, edit one, or, when opened with extra
 * "type" "1", pick one to hand back to the caller. The activity and its adapter share one list
 * object. onResume empties it and initList appends whatever the server returns, so the screen
 * reloads after every return from EditAddsActivity. The adapter only reads the list, and every
 * change to it is followed by notifyDataSetChanged. A response code of -1 blanks the stored
 * "token" before the server's message is shown.
 */
package com.bx.food.ui.actiivty;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bx.food.R;
import com.bx.food.bean.AddListbean;
import com.bx.food.common.MyActivity;
import com.bx.food.net.HttpConstants;
import com.bx.food.net.MainService;
import com.bx.food.net.RetrofitUtils;
import com.bx.food.net.RxHelper;
import com.ivying.utils.SPUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class AddsActivity extends MyActivity {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.cardview)
    CardView cardview;
    private RecyclerAdapter adapter;
    /**
     * Passed by reference into RecyclerAdapter, so the adapter draws straight from this list;
     * filling it without notifying the adapter leaves the screen stale.
     */
    List<AddListbean.DataBean> list = new ArrayList<>();
    /**
     * The request still on its way; a later one cancels it, so two answers never mix in the list.
     */
    private Disposable request;

    @Override
    protected int getLayoutId() {
        return R.layout.adds_activity;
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

        cardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the editor with no extras, unlike the per-row button, which passes every
                // field of that address.
                startActivity(new Intent(AddsActivity.this, EditAddsActivity.class));
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing comes before the reload because initList only appends; without it, each resume
        // would add another copy of every address.
        list.clear();
        adapter.notifyDataSetChanged();
        initList();
    }

    public void initList() {
        if (request != null) {
            request.dispose();
        }
        // The request carries the time, the digest from HttpConstants and the stored token; the
        // returned Disposable is kept so the next call can cancel it.
        request = RetrofitUtils.getDefault().create(MainService.class)
                .getAddressList(HttpConstants.getTime(), HttpConstants.stringToMD5(), SPUtils.getInstance().getString("token"))
                .compose(RxHelper.rxSchedulerHelper()).subscribe(new Consumer<AddListbean>() {
            @Override
            public void accept(AddListbean value) throws Exception {
                // Code 1 appends the returned addresses; any other code shows the server's message
                // instead and leaves the list empty.
                if (value.getCode() == 1) {
                    list.addAll(value.getData());
                    adapter.notifyDataSetChanged();
                } else {
                    if (value.getCode() == -1) {
                        // Code -1 also blanks the stored token, so later requests go out with an
                        // empty token.
                        SPUtils.getInstance().put("token", "");
                    }
                    Toast.makeText(getActivity(), value.getMsg(), Toast.LENGTH_SHORT).show();
                }

            }

        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A failed request is only logged; the list stays as onResume left it, which is
                // empty.
                Log.i("dasdasdasd", "accept: " + throwable.getMessage());
            }
        });
    }

    /**
     * Reads the list it is given without copying it, so it sees the activity's clear and addAll
     * calls.
     */
    static class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder> {
        Context context;
        List<AddListbean.DataBean> list;

        OnClickListener onClickListener;

        public void setOnClickListener(OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
        }

        public RecyclerAdapter(Context context, List<AddListbean.DataBean> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adds_item, parent, false));
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            holder.tv_name.setText(list.get(position).getName() + "");
            holder.tv_adds.setText(list.get(position).getAddress() + "");
            // An is_default value of 1 gives the row's button the chun2_lan background; every
            // other value gets chun_lan.
            if (list.get(position).getIs_default() == 1) {
                holder.tv_bianji.setBackgroundResource(R.drawable.chun2_lan);
            } else {
                holder.tv_bianji.setBackgroundResource(R.drawable.chun_lan);
            }
            holder.tv_bianji.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the editor with this address's id as a string, the name, phone, the
                    // code and name of the province, city and area, and the address detail.
                    context.startActivity(new Intent(context, EditAddsActivity.class).
                            putExtra("id", list.get(position).getId() + "").
                            putExtra("name", list.get(position).getName() + "").
                            putExtra("phone", list.get(position).getPhone()).
                            putExtra("province_code", list.get(position).getProvince().getArea_code()).
                            putExtra("province", list.get(position).getProvince().getArea_name()).
                            putExtra("city_code", list.get(position).getCity().getArea_code()).
                            putExtra("city", list.get(position).getCity().getArea_name()).
                            putExtra("area_code", list.get(position).getArea().getArea_code()).
                            putExtra("area", list.get(position).getArea().getArea_name()).
                            putExtra("info", list.get(position).getAddress_detail()));
                }
            });
            // Opened from order confirmation (extra "type" "1"), a tapped address goes back to the
            // caller with result code 3.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast relies on the adapter having been built with the activity itself as
                    // its context, as initView does.
                    Activity activity = (Activity) context;
                    // Without that extra, tapping a row does nothing; only the row's button acts.
                    if ("1".equals(activity.getIntent().getStringExtra("type"))) {
                        activity.setResult(3, new Intent().putExtra("id", list.get(position).getId() + "")
                                .putExtra("name", list.get(position).getName())
                                .putExtra("phone", list.get(position).getPhone())
                                .putExtra("address", list.get(position).getAddress()));
                        activity.finish();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Row count tracks the shared list, so it drops to zero during the clear in onResume.
            return list.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tv_name, tv_adds, tv_moren, tv_bianji;

            public ViewHolder(View itemView) {
                super(itemView);
                tv_name = itemView.findViewById(R.id.tv_name);
                tv_adds = itemView.findViewById(R.id.tv_adds);
                tv_moren = itemView.findViewById(R.id.tv_moren);
                tv_bianji = itemView.findViewById(R.id.tv_bianji);

            }
        }

        /**
         * Callback type with two position-taking methods; setOnClickListener stores an instance of
         * it.
         */
        public interface OnClickListener {
            void setBianji(int position);

            void setMoren(int position);

        }

    }

}

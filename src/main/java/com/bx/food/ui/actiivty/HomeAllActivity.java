/*
 * Shows a paged, scrolling list of goods from the boutiqueList request, with pull-to-refresh and
 * load-more. The activity and its adapter hold the same list object. Loading a page appends to
 * that list, and refreshing empties it. The page field tracks the last page asked for: refresh
 * sets it to 1, load-more adds one, and a failed request takes one back off. Tapping a row opens
 * ShopInfoActivity with that row's id.
 */
package com.bx.food.ui.actiivty;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bx.food.R;
import com.bx.food.bean.BoutiBean;
import com.bx.food.common.MyActivity;
import com.bx.food.net.HttpConstants;
import com.bx.food.net.MainService;
import com.bx.food.net.RetrofitUtils;
import com.bx.food.net.RxHelper;
import com.bx.food.util.image.GlideRoundTransform;
import com.ivying.utils.SPUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class HomeAllActivity extends MyActivity {


    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;
    /**
     * Built in initView over the same list instance as the field below, so notifyDataSetChanged
     * after changing list is enough to redraw.
     */
    private Myadapter adapter;
    List<BoutiBean.DataBean.ListBean> list=new ArrayList<>();
    /**
     * One-based number of the last page requested; initList sends it as a string.
     */
    int page=1;

    @Override
    protected void initView() {
        // The adapter keeps this exact list reference, so list must be changed in place and never
        // reassigned.
        adapter=new Myadapter(HomeAllActivity.this,list);
        recycler.setAdapter(adapter);
        recycler.setLayoutManager(new LinearLayoutManager(this));//布局格式，列表样式
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The list is emptied and redrawn before page is reset, so old rows are gone
                // before page 1 arrives and is appended.
                list.clear();
                adapter.notifyDataSetChanged();
                page=1;
                initList();
            }
        });
        mRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Raises the page before the request; the error callback lowers it again, e.g.
                // page 2 to 3, failure, back to 2, so the next load-more asks for 3 again.
                page+=1;
                initList();
            }
        });
        // First load uses page 1, the field's starting value.
        initList();
    }

    @Override
    protected void initData() {

    }

    /**
     * Requests the current page and, on success, appends its rows to list. Results are never
     * merged or deduplicated, so the same page fetched twice shows twice.
     */
    private void initList() {
        Log.i("sadasdasdasdasd", "getHomeInfo: " + HttpConstants.getTime() + "     "+HttpConstants.stringToMD5());
        RetrofitUtils.getDefault().create(MainService.class).boutiqueList(HttpConstants.getTime(),HttpConstants.stringToMD5(), SPUtils.getInstance().getString("token"),""+page)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new Consumer<BoutiBean>() {
                    @Override
                    public void accept(BoutiBean bean) throws Exception {
                        // Both refresh and load-more indicators are closed whichever gesture
                        // started the request, so neither spinner stays open.
                        mRefresh.finishRefresh();
                        mRefresh.finishLoadMore();
                        // Code 1 means success; any other code shows the server message instead.
                        if (bean.getCode() == 1) {
                            list.addAll(bean.getData().getList());
                            adapter.notifyDataSetChanged();
                        } else {
                            // Code -1 clears the saved token before the message is shown.
                            if (bean.getCode() == -1) {
                                SPUtils.getInstance().put("token", "");
                            }
                            Toast.makeText(getActivity(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mRefresh.finishRefresh();
                        mRefresh.finishLoadMore();
                        // Undoes the increment from onLoadMore so a failed page can be requested
                        // again.
                        page--;
                        Log.i("dasdasdasd", "accept: "+throwable.getMessage());
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_all_activity;
    }

    @Override
    protected int getTitleId() {
        return R.id.title;
    }

    /**
     * Binds each row to its image, name and price from the shared list; getItemCount follows
     * list.size().
     */
    class Myadapter extends RecyclerView.Adapter<Myadapter.ViewHolder>{
        Context context;
        List<BoutiBean.DataBean.ListBean> list;
   public Myadapter(Context context,List<BoutiBean.DataBean.ListBean> list){
       this.context=context;
       this.list=list;
   }



        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.home_all_item,parent,false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            // The image is center-cropped, then given corners with radius 5 by
            // GlideRoundTransform.
            Glide.with(context).load(list.get(position).getImg()).transform(new CenterCrop(),
                    new GlideRoundTransform(context,5)).into(holder.image);
            holder.tv_title.setText(list.get(position).getGoods_name());
            holder.tv_monty.setText(list.get(position).getPrice());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // type is always "0" here, and id is the row's id turned into a string.
                    startActivity(new Intent(getActivity(), ShopInfoActivity.class).putExtra("type", "0")
                            .putExtra("id", "" + list.get(position).getId()));
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder{
            ImageView image;
            TextView tv_title;
            TextView tv_monty;
            public ViewHolder(View itemView) {
                super(itemView);
                image=itemView.findViewById(R.id.image);
                tv_title=itemView.findViewById(R.id.tv_title);
                tv_monty=itemView.findViewById(R.id.tv_monty);
            }
        }
    }
}

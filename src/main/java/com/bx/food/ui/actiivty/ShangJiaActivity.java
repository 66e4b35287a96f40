/*
 * Shows one business's goods in a two-column grid under a header with its logo, name and goods
 * counts, sorted by one of three tabs, with pull-to-refresh and paged loading. initView reads the
 * business id from the intent, attaches the adapter to the shared list and fires the first
 * request, and initData wires refresh and load-more. Each tab click or refresh resets page to 1,
 * empties the list and calls initList. initList cancels any pending request, calls
 * MainService.businessGoods with the current page, sales, price, hour and id values, and appends
 * the returned goods. The adapter reads the same list object the activity fills, so each change is
 * followed by notifyDataSetChanged.
 */
package com.bx.food.ui.actiivty;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bx.food.R;
import com.bx.food.bean.BusinessGoods;
import com.bx.food.common.MyActivity;
import com.bx.food.net.HttpConstants;
import com.bx.food.net.MainService;
import com.bx.food.net.RetrofitUtils;
import com.bx.food.net.RxHelper;
import com.bx.food.util.image.ImageLoader;
import com.bx.food.util.widget.TopRoundedImageView;
import com.ivying.utils.SPUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class ShangJiaActivity extends MyActivity {
@BindView(R.id.recycler)
RecyclerView recycler;
@BindView(R.id.image_logo)
ImageView image_logo;
@BindView(R.id.tv_title)
TextView tv_title;
@BindView(R.id.tv_sum)
    TextView tv_sum;
@BindView(R.id.refresh)
SmartRefreshLayout mRefresh;
    @BindView(R.id.linear_one)
    LinearLayout linear_one;
    @BindView(R.id.linear_two)
    LinearLayout linear_two;
    @BindView(R.id.linear_three)
    LinearLayout linear_three;
    @BindView(R.id.tv_one)
    TextView tv_one;
    @BindView(R.id.iv_one)
    ImageView iv_one;
    @BindView(R.id.tv_two)
    TextView tv_two;
    @BindView(R.id.iv_two)
    ImageView iv_two;
    @BindView(R.id.tv_three)
    TextView tv_three;
MyAdapter myAdapter;
List<BusinessGoods.DataBean.ListBean>list=new ArrayList<>();
    /**
     * Sort keys sent with each request: after any tab click exactly one of sales, price and hour
     * is non-empty, and sales starts at "1" so the first load uses it.
     */
    String sales="1";
    String price="";
    String hour="";
    String id="";
    /**
     * 1-based page number sent to the server; load-more increments it before requesting and a
     * failed request decrements it.
     */
    int page=1;
    /**
     * The request still on its way; a later one cancels it, so two answers never mix in the list.
     */
    Disposable request;
    @Override
protected int getTitleId() {
        return R.id.title;
        }

@Override
protected int getLayoutId() {
        return R.layout.shangjia_actiivty;
        }

@Override
protected void initView() {
        // Business id from the launching intent, passed unchanged as the last argument of every
        // request.
        id=getIntent().getStringExtra("id");
        // The adapter stores this same list object, so adding to or clearing list here is what the
        // grid shows.
        myAdapter=new MyAdapter(this,list);
        recycler.setAdapter(myAdapter);
        recycler.setLayoutManager(new GridLayoutManager(this,2));
        // First load: page 1 with the default sales value "1".
        initList();
        linear_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Highlights this tab's label and resets the other two, then flips sales between
                // "1" and "0" so repeated taps switch direction; the icon follows, with "1"
                // showing select_up and "0" showing select_bott, so the first tap after launch
                // turns "1" into "0".
                tv_one.setTextColor(Color.parseColor("#FF46C2CC"));
                tv_two.setTextColor(Color.parseColor("#FF202020"));
                tv_three.setTextColor(Color.parseColor("#FF202020"));
                if(sales.equals("1")){
                    sales="0";
                    iv_one.setImageResource(R.mipmap.select_bott);
                }else{
                    sales="1";
                    iv_one.setImageResource(R.mipmap.select_up);
                }

                // Clearing the other sort keys and restarting at page 1 with an empty list keeps
                // pages from different orderings from being mixed in the grid.
                price="";
                hour="";
                page=1;
                list.clear();
                myAdapter.notifyDataSetChanged();
                initList();

            }
        });
    linear_two.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {



            tv_one.setTextColor(Color.parseColor("#FF202020"));
            tv_two.setTextColor(Color.parseColor("#FF46C2CC"));
            tv_three.setTextColor(Color.parseColor("#FF202020"));
            // price starts as "" so the first tap takes the else branch and sets "1"; later taps
            // alternate "0" and "1".
            if(price.equals("1")){
                price="0";
                iv_two.setImageResource(R.mipmap.select_bott);
            }else{
                price="1";
                iv_two.setImageResource(R.mipmap.select_up);
            }
            hour="";
            // sales is emptied here, so tapping the first tab afterwards sets it to "1", because
            // "" is not equal to "1".
            sales="";
            page=1;
            list.clear();
            myAdapter.notifyDataSetChanged();
            initList();
        }
    });
    linear_three.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            tv_one.setTextColor(Color.parseColor("#FF202020"));
            tv_two.setTextColor(Color.parseColor("#FF202020"));
            tv_three.setTextColor(Color.parseColor("#FF46C2CC"));
            // hour has no direction toggle: every tap sets it to "1" and reloads from page 1,
            // while the iv_one and iv_two icons keep their last state.
            hour="1";
            sales="";
            price="";
            page=1;
            list.clear();
            myAdapter.notifyDataSetChanged();
            initList();

        }
    });
        }

@Override
protected void initData() {
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts from the first page with the current sort keys,
                // discarding the loaded items.
                page=1;
                list.clear();
                myAdapter.notifyDataSetChanged();
                initList();
            }
        });
        mRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page advances before the request; the error callback undoes this if the
                // request fails.
                page++;
                initList();
            }
        });
        }
    public void initList(){
        Log.i("asssssssssssss", "initList: "+HttpConstants.getTime()+"     "+HttpConstants.stringToMD5()+"     "+page+"     "+sales+"     "+price+"     "+hour+"     "+id);
        if(request!=null){
            request.dispose();
        }
        // The page number is sent as a string, and the stored token goes along with the time and
        // MD5 values from HttpConstants.
        request=RetrofitUtils.getDefault().create(MainService.class).businessGoods(HttpConstants.getTime(),HttpConstants.stringToMD5(),SPUtils.getInstance().getString("token"),
                ""+page,sales,price,hour,id).compose(RxHelper.rxSchedulerHelper()).subscribe(new Consumer<BusinessGoods>() {
            @Override
            public void accept(BusinessGoods bean) throws Exception {
                // Both finish calls run on every reply, so whichever indicator started the
                // request, refresh or load-more, is stopped.
                mRefresh.finishRefresh();
                mRefresh.finishLoadMore();
                // On code 1 the goods are appended, never replaced, which is why each fresh load
                // clears the list first; the header is rewritten from the business object on every
                // page.
                if(bean.getCode()==1){
                    Log.i("dsadasdsad", "accept: "+bean.getData().toString());
                   list.addAll(bean.getData().getList());
                   myAdapter.notifyDataSetChanged();
                   ImageLoader.loadImage(image_logo,bean.getData().getBusiness().getBusiness_img());
                   tv_title.setText(bean.getData().getBusiness().getBusiness_name());
                   tv_sum.setText("全部商品："+bean.getData().getBusiness().getBusiness_all_goods()+"       在售商品："+bean.getData().getBusiness().getBusiness_sell_goods());
                }else{
                    // Code -1 empties the stored token before the server message is shown; any
                    // other code besides 1 only shows the message.
                    if(bean.getCode()==-1){
                        SPUtils.getInstance().put("token","");
                    }
                    Toast.makeText(getActivity(),bean.getMsg(),Toast.LENGTH_SHORT).show();
                }


            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mRefresh.finishRefresh();
                mRefresh.finishLoadMore();
                // Undoes the load-more increment, so the next load-more asks for the same page
                // again.
                page--;
                Log.i("dasdasdasd", "accept: "+throwable.getMessage());
            }
        });
    }

    /**
     * Grid adapter with one cell per entry of the shared list: the image is loaded through Glide,
     * and the price and goods name are set as text.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        Context context;
        List<BusinessGoods.DataBean.ListBean>list;
        public MyAdapter(Context context, List<BusinessGoods.DataBean.ListBean> list) {
            this.context = context;
            this.list = list;
        }
        @Override
        public MyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates each cell from home_three_fragment_item without attaching it, so the
            // RecyclerView adds it itself.
            return new MyAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.home_three_fragment_item, parent, false));
        }

        @Override
        public void onBindViewHolder(MyAdapter.ViewHolder holder, int position) {
            Glide.with(getActivity()).load(list.get(position).getImg()).into(holder.imageimageimage);
            holder.tv_mony.setText(list.get(position).getPrice());
            holder.tv_title.setText(list.get(position).getGoods_name());

        }


        @Override
        public int getItemCount() {
            return list.size();
        }
        /**
         * Holds the three views looked up once per inflated cell, so binding does not search the
         * layout again.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            TopRoundedImageView imageimageimage;
            TextView tv_title;
            TextView tv_mony;
            public ViewHolder(View view) {
                super(view);
                imageimageimage=view.findViewById(R.id.imageimageimage);
                tv_title=view.findViewById(R.id.tv_title);
                tv_mony=view.findViewById(R.id.tv_mony);


            }
        }
    }
}

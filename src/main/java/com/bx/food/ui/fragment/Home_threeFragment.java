/*
 * Shows a paged, two-column grid of goods fetched from the server and adds one page for each
 * load-more gesture. The fragment's list is the same instance the adapter holds, so initlist only
 * appends to it and notifies the adapter. The page counter goes up before each load-more request
 * and back down when a request fails. reload resets the counter to 1, empties the list and fetches
 * again. Tapping an item opens the detail screen with that item's id.
 */
package com.bx.food.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bx.food.R;
import com.bx.food.bean.NewList;
import com.bx.food.common.MyLazyFragment;
import com.bx.food.net.HttpConstants;
import com.bx.food.net.MainService;
import com.bx.food.net.RetrofitUtils;
import com.bx.food.net.RxHelper;
import com.bx.food.ui.actiivty.ShopInfoActivity;
import com.bx.food.util.widget.TopRoundedImageView;
import com.ivying.utils.SPUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class Home_threeFragment extends MyLazyFragment {
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;

    @BindView(R.id.recycler)
    RecyclerView recycler;
    /**
     * Created in initView and null until then, which is why reload checks it.
     */
    private RecyclerAdapter adapter;
    /**
     * Number of the last page requested, starting at 1 for the first load.
     */
    int page = 1;
    /**
     * The adapter reads this same instance, so clear and addAll here change what the grid shows
     * once it is notified.
     */
    List<NewList.DataBean.ListBean> list = new ArrayList<>();

    public static Home_threeFragment newInstance() {
        return new Home_threeFragment();
    }

    public void reload() {
        // Resetting the page and clearing the list before the fetch makes the reply replace the
        // grid instead of adding to it.
        page = 1;
        list.clear();
        // The list has no adapter yet while the page was never shown.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        initlist(page);
    }

    @Override
    protected void initView() {
        adapter = new RecyclerAdapter(getActivity(), list);
        // Span count 2 lays the items out two per row, filling left to right.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        recycler.setLayoutManager(manager);
        recycler.setAdapter(adapter);
        mRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request, and initlist's error path decrements it. For
                // example, a failed load of page 3 leaves page at 2.
                page++;
                initlist(page);
            }
        });
    }

    @Override
    protected void initData() {
        initlist(page);
    }

    /**
     * The page goes to the server as a decimal string. Code 1 appends the items, code -1 also
     * clears the stored token, and any other code only shows the message. A request error stops
     * the load-more indicator and steps the page back, so the next load-more asks for it again.
     */
    public void initlist(int page) {
        RetrofitUtils.getDefault().create(MainService.class).newList(HttpConstants.getTime(), HttpConstants.stringToMD5(), SPUtils.getInstance().getString("token"), "" + page)
                .compose(RxHelper.rxSchedulerHelper()).
                subscribe(new Consumer<NewList>() {
                    @Override
                    public void accept(NewList newList) throws Exception {
                        // Called first on every reply, so the indicator stops whatever the code
                        // is.
                        mRefresh.finishLoadMore();
                        if (newList.getCode() == 1) {
                            // Appends in server order, so items from earlier pages stay ahead of
                            // the new ones.
                            list.addAll(newList.getData().getList());
                            adapter.notifyDataSetChanged();
                        } else {

                            if (newList.getCode() == -1) {
                                // Overwrites the stored token, so later requests no longer send
                                // the old one.
                                SPUtils.getInstance().put("token", "");
                            }
                            Toast.makeText(getActivity(), newList.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Qualified with the outer class because the method parameter named page
                        // shadows the field here.
                        Home_threeFragment.this.page--;
                        mRefresh.finishLoadMore();
                        Log.i("dasdasdasd", "accept: " + throwable.getMessage());
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_three_fragment;
    }

    @Override
    protected int getTitleId() {
        return 0;
    }

    // 首页列表内容适配器
    class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder> {
        /**
         * Used to inflate rows and to start the detail screen.
         */
        Context context;
        /**
         * The same list instance as the fragment's, so the adapter keeps no copy of its own.
         */
        List<NewList.DataBean.ListBean> list;

        public RecyclerAdapter(Context context, List<NewList.DataBean.ListBean> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public RecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Passing the parent with false gives the row the parent's layout params without
            // attaching it now. RecyclerView attaches it later.
            return new RecyclerAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.home_three_fragment_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {

            // Glide is tied to the hosting activity of the outer fragment, not to the adapter's
            // context field.
            Glide.with(getActivity()).load(list.get(position).getImg()).into(holder.imageimageimage);
            holder.tv_mony.setText(list.get(position).getPrice());
            holder.tv_title.setText(list.get(position).getGoods_name());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the value captured at bind time. From this screen the type extra
                    // is always "0", and the id is sent as a string.
                    context.startActivity(new Intent(context, ShopInfoActivity.class).putExtra("type", "0").putExtra("id", "" + list.get(position).getId()));
                }
            });
        }

        @Override
        public int getItemCount() {
            // Reads the shared list, so the count grows as pages are appended and drops to 0 after
            // reload clears it.
            return list.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TopRoundedImageView imageimageimage;
            TextView tv_title, tv_mony;

            public ViewHolder(View itemView) {
                super(itemView);
                imageimageimage = itemView.findViewById(R.id.imageimageimage);
                tv_title = itemView.findViewById(R.id.tv_title);
                tv_mony = itemView.findViewById(R.id.tv_mony);
            }
        }

    }
}

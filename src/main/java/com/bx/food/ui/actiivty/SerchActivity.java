/*
 * Searches goods by keyword and shows the results in a two-column grid with paging. A keyboard
 * search action or a pull-to-refresh sets page to 1, clears list and calls search. Loading more
 * raises page and calls search again, so new results are appended. search disposes any request
 * still running before starting a new one, and its success handler appends the returned items to
 * the list that MyAdapter shares. Tapping an item opens ShopInfoActivity with that item's id.
 */
package com.bx.food.ui.actiivty;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bx.food.R;
import com.bx.food.bean.ClassB;
import com.bx.food.common.MyActivity;
import com.bx.food.net.HttpConstants;
import com.bx.food.net.MainService;
import com.bx.food.net.RetrofitUtils;
import com.bx.food.net.RxHelper;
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

public class SerchActivity extends MyActivity {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.tv_sousuo)
    EditText tv_sousuo;
    /**
     * The same list object is given to MyAdapter, so every change here must be followed by a
     * notify call on the adapter.
     */
    List<ClassB.DataBean.ListBean> list = new ArrayList<>();
    private MyAdapter myAdapter;
    /**
     * Keyword of the last search action. Refresh and load-more reuse it, so before any search they
     * query with the empty string.
     */
    String name = "";
    /**
     * Page sent with the next request. It starts at 1 and is lowered by one again when a request
     * fails.
     */
    int page = 1;
    /**
     * The request still on its way; a later one cancels it, so two answers never mix in the list.
     */
    Disposable request;

    @Override
    protected int getLayoutId() {
        return R.layout.serch_activity;
    }

    @Override
    protected void initView() {
        myAdapter = new MyAdapter(this, list);
        recycler.setAdapter(myAdapter);
        // Two items per row.
        recycler.setLayoutManager(new GridLayoutManager(this, 2));
        tv_sousuo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; any other editor action returns false so the
                // default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    name = v.getText().toString();
                    // a new search starts again from the first page
                    page = 1;
                    // Cleared before the request because search only appends, so without this the
                    // new results would follow the old ones.
                    list.clear();
                    myAdapter.notifyDataSetChanged();
                    search(name, page);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                page = 1;
                list.clear();
                myAdapter.notifyDataSetChanged();
                search(name, page);
            }
        });
        mRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raised before the request; if the request fails, the error consumer lowers it
                // again so the same page is requested next time.
                page++;
                search(name, page);
            }
        });
    }


    public void search(String name, int page) {
        showLoading();
        // A disposed request calls neither consumer, so its page decrement and its finish calls on
        // the refresh layout do not run.
        if (request != null) {
            request.dispose();
        }
        // The keyword and page go as strings, e.g. page 2 is sent as "2"; the token is read from
        // SPUtils on each call.
        request = RetrofitUtils.getDefault().create(MainService.class).sousuo(HttpConstants.getTime(), HttpConstants.stringToMD5(), SPUtils.getInstance().getString("token"), name + "", page + "").compose(RxHelper.rxSchedulerHelper())
                .subscribe(new Consumer<ClassB>() {
                    @Override
                    public void accept(ClassB classB) throws Exception {
                        showComplete();
                        // Both finish calls run on every answer, so the spinner stops whether a
                        // refresh or a load-more started the request.
                        mRefresh.finishRefresh();
                        mRefresh.finishLoadMore();
                        if (classB.getCode() == 1) {
                            list.addAll(classB.getData().getList());
                            myAdapter.notifyDataSetChanged();
                            // The empty view shows only when no items have been collected over all
                            // pages, not when a single later page comes back empty.
                            if (list.size() == 0) {
                                showEmpty();
                            } else {
                                showComplete();
                            }
                        } else {
                            if (classB.getCode() == -1) {
                                SPUtils.getInstance().put("token", "");
                            }
                            Toast.makeText(getActivity(), classB.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mRefresh.finishRefresh();
                        mRefresh.finishLoadMore();
                        showComplete();
                        // Undoes the increment from load-more. After a failed refresh or a failed
                        // new search this turns 1 into 0, so the next load-more requests page 1
                        // again.
                        SerchActivity.this.page--;
                        Log.i("dasdasdasd", "accept: " + throwable.getMessage());
                    }
                });
    }

    @Override
    protected int getTitleId() {
        return R.id.title;
    }

    /**
     * Shows the items of the list it was given, which is the activity's own list object, not a
     * copy.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        Context context;
        List<ClassB.DataBean.ListBean> list;

        public MyAdapter(Context context, List<ClassB.DataBean.ListBean> list) {
            this.context = context;
            this.list = list;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.serch_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
            Glide.with(getActivity()).load(list.get(position).getImg()).into(holder.imageimageimage);
            holder.tv_mony.setText(list.get(position).getPrice());
            holder.tv_title.setText(list.get(position).getGoods_name());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is the one captured at bind time; the item's id is passed as a
                    // string, together with type "0".
                    context.startActivity(new Intent(context, ShopInfoActivity.class).putExtra("type", "0").putExtra("id", list.get(position).getId() + ""));
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TopRoundedImageView imageimageimage;
            TextView tv_title, tv_mony;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                imageimageimage = itemView.findViewById(R.id.imageimageimage);
                tv_title = itemView.findViewById(R.id.tv_title);
                tv_mony = itemView.findViewById(R.id.tv_mony);
            }
        }
    }
}

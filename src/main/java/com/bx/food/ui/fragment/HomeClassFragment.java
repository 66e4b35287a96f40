/*
 * Shows one food category as a two-column grid of goods, with an optional horizontal strip of
 * subcategory tabs above it. initView wires both lists, the pull-to-refresh and load-more
 * listeners, and the tab click handler, then calls initTop. initTop fetches the subcategories for
 * the fragment's id. If there are none it hides the strip and loads goods for the id itself;
 * otherwise it loads goods for the first tab. The fields page, index, list and list_top are shared
 * by every callback. The adapters hold the same list instances, so data is changed in place and
 * followed by a notify call.
 */
package com.bx.food.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bx.food.R;
import com.bx.food.bean.ClassB;
import com.bx.food.bean.classBbb;
import com.bx.food.common.MyLazyFragment;
import com.bx.food.net.HttpConstants;
import com.bx.food.net.MainService;
import com.bx.food.net.RetrofitUtils;
import com.bx.food.net.RxHelper;
import com.bx.food.ui.actiivty.ShopInfoActivity;
import com.bx.food.util.image.ImageLoader;
import com.bx.food.util.widget.TopRoundedImageView;
import com.ivying.utils.SPUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class HomeClassFragment extends MyLazyFragment {

    /**
     * The view fields here and the refresh layout are assigned by HomeClassFragment_ViewBinding,
     * which looks them up by id in the inflated layout.
     */
    @BindView(R.id.recycler)
    RecyclerView recycler;
    /**
     * Goods shown in the grid. recyclerAdapter keeps this same instance, so it must be cleared or
     * appended to, never reassigned, or the grid would keep showing the old list.
     */
    List<ClassB.DataBean.ListBean> list = new ArrayList<>();


    @BindView(R.id.recycler_top)
    RecyclerView recycler_top;
    private MyAdapter_top myAdapter_top;
    /**
     * Subcategory tabs. The one with type 1 is drawn as selected and the rest have type 0. It is
     * shared with myAdapter_top.
     */
    List<classBbb.DataBean> list_top = new ArrayList<>();


    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;


    /**
     * One-based number of the goods page last requested. It is reset to 1 on refresh or tab
     * change, raised by load more, and lowered again when a request fails.
     */
    int page = 1;

    private RecyclerAdapter recyclerAdapter;
    /**
     * Category whose subcategories are fetched. It is also the goods source when there are no
     * subcategories.
     */
    int id;

    public HomeClassFragment() {
    }

    /**
     * The id is copied into the arguments because a recreated fragment is built through the
     * no-argument constructor and keeps only its arguments.
     */
    public HomeClassFragment(int id) {
        this.id = id;
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        setArguments(bundle);
    }

    @Override
    protected void initData() {

    }


    /**
     * Position in list_top of the selected tab, which refresh and load more reload from. It is
     * only meaningful while list_top is non-empty.
     */
    private int index = 0;

    @Override
    protected void initView() {
        // A page the system recreated has its id only in its arguments.
        id = getArguments().getInt("id");

        // Two columns per row. The adapter reads straight from list.
        recyclerAdapter = new RecyclerAdapter(getActivity(), list);
        recycler.setAdapter(recyclerAdapter);
        recycler.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh always restarts from the first page, whichever branch below runs.
                page = 1;
                // A category without subcategories reloads its own goods. While no tabs are loaded
                // otherwise, nothing is fetched and the indicators are stopped so the layout does
                // not keep spinning.
                if (list_top.size() != 0) {
                    // The list is cleared first because initList appends what it receives. Without
                    // this, page 1 would be added after the old rows.
                    list.clear();
                    recyclerAdapter.notifyDataSetChanged();
                    initList(list_top.get(index).getId() + "", page);
                } else if (recycler_top.getVisibility() == View.GONE) {
                    list.clear();
                    recyclerAdapter.notifyDataSetChanged();
                    initList(id + "", page);
                } else {
                    mRefresh.finishRefresh();
                    mRefresh.finishLoadMore();
                }

            }
        });

        // Load more keeps the rows already shown and asks for the next page. For example, after
        // pages 1 and 2, page becomes 3 and its goods are appended.
        mRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                if (list_top.size() != 0) {
                    initList(list_top.get(index).getId() + "", page);
                } else if (recycler_top.getVisibility() == View.GONE) {
                    initList(id + "", page);
                } else {
                    mRefresh.finishRefresh();
                    mRefresh.finishLoadMore();
                }

            }
        });


        // The tab strip scrolls horizontally and reads directly from list_top.
        myAdapter_top = new MyAdapter_top(getActivity(), list_top);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_top.setLayoutManager(manager);
        recycler_top.setAdapter(myAdapter_top);
        // A tab tap restarts paging, records the tab as index, and empties the grid. It marks only
        // the tapped tab as selected, redraws the strip, and loads page 1 of that subcategory.
        myAdapter_top.setOnClickListener(new MyAdapter_top.OnClickListener() {
            @Override
            public void onClick(int position) {
                page = 1;
                index = position;
                list.clear();
                recyclerAdapter.notifyDataSetChanged();
                for (int i = 0; i < list_top.size(); i++) {
                    list_top.get(i).setType(0);
                }
                list_top.get(position).setType(1);
                myAdapter_top.notifyDataSetChanged();
                initList(list_top.get(position).getId() + "", page);
            }
        });
        // This runs last so the adapters and listeners exist before any response arrives.
        initTop();
    }

    /**
     * Requests the subcategories of id, sending a timestamp, a signature and the stored token.
     * Code 1 means success. Any other code shows the server message, and -1 also clears the stored
     * token. A network failure is only logged.
     */
    public void initTop() {
        Log.i("cxvxcvxcvxcv", "initTop: " + HttpConstants.getTime() + "     " + HttpConstants.stringToMD5() + "     " + id);
        RetrofitUtils.getDefault().create(MainService.class)
                .classBbb(HttpConstants.getTime(), HttpConstants.stringToMD5(), SPUtils.getInstance().getString("token"), id + "")
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new Consumer<classBbb>() {
                    @Override
                    public void accept(classBbb response) throws Exception {
                        if (response.getCode() == 1) {
                            if (response.getData().size() == 0) {
                                // Hiding the strip matters later: refresh and load more test for
                                // GONE to fall back to the fragment's own id.
                                recycler_top.setVisibility(View.GONE);
                                initList(id + "", page);
                            } else {
                                recycler_top.setVisibility(View.VISIBLE);
                                // The tabs are appended, so this assumes list_top is still empty
                                // when the call returns.
                                list_top.addAll(response.getData());
                                // The first tab starts selected, in step with index being 0.
                                list_top.get(0).setType(1);
                                myAdapter_top.notifyDataSetChanged();
                                Log.i("ascxzczxczxc", "accept: " + list_top.get(0).getId() + "   " + list_top.get(0).getName());
                                initList(list_top.get(0).getId() + "", page);
                            }
                        } else {
                            if (response.getCode() == -1) {
                                SPUtils.getInstance().put("token", "");
                            }
                            Toast.makeText(getActivity(), response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        Log.i("dasdasdasd", "accept: " + e.getMessage());
                    }
                });
    }

    /**
     * Fetches one page of goods for the category string id and appends it to list. The id
     * parameter shadows the field, so inside this method it means the requested category. Both
     * outcomes stop the refresh and load-more indicators, so whichever gesture started the call
     * ends.
     */
    public void initList(String id, int page) {

        // category id "0" lists the often-bought goods instead of a category
        if (!id.equals("0")) {
            Log.i("zxczxdsasd", "initList: " + HttpConstants.getTime() + "  " + HttpConstants.stringToMD5() + "  " + page + "  " + id);
            RetrofitUtils.getDefault().create(MainService.class)
                    .getShopGoodsList(HttpConstants.getTime(),
                            HttpConstants.stringToMD5(),
                            SPUtils.getInstance().getString("token"),
                            page + "", id + "")
                    .compose(RxHelper.rxSchedulerHelper())
                    .subscribe(new Consumer<ClassB>() {
                        @Override
                        public void accept(ClassB response) throws Exception {
                            mRefresh.finishRefresh();
                            mRefresh.finishLoadMore();
                            if (response.getCode() == 1) {
                                // Rows accumulate across pages, so a size of 0 means the category
                                // has no goods at all. In that case showEmpty is called; otherwise
                                // showComplete.
                                list.addAll(response.getData().getList());
                                if (list != null) {
                                    if (list.size() == 0) {
                                        showEmpty();
                                    } else {
                                        showComplete();
                                    }
                                }
                                recyclerAdapter.notifyDataSetChanged();
                            } else {
                                if (response.getCode() == -1) {
                                    SPUtils.getInstance().put("token", "");
                                }
                                Toast.makeText(getActivity(), response.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) throws Exception {
                            // The qualified name is needed because the parameter page shadows the
                            // field. Stepping back lets the next load more ask again for the page
                            // that failed, for example 3 back to 2.
                            HomeClassFragment.this.page--;
                            mRefresh.finishRefresh();
                            mRefresh.finishLoadMore();

                            Log.i("dasdasdasd", "accept: " + e.getMessage());
                        }
                    });
        } else {
            // This request takes only the page number, with no category.
            RetrofitUtils.getDefault()
                    .create(MainService.class)
                    .oftenBuy(
                            HttpConstants.getTime(),
                            HttpConstants.stringToMD5(),
                            SPUtils.getInstance().getString("token"),
                            page + "")
                    .compose(RxHelper.rxSchedulerHelper())
                    .subscribe(new Consumer<ClassB>() {
                        @Override
                        public void accept(ClassB response) throws Exception {
                            mRefresh.finishRefresh();
                            mRefresh.finishLoadMore();
                            if (response.getCode() == 1) {
                                // Same handling as the category branch: append, choose the empty
                                // or complete state, then redraw.
                                list.addAll(response.getData().getList());
                                if (list != null) {
                                    if (list.size() == 0) {
                                        showEmpty();
                                    } else {
                                        showComplete();
                                    }
                                }
                                recyclerAdapter.notifyDataSetChanged();
                            } else {
                                if (response.getCode() == -1) {
                                    SPUtils.getInstance().put("token", "");
                                }
                                Toast.makeText(getActivity(), response.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) throws Exception {
                            HomeClassFragment.this.page--;
                            mRefresh.finishRefresh();
                            mRefresh.finishLoadMore();
                            Log.i("dasdasdasd", "accept: " + e.getMessage());
                        }
                    });
        }

    }


    @Override
    protected int getTitleId() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        // Layout containing recycler, recycler_top and the refresh view.
        return R.layout.home_class_fragment;
    }

    /**
     * Renders the tab names and colours the tab whose type is 1 differently. Taps are forwarded to
     * the fragment through onClickListener. It is static, so it holds no reference to the
     * fragment.
     */
    static class MyAdapter_top extends RecyclerView.Adapter<MyAdapter_top.ViewHolder> {
        Context context;
        List<classBbb.DataBean> list;

        public MyAdapter_top(Context context, List<classBbb.DataBean> list) {
            this.context = context;
            this.list = list;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.recy_top_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            holder.tv_text.setText(list.get(position).getName());
            Log.i("cxvxcvxcvxcv", "onBindViewHolder: " + list.get(position).getName());
            // The colour depends only on type, so the caller must update the types and then notify
            // for the highlight to move.
            if (list.get(position).getType() == 1) {
                holder.tv_text.setTextColor(Color.parseColor("#60DEE9"));
            } else {
                holder.tv_text.setTextColor(Color.parseColor("#333333"));
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is called without a null check, so setOnClickListener must run
                    // before the first tap. The position passed is the one captured when the row
                    // was bound.
                    onClickListener.onClick(position);

                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tv_text;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                tv_text = itemView.findViewById(R.id.tv_text);
            }
        }

        OnClickListener onClickListener;


        /**
         * Lets the fragment react to a tab tap by its index in list_top.
         */
        public interface OnClickListener {
            void onClick(int position);
        }

        public void setOnClickListener(OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
        }
    }


    /**
     * Renders each goods item's price, name and image. A tap opens ShopInfoActivity for that item.
     */
    class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder> {
        Context context;
        List<ClassB.DataBean.ListBean> list;

        public RecyclerAdapter(Context context, List<ClassB.DataBean.ListBean> list) {
            this.context = context;
            this.list = list;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.home_class_fragment_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            holder.tv_money.setText(list.get(position).getPrice());
            holder.tv_title.setText(list.get(position).getGoods_name());
            ImageLoader.loadImage(holder.imageimageimage, list.get(position).getImg());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both extras are passed as strings: type "0" and the goods id converted to
                    // text.
                    context.startActivity(new Intent(context, ShopInfoActivity.class).putExtra("type", "0").putExtra("id", "" + list.get(position).getId()));
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            TopRoundedImageView imageimageimage;
            TextView tv_money, tv_title;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                imageimageimage = itemView.findViewById(R.id.imageimageimage);
                tv_title = itemView.findViewById(R.id.tv_title);
                tv_money = itemView.findViewById(R.id.tv_money);
            }
        }
    }

}

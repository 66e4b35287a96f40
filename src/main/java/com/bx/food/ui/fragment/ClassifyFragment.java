/*
 * Shows a two-pane category browser: a left list of first-level categories that classA loads once,
 * and a right list of goods for the chosen category that classB loads page by page. Each adapter
 * holds the same list object as the fragment, so the fragment changes leftList and rightList in
 * place and then notifies the adapter. Picking a category, pulling to refresh and loading more all
 * call classB with the shared categoryId and page fields. A successful classB appends to
 * rightList, so callers clear it first when they start again at page 1. After classA succeeds, the
 * first category is highlighted and its goods are loaded without user input.
 */
package com.bx.food.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.food.R;
import com.bx.food.bean.ClassA;
import com.bx.food.bean.ClassB;
import com.bx.food.common.MyLazyFragment;
import com.bx.food.net.HttpConstants;
import com.bx.food.net.MainService;
import com.bx.food.net.RetrofitUtils;
import com.bx.food.net.RxHelper;
import com.bx.food.ui.actiivty.SerchActivity;
import com.bx.food.ui.actiivty.ShopInfoActivity;
import com.bx.food.util.image.ImageLoader;
import com.hjq.bar.TitleBar;
import com.ivying.utils.SPUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class ClassifyFragment extends MyLazyFragment {

    @BindView(R.id.tv_sousuo)
    TextView tvSousuo;
    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.recycler_left)
    RecyclerView recyclerLeft;
    @BindView(R.id.recycler_right)
    RecyclerView recyclerRight;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.ll)
    RelativeLayout ll;
    private RecyclerLeft leftAdapter;
    private RightAdapter rightAdapter;
    /**
     * Shared with leftAdapter by reference. An item whose type is 1 is drawn as selected and 0 as
     * not, so the click handler keeps exactly one item at 1.
     */
    List<ClassA.DataBean> leftList = new ArrayList<>();
    /**
     * Shared with rightAdapter by reference; it grows by one page of goods with each successful
     * classB.
     */
    List<ClassB.DataBean.ListBean> rightList = new ArrayList<>();

    /**
     * Next page number passed to classB. It is reset to 1 on a new category or a refresh, raised
     * by load-more, and lowered again by classB's error callback.
     */
    int page = 1;
    /**
     * The category whose goods the right list shows; refresh and load-more both reuse it rather
     * than reading the selection.
     */
    private int categoryId;

    public static ClassifyFragment newInstance() {
        return new ClassifyFragment();
    }

    @Override
    public boolean isStatusBarEnabled() {
        // Returns the opposite of whatever the base class reports, not a fixed value.
        return !super.isStatusBarEnabled();
    }


    @Override
    protected void initView() {
        // The adapters receive the fragment's live lists, so later addAll and clear calls show up
        // after notifyDataSetChanged without passing in new lists.
        rightAdapter = new RightAdapter(getActivity(), rightList);
        recyclerRight.setAdapter(rightAdapter);
        recyclerRight.setLayoutManager(new LinearLayoutManager(getActivity()));
        leftAdapter = new RecyclerLeft(getActivity(), leftList);
        recyclerLeft.setAdapter(leftAdapter);
        recyclerLeft.setLayoutManager(new LinearLayoutManager(getActivity()));
        leftAdapter.setOnClickListener(new RecyclerLeft.OnClickListener() {
            @Override
            public void onclick(int position) {//左边列表
                // Clearing every flag before setting one leaves a single highlighted row; for
                // example, tapping position 2 while 0 was selected leaves only index 2 with type
                // 1.
                for (int i = 0; i < leftList.size(); i++) {
                    leftList.get(i).setType(0);
                }
                leftList.get(position).setType(1);
                leftAdapter.notifyDataSetChanged();
                categoryId = leftList.get(position).getId();
                // The page is reset and the right list emptied before the request because classB
                // appends; without the clear, the new category's goods would follow the old ones.
                page = 1;
                rightList.clear();
                rightAdapter.notifyDataSetChanged();
                classB(leftList.get(position).getId(), page);
            }
        });
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Same reset as a category tap, but it reuses the stored categoryId.
                page = 1;
                rightList.clear();
                rightAdapter.notifyDataSetChanged();
                classB(categoryId, page);
            }
        });
        mRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request so pages 2, 3 and onward are asked for in turn.
                page++;
                classB(categoryId, page);
            }
        });

    }

    @Override
    protected void initData() {
        // Only the first-level list is fetched here; the goods request follows from classA's
        // success callback.
        classA();
    }

    /*
     * 商品分类接口（1级菜单）*/
    public void classA() {
        // The request carries a time value, a digest from HttpConstants and the stored token;
        // rxSchedulerHelper is applied before subscribing, and the two consumers handle the reply
        // and any error.
        RetrofitUtils.getDefault().create(MainService.class).classA(HttpConstants.getTime(), HttpConstants.stringToMD5(), SPUtils.getInstance().getString("token")).compose(RxHelper.<ClassA>rxSchedulerHelper()).
                subscribe(new Consumer<ClassA>() {
                    @Override
                    public void accept(ClassA dtos) throws Exception {
                        //处理得到的数据
                        if (dtos.getCode() == 1) {
                            // Appends to whatever leftList already holds.
                            leftList.addAll(dtos.getData());
                            if (leftList.size() != 0) {
                                // Marks the first category selected so the highlight matches the
                                // goods loaded automatically below.
                                leftList.get(0).setType(1);
                            }
                            leftAdapter.notifyDataSetChanged();
                            // goodsLoaded becomes true after any successful classB, so only a classA
                            // that runs before one has succeeded auto-loads the first category.
                            if (!goodsLoaded) {
                                if (leftList.size() != 0) {
                                    categoryId = leftList.get(0).getId();
                                    // Passes the page field, which is 1 here unless a refresh or
                                    // load-more has already changed it.
                                    classB(leftList.get(0).getId(), page);
                                }
                            }
                        } else {
                            // A code of -1 clears the stored token as well as showing the message;
                            // any other code other than 1 only shows the server message.
                            if (dtos.getCode() == -1) {
                                SPUtils.getInstance().put("token", "");
                            }
                            Toast.makeText(getActivity(), dtos.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network or parsing errors are only logged; the left list stays as it
                        // was.
                        Log.i("dasdasdasd", "accept: " + throwable.getMessage());
                        //失败的回调
                    }
                });
    }

    /**
     * True once any second-level request has succeeded.
     */
    boolean goodsLoaded = false;

    /*
     * 商品分类接口（2级菜单）*/
    public void classB(int id, int page) {
        // Each success or error path below ends with showComplete or showEmpty, closing this
        // loading state.
        showLoading();
        Log.i("ssssssssssssss", "classB: " + HttpConstants.getTime() + "    " + HttpConstants.stringToMD5() + "    " + id + "    " + page);
        // The category id and page number are sent as strings.
        RetrofitUtils.getDefault().create(MainService.class).classB(HttpConstants.getTime(), HttpConstants.stringToMD5(), SPUtils.getInstance().getString("token"), id + "", page + "").compose(RxHelper.<ClassB>rxSchedulerHelper()).
                subscribe(new Consumer<ClassB>() {
                    @Override
                    public void accept(ClassB dtos) throws Exception {
                        // Both finish calls run whichever gesture started the request, so no
                        // refresh or load-more indicator is left spinning.
                        showComplete();
                        mRefresh.finishRefresh();
                        mRefresh.finishLoadMore();
                        //处理得到的数据
                        if (dtos.getCode() == 1) {
                            goodsLoaded = true;
                            // Appends this page's goods; for page 1 the caller has already cleared
                            // the list. For example, page 1 with 10 items and then page 2 with 10
                            // items gives 20 rows.
                            rightList.addAll(dtos.getData().getList());
                            rightAdapter.notifyDataSetChanged();
                            // The empty state depends on the whole accumulated list, so an empty
                            // later page keeps the earlier rows visible.
                            if (rightList.size() == 0) {
                                showEmpty();
                            } else {
                                showComplete();
                            }
                        } else {
                            // Same code handling as classA: -1 clears the stored token, and every
                            // failure code shows the server message.
                            if (dtos.getCode() == -1) {
                                SPUtils.getInstance().put("token", "");
                            }
                            Toast.makeText(getActivity(), dtos.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //失败的回调
                        // The failed page is asked for again by the next load-more.
                        ClassifyFragment.this.page--;
                        // Both indicators are stopped here as well, so a failed request does not
                        // leave a spinner running.
                        mRefresh.finishRefresh();
                        mRefresh.finishLoadMore();
                        showComplete();
                        Log.i("dasdasdasd", "accept: " + throwable.getMessage());
                    }
                });
    }


    @OnClick({R.id.tv_sousuo, R.id.ll})
    public void onViewClicked(View view) {
        // Only the search text opens another screen; ll is bound for clicks, but its case does
        // nothing.
        switch (view.getId()) {
            case R.id.tv_sousuo:
                startActivity(new Intent(getActivity(), SerchActivity.class));
                break;
            case R.id.ll:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.classify_fragment;
    }

    @Override
    protected int getTitleId() {
        // Tells the base class which bound view is the title bar.
        return R.id.titlebar;
    }

    /**
     * Draws first-level category names, colouring the row with type 1 as selected, and passes taps
     * to the listener set by the fragment. Being static, it cannot reach fragment state, so all
     * selection logic lives in that listener.
     */
    static class RecyclerLeft extends RecyclerView.Adapter<RecyclerLeft.ViewHolder> {
        Context context;
        List<ClassA.DataBean> list;

        /**
         * The listener must be set before any row is tapped, because onBindViewHolder calls it
         * without a null check.
         */
        public void setOnClickListener(OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
        }

        OnClickListener onClickListener;

        public RecyclerLeft(Context context, List<ClassA.DataBean> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.classif_left_item, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.tv_cate_name.setText(list.get(position).getName());
            // Any type other than 1 gets the default colour.
            if (list.get(position).getType() == 1) {
                holder.tv_cate_name.setTextColor(Color.parseColor("#62DFEA"));
            } else {
                holder.tv_cate_name.setTextColor(Color.parseColor("#333333"));
            }
            holder.tv_cate_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the position captured at bind time; the fragment's listener uses it
                    // to index leftList.
                    onClickListener.onclick(position);
                }
            });

        }

        @Override
        public int getItemCount() {
            return list.size();
        }


        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tv_cate_name;

            public ViewHolder(View inflate) {
                super(inflate);
                tv_cate_name = inflate.findViewById(R.id.tv_cate_name);
            }
        }

        public interface OnClickListener {
            void onclick(int position);
        }
    }

    /**
     * Shows the image, price and name of each goods item. A tapped row opens ShopInfoActivity with
     * type "0" and the item's id as a string extra.
     */
    class RightAdapter extends RecyclerView.Adapter<RightAdapter.ViewHolder> {
        Context context;
        List<ClassB.DataBean.ListBean> list;

        public RightAdapter(Context context, List<ClassB.DataBean.ListBean> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.right_item, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // The image is loaded from the item's img value through ImageLoader.
            ImageLoader.loadImage(holder.image, list.get(position).getImg());
            holder.tv_mony.setText(list.get(position).getPrice());
            holder.tv_tityle.setText(list.get(position).getGoods_name());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured at bind time to pick the item whose id is sent.
                    context.startActivity(new Intent(context, ShopInfoActivity.class).putExtra("type","0").putExtra("id",list.get(position).getId() + ""));
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView image;
            ImageView iv_icon;
            TextView tv_tityle;
            TextView tv_mony;

            public ViewHolder(View inflate) {
                super(inflate);
                image = inflate.findViewById(R.id.image);
                iv_icon = inflate.findViewById(R.id.iv_icon);
                tv_tityle = inflate.findViewById(R.id.tv_tityle);
                tv_mony = inflate.findViewById(R.id.tv_mony);
            }
        }
    }
}

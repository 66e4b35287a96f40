/*
 * Shows one product's detail screen. initView reads the "type" extra to set up the countdown
 * header, wires the click handlers and the WebView, and then calls getinfo. getinfo requests the
 * goods record for the "id" extra, sending a timestamp, a signature and the stored token. Its
 * success callback fills the banner, price and stock views, tag chips, ladder-price list, shop
 * card and HTML description. It also keeps price, name, image, min/max and ladder in fields that
 * onClick later passes to the cart and purchase dialogs. A non-zero record type starts a
 * CountDownTimer whose ticks call cal to refresh the hour/minute/second views, and onDestroy
 * cancels that timer.
 */
package com.bx.food.ui.actiivty;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bx.food.R;
import com.bx.food.bean.ShopGoodAbean;
import com.bx.food.common.MyActivity;
import com.bx.food.net.HttpConstants;
import com.bx.food.net.MainService;
import com.bx.food.net.RetrofitUtils;
import com.bx.food.net.RxHelper;
import com.bx.food.ui.dialog.KefuDialog_two;
import com.bx.food.ui.dialog.ShopCheDialog;
import com.bx.food.util.image.ImageLoader;
import com.ivying.utils.SPUtils;
import com.stx.xhb.androidx.XBanner;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class ShopInfoActivity extends MyActivity implements View.OnClickListener {
    @BindView(R.id.huanjing_prigress)
    ProgressBar huanjing_prigress;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.tv_zaishou)
    TextView tv_zaishou;
    @BindView(R.id.tv_monys)
    TextView tv_monys;
    @BindView(R.id.tv_prigre)
    TextView tv_prigre;
    @BindView(R.id.shop_logo)
    ImageView shop_logo;
    @BindView(R.id.tv_shop_title)
    TextView tv_shop_title;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.tv_kucun)
    TextView tv_kucun;
    @BindView(R.id.tv_jieti)
    TextView tv_jieti;
    @BindView(R.id.tv_xuanze)
    TextView tv_xuanze;
    @BindView(R.id.banner)
    XBanner banner;
    @BindView(R.id.rele_recycler)
    RelativeLayout rele_recycler;
    @BindView(R.id.tagflow)
    TagFlowLayout tagflow;
    @BindView(R.id.tv_view)
    TextView tv_view;
    @BindView(R.id.tv_view1)
    TextView tv_view1;
    @BindView(R.id.linear_kefu)
    LinearLayout linear_kefu;
    @BindView(R.id.linear_shop)
    LinearLayout linear_shop;
    @BindView(R.id.linear_goumai)
    LinearLayout linear_goumai;
    /**
     * Ladder-price entries from the last successful response; null until then, and shared by
     * reference with MyAdapter and the ShopCheDialog builders.
     */
    private List<ShopGoodAbean.DataBean.LadderBean> ladder;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_s)
    TextView tv_s;
    @BindView(R.id.relative)
    RelativeLayout relative;
    @BindView(R.id.tv_f)
    TextView tv_f;
    @BindView(R.id.tv_m)
    TextView tv_m;
    /**
     * min, max and the shop_* strings start empty and are only filled by a successful getinfo
     * response, so a dialog opened earlier receives empty strings.
     */
    String min="";
    String max="";
    String phone="";
    String shop_image="";
    String shop_name="";
    String shop_mony="";
    @BindView(R.id.tv_jindian)
    TextView tv_jindian;
    /**
     * Stays 0 until a response arrives, so tapping tv_jindian before then sends "0" as the shop
     * id.
     */
    private int business_id;
    @BindView(R.id.tv_time_totle)
    TextView tv_time_totle;
    @Override
    protected int getLayoutId() {
        return R.layout.shopactivity;
    }

    /**
     * A null "type" extra leaves relative and tv_time_totle as the layout defines them; "0" hides
     * the header; "1", "2" and "3" show it with a fixed label each, and any other value shows it
     * with the label unchanged.
     */
    @Override
    protected void initView() {

        if (getIntent().getStringExtra("type")!=null)
        {
            if (getIntent().getStringExtra("type").equals("0"))
            {
                relative.setVisibility(View.GONE);
            }else {
                relative.setVisibility(View.VISIBLE);
                if (getIntent().getStringExtra("type").equals("1"))
                {
                    tv_time_totle.setText("即将开始");
                }else if (getIntent().getStringExtra("type").equals("2"))
                {
                    tv_time_totle.setText("限时抢购");
                }else if (getIntent().getStringExtra("type").equals("3"))
                {
                    tv_time_totle.setText("已结束");
                }
            }
        }
        linear_kefu.setOnClickListener(this);
        linear_goumai.setOnClickListener(this);
        linear_shop.setOnClickListener(this);
        tv_jindian.setOnClickListener(this);
        // list and mInflater must exist before getinfo runs, because its callback fills list and
        // initTagflow inflates with mInflater.
        list = new ArrayList<>();
        mInflater = LayoutInflater.from(this);
        initWebview();
        getinfo();
    }



    /**
     * Backing list for the tag adapter; getinfo clears and refills it before initTagflow builds a
     * new adapter over it.
     */
    private List<String> list;
    LayoutInflater mInflater;
    private TagAdapter adapter;
    @Override
    protected int getTitleId() {
        return R.id.title;
    }


    /**
     * Each call builds a fresh TagAdapter over the shared list, so calling it again after
     * refilling list replaces the chips rather than appending to them.
     */
    public void initTagflow() {

        adapter = new TagAdapter<String>(list) {
            @Override
            public View getView(FlowLayout parent, int position, String o) {
                TextView tv = (TextView) mInflater.inflate(R.layout.search_tv,
                        tagflow, false);
                tv.setText(o);
                return tv;
            }

        };
        tagflow.setAdapter(adapter);
        adapter.notifyDataChanged();
    }
    /**
     * Seconds remaining on the countdown, taken from getDiffer_time and decremented once per timer
     * tick; cal reads it to fill the three countdown views.
     */
    private long secondsLeft;

    public void getinfo() {
        Log.i("Asdssssssssssss", "getinfo: "+HttpConstants.getTime()+"    "+HttpConstants.stringToMD5()+"    "+getIntent().getStringExtra("id"));
        // The request is scheduled through RxHelper.rxSchedulerHelper, and the callbacks touch
        // views directly, so they rely on that helper delivering results on the main thread.
        RetrofitUtils.getDefault().create(MainService.class).getShopGoodsInfo(HttpConstants.getTime(),HttpConstants.stringToMD5(),SPUtils.getInstance().getString("token"),getIntent().getStringExtra("id")).compose(RxHelper.rxSchedulerHelper())
                .subscribe(new Consumer<ShopGoodAbean>() {
                    @Override
                    public void accept(ShopGoodAbean bean) throws Exception {
                        // Code 1 means success; any other code shows the server message, and -1
                        // also clears the stored token so the login checks in onClick send the
                        // user to LoginActivity.
                        if (bean.getCode()==1)
                        {




                            if (bean.getData().getDetail_imgs()!=null)
                            {
                                // The banner's own loader is bypassed: the adapter loads each page
                                // by indexing getDetail_imgs with the page position, and any load
                                // exception is swallowed so a bad entry leaves that page blank.
                                banner.setData(bean.getData().getDetail_imgs(), null);//第二个参数为提示文字资源集合
                                banner.setmAdapter(new XBanner.XBannerAdapter() {
                                    @Override
                                    public void loadBanner(XBanner banner, Object model, View view, int position) {
                                        try { //防止不是网络图片玩球
                                            ImageLoader.loadImage((ImageView) view, "" + bean.getData().getDetail_imgs().get(position));
                                        }catch (Exception e)
                                        {
                                        }
                                    }
                                });

                                // The first detail image becomes the picture passed to
                                // ShopCheDialog.
                                shop_image=bean.getData().getDetail_imgs().get(0);
                            }



                            // A non-zero record type switches on the promotion block: the
                            // underline width is matched to the original-price text, then price,
                            // sold percentage and countdown are set.
                            if (bean.getData().getType()!=0)
                            {
                                // UNSPECIFIED specs with size 0 let tv_mony_out report its natural
                                // text width, which tv_view then copies as its width.
                                int w = View.MeasureSpec.makeMeasureSpec(0,
                                        View.MeasureSpec.UNSPECIFIED);
                                int h = View.MeasureSpec.makeMeasureSpec(0,
                                        View.MeasureSpec.UNSPECIFIED);
                                tv_mony_out.measure(w, h);
                                int width =tv_mony_out.getMeasuredWidth();
                                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tv_view.getLayoutParams();
                                params.width=width;
                                tv_view.setLayoutParams(params);



                                secondsLeft=bean.getData().getDiffer_time();

                                tv_monys.setText(bean.getData().getPrice()+"￥");
                                tv_mony_out.setText(bean.getData().getOriginal_price()+"");
                                // getStock is scaled by 100 and cast to int for both the percent
                                // label and the progress bar; for example 0.35 gives 35, and 0.999
                                // truncates to 99.
                                double s=bean.getData().getStock()*100.0;
                                tv_prigre.setText("已售"+(int) s + "%");
                                huanjing_prigress.setProgress((int) s);
                                // Must follow the assignment of secondsLeft, because startTimer
                                // builds the timer from that value the first time it runs.
                                startTimer();
                            }
                            tv_kucun.setText("(总库存:" + bean.getData().getStock_number() + " 销售量:" + bean.getData().getVolume() + ")");
                            min = bean.getData().getMin_buy()+"";
                            max=bean.getData().getMax_buy()+"";


                            // When both give values are "0", the title is only the goods name;
                            // otherwise both values are appended in brackets after the name.
                            if (bean.getData().getGive_param().equals("0") && bean.getData().getGive_number().equals("0")) {
                                tv_title.setText(bean.getData().getGoods_name() + "");
                            } else {
                                tv_title.setText(bean.getData().getGoods_name() + "(满" + bean.getData().getGive_param() + ",赠" + bean.getData().getGive_number() + ")");
                            }

                            shop_name=bean.getData().getGoods_name()+"";
                            shop_mony=bean.getData().getPrice()+"";
                            tv_mony.setText(bean.getData().getPrice() + "");

                            business_id = bean.getData().getBusiness_id();
                            ladder = bean.getData().getLadder();
                            // Tags are loaded only when a ladder exists, so a record without a
                            // ladder also shows no tag chips, and both ladder views are hidden.
                            if (bean.getData().getLadder() != null) {
                                list.clear();
                                list.addAll(bean.getData().getTags());
                                initTagflow();
                                ladder = bean.getData().getLadder();
                                // Horizontal LinearLayoutManager shows the ladder tiers side by
                                // side, one shopjieti_item per tier.
                                MyAdapter adapter = new MyAdapter(ShopInfoActivity.this, ladder);
                                recycler_jieti.setAdapter(adapter);
                                LinearLayoutManager manager = new LinearLayoutManager(ShopInfoActivity.this, LinearLayoutManager.HORIZONTAL, false);
                                recycler_jieti.setLayoutManager(manager);
                                tv_view1.setVisibility(View.VISIBLE);
                                rele_recycler.setVisibility(View.VISIBLE);




                            } else {
                                tv_view1.setVisibility(View.GONE);
                                rele_recycler.setVisibility(View.GONE);
                            }
                            phone = bean.getData().getPhone() + "";
                            tv_shop_title.setText(bean.getData().getBusiness_name() + "");
                            tv_num.setText("全部商品：" + bean.getData().getBusiness_all_goods());
                            tv_zaishou.setText("在售商品：" + bean.getData().getBusiness_sell_goods());
                            ImageLoader.loadImage(shop_logo, bean.getData().getBusiness_img());

                            // The WebView receives the raw detail HTML plus a script; the wrapped
                            // page built by getHtmlData is only written to the log.
                            String html_content = bean.getData().getGoods_detail();
                            StringBuffer sb = new StringBuffer(html_content);


                            Log.i("dasdasdasdasd", "accept: " + getHtmlData(sb.toString()));


                            Log.i("sdfsadfasdasd", "accept: "+sb.toString()+ "<script type=\"text/javascript\">var imgs = document.getElementsByTagName('img');for(var i = 0; i<imgs.length; i++){imgs[i].style.width = '100%';imgs[i].style.height = 'auto';}</script>");
                            // The appended script sets every img to full width with automatic
                            // height, and it only runs because initWebview enabled JavaScript; the
                            // null base URL means relative links have no origin to resolve
                            // against.
                            webview.loadDataWithBaseURL(null, sb.toString()+ "<script type=\"text/javascript\">var imgs = document.getElementsByTagName('img');for(var i = 0; i<imgs.length; i++){imgs[i].style.width = '100%';imgs[i].style.height = 'auto';}</script>", "text/html", "utf-8",null);



                        }else {
                            if (bean.getCode()==-1)
                            {
                                SPUtils.getInstance().put("token", "");
                            }
                            Toast.makeText(getActivity(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }


                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // Network or parse failures are only logged; the screen keeps its layout
                        // defaults and no message is shown.
                        Log.i("dasdasdasd", "accept: "+e.getMessage());
                    }
                });
    }

    /**
     * 处理HTML
     */
    private String getHtmlData(String html_content) {
        Log.i("dsaidhnjasndkas", "getHtmlData: "+html_content);
        // Wraps the fragment in a page whose style caps images at full width and removes default
        // margins.
        String head = "<html><head><meta name=viewport content=width=device-width, initial-scale=1.0, user-scalable=no> <style>img{max-width: 100%; width:100%; height:auto;}*{margin:0px;}</style></head><body>";
        String foot = "</body></html>";
        return head + html_content + foot;
    }



    /**
     * Applies the same natural-width measurement to tv_view as the promotion block in getinfo,
     * here using whatever text tv_mony_out holds from the layout.
     */
    @Override
    protected void initData() {
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        tv_mony_out.measure(w, h);
        int width =tv_mony_out.getMeasuredWidth();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tv_view.getLayoutParams();
      params.width=width;
        tv_view.setLayoutParams(params);




    }

    /**
     * Customer service, cart and buy each need a non-empty stored token, and otherwise open
     * LoginActivity; visiting the shop needs no token.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.linear_kefu:
                if (SPUtils.getInstance().getString("token").equals("")) {
                    Intent intent=new Intent(this, LoginActivity.class);
                    startActivity(intent);
                }else {
                    new KefuDialog_two.Builder(this)
                            .setPhone(phone)
                            .show();
                }

                break;
            case R.id.linear_shop:
                if (SPUtils.getInstance().getString("token").equals("")) {
                    Intent intent=new Intent(this, LoginActivity.class);
                    startActivity(intent);
                }else {
                    // Type 1 and type 2 open the same ShopCheDialog with identical data; only the
                    // type value differs between the cart and buy buttons.
                    new ShopCheDialog.Builder(this)
                            .setType(1)   //类型
                            .setList(min,max,ladder,shop_image,shop_name,shop_mony,getIntent().getStringExtra("id"))
                            .show();
                }

                break;
            case R.id.linear_goumai:
                if (SPUtils.getInstance().getString("token").equals("")) {
                    Intent intent=new Intent(this, LoginActivity.class);
                    startActivity(intent);
                }else {
                    new ShopCheDialog.Builder(this)
                            .setType(2)   //类型
                            .setList(min,max,ladder,shop_image,shop_name,shop_mony,getIntent().getStringExtra("id"))
                            .show();
                }

                break;
            case R.id.tv_jindian:


                // Passes business_id as a string extra named "id" to ShangJiaActivity.
                Intent intent=new Intent(this, ShangJiaActivity.class)
                        .putExtra("id",business_id+"");
                startActivity(intent);
                break;
        }
    }
    @BindView(R.id.recycler_jieti)
    RecyclerView recycler_jieti;

    /**
     * Lists the ladder tiers; it holds the same list object the activity received, so later
     * changes to that list show only after a notify or a new adapter.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        Context context;
        List<ShopGoodAbean.DataBean.LadderBean> ladder;


        public MyAdapter(Context context, List<ShopGoodAbean.DataBean.LadderBean> ladder) {
            this.context = context;
            this.ladder = ladder;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.shopjieti_item, parent, false);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Shows each tier's price with a leading currency sign and its text as-is; a null text
            // shows as "null" because of the string concatenation.
            holder.tv_mony.setText("￥"+ladder.get(position).getPrice());
            holder.tv_sum.setText(ladder.get(position).getText()+"");
        }

        @Override
        public int getItemCount() {
            return ladder.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            TextView  tv_mony;
            TextView tv_sum;

            public ViewHolder(View itemView) {
                super(itemView);
                tv_mony = itemView.findViewById(R.id.tv_mony);
                tv_sum = itemView.findViewById(R.id.tv_sum);

            }
        }

    }
    @BindView(R.id.tv_mony_out)
    TextView tv_mony_out;
    @BindView(R.id.tv_mony)
    TextView tv_mony;


    /**
     * The first call creates a timer lasting secondsLeft seconds with one-second ticks; a later
     * call only restarts the existing timer, which by CountDownTimer's contract begins again from
     * the duration fixed when it was created.
     */
    public void startTimer() {
        if (timer==null)
        {
            timer = new CountDownTimer(secondsLeft * 1000, 1000) {
                public void onTick(long millisUntilFinished) {
                    // cal refreshes tv_s, tv_f and tv_m as a side effect before secondsLeft is
                    // reduced, so each tick displays the value from before the decrement.
                    Log.i("sssssssssss", "onTick: "+   cal((int) secondsLeft));
                    secondsLeft--;
                }
                public void onFinish()
                {

                }
            };
            timer.start();
        }else {
            timer.start();
        }


    }

    /**
     * Splits seconds into hours, minutes and seconds, writes them to tv_s, tv_f and tv_m, and
     * returns them as one label; for example 3725 gives c=1, f=2, m=5.
     */
    public String cal(int seconds) {
        int f = 0;
        int m = seconds % 3600;
        int c = 0;
        // From one hour up, m starts as the remainder after whole hours; 3600 gives 1,0,0, but
        // 3630 keeps m=30 with f=0 because the minute split only runs when m is at least 60.
        if (seconds >= 3600) {
            c = seconds / 3600;
            if (m != 0) {
                if (m >= 60) {
                    f = m / 60;
                    if (m % 60 != 0)
                    {
                        m = m % 60;
                    }else {
                            m = 0;
                    }
                }
            }else {
                m=0;
            }
        } else {
            // Under an hour, c stays 0, and the value is split directly into minutes and seconds;
            // 125 gives f=2, m=5.
            f = seconds / 60;
            if (seconds % 60 != 0) {
                m = seconds % 60;
            } else {
                m = 0;
            }
        }
        tv_s.setText(c+"");
        tv_f.setText(f+"");
        tv_m.setText(m+"");
        return "" + c + "时" + f + "分" + m + "秒";
    }

    private CountDownTimer timer;
    /**
     * Cancelling stops pending ticks, so no tick can call cal on this screen's views after it is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer!=null)
        {
            timer.cancel();
        }

    }

    /**
     * Must run before getinfo loads content, since JavaScript has to be enabled for the
     * image-resizing script appended in the success callback.
     */
    public void initWebview() {
        WebSettings webSettings = webview.getSettings();
        //如果访问的页面中有Javascript，则webview必须设置支持Javascript
        webSettings.setJavaScriptEnabled(true);
        //同时支持http和https
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The guard applies setMixedContentMode only from Lollipop on; it lets pages load http
            // resources even when the page itself is https.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(true);

        // The default WebViewClient keeps link navigation inside this WebView, and caching is
        // turned off so every load fetches fresh content.
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webSettings.setDefaultTextEncodingName("utf-8");
        //开启 DOM storage API 功能
        webview.getSettings().setDomStorageEnabled(true);
        //支持多窗口
        webview.getSettings().setSupportMultipleWindows(true);
        //辅助 WebView 处理各种通知、请求事件
        webview.setWebChromeClient(new WebChromeClient());
        //辅助 WebView 设置处理关于页面跳转，页面请求等操作
        webview.setWebViewClient(new WebViewClient());
        //支持使用js代码
        webview.getSettings().setJavaScriptEnabled(true);
        //不使用缓存
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

    }

}

/*
 * Shows a web page in a WebView under a title bar. When the launching intent has a "type" extra,
 * the title is chosen from it and the "url" extra is loaded directly. Without that extra, initweb
 * fetches an HTML body from the server, wraps it in a fixed page skeleton and loads it as a
 * string. All WebView settings are applied in initView before either load, so both paths use them.
 */
package com.bx.food.ui.actiivty;

import android.os.Build;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import butterknife.BindView;

import com.bx.food.R;
import com.bx.food.bean.BaseBean;
import com.bx.food.common.MyActivity;
import com.bx.food.net.HttpConstants;
import com.bx.food.net.MainService;
import com.bx.food.net.RetrofitUtils;
import com.bx.food.net.RxHelper;
import com.hjq.bar.TitleBar;
import com.ivying.utils.SPUtils;

import io.reactivex.functions.Consumer;

public class WebActivity extends MyActivity {
    @BindView(R.id.title)
    TitleBar title;
    @BindView(R.id.webview)
    WebView webview;
    @Override
    protected int getLayoutId() {
        return  R.layout.webactivity;
    }

    @Override
    protected int getTitleId() {
        return  R.id.title;
    }

    @Override
    protected void initView() {
        WebSettings webSettings = webview.getSettings();
        //设置WebView属性，能够执行Javascript脚本
        webSettings.setJavaScriptEnabled(true);
        // Mixed content mode only exists from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webSettings.setLoadWithOverviewMode(true);

        // A wide viewport together with overview mode makes the page lay out at its own width and
        // then scale down to fit the screen.
        webSettings.setUseWideViewPort(true);//将图片调整到适合webview的大小

        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小

        webSettings.setBuiltInZoomControls(false);// 不使用内置缩放控件

        webSettings.setDisplayZoomControls(true);

        webSettings.setAllowFileAccess(true); // 设置可以访问文件

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); // 支持通过JS打开新窗口

        webSettings.setLoadsImagesAutomatically(true); // 支持自动加载图片

        webSettings.setDefaultTextEncodingName("utf-8");// 设置编码格式

        webSettings.setBlockNetworkImage(false);//允许加载网络图片

        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setSupportMultipleWindows(true);
        webview.setWebChromeClient(new WebChromeClient());
        webview.setWebViewClient(new WebViewClient());
        webview.getSettings().setJavaScriptEnabled(true);
        // LOAD_NO_CACHE sends every load to the network.
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存

        //加载网页
        if (getIntent().getStringExtra("type") != null) {

            // Only "1" selects the first title; any other value of "type" selects the second.
            title.setTitle(getIntent().getStringExtra("type").equals("1") ? "服务协议" : "隐私政策");
            webview.loadUrl(getIntent().getStringExtra("url"));
        } else {
            initweb();
        }


    }

    @Override
    protected void initData() {

    }

    /**
     * Has no loading indicator. On code 1 it passes getData().toString() through getHtmlData and
     * loads the result with a null base URL, so relative links in that HTML have no server address
     * to resolve against. Code -1 blanks the stored token, and errors are only logged.
     */
    public void initweb() {
        RetrofitUtils.getDefault().create(MainService.class)
                .introduce(HttpConstants.getTime(), HttpConstants.stringToMD5(), SPUtils.getInstance().getString("token"))
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean bean) throws Exception {
                        if (bean.getCode() == 1) {

                            String s = getHtmlData(bean.getData().toString());

                            webview.loadDataWithBaseURL(null, s, "text/html", "utf-8", null);
                        } else {
                            if (bean.getCode() == -1) {
                                SPUtils.getInstance().put("token", "");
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

    /**
     * The head adds a viewport tag, CSS that stretches each img to full width with auto height,
     * and zero margins on every element. For example, the body "<p>x</p>" becomes the head string,
     * then "<p>x</p>", then "</body></html>".
     */
    private String getHtmlData(String bodyHTML) {
        Log.i("dsaidhnjasndkas", "getHtmlData: " + bodyHTML);
        String head = "<html><head><meta name=viewport content=width=device-width, initial-scale=1.0, user-scalable=no> " +
                "<style>img{max-width: 100%; width:100%; height:auto;}*{margin:0px;}</style>" +
                "</head><body>";
        String end = "</body></html>";
        return head + bodyHTML + end;
    }


}

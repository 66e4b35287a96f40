/*
 * Startup page that shows a picture from the server while a skip label counts down, then opens
 * MainActivity. initView requests the picture and makes the label a skip button; initData starts a
 * background thread that updates the label each second and opens MainActivity at the end. Both
 * paths finish this page, and isFinishing keeps the thread from opening MainActivity a second
 * time.
 */
package com.bx.food.ui.actiivty;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bx.food.MainActivity;
import com.bx.food.R;
import com.bx.food.bean.Pagebean;
import com.bx.food.common.MyActivity;
import com.bx.food.net.HttpConstants;
import com.bx.food.net.MainService;
import com.bx.food.net.RetrofitUtils;
import com.bx.food.net.RxHelper;
import com.bx.food.util.image.ImageLoader;

import io.reactivex.functions.Consumer;

public class PageActivity extends MyActivity {

    @BindView(R.id.image_view)
    ImageView image_view;
    @BindView(R.id.tv_view)
    TextView tv_view;
    /**
     * The countdown thread reads and lowers this value; the starting value sets both the first
     * number shown and the wait in seconds.
     */
    int secondsLeft = 6;

    @Override
    protected int getLayoutId() {
        return R.layout.pageactiivty;
    }

    @Override
    protected void initView() {

        // The picture request is sent as the page's views are set up, so the image can appear
        // while the countdown runs.
        getList();

        // Tapping the label opens MainActivity without waiting for the countdown, and closes this
        // page, which ends the countdown.
        tv_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PageActivity.this, MainActivity.class));
                finish();
            }
        });

    }

    @Override
    protected int getTitleId() {
        return 0;
    }

    @Override
    protected void initData() {

        Thread t = new Thread() {
            @Override
            public void run() {
                super.run();
                // Counts 6 down to 1, updating the label once a second, then starts MainActivity
                // after about six seconds, unless the page was closed meanwhile.
                while (secondsLeft != 0 && !isFinishing()) {
                    // The label shows the value of this round, not the one already lowered below.
                    final int left = secondsLeft;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // The binding's unbind sets this field to null, so a runnable that
                            // runs late checks it before use.
                            if (tv_view != null) {
                                tv_view.setText("跳过 " + left + "s");
                            }
                        }
                    });
                    // Lowered after posting the label, so the posted text keeps the earlier value
                    // captured in left.
                    secondsLeft--;
                    try {
                        // An interrupt only prints the trace and the loop goes on, so the
                        // countdown stops only at zero or when the page is finishing.
                        sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // On the UI thread, so that a tap on the label cannot open MainActivity as well.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) {
                            startActivity(new Intent(PageActivity.this, MainActivity.class));
                            finish();
                        }
                    }
                });
            }
        };
        t.start();


    }

    public void getList() {

        // Sends a timestamp and the HttpConstants signature value; no token is sent for this
        // request.
        RetrofitUtils.getDefault().create(MainService.class)

                .startupPage(HttpConstants.getTime(), HttpConstants.stringToMD5())

                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new Consumer<Pagebean>() {
                    @Override
                    public void accept(Pagebean pagebean) throws Exception {

                        if (pagebean.getCode() == 1) {

                            // Only the first entry's image is used, so a success response must
                            // carry at least one entry in data.
                            Log.i("dascxczxcsdfdsfs", "accept: " + pagebean.getData().get(0).getImg());

                            ImageLoader.loadImage(image_view, pagebean.getData().get(0).getImg());

                        } else {
                            // A code other than 1 shows the server message and leaves the image
                            // view as the layout set it.
                            Toast.makeText(getActivity(), pagebean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Request errors are only logged; the countdown still opens MainActivity.
                        Log.i("dasdasdasd", "accept: " + throwable.getMessage());
                    }
                });

    }

}

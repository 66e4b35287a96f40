/*
 * Launch screen that starts PageActivity one second after initView runs.
 */
package com.bx.food.ui.actiivty;

import android.content.Intent;
import android.os.Handler;

import com.bx.food.R;
import com.bx.food.common.MyActivity;

public class LauchActivity extends MyActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.lauch_activity;
    }

    @Override
    protected int getTitleId() {
        return 0;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
       // The no-argument Handler uses the calling thread's looper. This activity is not finished,
       // so it stays in the back stack under PageActivity.
       new Handler().postDelayed(new Runnable() {
           @Override
           public void run() {
               startActivity(new Intent(LauchActivity.this,PageActivity.class));
           }
       },1000);
    }
}

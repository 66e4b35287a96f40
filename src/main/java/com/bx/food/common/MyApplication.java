/*
 * Stores the running Application in a static field when the process starts, so getAppContext can
 * serve code without a Context of its own. It also installs the refresh header and footer
 * factories before any screen builds a SmartRefreshLayout.
 */
package com.bx.food.common;

import android.app.Application;
import android.content.Context;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * The manifest's application. Gives the rest of the app its context and sets the libraries up
 * once.
 */
public class MyApplication extends Application {

    /**
     * Set in onCreate; until then getAppContext returns null.
     */
    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The refresh kernel has no header or footer of its own; every SmartRefreshLayout gets
        // the classic ones.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
    }

    public static Context getAppContext() {
        return instance;
    }
}

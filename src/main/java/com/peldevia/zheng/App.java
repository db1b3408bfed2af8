package com.peldevia.zheng;

import android.app.Application;

import com.yechaoa.yutils.YUtils;

/**
 * The app's Application: the one place that sets up at start what the app and its libraries need.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // SpUtil, ToastUtil, ActivityUtil and RetrofitService's cookie jar all read this application.
        YUtils.init(this);
    }
}

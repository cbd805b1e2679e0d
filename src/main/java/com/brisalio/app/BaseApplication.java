/*
 * Holds the running Application in a static field, initialises xUtils and utilcode in onCreate,
 * and shares one Gson. Activities registered with addActivity are kept in a list so finish or
 * finishAll can close them.
 */
package com.brisalio.app;

import android.app.Activity;
import android.app.Application;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

/**
 * 全局Application
 * 保存打开的Activity，提供Gson
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;
    private final List<Activity> activityList = new ArrayList<>();
    private final Gson gson = new Gson();

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line has run.
        instance = this;
        x.Ext.init(this);
        com.blankj.utilcode.util.Utils.init(this);
    }

    /**
     * 添加Activity
     */
    public void addActivity(Activity activity) {
        // The contains check keeps an activity from being listed twice.
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    /**
     * 关闭Activity，同一个Activity可以调用两次（返回键一次，onDestroy一次）；
     * 已销毁的（如旋转屏幕时重建）不再 finish
     */
    public void finish(Activity activity) {
        activityList.remove(activity);
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.finish();
        }
    }

    /**
     * 关闭所有记录的Activity
     */
    public void finishAll() {
        // Iterating a copy keeps finish callbacks that call finish(Activity) from changing the
        // list mid-loop, which would throw ConcurrentModificationException.
        List<Activity> list = new ArrayList<>(activityList);
        activityList.clear();
        for (Activity activity : list) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 退出应用
     */
    public void exit() {
        finishAll();
    }

    public Gson getGson() {
        return gson;
    }
}

/*
 * Abstract base for the app's screens. onCreate sets the subclass's layout, forces portrait,
 * registers the activity with BaseApplication, styles the status bar by API level, binds views,
 * builds a shared loading dialog, then calls init() and initData() in that order. Subclasses
 * supply the layout id and both hooks, and call initTitleBar only after the layout is set.
 * Analytics start, resume and pause only while the stored "init" preference is non-empty. The back
 * key and onDestroy both hand the activity to BaseApplication.finish.
 */
package com.brisalio.basis;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.baidu.mobstat.StatService;
import com.brisalio.R;
import com.brisalio.app.BaseApplication;
import com.brisalio.utils.StatusBarUtils;
import com.brisalio.utils.TitleBar;
import com.brisalio.utils.Utils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

import org.xutils.x;

/**
 * 所有Activity的父类
 * 封装了一些常用方法
 */
public abstract class  BaseActivity extends AppCompatActivity {

    /* 生命周期 : onCreate -> onStart -> onResume（状态获取焦点） -> onPause（状态失去焦点）
     -> onStop -> onDestory */

    private Unbinder mBind;
    /**
     * Null until initTitleBar runs; both overloads assign it from the layout.
     */
    public TitleBar titleBar;
    /**
     * Starts false; closeActivityAll is the only place here that sets it, to true.
     */
    protected boolean isBreakRequest = false;
    /**
     * Built in onCreate, so it is null before then; onStop dismisses it.
     */
    public MaterialDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate installs the compat view factory, so it runs before the layout is inflated.
        super.onCreate(savedInstanceState);
        // The layout is set next: x.view().inject and ButterKnife.bind below look up views
        // in it, and init()/initData() later expect those views to be bound.
        setContentView(setLayoutResID());
        //统一强制竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // xUtils view injection runs after setContentView, so the views it resolves already exist.
        x.view().inject(this);
        // Adds the activity to the application's list; onKeyDown and onDestroy call finish(this)
        // on the same list, and closeActivityAll calls exit().
        BaseApplication.getInstance().addActivity(this);

        // Since hasLollipop implies hasKitKat, the first branch covers only API 19–20 and the
        // second API 21 and up; below 19 neither runs.
        if (hasKitKat() && !hasLollipop()) {
            // 打开透明状态栏的开关。
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else if (hasLollipop()) {
            Window window = getWindow();
            // 清除半透明状态栏和导航栏标志
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // These flags let the content draw under the status and navigation bars while keeping
            // insets stable.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            // 由窗口绘制系统栏背景
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // 设置状态栏颜色为透明
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        //设置状态栏中字体的颜色
        StatusBarUtils.StatusBarLightMode(this);

        // The Unbinder is kept so onDestroy can release the bindings.
        mBind = ButterKnife.bind(this);
        // progress(true, 0) gives an indeterminate spinner; one dialog is built per activity and
        // reused.
        dialog = new MaterialDialog.Builder(this).content("数据加载中...").progress(true, 0).build();
        // Both hooks run after view injection and binding, so subclasses can use bound views here;
        // init always runs before initData.
        init();
        initData();
        // Baidu statistics start only when the "init" preference holds a non-empty string;
        // onResume and onPause use the same check.
        if(!StringUtils.isEmpty(SPStaticUtils.getString("init"))){
            StatService.start(this);
        }
    }

    /**
     * 标题栏全局设置
     */
    public void initTitleBar(boolean showBack, String titleName) {
        // The layout must contain R.id.title_bar; if it does not, titleBar is null and the next
        // call throws.
        titleBar = findViewById(R.id.title_bar);
        // Immersive is on by default; the three-argument overload turns it off afterwards if
        // asked.
        titleBar.setImmersive(true);
        titleBar.setBackgroundColor(getResources().getColor(R.color.bg_white));
        // The status bar gets the same white as the title bar background.
        StatusBarUtils.setStatusBarColor(this, R.color.bg_white);
        titleBar.setLeftImageResource(R.mipmap.back);
        titleBar.setLeftTextColor(Color.WHITE);

        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The listener is set regardless; with showBack false the back arrow is hidden, so it
        // cannot be tapped.
        titleBar.setLeftVisible(showBack);

        titleBar.setTitle(titleName);
        titleBar.setTitleSize(20);
        titleBar.setTitleColor(Color.DKGRAY);
        titleBar.setSubTitleColor(Color.WHITE);
        titleBar.setDividerColor(Color.GRAY);
        titleBar.setActionTextColor(Color.WHITE);

    }

    /**
     * 标题栏全局设置
     *
     * isImmersive :是否沉浸式设置
     */
    public void initTitleBar(boolean showBack, String titleName,boolean isImmersive) {
        // Runs the full default setup first, then overrides only the immersive setting.
        initTitleBar(showBack,  titleName);
        titleBar.setImmersive(isImmersive);


    }

    /**
     * 是否为Android 4.4及以上
     */
    public static boolean hasKitKat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /**
     * 是否为Android 5.0及以上
     */
    public static boolean hasLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * 设置布局
     */
    protected abstract int setLayoutResID();

    /**
     * 初始化
     */
    protected abstract void init();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * Dismissing on stop keeps the dialog from staying attached once the activity is no longer
     * visible.
     */
    @Override
    protected void onStop() {
        super.onStop();
        dialog.dismiss();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true marks the back key consumed, so super.onKeyDown's default handling is
        // skipped and BaseApplication.finish closes the activity instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            BaseApplication.getInstance().finish(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The flag is set before exit() so it already reads true while the activities are being
     * closed.
     */
    public void closeActivityAll() {
        isBreakRequest = true;
        BaseApplication.getInstance().exit();
    }

    @Override
    protected void onDestroy() {
        // ButterKnife returns Unbinder.EMPTY when there is nothing to bind; only a real binding is
        // unbound.
        if (mBind != Unbinder.EMPTY) {
            mBind.unbind();
        }
        // After a back-key close this is the second finish(this) call for the same activity.
        BaseApplication.getInstance().finish(this);
        super.onDestroy();

    }

    @Override
    protected void onResume() {
        super.onResume();
        if(!StringUtils.isEmpty(SPStaticUtils.getString("init"))){
            StatService.onResume(this);
            MobclickAgent.onResume(this);
            //友盟
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(!StringUtils.isEmpty(SPStaticUtils.getString("init"))){
            StatService.onPause(this);
            MobclickAgent.onPause(this);
            //友盟
        }
    }

    protected void showToast(String message) {
        // Uses the character count: an 11-character message shows a long toast, a 10-character one
        // a short toast; a null message throws here.
        if (message.length() > 10) {
            Utils.showLongText(this, message);
        } else {
            Utils.showShortText(this, message);
        }

    }

    /**
     * 检查权限列表中每项权限是否已经允许
     */
    public boolean checkPermissionAllGranted(String[] permissions) {
        // Returns false at the first permission not granted; an empty array returns true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                // 只要有一个权限没有被授予, 则直接返回 false
                return false;
            }
        }
        return true;
    }

}

/*
 * Hosts the five bottom tabs and swaps their fragments with hide and show inside one container.
 * Each fragment is created the first time its tab is selected and tagged so it can be found again
 * after the activity is recreated. The RadioGroup listener maps the checked button id to a tab
 * index and calls showTab, which also recolours the tab labels. Until the protocol dialog has been
 * accepted, initData shows it and registers a "permission" callback that starts analytics on
 * acceptance. HomeFragment calls back into getGifView, and permission results are passed on to the
 * attached fragments.
 */
package com.brisalio.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.baidu.mobstat.StatService;
import com.brisalio.R;
import com.brisalio.basis.BaseActivity;
import com.brisalio.callback.CallbackManager;
import com.brisalio.callback.IGlobalCallback;
import com.brisalio.fragment.HomeFragment;
import com.brisalio.fragment.MessageFragment;
import com.brisalio.fragment.MineFragment;
import com.brisalio.fragment.RegisteredFragment;
import com.brisalio.fragment.VisitsFragment;
import com.brisalio.utils.ProtocolDialog;
import com.brisalio.utils.Utils;
import com.brisalio.view.GifImageView;
import com.umeng.analytics.MobclickAgent;

/**
 * 主界面：底部五个标签（首页、挂号、问诊、资讯、我的），
 * 标签页用 show/hide 切换（RegisteredFragment 把子页面放在本 Activity 的 FragmentManager 中，不能 replace）
 */
public class MainActivity2 extends BaseActivity implements HomeFragment.FragmentInteraction {

    /**
     * Fragment tag prefix; tab i is stored as TAB_TAG + i, for example "main_tab_2" for the
     * VisitsFragment tab.
     */
    private static final String TAB_TAG = "main_tab_";
    /**
     * Order matters: the position of a button id here is the tab index used by tabFragments and
     * newTabFragment.
     */
    private static final int[] TAB_IDS = {R.id.main_tab_home, R.id.main_tab_registered,
            R.id.main_tab_visits, R.id.main_tab_message, R.id.main_tab_mine};

    private RadioGroup tabGroup;
    private Fragment[] tabFragments = new Fragment[TAB_IDS.length];
    /**
     * Starts at -1 so the first showTab call, for home, is never skipped as a repeat.
     */
    private int currentIndex = -1;

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_main2;
    }

    @Override
    protected void init() {
        tabGroup = (RadioGroup) findViewById(R.id.main_tab_group);
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A linear search over the five ids; an unknown id matches nothing and leaves the
                // current tab in place.
                for (int i = 0; i < TAB_IDS.length; i++) {
                    if (TAB_IDS[i] == checkedId) {
                        showTab(i);
                    }
                }
            }
        });
        // Checking home fires the listener above, which shows the home tab; the listener must be
        // set first, or no tab would appear.
        tabGroup.check(R.id.main_tab_home);
    }

    @Override
    protected void initData() {
        // 未同意过协议时（ProtocolDialog 确认后保存 "load"="confirm"）弹出协议对话框
        if (!"confirm".equals(Utils.getString("load"))) {
            // 回调要在对话框能被确认之前注册
            CallbackManager.getInstance().addCallback("permission", new IGlobalCallback() {
                @Override
                public void executeCallback(Object value) {
                    // 同意后开始 BaseActivity 按 "init" 开关启动的统计（本界面已经 onCreate/onResume 过）
                    StatService.start(MainActivity2.this);
                    StatService.onResume(MainActivity2.this);
                    MobclickAgent.onResume(MainActivity2.this);
                }
            });
            // The dialog is created and begun before its title and content are set; the content is
            // HTML containing two links.
            ProtocolDialog protocolDialog = ProtocolDialog.create(this);
            protocolDialog.beginDialog();
            protocolDialog.setTitle("用户协议和隐私政策");
            protocolDialog.setContent("欢迎使用" + getString(R.string.app_name) + "！在使用我们的服务前，请您仔细阅读"
                    + "<a href=\"http://www.booking-portal.example/service_android_user.html\">《用户协议》</a>和"
                    + "<a href=\"http://www.booking-portal.example/service_android_privacy.html\">《隐私政策》</a>，"
                    + "了解我们如何收集、使用您的个人信息。点击“同意”即表示您已阅读并同意上述协议。");
        }
    }

    /**
     * 显示第 index 个标签页，首次显示时才添加
     */
    private void showTab(int index) {
        // RadioGroup.check 可能对同一个按钮回调两次
        if (index == currentIndex) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < TAB_IDS.length; i++) {
            // 界面重建时标签页已由 FragmentManager 恢复，按 tag 找回
            if (tabFragments[i] == null) {
                tabFragments[i] = manager.findFragmentByTag(TAB_TAG + i);
            }
            // Every other existing tab is hidden, so after the commit only the selected tab
            // fragment is visible.
            if (i != index && tabFragments[i] != null) {
                transaction.hide(tabFragments[i]);
            }
        }
        // On the first visit the fragment is added under its tag; later visits only show it, so
        // its state and its child fragments are kept.
        if (tabFragments[index] == null) {
            tabFragments[index] = newTabFragment(index);
            transaction.add(R.id.main_fragment_container, tabFragments[index], TAB_TAG + index);
        } else {
            transaction.show(tabFragments[index]);
        }
        // commit is asynchronous, so the change takes effect when the transaction runs, not at
        // this line.
        transaction.commit();
        currentIndex = index;
        for (int i = 0; i < TAB_IDS.length; i++) {
            RadioButton tab = (RadioButton) findViewById(TAB_IDS[i]);
            // The selected label gets custom_color and all the others get text_darkgray.
            tab.setTextColor(getResources().getColor(i == index ? R.color.custom_color : R.color.text_darkgray));
        }
    }

    /**
     * Maps a tab index to a new fragment. Indexes 1 to 4 follow the TAB_IDS order, and any other
     * index, including 0, gives HomeFragment.
     */
    private Fragment newTabFragment(int index) {
        switch (index) {
            case 1:
                return new RegisteredFragment();
            case 2:
                return new VisitsFragment();
            case 3:
                return new MessageFragment();
            case 4:
                return new MineFragment();
            default:
                return new HomeFragment();
        }
    }

    @Override
    public void getMessageView(LinearLayout linearLayout) {
        // 接口要求的方法，目前没有调用者
    }

    @Override
    public void getGifView(GifImageView gifImageView) {
        // 首页的“去挂号”动图打开所有科室（114 挂号）
        gifImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity2.this, AllDepartmentActivity.class));
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // MineFragment 通过 Activity 申请权限，结果交给各标签页
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            // Each attached fragment receives every result and must check requestCode itself;
            // getFragments also includes any fragments added to this manager besides the tabs.
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}

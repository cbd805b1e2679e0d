/*
 * Shows the account page, whose labels reflect whether a token is stored, and uses one click
 * handler to route each tapped item to login, booking, patient, feedback or web pages, to a logout
 * or account-deletion flow, or to sharing. Logged-in state is worked out each time from
 * Utils.getToken() being non-empty, so resetData, which empties the saved uid, name and token, is
 * what logs the user out locally. Account deletion posts the token to the server and resets local
 * data only when the reply's status is 1. Sharing first passes a storage-permission gate that may
 * show a consent dialog, remember a refusal time, or request permissions with code 123, whose
 * result callback then opens the share panel.
 */
package com.brisalio.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.brisalio.R;
import com.brisalio.activity.FeedBackActivity;
import com.brisalio.activity.JzrActivity;
import com.brisalio.activity.LoginActivity;
import com.brisalio.activity.WebViewActivity;
import com.brisalio.activity.YuyueActivity;
import com.brisalio.basis.BaseFragment;
import com.brisalio.bean.LoginResult;
import com.brisalio.utils.Constants;
import com.brisalio.utils.Utils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.Date;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MineFragment extends BaseFragment {
    /**
     * Set by MineFragment_ViewBinding, these three views are null before binding and after unbind;
     * they are the label shown only when logged in, the user name text, and the button whose
     * caption switches between login and logout.
     */
    @BindView(R.id.fg_mine_tv_yong)
    TextView fgMineTvYong;
    @BindView(R.id.fg_mine_tv_num)
    TextView fgMineTvNum;
    @BindView(R.id.fg_mine_denglu)
    Button fgMineDenglu;

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

    }

    /**
     * Refreshes the header on every resume, so coming back from LoginActivity with a saved token
     * switches it to the logged-in state without any other callback.
     */
    @Override
    public void onResume() {
        //如果是登录状态

        if (isLogin()) {
            fgMineTvYong.setVisibility(View.VISIBLE);
            fgMineTvNum.setText(Utils.getUserName());
            fgMineDenglu.setText("退出登录");
        } else {
            //退出登录状态
            fgMineTvYong.setVisibility(View.INVISIBLE);
            fgMineTvNum.setText("请登录 !");
            fgMineDenglu.setText("登录");
        }
        super.onResume();
    }


    /**
     * One handler serves ten views: the binding class forwards each click here and view.getId()
     * picks the branch. Views that need an account send a logged-out user to LoginActivity
     * instead.
     */
    @OnClick({R.id.fg_mine_denglu, R.id.fg_mine_guahao, R.id.fg_mine_jiuzhen, R.id.fg_mine_zixun, R.id.fg_mine_fankui, R.id.fg_mine_about, R.id.fg_mine_invite, R.id.exitLL, R.id.rule_tv, R.id.privacy_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fg_mine_denglu:
                //登录或退出操作
                if (isLogin()) {
                    //退出
                    new MaterialDialog.Builder(getActivity()).title("提示").content("您是否要退出登录？").negativeText("取消").positiveText("确定").positiveColorRes(R.color.custom_color).negativeColorRes(R.color.text_darkgray).onPositive((dialog, which) -> {
                        // Logout is local only: there is no server call, just clearing the stored
                        // credentials and the header.
                        resetData();
                    }).onNegative((dialog, which) -> {
                        //todo 取消
                    }).build().show();
                } else {
                    //登录
                    startActivity(new Intent(mActivity, LoginActivity.class));
                }
                break;
            case R.id.fg_mine_guahao:
                //挂号
                //判断有没有登录
                if (isLogin()) {
                    //有
                    startActivity(new Intent(mActivity, YuyueActivity.class));
                } else {
                    //没有
                    startActivity(new Intent(mActivity, LoginActivity.class));
                }
                break;
            case R.id.fg_mine_jiuzhen:
                //就诊人
                //判断有没有登录
                if (isLogin()) {
                    //有
                    startActivity(new Intent(mActivity, JzrActivity.class));
                } else {
                    //没有
                    startActivity(new Intent(mActivity, LoginActivity.class));
                }
                break;
            case R.id.fg_mine_zixun:
                //资讯

                break;
            case R.id.fg_mine_fankui:
                //反馈
                startActivity(new Intent(mActivity, FeedBackActivity.class));
                break;
            case R.id.fg_mine_about:
                //关于我们
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                // The app id is appended to the about URL, and both the page address and its title
                // travel as the 'url' and 'title' extras.
                intent.putExtra("url", "http://www.booking-portal.example/wap.php?op=about&appid=" + Constants.APPID);
                intent.putExtra("title", "关于我们");
                startActivity(intent);
                break;
            case R.id.fg_mine_invite:
                //邀请好友
                // 判断是否有权限
                checkPermission();
                break;
            case R.id.exitLL:
                if (isLogin()) {
                    //有
                    new MaterialDialog.Builder(getActivity()).title("重要提醒").content("注销账号就意味着您在本平台所有的信息都被删除，请您慎重选择！").negativeText("取消").positiveText("确定").positiveColorRes(R.color.custom_color).negativeColorRes(R.color.text_darkgray).onPositive((dialog, which) -> {
                        // Account deletion goes ahead only after this confirmation; requestExit
                        // then clears local data once the server accepts.
                        requestExit();
                    }).onNegative((dialog, which) -> {
                        //todo 取消
                    }).build().show();
                } else {
                    //没有
                    startActivity(new Intent(mActivity, LoginActivity.class));
                }
                //注销
                break;
            case R.id.rule_tv:
                //用户协议
                Intent ruleIntent = new Intent(mActivity, WebViewActivity.class);
                ruleIntent.putExtra("title", "用户协议");
                ruleIntent.putExtra("url", "http://www.booking-portal.example/service_android_user.html");
                startActivity(ruleIntent);
                break;
            case R.id.privacy_tv:
                //隐私政策
                Intent privacyIntent = new Intent(mActivity, WebViewActivity.class);
                privacyIntent.putExtra("title", "隐私政策");
                privacyIntent.putExtra("url", "http://www.booking-portal.example/service_android_privacy.html");
                startActivity(privacyIntent);
                break;
        }
    }

    /**
     * Reports the share outcome as toasts; onStart is empty, so nothing is shown while the share
     * panel launches.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.showShort("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.showShort("分享失败" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.showShort("取消分享");
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }
    };

    /**
     * Builds a web-link share with a bundled thumbnail, title and description, and opens the share
     * panel limited to the SHARE_MEDIA targets WEIXIN and WEIXIN_CIRCLE, reporting through
     * shareListener.
     */
    private void showShareView() {
        UMImage image = new UMImage(getActivity(), R.drawable.mygh);//资源文件
        UMWeb web = new UMWeb("http://www.booking-portal.example/app/mygh/index.html");
        web.setTitle("医院免费挂号平台");//标题
        web.setThumb(image);  //缩略图
        web.setDescription("北京三甲优质医生，轻松免费挂号！");//描述
        new ShareAction(getActivity()).withMedia(web).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(shareListener).open();
    }

    /**
     * Handles the request sent with code 123 in checkPermission. It walks the parallel permissions
     * and grantResults arrays and opens the share panel only when READ_EXTERNAL_STORAGE was
     * granted; the write permission's result has no effect here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 123) {
            for (int i = 0; i < permissions.length; i++) {
                switch (permissions[i]) {
                    case Manifest.permission.READ_EXTERNAL_STORAGE:
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            //可以操作分享代码
                            showShareView();
                        }
                        break;
                }
            }
        }
    }

    /**
     * Shares at once when both storage permissions are already granted. Otherwise it checks the
     * last refusal time saved under 'time3': if it is non-negative and less than 5184000 ms ago,
     * only a toast is shown. For example, a refusal saved at time T blocks the dialog until T +
     * 5184000, after which the consent dialog appears again.
     */
    private void checkPermission() {
        String[] strings = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (!checkPermissionAllGranted(strings)) {
            //申请权限
            long time3 = SPStaticUtils.getLong("time3");
            long lexpire = 5184000L;
            // Wrapping the sum in a Date and reading getTime() back gives the same number, time3 +
            // 5184000.
            long expire_time = new Date(lexpire + time3).getTime();
            if (time3 >= 0 && expire_time >= System.currentTimeMillis()) {
                ToastUtils.showLong("请同意开启相册权限才能正常使用分享");
                return;
            }
            // With canceledOnTouchOutside(false) the dialog ends only through a button: refusing
            // stores the current time under 'time3', and agreeing asks the system for both
            // permissions with request code 123.
            new MaterialDialog.Builder(getActivity()).title("我们即将向您申请以下权限").content("【相册权限】\n用户在分享内容时，会提供选择图片功能等").positiveText("同意").negativeText("不同意").onNegative((dialog, which) -> {
                dialog.dismiss();
                SPStaticUtils.put("time3", System.currentTimeMillis());
            }).onPositive((dialog, which) -> {
                ActivityCompat.requestPermissions(getActivity(), strings, 123);
            }).canceledOnTouchOutside(false).show();
        } else {
            //可以操作分享代码
            showShareView();
        }
    }

    /**
     * 设置默认数据
     */
    private void resetData() {
        // Empty strings make isLogin() return false, because it tests the token with
        // TextUtils.isEmpty.
        Utils.saveUid("");
        Utils.saveUserName("");
        Utils.saveToken("");
        // 更新界面
        fgMineTvYong.setVisibility(View.INVISIBLE);
        fgMineTvNum.setText("请登录 !");
        fgMineDenglu.setText("登录");
    }

    /**
     * Shows the base class's loading dialog and posts the stored token to the exit endpoint. The
     * dialog is dismissed on success or error, while onCancelled and onFinished do nothing.
     */
    private void requestExit() {
        dialog.show();
        RequestParams params = new RequestParams("https://api.booking-portal.example/exit");
        params.addBodyParameter("token", Utils.getToken());
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                LoginResult loginResult = JSON.parseObject(result, LoginResult.class);
                // Status 1 means the server accepted; any other status keeps the local login and
                // shows the server's message.
                if (loginResult.getStatus() == 1) {
                    resetData();
                } else {
                    ToastUtils.showLong(loginResult.getMsg());
                }
                dialog.dismiss();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dialog.dismiss();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * 是否已经登录
     */
    public boolean isLogin() {
        // Here, logged in means only that a non-empty token is stored; this method does not check
        // it with the server.
        if (TextUtils.isEmpty(Utils.getToken()))
            return false; // 没有登录
        return true;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }
}

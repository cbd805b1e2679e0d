/*
 * Shows a modal dialog for the user agreement and privacy terms, which only its two buttons can
 * close. Call create, then beginDialog, and only then setContent and setTitle, because the text
 * views are looked up inside beginDialog. setContent renders HTML and replaces each link with a
 * span that opens WebViewActivity, titled by whether the link text contains "privacy". Confirming
 * saves a "load" flag, closes the dialog and runs the callback registered as "permission". Every
 * button click also writes an "init" flag and the current time to SPStaticUtils.
 */
package com.brisalio.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.brisalio.R;
import com.brisalio.activity.WebViewActivity;
import com.brisalio.callback.CallbackManager;
import com.blankj.utilcode.util.SPStaticUtils;

public class ProtocolDialog implements View.OnClickListener {

    private Activity mActivity;

    private TextView textView, titleView;

    private AlertDialog mDialog;

    /**
     * Back presses and touches outside are both disabled, so cancelBtn and confirmBtn are the only
     * ways the dialog closes.
     */
    private ProtocolDialog(Activity activity) {
        mActivity = activity;
        mDialog = new AlertDialog.Builder(mActivity).create();
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
    }

    public static ProtocolDialog create(Activity activity) {
        return new ProtocolDialog(activity);
    }

    /**
     * textView and titleView are assigned only in this method and only when the window exists;
     * until then setContent and setTitle dereference null fields.
     */
    public void beginDialog() {
        mDialog.show();
        Window window = mDialog.getWindow();
        if (window != null) {
            // The content view is set on the window after show(), so the custom protocol_dialog
            // layout fills the dialog.
            window.setContentView(R.layout.protocol_dialog);
            window.setGravity(Gravity.CENTER_VERTICAL);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Assigning flags, rather than OR-ing them in, leaves FLAG_DIM_BEHIND as the window's
            // only flag.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(layoutParams);
            textView = window.findViewById(R.id.tips_tv);
            titleView = window.findViewById(R.id.tv_title);
            View confirmBtn = window.findViewById(R.id.confirmBtn);
            confirmBtn.setOnClickListener(this);
            View cancelBtn = window.findViewById(R.id.cancelBtn);
            cancelBtn.setOnClickListener(this);
        }
    }

    public ProtocolDialog setContent(String content) {
        // LinkMovementMethod is needed so the clickable spans receive taps.
        textView.setText(Html.fromHtml(content));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = textView.getText();
        // Only Spannable text goes through link replacement; any other text stays as set by
        // Html.fromHtml.
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) textView.getText();
            // The URLSpans are collected before the copy's spans are cleared, so their URLs and
            // positions are still read from sp.
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            // clearSpans removes every span on the copy, including bold or other HTML styling, so
            // only the new MyClickSpans remain.
            style.clearSpans();//should clear old spans
            for (URLSpan url : urls) {
                MyClickSpan myURLSpan = new MyClickSpan(url.getURL());
                // Each replacement span covers exactly the original link's start and end range.
                style.setSpan(myURLSpan, sp.getSpanStart(url),
                        sp.getSpanEnd(url),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            textView.setText(style);
        }
        return this;
    }

    public ProtocolDialog setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    @Override
    public void onClick(View v) {
        // Only confirmBtn and cancelBtn are given this listener in beginDialog.
        switch (v.getId()) {
            case R.id.cancelBtn:
                mDialog.cancel();
                break;
            case R.id.confirmBtn:
                Utils.saveString("load", "confirm");
                mDialog.cancel();
                // The "permission" callback runs after the dialog is cancelled and after the
                // "load" flag is written.
                CallbackManager.getInstance().getCallback("permission").executeCallback("permission");

                break;

            case R.id.tips_tv:
                break;
        }

        // These writes run after the switch for every click that reaches here, whether the dialog
        // was cancelled or confirmed.
        SPStaticUtils.put("init", "init");
        SPStaticUtils.put("time1", System.currentTimeMillis());
    }

    // 定义 框架 点击事件
    private class MyClickSpan extends ClickableSpan {
        /**
         * The raw href from the HTML, passed unchanged to WebViewActivity.
         */
        private String url;

        public MyClickSpan(String url) {
            this.url = url;
        }

        @Override
        public void updateDrawState(TextPaint ds) {   /// 修改字体颜色
            // The default link drawing comes from super first; the two calls below then remove the
            // underline and set a fixed blue.
            super.updateDrawState(ds);
            //设置是否显示下划线 true 显示 false 不显示
            ds.setUnderlineText(false);
            //设置字体颜色
            ds.setColor(Color.parseColor("#3b83ec"));
        }

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(mActivity, WebViewActivity.class);
            // Any URL containing "privacy" gets the privacy-policy title, and every other link
            // gets the user-agreement title.
            if (url.contains("privacy")) {
                intent.putExtra("title", "隐私政策");
            } else {
                intent.putExtra("title", "用户协议");
            }
            intent.putExtra("url", url);
            mActivity.startActivity(intent);
        }
    }


}

/*
 * Runs the countdown on a resend-code TextView. While the timer runs, each tick disables the view,
 * shows the remaining whole seconds with the first two characters in red, and swaps in the
 * countdown background. When it finishes, the view gets back its label, its clickability and its
 * normal background.
 */
package com.brisalio.utils;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.brisalio.R;

/**
 * 定时器
 */

public class CountDownTimerUtils extends CountDownTimer {

    private TextView mTextView;

    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        mTextView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setClickable(false);
        // Integer division truncates, so 59,400 ms left shows 59 and the final partial second
        // shows 0.
        mTextView.setText(millisUntilFinished / 1000 + "秒后可重新发送");
        mTextView.setBackgroundResource(R.drawable.button_bg_gr);
        // The text is read back from the view just after it is set, so the span is built over the
        // freshly formatted countdown string.
        SpannableString spannableString = new SpannableString(mTextView.getText().toString());//获取按钮上的文字
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);
        // The range 0 to 2 colours the two digits when the count is 10 or more. Below 10 it
        // colours the single digit and the first character after it.
        spannableString.setSpan(colorSpan,0,2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTextView.setText(spannableString);
    }

    @Override
    public void onFinish() {
        mTextView.setText("重新获取验证码");
        mTextView.setClickable(true);
        mTextView.setBackgroundResource(R.drawable.button_bg);
    }
}

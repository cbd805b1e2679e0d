/*
 * Splash screen: shows its layout behind a transparent status bar, waits DELAY_TIME milliseconds
 * on a background thread, then opens MainActivity2 and finishes itself unless it is already
 * finishing.
 */
package com.brisalio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.brisalio.R;
import com.brisalio.utils.StatusBarUtils;

public class WelcomeActivity extends Activity {
    /**
     * In milliseconds, so 3000 is a three-second splash.
     */
    private final static int DELAY_TIME = 3000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        StatusBarUtils.transparencyBar(this);//设置透明状态栏
        delayedOperate();
    }

    /**
     * 设置延时操作
     */
    private void delayedOperate() {
        new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(DELAY_TIME);
                } catch (Exception e) {}

                // Skips navigation if the user has already left, for example by pressing back
                // during the wait.
                if (WelcomeActivity.this.isFinishing()) return;
                Intent intent = new Intent(WelcomeActivity.this, MainActivity2.class);
                WelcomeActivity.this.startActivity(intent);
                WelcomeActivity.this.finish();
            }
        }.start();
    }
}

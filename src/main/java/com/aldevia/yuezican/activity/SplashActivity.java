/*
 * Shows a full-screen launch screen, then replaces itself with MainActivity. When ads are enabled
 * and the agreement in MainActivity was already accepted, a splash ad is fetched into the
 * container and its callbacks schedule the switch. Otherwise the switch is scheduled after a fixed
 * delay. Every switch goes through the one message id on MyHandler, and onDestroy clears it.
 */
package com.aldevia.yuezican.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.aldevia.yuezican.AppConstants;
import com.aldevia.yuezican.R;

import java.lang.ref.WeakReference;

public class SplashActivity extends Activity {
    private LinearLayout mLayoutAdContainer;

    private final int MSG_ID_START_MAIN_ACTIVITY = 0;
    private MyHandler mHandler=new MyHandler(this);

    /**
     * Holds the activity only through a WeakReference, so a queued delayed message does not keep a
     * destroyed activity reachable; messages are dropped once it is collected.
     */
    private static class MyHandler extends Handler {
        private WeakReference<SplashActivity> reference;

        MyHandler(SplashActivity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SplashActivity activity = reference.get();
            if (activity != null) {
                activity.handleMsg(msg);
            }
        }
    }

    /**
     * finish comes before startActivity so the splash leaves the back stack;
     * overridePendingTransition(0, 0) removes the switch animation.
     */
    public void handleMsg(Message msg)  {
        if (msg.what == MSG_ID_START_MAIN_ACTIVITY) {
            finish();
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            overridePendingTransition(0, 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // 在SplashActivity上隐藏导航栏和状态栏（沉浸式）
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        // Set the content to appear under the system bars so that the
                        // content doesn't resize when the system bars hide and show.
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        // Hide navigation bar
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        // Hide status bar
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);

        mLayoutAdContainer=findViewById(R.id.layout_splash_ad_container);

        SharedPreferences appSettingSp = getSharedPreferences("APP_SETTING", MODE_PRIVATE);
        // Read-only here: MainActivity sets this to false after consent, so a first launch never
        // shows a splash ad.
        boolean isShowAgreement = appSettingSp.getBoolean("NEED_SHOW_AGREEMENT", true);

        // 加开屏广告
        if (AppConstants.ENABLE_AD && !isShowAgreement) {
            // Delays before switching: 0 ms once the ad is dismissed and 500 ms when no ad is
            // available. The else branch waits 2000 ms when ads are off or consent is pending.
            SplashAD splashAd = new SplashAD(this, AppConstants.GDT_SPLASH_ID, new SplashADListener() {
                @Override
                public void onADDismissed() {
                    mHandler.sendEmptyMessageDelayed(MSG_ID_START_MAIN_ACTIVITY,0);
                }

                @Override
                public void onNoAD(AdError adError) {
                    mHandler.sendEmptyMessageDelayed(MSG_ID_START_MAIN_ACTIVITY,500);
                }

                @Override
                public void onADLoaded(long l) {

                }

                @Override
                public void onADExposure() {

                }

                @Override
                public void onADClicked() {

                }

                @Override
                public void onADTick(long l) {

                }

                @Override
                public void onADPresent() {

                }
            });
            splashAd.fetchAndShowIn(mLayoutAdContainer);
        } else {
            mHandler.sendEmptyMessageDelayed(MSG_ID_START_MAIN_ACTIVITY,2000);
        }
    }

    @Override
    protected void onDestroy() {
        // Removes a pending switch so MainActivity is not started after the splash has been
        // destroyed.
        mHandler.removeMessages(MSG_ID_START_MAIN_ACTIVITY);
        super.onDestroy();
    }
}

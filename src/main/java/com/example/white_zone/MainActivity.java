/*
 * Builds the game screen by stacking a GameView under a RelativeLayout that holds a bottom-aligned
 * banner ad, both inside one FrameLayout. A non-daemon Timer ticks every 30 ms and posts to a
 * main-thread Handler, which redraws the game view and mutes or unmutes Sounds depending on
 * whether the ringer is in silent mode. Lifecycle callbacks drive the music through Sounds:
 * GameView.bgmSet on resume, pause on pause, stop on stop, and the timer is cancelled on destroy.
 */
package com.example.white_zone;

import android.app.Activity;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends Activity {

    private View view;
    private RelativeLayout layout;
    private AdView adMobView;
    /**
     * Timer period in milliseconds; at 30 ms the view is redrawn about 33 times a second (1000 /
     * 30).
     */
    private static final long MSEC = 30;
    /**
     * Created while the activity is constructed on the main thread, so posted runnables run there,
     * where view work must happen.
     */
    private Handler handler = new Handler();
    private FrameLayout fl;
    private View decorView;
    private Window window;
    private Timer timer;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //スクリーンモードの設定
        decorView = getWindow().getDecorView();
        fl = new FrameLayout(this);
        view = new GameView(this);
        layout = new RelativeLayout(this);
        window = getWindow();
        //ステータスバーとUIシステムの色を黒にする。
        if (Build.VERSION.SDK_INT >= 21) {
            decorView.setBackgroundColor(Color.BLACK);
            window.setStatusBarColor(Color.BLACK);
            window.setNavigationBarColor(Color.BLACK);
        }

        // The game view is added first so the ad layout is drawn on top of it.
        fl.addView(view);
        fl.addView(layout);
        setContentView(fl);
        // Must exist before createBanner, which configures and attaches this field.
        adMobView = new AdView(MainActivity.this);
        createBanner(layout);

        timer = new Timer(false);
        // TimerTask runs on the timer's own thread, so each tick hands the work to the handler
        // instead of touching the view directly; delay 0 makes the first tick immediate.
        timer.schedule(new TimerTask(){
            public void run(){
                handler.post(new Runnable(){
                    public void run(){
                        view.invalidate();
                        // Polling the ringer on every tick means switching to silent mode mutes
                        // the sounds within one period.
                        if (bgmBol() == false) {
                            Sounds.setVolNothing();
                        } else {
                            Sounds.setVolOk();
                        }
                    }
                });
            }
        }, 0, MSEC);

    }
    @Override
    protected void onResume() {
        super.onResume();
        ((GameView) view).bgmSet();

    }
    @Override
    protected void onPause() {
        super.onPause();
        Sounds.pauseBGM();

    }

    @Override
    protected void onStop() {
        super.onStop();
        Sounds.stopBGM();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further ticks; without it the timer thread keeps posting to this activity's view
        // after it is destroyed.
        timer.cancel();
    }
    //マナーモードの判定
    public boolean bgmBol() {
        AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Vibrate mode is not silent, so only RINGER_MODE_SILENT returns false.
        return am.getRingerMode() != AudioManager.RINGER_MODE_SILENT;
    }
    private void leanBackMode() {
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }
    private void stickyImmersiveMode() {
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }
    protected void createBanner(RelativeLayout layout){
        RelativeLayout.LayoutParams adParams =
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
//広告表示位置設定
        adParams.addRule(
                RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
//広告ユニットID設定
        adMobView.setAdUnitId(
                "ca-app-pub-0000000000000000/0000000000");
//バナーサイズ設定
        adMobView.setAdSize(AdSize.BANNER);
//RelativeLayoutに設定
        layout.addView(adMobView);
//広告のパラメータ設定
        adMobView.setLayoutParams(adParams);
//広告取得
        AdRequest adRequest = new AdRequest.Builder().build();
        adMobView.loadAd(adRequest);
    }
}

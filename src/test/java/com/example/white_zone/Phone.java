package com.example.white_zone;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's part that Robolectric leaves to us: it builds MainActivity as a phone would, draws
 * the window into a 1080 x 1920 bitmap whenever the activity's own 30 ms timer has posted its
 * redraw, and dispatches taps as a touch down and up. Used by Start and by the tests.
 */
final class Phone {

    static final int WIDTH = 1080;
    static final int HEIGHT = 1920;

    final ActivityController<MainActivity> controller;
    final MainActivity activity;
    final Bitmap screen = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
    /** The text that the last frame drew, in drawing order. */
    final List<String> texts = new ArrayList<>();
    int frame;

    Phone() {
        // A phone's decoder plays the music in res/raw; Robolectric's MediaPlayer must be told it.
        for (int id : new int[] {R.raw.play_bgm, R.raw.boss_bgm}) {
            ShadowMediaPlayer.addMediaInfo(
                    DataSource.toDataSource("android.resource://com.example.white_zone/" + id),
                    new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    GameView game() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return (GameView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
    }

    /** Waits for the timer's redraw, runs the main looper and draws one frame. */
    void frame() throws InterruptedException {
        Looper main = Looper.getMainLooper();
        long end = System.currentTimeMillis() + 2000;
        while (shadowOf(main).isIdle()) {
            if (System.currentTimeMillis() > end) {
                throw new IllegalStateException("the timer posted no redraw");
            }
            Thread.sleep(1);
        }
        shadowOf(main).idle();
        texts.clear();
        activity.getWindow().getDecorView().draw(new Canvas(screen) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
                super.drawText(text, x, y, paint);
            }
        });
        frame++;
    }

    void frames(int count) throws InterruptedException {
        for (int i = 0; i < count; i++) {
            frame();
        }
    }

    void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        activity.getWindow().getDecorView().dispatchTouchEvent(event);
        event.recycle();
    }

    void save(File file) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

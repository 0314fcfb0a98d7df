package com.example.white_zone;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Starts the game with Robolectric as its host (README): runs -Dframes frames (default 300),
 * taps where -Dtaps says ("frame:x:y,..." in pixels; "frame:x:y:frames" holds the finger down
 * for that many frames) and saves the frames that -Dshots lists, and the last one, as
 * target/start/frame-NNNN.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void run() throws Exception {
        int frames = Integer.getInteger("frames", 300);
        Set<String> shots = new HashSet<>(Arrays.asList(System.getProperty("shots", "").split(",")));
        String[] taps = System.getProperty("taps", "").split(",");
        Phone phone = new Phone();
        while (phone.frame < frames) {
            phone.frame();
            for (String tap : taps) {
                String[] t = tap.split(":");
                if (t.length == 3 && Integer.parseInt(t[0]) == phone.frame) {
                    phone.tap(Float.parseFloat(t[1]), Float.parseFloat(t[2]));
                } else if (t.length == 4) {
                    // the finger goes down at the first frame and up the given frames later
                    int down = Integer.parseInt(t[0]);
                    float x = Float.parseFloat(t[1]);
                    float y = Float.parseFloat(t[2]);
                    if (down == phone.frame) {
                        phone.touch(MotionEvent.ACTION_DOWN, x, y);
                    } else if (down + Integer.parseInt(t[3]) == phone.frame) {
                        phone.touch(MotionEvent.ACTION_UP, x, y);
                    }
                }
            }
            if (shots.contains(String.valueOf(phone.frame)) || phone.frame == frames) {
                File file = new File(String.format("target/start/frame-%04d.png", phone.frame));
                phone.save(file);
                System.out.println("saved " + file + ": " + String.join(" | ", phone.texts));
            }
        }
    }
}

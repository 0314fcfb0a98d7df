/*
 * Static sound layer: a SoundPool holds short effects, and a single MediaPlayer plays looping
 * background music. init must be called first with a context; it loads eight effect clips, and
 * each effect method plays only while volOk is true. setVolNothing and setVolOk, called on every
 * MainActivity timer tick, toggle volOk and the music volume. Starting a track releases any
 * previous player, so at most one track plays at a time.
 */
package com.example.white_zone;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

//音に関するクラス
public final class Sounds extends MainActivity{

    private static Context context;
    private static SoundPool soundPool;
    private static int sidSE1;
    private static int sidSE2;
    private static int sidSE3;
    private static int sidSE4;
    private static int sidSE5;
    private static int sidSE6;
    private static int sidSE7;
    private static int sidSE8;
    private static int sidSE9;
    private static int sidSE10;
    private static int sidSE11;
    private static int sidSE12;
    private static int curBgm;
    private static boolean volOk = true;
    private static MediaPlayer mediaPlayer;

    public static void init(final Context context) {
        Sounds.context = context;

        // At most three effect streams play at once; starting another makes SoundPool drop an
        // existing stream.
        soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
        // load returns an ID at once while decoding continues, so a play call made right after
        // init may be silent until loading finishes.
        sidSE1 = soundPool.load(context, R.raw.punch_1, 1);
        sidSE2 = soundPool.load(context, R.raw.punch_2, 1);
        sidSE3 = soundPool.load(context, R.raw.swing2, 1);
        sidSE4 = soundPool.load(context, R.raw.swish1_3, 1);
        sidSE5 = soundPool.load(context, R.raw.heal02, 1);
        sidSE6 = soundPool.load(context, R.raw.shot_se2, 1);
        sidSE7 = soundPool.load(context, R.raw.fall02, 1);
        sidSE8 = soundPool.load(context, R.raw.shot_se, 1);
    }
    public static void punchSE1() {
        if(volOk) {
            // Arguments are left and right volume, priority, loop count 0 (play once) and playback
            // rate; 1.1f plays the clip 10% faster and higher.
            soundPool.play(sidSE1, 1.0f, 1.0f, 0, 0, 1.1f);
        }
    }
    public static void punchSE2() {
        if(volOk) {
            soundPool.play(sidSE2, 1.0f, 1.0f, 0, 0, 0.9f);
        }
    }
    public static void swingSE() {
        if(volOk) {
            soundPool.play(sidSE3, 0.3f, 0.3f, 0, 0, 1.0f);
        }
    }
    public static void jumpSE() {
        if(volOk) {
            soundPool.play(sidSE4, 0.8f, 0.8f, 0, 0, 1.2f);
        }
    }
    /**
     * Reuses the first punch clip with identical settings, so it sounds the same as punchSE1.
     */
    public static void jumpHitSE() {
        if(volOk) {
            soundPool.play(sidSE1, 1.0f, 1.0f, 0, 0, 1.1f);
        }
    }
    public static void itemSE() {
        if(volOk) {
            soundPool.play(sidSE5, 1.0f, 1.0f, 0, 0, 1.0f);
        }
    }
    public static void shotSE() {
        if(volOk) {
            soundPool.play(sidSE6, 1.0f, 1.0f, 0, 0, 1.0f);
        }
    }
    public static void fallSE() {
        if(volOk) {
            soundPool.play(sidSE7, 1.0f, 1.0f, 0, 0, 1.0f);
        }
    }
    public static void bombSE() {
        if(volOk) {
            soundPool.play(sidSE8, 1.0f, 1.0f, 0, 0, 1.0f);
        }
    }
    public static void playBGM() {
        initBGM(R.raw.play_bgm);
        // Both tracks set curBgm to 1; setVolOk restores music volume only when it is 1, and it
        // stays 0 until a track has been started.
        curBgm = 1;
    }
    public static void playBGM2() {
        initBGM(R.raw.boss_bgm);
        curBgm = 1;
    }

    public static void pauseBGM() {
        if(mediaPlayer!=null) {
            mediaPlayer.pause();
        }
    }
    /**
     * A stopped player cannot simply be started again, but each play call builds a fresh player
     * through initBGM anyway.
     */
    public static void stopBGM() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }
    public static void endBGM() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }

    }
    /**
     * Synchronized on the class, so two callers cannot interleave the release and create steps.
     */
    private synchronized static void initBGM(final int id) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }

        mediaPlayer = MediaPlayer.create(context, id);
        mediaPlayer.setLooping(true);
        // 0.3f matches the level setVolOk restores, so unmuting returns the music to its starting
        // volume.
        mediaPlayer.setVolume(0.3f, 0.3f);
        // A track always starts audible; if sound is muted, the next timer tick's setVolNothing
        // brings it back to zero within about 30 ms.
        mediaPlayer.start();
    }
    public static void setVolNothing() {
        // Effect methods check this flag at each play, so muting also silences effects from the
        // next call onward.
        volOk = false;
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(0.0f, 0.0f);
        }
    }
    public static void setVolOk() {
        volOk = true;
        if (mediaPlayer != null && curBgm==1) {
            mediaPlayer.setVolume(0.3f, 0.3f);
        }
    }

}

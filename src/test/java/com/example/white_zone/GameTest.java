package com.example.white_zone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.view.MotionEvent;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** Runs the game on a Phone and reaches into GameView to set up a scene or read its state. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class GameTest {

    // Tap points on the 1080 x 1920 screen.
    static final float[] START = {540, 950};
    static final float[] RANGE = {540, 1200};
    static final float[] TITLE_SOUND = {540, 1500};
    static final float[] PAUSE = {953, 57};
    static final float[] PAUSE_SOUND = {190, 185};
    static final float[] RETURN_TITLE = {540, 455};
    static final float[] LEFT = {127, 1570};
    static final float[] JUMP = {390, 1570};
    static final float[] SHOT = {686, 1570};
    static final float[] RIGHT = {953, 1570};
    /** Frames of one tick: FLAME_TIME_MAX + 1. */
    static final int TICK = 34;

    Phone phone;
    GameView game;

    static SharedPreferences records() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("GameScore", Context.MODE_PRIVATE);
    }

    /** Records as an earlier run left them: area, value, area, value, ... */
    static void seed(int... areaValue) {
        SharedPreferences.Editor editor = records().edit().clear();
        for (int i = 0; i < areaValue.length; i += 2) {
            editor.putInt("GameScore" + areaValue[i], areaValue[i + 1]);
        }
        editor.commit();
    }

    /** Launches and waits through the 50 black frames to the title. */
    void launch() throws Exception {
        phone = new Phone();
        game = phone.game();
        phone.frames(51);
    }

    /** Launches, taps START and waits through READY; the round is then in PLAY_NOW. */
    void startRound() throws Exception {
        launch();
        tap(START);
        phone.frames(2 * TICK);
        assertEquals(GameView.PLAY_NOW, game.playState);
    }

    void tap(float[] at) {
        phone.tap(at[0], at[1]);
    }

    void press(float[] at) {
        phone.touch(MotionEvent.ACTION_DOWN, at[0], at[1]);
    }

    void release(float[] at) {
        phone.touch(MotionEvent.ACTION_UP, at[0], at[1]);
    }

    /** Hides every slime, so that nothing but what a test places is on the field. */
    void clearSlimes() {
        for (int i = 0; i < 20; i++) {
            setAt("enemyShow", i, false);
        }
    }

    /** Puts slime idx on the ground with the given life, dx dots right of the player. */
    void placeSlime(int idx, float dx, int life) {
        setAt("enemyShow", idx, true);
        setAt("enemyDel", idx, false);
        setAt("enemyType", idx, GameView.ENEMY_TYPE_YATUME);
        setAt("enemyLife", idx, life);
        setAt("enemyLifeMax", idx, Math.max(life, 1));
        setAt("enemyDamageTime", idx, 0);
        setAt("enemyVX", idx, 0);
        setAt("enemyX", idx, f("playerX") + dx * game.canvasPIX_X);
        setAt("enemyY", idx, f("bgGround") - (float) at("enemyHeight", idx) + game.canvasPIX_Y);
    }

    /** A slime killed and knocked past the world's right edge, which the next frame removes. */
    void sendDeadSlimeOutOfTheWorld() {
        placeSlime(0, 0, 0);
        setAt("enemyDel", 0, true);
        setAt("enemyX", 0, f("canvasMaxRight") + 1);
    }

    int slimesShown() {
        int shown = 0;
        for (int i = 0; i < 20; i++) {
            shown += (boolean) at("enemyShow", i) ? 1 : 0;
        }
        return shown;
    }

    Object get(String name) {
        return get(game, GameView.class, name);
    }

    int i(String name) {
        return (int) get(name);
    }

    float f(String name) {
        return (float) get(name);
    }

    boolean b(String name) {
        return (boolean) get(name);
    }

    void set(String name, Object value) {
        try {
            field(GameView.class, name).set(game, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    Object at(String array, int idx) {
        return Array.get(get(array), idx);
    }

    void setAt(String array, int idx, Object value) {
        Array.set(get(array), idx, value);
    }

    Object call(String method, Object... args) {
        try {
            for (Method m : GameView.class.getDeclaredMethods()) {
                if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                    m.setAccessible(true);
                    return m.invoke(game, args);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("no method " + method);
    }

    static MediaPlayer music() {
        return (MediaPlayer) get(null, Sounds.class, "mediaPlayer");
    }

    static boolean played(int rawId) {
        return shadowOf((SoundPool) get(null, Sounds.class, "soundPool")).wasResourcePlayed(rawId);
    }

    static void clearPlayed() {
        shadowOf((SoundPool) get(null, Sounds.class, "soundPool")).clearPlayed();
    }

    static Object get(Object target, Class<?> type, String name) {
        try {
            return field(type, name).get(target);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}

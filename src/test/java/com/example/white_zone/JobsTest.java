/*
 * Drives the whole game through Phone as a user would: each test launches MainActivity, taps the
 * screen points GameTest names, steps frames, then checks the last frame's text and pixels,
 * GameView fields read by reflection, the GameScore records and the Sounds players. Phone.texts
 * holds only what the last frame drew, so a tap is followed by at least one frame before any text
 * is checked. Several tests write GameView fields directly, such as experience near its end, to
 * reach a scene that play would take long to reach.
 */
package com.example.white_zone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.media.AudioManager;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** One test for each job of the game, run as a user runs it. */
public class JobsTest extends GameTest {

    @Test
    public void launchShowsTheGameUnderTheBannerThenFiftyBlackFramesThenTheTitle() throws Exception {
        // Taken before the activity exists, so the one new thread named Timer- found below is the
        // activity's own timer and not one the runner already had.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        phone = new Phone();
        // Phone.game takes the first child of the content view's first child, so this parent is
        // that FrameLayout, holding the game at index 0 and the banner's RelativeLayout at index
        // 1.
        FrameLayout root = (FrameLayout) phone.game().getParent();
        assertTrue(root.getChildAt(0) instanceof GameView);
        assertEquals(Phone.WIDTH, root.getChildAt(0).getWidth());
        assertEquals(Phone.HEIGHT, root.getChildAt(0).getHeight());
        AdView banner = (AdView) ((RelativeLayout) root.getChildAt(1)).getChildAt(0);
        assertEquals(AdSize.BANNER, banner.getAdSize());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) banner.getLayoutParams();
        // RelativeLayout stores TRUE in its rules array for a verb that takes no anchor view, so
        // this proves the banner is pinned to the bottom.
        assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        Window window = phone.activity.getWindow();
        assertEquals(Color.BLACK, window.getStatusBarColor());
        assertEquals(Color.BLACK, window.getNavigationBarColor());

        // After 50 frames no text has been drawn and the screen is black; the 51st frame is the
        // first title frame, which is why launch waits 51.
        phone.frames(50);
        assertTrue(phone.texts.isEmpty());
        assertEquals(Color.BLACK, phone.screen.getPixel(540, 300));
        phone.frame();
        assertTrue(phone.texts.contains("white_zone"));
        assertEquals(Color.WHITE, phone.screen.getPixel(540, 300));

        // Destroying the activity ends its timer thread.
        List<Thread> timers = new ArrayList<>();
        // java.util.Timer names its thread Timer- followed by a number.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread) && thread.getName().startsWith("Timer-")) {
                timers.add(thread);
            }
        }
        assertEquals(1, timers.size());
        // join waits at most one second, so a timer that outlives destroy fails the assertion
        // instead of hanging the test.
        phone.controller.pause().stop().destroy();
        timers.get(0).join(1000);
        assertFalse(timers.get(0).isAlive());
    }

    @Test
    public void titleShowsItsButtonsAndTogglesRangeAndSound() throws Exception {
        launch();
        assertTrue(phone.texts.containsAll(java.util.Arrays.asList(
                "white_zone", "START", "TOP: 0", "Range  Disable", "SOUND", " : ON")));
        tap(RANGE);
        tap(TITLE_SOUND);
        // The taps change the flags at once, but the labels show only once a frame is drawn; the
        // second pair of taps shows each switch toggles back.
        phone.frame();
        assertTrue(phone.texts.contains("Range  Enable"));
        assertTrue(phone.texts.contains(" : OFF"));
        tap(RANGE);
        tap(TITLE_SOUND);
        phone.frame();
        assertTrue(phone.texts.contains("Range  Disable"));
        assertTrue(phone.texts.contains(" : ON"));
    }

    @Test
    public void startSavesTheSoundFlagShowsReadyForTwoTicksThenThreeSlimesFall() throws Exception {
        // The asserts below show the seeded level 4 is used as stored, while experience starts the
        // round at 969 rather than the seeded 990.
        seed(GameView.SCORE_IDX_LEVEL, 4, GameView.SCORE_IDX_EXP, 990);
        launch();
        tap(START);
        // The sound flag is written on the tap itself, before any frame runs.
        assertTrue(records().contains("GameScore8"));
        // One frame short of two ticks the round is still in READY, with no slime and the play
        // music already looping; the next frame starts play.
        phone.frames(2 * TICK - 1);
        assertTrue(phone.texts.contains("READY"));
        assertEquals(0, slimesShown());
        ShadowMediaPlayer music = shadowOf(music());
        assertEquals(R.raw.play_bgm, music.getSourceResId());
        assertTrue(music().isPlaying());
        assertTrue(music().isLooping());

        phone.frame();
        assertEquals(GameView.PLAY_NOW, game.playState);
        assertEquals(3, slimesShown());
        assertEquals(4, i("playerLv"));
        assertEquals(969, i("playerExp"));
        phone.frame();
        assertFalse(phone.texts.contains("READY"));
        assertTrue(phone.texts.contains("Lv. 4"));
    }

    @Test
    public void controlsWalkScrollJumpSpinAndSwingWithTheirSounds() throws Exception {
        // Level 2 makes the jump a spin.
        seed(GameView.SCORE_IDX_LEVEL, 2);
        startRound();
        clearSlimes();
        float x = f("playerX");
        float bgX = f("bgX");
        // While RIGHT is held the player keeps the same x and bgX falls, so walking scrolls the
        // field instead of moving the player.
        press(RIGHT);
        phone.frames(5);
        assertEquals(x, f("playerX"), 0);
        assertTrue(f("bgX") < bgX);
        release(RIGHT);
        bgX = f("bgX");
        phone.frames(2);
        assertEquals(bgX, f("bgX"), 0);

        // The spin flag and swish1_3 come from the tap itself, with no frame in between.
        tap(JUMP);
        assertTrue(b("playerSpAtkFlg"));
        assertTrue(played(R.raw.swish1_3));
        float ground = f("playerY");
        // Smaller y is higher on screen: 5 frames after the tap the player is above the ground,
        // and after 45 it is back at the same y with the spin over.
        phone.frames(5);
        assertTrue(f("playerY") < ground);
        phone.frames(40);
        assertEquals(ground, f("playerY"), 0);
        assertFalse(b("playerSpAtkFlg"));

        // The swing starts on the tap; the sword beam shows from the next frame.
        tap(SHOT);
        assertTrue(b("playerAtkFlg"));
        assertTrue(played(R.raw.swing2));
        phone.frame();
        assertTrue((boolean) at("playerBeamShow", GameView.PLAYER_BEAM_SWORD));
    }

    @Test
    public void fightCostsLifeOnContactAndAKillScoresAndDropsIce() throws Exception {
        startRound();
        clearSlimes();
        // Slime 1 sits on the player, dx 0, so the next frame counts as contact.
        placeSlime(1, 0, 20);
        phone.frame();
        assertEquals(9, i("playerLife"));
        assertTrue(played(R.raw.punch_1));
        // Hidden at once so the contact does not repeat; 16 frames later the player has not been
        // removed.
        setAt("enemyShow", 1, false);
        phone.frames(16);
        assertFalse(b("playerDel"));

        set("enemyScore", 5);
        // A life of 1 dies to a single stab from 18 dots to the player's left.
        placeSlime(2, -18, 1);
        tap(SHOT);
        phone.frame();
        assertEquals(1, i("playerExp"));
        assertEquals(100, i("playerPlayScore"));
        assertEquals(0, (int) at("enemyLife", 2));
        assertTrue((boolean) at("itemShow", 0));

        // Holding LEFT for up to 40 frames walks the player onto the ice; the bound keeps the loop
        // finite if it is never picked up.
        setAt("enemyShow", 2, false);
        phone.frames(60);
        press(LEFT);
        for (int n = 0; n < 40 && (boolean) at("itemShow", 0); n++) {
            phone.frame();
        }
        release(LEFT);
        assertFalse((boolean) at("itemShow", 0));
        // The pickup restores life from 9 to 10 and adds 500, taking the score from 100 to 600.
        assertEquals(10, i("playerLife"));
        assertEquals(600, i("playerPlayScore"));
        assertTrue(played(R.raw.heal02));
        phone.frame();
        assertTrue(phone.texts.contains("SCORE: 0000600"));
        assertTrue(phone.texts.contains("ENEMY: 998"));
    }

    @Test
    public void pauseStopsRoundAndMusicAndReturnTitleSavesRecords() throws Exception {
        startRound();
        // The pause tap itself releases the music, leaving the Sounds field null.
        tap(PAUSE);
        assertNull(music());
        // Slime 0's enemyMTime2 stays put over three paused frames and moves on the first frame
        // after resume.
        int motion = (int) at("enemyMTime2", 0);
        phone.frames(3);
        assertEquals(motion, (int) at("enemyMTime2", 0));
        assertTrue(phone.texts.contains("RETURN  TITLE"));
        assertTrue(phone.texts.contains("SOUND : ON"));

        tap(PAUSE);
        assertTrue(music().isPlaying());
        phone.frame();
        assertNotEquals(motion, (int) at("enemyMTime2", 0));

        tap(PAUSE);
        tap(PAUSE_SOUND);
        phone.frame();
        assertTrue(phone.texts.contains("SOUND : OFF"));
        set("playerLv", 3);
        set("playerExp", 25);
        // Returning to the title writes level to GameScore1, experience to GameScore2 and the
        // sound flag to GameScore8, where 1 means sound off.
        tap(RETURN_TITLE);
        phone.frame();
        assertTrue(phone.texts.contains("white_zone"));
        assertEquals(3, records().getInt("GameScore1", 0));
        assertEquals(25, records().getInt("GameScore2", 0));
        assertEquals(1, records().getInt("GameScore8", 0));
    }

    @Test
    public void gameOverSavesTheBestScoreAndATapAfterFiveTicksShowsItOnTheTitle() throws Exception {
        startRound();
        clearSlimes();
        set("playerLife", 1);
        set("playerPlayScore", 700);
        // With one life left, this contact ends the round and saves the best score of 700.
        placeSlime(1, 0, 20);
        phone.frame();
        assertEquals(0, i("playerLife"));
        setAt("enemyShow", 1, false);
        phone.frames(16);
        assertFalse(b("playerShow"));
        assertEquals(GameView.PLAY_GAME_OVER, game.playState);
        assertTrue(phone.texts.contains("GAME  OVER"));
        assertEquals(700, records().getInt("GameScore0", 0));
        assertEquals(1, records().getInt("GameScore1", 0));

        // A START tap made at once does not leave the game-over screen even after five ticks; only
        // a tap after that wait returns to the title, which shows the saved best.
        tap(START);
        phone.frames(5 * TICK);
        assertEquals(GameView.GAME_OVER, game.gameState);
        tap(START);
        phone.frame();
        assertTrue(phone.texts.contains("TOP: 700"));
    }

    @Test
    public void bossComesAt998AndFallsToItsOwnBoltSentBackByTheBlow() throws Exception {
        startRound();
        clearSlimes();
        set("playerExp", 998);
        // At 998 experience a dead slime leaving the world brings the boss on the next frame, in
        // slot 0.
        sendDeadSlimeOutOfTheWorld();
        phone.frame();
        assertTrue(b("enemyBossShowFlg"));
        int boss = 0;
        assertEquals(GameView.ENEMY_TYPE_BOSS, (int) at("enemyType", boss));
        assertEquals(20, (int) at("enemyLife", boss));
        assertEquals(R.raw.boss_bgm, shadowOf(music()).getSourceResId());
        phone.frame();
        assertEquals(0xFFF8E1E1, phone.screen.getPixel(30, 300));

        // Wait for the first bolt to start its fall on the player's column.
        while ((int) at("enemyBossBeamSTime", 0) <= 50) {
            phone.frame();
        }
        // Within one pixel, the bolt's centre matches the player's centre column.
        float column = f("playerX") + f("playerWidth") / 2;
        float bolt = (float) at("enemyBossBeamX", 0) + (float) at("enemyBossBeamWidth", 0) / 2;
        assertEquals(column, bolt, 1);
        // Step aside so the bolt falls past the body into the blade's reach, facing it.
        set("playerX", (float) at("enemyBossBeamX", 0) + (float) at("enemyBossBeamWidth", 0)
                - 2 * game.canvasPIX_X);
        set("playerLeftFlg", true);
        // The blade's top is taken 8 dots above the player's mid height; the loop runs until the
        // bolt's bottom edge reaches it.
        float bladeTop = f("playerY") + f("playerHeight") / 2 - 8 * game.canvasPIX_Y;
        while ((float) at("enemyBossBeamY", 0) + (float) at("enemyBossBeamHeight", 0) < bladeTop) {
            phone.frame();
        }
        // With the boss at 1 life, one returned bolt is enough.
        setAt("enemyLife", boss, 1);
        int score = i("playerPlayScore");
        tap(SHOT);
        phone.frames(30);
        // 30 frames after the swing, the bolt counts as the player's.
        assertTrue((boolean) at("enemyBossBeamPlayer", 0));
        // At most 200 frames for the returned bolt to reach the boss and end play.
        for (int n = 0; n < 200 && game.playState == GameView.PLAY_NOW; n++) {
            phone.frame();
        }
        assertEquals(0, (int) at("enemyLife", boss));
        assertEquals(999, i("playerExp"));
        assertEquals(score + 100000, i("playerPlayScore"));
        assertEquals(GameView.PLAY_CLEAR, game.playState);
    }

    @Test
    public void clearSavesRecordsThenCongratulatesThenGoesBackThroughBlackToTheTitle() throws Exception {
        startRound();
        clearSlimes();
        set("playerPlayScore", 123456);
        set("playerExp", 999);
        // Experience 999 clears the round on the next frame, and the best score and experience are
        // saved at once.
        phone.frame();
        assertEquals(GameView.PLAY_CLEAR, game.playState);
        assertEquals(123456, records().getInt("GameScore0", 0));
        assertEquals(999, records().getInt("GameScore2", 0));

        // As after game over, a START tap and five ticks keep the current screen; only the next
        // tap moves on, here to GAME_CLEAR with the result.
        tap(START);
        phone.frames(5 * TICK);
        assertEquals(GameView.GAME_PLAY, game.gameState);
        tap(START);
        phone.frame();
        assertEquals(GameView.GAME_CLEAR, game.gameState);
        assertTrue(phone.texts.contains("CONGRATULATIONS  !"));
        assertTrue(phone.texts.contains("RESULT : 123456"));
        assertTrue(b("playerAtkFlg"));

        // The same wait holds here; the tap after it goes back through 50 black frames without
        // text, and the 51st frame is the title with the new best.
        tap(START);
        phone.frames(5 * TICK);
        assertEquals(GameView.GAME_CLEAR, game.gameState);
        tap(START);
        phone.frames(50);
        assertTrue(phone.texts.isEmpty());
        phone.frame();
        assertTrue(phone.texts.contains("TOP: 123456"));
    }

    @Test
    public void recordsLeftByAnEarlierRunAreReadAtStart() throws Exception {
        // Key and value pairs: best 2500, level 3, experience 25, sound flag 1 for off.
        seed(0, 2500, 1, 3, 2, 25, 8, 1);
        launch();
        assertTrue(phone.texts.contains("TOP: 2500"));
        assertTrue(phone.texts.contains(" : OFF"));
        tap(START);
        phone.frame();
        assertEquals(3, i("playerLv"));
        assertEquals(25, i("playerExp"));
        assertEquals(1, records().getInt("GameScore8", 0));
    }

    @Test
    public void soundFollowsTheRingerAndTheActivityLifecycle() throws Exception {
        startRound();
        clearSlimes();
        AudioManager audio = phone.activity.getSystemService(AudioManager.class);
        // In silent mode the music's volume is 0 after one frame and a swing plays no sound;
        // clearPlayed drops sounds played earlier in the round.
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        phone.frame();
        assertEquals(0f, shadowOf(music()).getLeftVolume(), 0);
        clearPlayed();
        tap(SHOT);
        assertFalse(played(R.raw.swing2));

        audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        phone.frame();
        assertEquals(0.3f, shadowOf(music()).getLeftVolume(), 0);
        // 30 frames let the first swing end, so this tap starts a new one with its sound.
        phone.frames(30);
        tap(SHOT);
        assertTrue(played(R.raw.swing2));

        // The music follows the activity: pause pauses it, resume plays it again, stop stops it.
        phone.controller.pause();
        assertFalse(music().isPlaying());
        phone.controller.resume();
        assertTrue(music().isPlaying());
        phone.controller.pause().stop();
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(music()).getState());
    }
}

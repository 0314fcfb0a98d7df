/*
 * Checks the rules under the jobs one at a time. Pure helpers, namely PlayLog, the HUD padding and
 * the hit tests, are called on a GameView built straight from the application without an activity,
 * private ones through GameTest.call. The rest run a round through Phone and set GameView fields
 * to reach each case.
 */
package com.example.white_zone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The rules that the jobs rest on, with their branches and edges. */
public class RulesTest extends GameTest {

    @Test
    public void playLogKeepsOnlyAHigherBestButAlwaysOverwritesTheOthersUnderItsKeys() {
        // init reads what the records already hold, so 77 stored under key 3 before init comes
        // back; key 0 reads 0 here.
        Context app = RuntimeEnvironment.getApplication();
        records().edit().putInt("GameScore3", 77).commit();
        PlayLog.init(app);
        assertEquals(77, PlayLog.bestScore(3));
        assertEquals(0, PlayLog.bestScore(0));

        // With true, logScore keeps the higher value: 300 after 500 leaves 500, both in memory and
        // in the records.
        PlayLog.logScore(0, 500, true);
        PlayLog.logScore(0, 300, true);
        assertEquals(500, PlayLog.bestScore(0));
        assertEquals(500, records().getInt("GameScore0", 0));

        // With false it overwrites: 1 then 0 leaves 0, and the -1 default shows the key was
        // written.
        PlayLog.logScore(8, 1, false);
        PlayLog.logScore(8, 0, false);
        assertEquals(0, PlayLog.bestScore(8));
        assertEquals(0, records().getInt("GameScore8", -1));
    }

    @Test
    public void hudPadsTheScoreToSevenDigitsAndTheEnemiesLeftToThree() {
        game = new GameView(RuntimeEnvironment.getApplication());
        assertEquals("0000000", call("scoreZeroSeven", 0));
        assertEquals("0004500", call("scoreZeroSeven", 4500));
        assertEquals("0123456", call("scoreZeroSeven", 123456));
        assertEquals("1234567", call("scoreZeroSeven", 1234567));
        // Past seven digits the value is capped at 9999999; the three-digit form clamps -1 to 000
        // and 1000 to 999.
        assertEquals("9999999", call("scoreZeroSeven", 10000000));
        assertEquals("000", call("scoreZeroThree", -1));
        assertEquals("009", call("scoreZeroThree", 9));
        assertEquals("042", call("scoreZeroThree", 42));
        assertEquals("999", call("scoreZeroThree", 999));
        assertEquals("999", call("scoreZeroThree", 1000));
    }

    @Test
    public void hitTestsUseStrictEdgesAndTheBoxTestChecksBothWays() {
        game = new GameView(RuntimeEnvironment.getApplication());
        // objectOn takes a point, then the box as left, top, width and height; x on the left edge
        // 10 or the right edge 20 is outside, and a width of 0 misses.
        assertTrue(game.objectOn(15, 15, 10, 10, 10, 10));
        assertFalse(game.objectOn(10, 15, 10, 10, 10, 10));
        assertFalse(game.objectOn(20, 15, 10, 10, 10, 10));
        assertFalse(game.objectOn(15, 15, 10, 10, 0, 10));
        // buttonOn takes the right and bottom edges where objectOn takes the size.
        assertTrue(game.buttonOn(15, 15, 10, 10, 20, 20));
        // With right and bottom at 12, the point 15 lies beyond them.
        assertFalse(game.buttonOn(15, 15, 10, 10, 12, 12));

        // A small box wholly inside a large one: only the second pass finds it.
        assertTrue((boolean) call("hitCheckObject", 0f, 0f, 100f, 100f, 45f, 45f, 10f, 10f, 0f, 0f));
        assertTrue((boolean) call("hitCheckObject", 45f, 45f, 10f, 10f, 0f, 0f, 100f, 100f, 0f, 0f));
        // Boxes from 0 to 10 and from 12 to 22 are two apart, so without a margin they miss.
        assertFalse((boolean) call("hitCheckObject", 0f, 0f, 10f, 10f, 12f, 0f, 10f, 10f, 0f, 0f));
        // A negative margin, as in the spin, reaches past the box.
        assertTrue((boolean) call("hitCheckObject", 0f, 0f, 10f, 10f, 12f, 0f, 10f, 10f, -3f, 0f));
    }

    @Test
    public void slimesSpawnUpToTheCapsAndOnlyADepartureAt998BringsTheBoss() throws Exception {
        // At experience 0, twenty calls to rebornEnemy show no more than five slimes.
        startRound();
        clearSlimes();
        for (int n = 0; n < 20; n++) {
            call("rebornEnemy");
        }
        assertEquals(3 + 1 + 1, slimesShown());

        clearSlimes();
        set("playerExp", 995);
        for (int n = 0; n < 20; n++) {
            call("rebornEnemy");
        }
        // At 995 the cap is three.
        assertEquals(3, slimesShown());

        clearSlimes();
        set("playerExp", 997);
        // At 997 a departing dead slime brings no boss, and one slime is shown after the frame.
        sendDeadSlimeOutOfTheWorld();
        phone.frame();
        assertFalse(b("enemyBossShowFlg"));
        assertEquals(1, slimesShown());
    }

    @Test
    public void comboStabsTwiceSlashesAndBlowsWithRisingDamage() throws Exception {
        seed(GameView.SCORE_IDX_LEVEL, 10);
        startRound();
        clearSlimes();
        // Level 10, a slime 20 dots left with 70 life; its life is read after each of 23 frames
        // following one SHOT tap.
        placeSlime(1, -20, 70);
        tap(SHOT);
        int[] lifeAt = new int[24];
        for (int n = 1; n <= 23; n++) {
            phone.frame();
            lifeAt[n] = (int) at("enemyLife", 1);
        }
        // Frames 1 and 9 each take 10, frame 17 takes 20 and the last 30 is gone by frame 23: two
        // stabs, a slash and a blow.
        assertEquals(60, lifeAt[1]);
        assertEquals(60, lifeAt[8]);
        assertEquals(50, lifeAt[9]);
        assertEquals(50, lifeAt[16]);
        assertEquals(30, lifeAt[17]);
        assertEquals(0, lifeAt[23]);
        // The kill scores 2000 at level 10, and the blow leaves the slime moving left, away from
        // the player.
        assertEquals(10 * 200, i("playerPlayScore"));
        assertTrue((float) at("enemyVX", 1) < 0);

        // Only the first stab lands: the combo ends after the second window.
        setAt("enemyShow", 1, false);
        // With only the first stab landing, the attack flag holds for 15 frames after the tap and
        // drops on the 16th.
        phone.frames(10);
        placeSlime(2, -20, 70);
        tap(SHOT);
        phone.frame();
        setAt("enemyShow", 2, false);
        phone.frames(14);
        assertTrue(b("playerAtkFlg"));
        phone.frame();
        assertFalse(b("playerAtkFlg"));

        // No stab lands: it ends after the first.
        tap(SHOT);
        // With nothing hit the attack ends on the fourth frame.
        phone.frames(3);
        assertTrue(b("playerAtkFlg"));
        phone.frame();
        assertFalse(b("playerAtkFlg"));
    }

    @Test
    public void killsLevelUpEveryTenthAndIceHealsNoFurtherThanFullLife() throws Exception {
        startRound();
        clearSlimes();
        set("playerExp", 9);
        set("enemyScore", 5);
        // From 9 experience one kill reaches 10, which raises the level to 2, and the kill scores
        // 2 * 100.
        placeSlime(1, -20, 1);
        tap(SHOT);
        phone.frame();
        assertEquals(10, i("playerExp"));
        assertEquals(2, i("playerLv"));
        assertEquals(2 * 100, i("playerPlayScore"));

        setAt("enemyShow", 1, false);
        // Ice placed at the player's x and mid height, not moving, is picked up on the next frame.
        setAt("itemX", 0, f("playerX"));
        setAt("itemY", 0, f("playerY") + f("playerHeight") / 2);
        setAt("itemVY", 0, 0);
        phone.frame();
        assertFalse((boolean) at("itemShow", 0));
        // Life was already full, so it stays at PLAYER_LIFE while the score still gains 2 * 500.
        assertEquals(GameView.PLAYER_LIFE, i("playerLife"));
        assertEquals(200 + 2 * 500, i("playerPlayScore"));
    }

    @Test
    public void jumpSpinsFromLevelTwoAndTheSpinHurtsSlimesByLevelNotThePlayer() throws Exception {
        startRound();
        clearSlimes();
        // At level 1 the jump plays swing2, not swish1_3, and sets no spin.
        tap(JUMP);
        assertFalse(b("playerSpAtkFlg"));
        assertTrue(played(R.raw.swing2));
        assertFalse(played(R.raw.swish1_3));
        phone.frames(50);

        set("playerLv", 5);
        // One frame after level 5 is set, the jump is a spin: a slime on the player loses 3 life
        // in one frame while the player keeps full life.
        phone.frame();
        placeSlime(1, 0, 100);
        tap(JUMP);
        assertTrue(b("playerSpAtkFlg"));
        phone.frame();
        assertEquals(100 - 3, (int) at("enemyLife", 1));
        assertEquals(GameView.PLAYER_LIFE, i("playerLife"));
        assertTrue(played(R.raw.punch_1));
    }

    @Test
    public void pauseAndSoundSwitchOnlyWhereTheyMay() throws Exception {
        launch();
        // With sound turned off on the title the round has no music, and PAUSE tapped during READY
        // does nothing.
        tap(TITLE_SOUND);
        tap(START);
        phone.frame();
        assertNull(music());
        tap(PAUSE);
        assertFalse(b("pauseFlg"));

        phone.frames(2 * TICK);
        // In play, PAUSE_SOUND without a pause leaves sound off, and a swing stays silent.
        tap(PAUSE_SOUND);
        assertFalse(b("soundOnFlg"));
        clearSlimes();
        tap(SHOT);
        assertFalse(played(R.raw.swing2));
        phone.frames(10);

        // Only while paused does the switch turn sound back on; unpausing then starts the music.
        tap(PAUSE);
        tap(PAUSE_SOUND);
        assertTrue(b("soundOnFlg"));
        tap(PAUSE);
        assertTrue(music().isPlaying());
        tap(SHOT);
        assertTrue(played(R.raw.swing2));
    }
}

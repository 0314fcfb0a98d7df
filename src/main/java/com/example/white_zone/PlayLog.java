/*
 * Keeps per-area last and best scores in static arrays and persists best scores in a private
 * SharedPreferences file. init must run before save or load, since both use the stored context,
 * and it loads all nine areas; area indexes run 0 to 8, and any other index throws
 * ArrayIndexOutOfBoundsException.
 */
package com.example.white_zone;

import android.content.Context;
import android.content.SharedPreferences;

// スコアに関するクラス
public final class PlayLog {

    private static final String FILENAME_PLAYLOG_SCORE = "GameScore";
    private static final int SCORE_IDX = 9;
    private static int[] lastScore = new int[SCORE_IDX];
    private static int[] highScore = new int[SCORE_IDX];

    private static Context context;

    public static void init(final Context context) {
        PlayLog.context = context;

        // スコアファイルを読み込む
        for (int idx = 0; idx <= 8; idx++) {
            load(idx);
        }
    }

    /**
     * With highFlg true the best only rises (best 120, new 100 keeps 120); with false it is
     * overwritten unconditionally, so it can also go down or be reset.
     */
    public static void logScore(int area, int score, boolean highFlg) {
        lastScore[area] = score;
        if (highFlg) {
            if (highScore[area] < lastScore[area]) {
                highScore[area] = score;
                save(area);
            }
        } else {
            highScore[area] = score;
            save(area);
        }
    }

    public static int bestScore(int area) {
        return highScore[area];
    }
    public static void save(int area) {
        final SharedPreferences prefs
                = context.getSharedPreferences(FILENAME_PLAYLOG_SCORE, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        // Keys are the file name plus the area index, for example "GameScore3" for area 3.
        editor.putInt(FILENAME_PLAYLOG_SCORE + area, highScore[area]);
        editor.commit();
    }

    public static void load(int area) {
        final SharedPreferences prefs
                = context.getSharedPreferences(FILENAME_PLAYLOG_SCORE, Context.MODE_PRIVATE);
        // A key that was never saved reads as 0.
        highScore[area] = prefs.getInt(FILENAME_PLAYLOG_SCORE + area, 0);
    }
}

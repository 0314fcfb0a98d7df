/*
 * Runs a complete side-scrolling action game inside one custom Android view. Each onDraw call
 * advances one frame of a state machine held in gameState: a black startup pause, the title
 * screen, a per-run reset, play, game over and a clear screen. During play, playScene moves and
 * draws the scrolling background, ice items, slime enemies, the player with a sword combo and a
 * spinning jump, and the boss's bolts; hitCheck then resolves contacts and awards damage,
 * experience, levels and score. onTouchEvent draws nothing and only changes the fields (states,
 * flags, velocities, current button) that the next onDraw acts on. Each entity kind lives in
 * parallel arrays indexed by slot, sized in units derived from the canvas, and best progress is
 * read from and written to PlayLog so it carries over between runs.
 */
package com.example.white_zone;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Android calls onDraw and onTouchEvent on the view's UI thread, so the many fields below that
 * both of them read and write are shared without any locking.
 */
public class GameView extends View {

    /**
     * Sets gameState to GAME_UP so the first frames draw the black startup screen. Sounds.init and
     * PlayLog.init receive the context here, before any frame can reach the Sounds and PlayLog
     * calls made from onDraw and onTouchEvent.
     */
    public GameView(Context context) {
        super(context);
        pnlPaint.setAntiAlias(true);
        msgPaint.setAntiAlias(true);
        gameState = GAME_UP;

        Sounds.init(context);
        PlayLog.init(context);
    }


    /************* ゲーム進行 *************/


    // 描画用
    Paint msgPaint = new Paint();
    /**
     * Shared by every rectangle draw. Any block that switches it to STROKE for an outline sets it
     * back to FILL afterwards, because the gauges, masks and button faces drawn later rely on fill
     * style; new outline code has to restore it the same way.
     */
    Paint pnlPaint = new Paint();

    // ゲーム関連

    // ゲーム時間
    final static public int START_TIME_MAX = 2;        // ゲーム開始時間
    final static public int PLAY_TIME_MAX = 120;        // プレイ時間
    /**
     * Countdowns in these units are ticked by flameTime, and a unit passes on the frame where
     * flameTime has reached FLAME_TIME_MAX, so one unit lasts 34 frames. START_TIME_MAX of 2 keeps
     * READY up for 68 frames, and OVER_TIME_MAX of 5 holds the game-over and clear results for 170
     * frames before the next step.
     */
    final static public int OVER_TIME_MAX = 5;         // ゲームオーバー時間

    // ゲーム表示更新時間
    final static public int FLAME_TIME_MAX = 33;       // フレーム化時間

    // 画面
    private boolean appUpFlg = false;   // 更新フラグ（起動時：OFF、再開時：ON）
    /**
     * Frames spent in GAME_UP; at 50 the state moves to GAME_START_MAE. It is set back to 0 when
     * the clear screen is left, so that path also shows 50 black frames. appUpFlg turns true after
     * the first full layout and then stays true, so later visits to the title do not read the
     * canvas size, unit sizes or stored sound setting again.
     */
    private int appUpTime = 0;          // 更新カウントタイム
    /**
     * Top-level screen state, switched in onDraw and onTouchEvent. It is only ever compared for
     * equality, so the out-of-sequence value of GAME_UP does not affect any ordering.
     */
    public int gameState;
    final static public int GAME_UP = 99;      // 画面更新
    final static public int GAME_START_MAE = 0;// ゲーム開始前
    final static public int GAME_START = 1;    // ゲームスタート
    final static public int GAME_PLAY_MAE = 2; // プレイ開始前
    final static public int GAME_PLAY = 3;     // プレイ中
    /**
     * GAME_PLAY and GAME_OVER both render through playScene; they differ in onTouchEvent, where
     * GAME_OVER sends any tap back to the title.
     */
    final static public int GAME_OVER = 4;     // ゲームオーバー
    final static public int GAME_CLEAR = 5;    // ゲームクリア

    // プレイ状態
    public int playState;
    final static public int PLAY_START_MAE = 0; // プレイ開始前
    final static public int PLAY_NOW = 1;       // プレイ中
    final static public int PLAY_CLEAR = 2;     // クリア
    final static public int PLAY_GAME_OVER = 3; // ゲームオーバー

    // 画面サイズ
    // 幅：85 ドット
    // 高：135 ドット
    private float canvasCX;         // 中央値x
    private float canvasCY;         // 中央値y
    private float canvasWidth;      // 領域幅
    private float canvasHeight;     // 領域高さ
    private float canvasTop;        // 天井値
    /**
     * Floor of the visible play band, 15 height units above the canvas bottom, while canvasTop
     * lies 8 units below the canvas top. Everything above canvasTop or below canvasGround is
     * painted over each frame by the score strip and the control panel.
     */
    private float canvasGround;     // 地面値
    /**
     * Middle of the play band, used to place the READY, GAME OVER and pause boxes.
     */
    private float canvasRangeCY;    // 表示範囲の中央値y
    /**
     * The world spans from canvasMaxLeft to canvasMaxRight, five canvas widths. On a
     * 1080-pixel-wide canvas that is -2160 to 3240; the background clamp, slime spawning and the
     * removal of defeated slimes that fly off all use these bounds.
     */
    private float canvasMaxRight;   // キャラ移動右端
    private float canvasMaxLeft;    // キャラ移動左端

    // ドット単位の画面比
    public float canvasPIX_X = 0;
    /**
     * Size of one layout unit: the canvas is treated as 85 by 135 units. A 1080 by 1920 canvas
     * gives about 12.7 by 14.2 pixels per unit, and every size and position in the game is a
     * multiple of these.
     */
    public float canvasPIX_Y = 0;
    // 速度系のドット単位の画面比
    public float speedPIX_X = 0;
    /**
     * Size of one speed unit: canvas width / 520 and height / 720, about 2.08 and 2.67 pixels on a
     * 1080 by 1920 canvas. Velocities are multiples of these, so distance moved per frame scales
     * with the screen.
     */
    public float speedPIX_Y = 0;


    /** ゲーム制御 **/



    private void upScene(Canvas c) {
        // Paints the whole canvas black during the GAME_UP frames. The center alignment set on
        // msgPaint is overwritten later, since each scene sets its own alignment before drawing
        // text.
        pnlPaint.setColor(Color.BLACK);
        c.drawRect(0, 0, canvasWidth, canvasHeight, pnlPaint);
        msgPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** ゲーム前処理 **/

    // キャラクターの表示
    private int enemyShowMax;       // 敵の同時表示数
    /**
     * Becomes true when the clear-result countdown ends in PLAY_CLEAR; from then a tap above
     * bgGround moves on to the clear screen. It is reset to false at the start of every run.
     */
    private boolean returnFlg;
    
    // キャラクター選択設定
    final static public int PLAYER_LIFE = 10;  // プレイヤー体力

    // ゲーム設定
    private boolean showCharRange = false;  // キャラの属性範囲表示（ON:true,OFF:false）

    // ゲーム中処理
    private int playerPlayScore = 0;    // プレイヤースコア
    /**
     * Loaded from PlayLog every time the title is set up. The level and experience are copied into
     * playerLv and playerExp, so a new run starts from the best recorded progress.
     */
    private int playHighScore = 0;      // プレイヤーのハイスコア
    private int playHighLevel = 0;      // プレイヤーのハイレベル
    private int playHighExp = 0;        // プレイヤーのハイ経験値
    /**
     * Sound preference as stored: 0 means sound on and 1 means off. Taps on the sound button keep
     * it in step with soundOnFlg, and it is written back to PlayLog when a run starts and whenever
     * the other values are logged.
     */
    private int playSaveSoundFlg = 0;   // BGM制御フラグ保管用

    // 記録のインデックス
    final static public int SCORE_IDX_SCORE = 0;
    final static public int SCORE_IDX_LEVEL = 1;
    final static public int SCORE_IDX_EXP = 2;
    /**
     * Slot numbers passed to PlayLog.bestScore and PlayLog.logScore to choose which stored value
     * is read or written.
     */
    final static public int SCORE_IDX_SOUND_F = 8;

    // ゲーム終了判定フラグ
    private boolean clearFlg = false;
    /**
     * Set when the player's death blink finishes. In PLAY_NOW it switches the run to
     * PLAY_GAME_OVER, unless clearFlg is also set, in which case the clear takes precedence.
     */
    private boolean gameOverFlg = false;


    /** 共通処理（ボタン） **/       // ボタン毎に共通的な情報

    // ゲーム中に使うボタン
    private float btnPauseX = 0;
    private float btnPauseY = 0;
    private float btnPauseHeight = 0;
    /**
     * Pause button rectangle, laid out at the top-right corner of the canvas, 20 by 8 units.
     */
    private float btnPauseWidth = 0;

    // ポーズ中に使うボタン
    private float btnReturnX = 0;
    private float btnReturnY = 0;
    private float btnReturnHeight = 0;
    /**
     * Unlike the other button fields, btnReturnWidth and btnReturnHeight hold the right and bottom
     * edges of the pause panel, which is how both drawRect and buttonOn read them. On a 1080-wide
     * canvas the panel runs from about x 286 to x 794.
     */
    private float btnReturnWidth = 0;

    // スタート画面
    private float titleY = 0;
    private float titleX = 0;
    private float titleHeight = 0;
    private float titleWidth = 0;
    private float btnStartX = 0;
    private float btnStartY = 0;
    private float btnStartHeight = 0;
    /**
     * Title text box and START button, both centered horizontally; only the START rectangle is
     * tested for taps.
     */
    private float btnStartWidth = 0;

    private float btnShowRangeX = 0;
    private float btnShowRangeY = 0;
    private float btnShowRangeHeight = 0;
    /**
     * Toggle for showCharRange, which draws hitbox outlines over items, enemies, the player, the
     * sword and bolts; it sits two START-button heights below START.
     */
    private float btnShowRangeWidth = 0;

    // 音楽ON/OFF
    private boolean soundOnFlg = true;
    private float soundOnX = 0;
    private float soundOnY = 0;
    private float soundOnHeight = 0;
    /**
     * Sound toggle rectangle. It is laid out near the bottom of the title screen and then moved to
     * the top-left of the play band for each run, where it responds only while paused.
     */
    private float soundOnWidth = 0;

    // ゲーム時間
    private int startSecTime = 0;

    private int playSecTime = 0;

    /**
     * Result countdown shared by the game-over and clear phases and by the clear screen; it is set
     * back to OVER_TIME_MAX before the clear screen so that screen gets its own full count.
     */
    private int overSecTime = 0;

    /**
     * Frame counter behind every countdown: READY, game over, clear and the clear screen all tick
     * it. Each countdown sets it back to 0 when a unit passes, so the next countdown starts on a
     * fresh unit.
     */
    private int flameTime = 0;

    // ゲーム一時停止
    private boolean pauseFlg;

    // キャラ操作ボタン
    final static public int BTN_CTR_LEFT = 1;
    /**
     * Control buttons are numbered from 1 so that 0 can mean no button in btnCtrCurrent; the four
     * arrays below are sized LAST + 1 and their slot 0 is never laid out.
     */
    final static public int BTN_CTR_FIRST = BTN_CTR_LEFT;
    final static public int BTN_CTR_JUMP = 2;
    final static public int BTN_CTR_SHOT = 3;
    final static public int BTN_CTR_RIGHT = 4;
    final static public int BTN_CTR_LAST = BTN_CTR_RIGHT;

    /**
     * Last control button that took effect. A button acts only when it differs from this value, so
     * a finger held on a button while move events arrive does not repeat the action. Each new
     * ACTION_DOWN in GAME_PLAY clears it to 0, so lifting and pressing again does act.
     */
    private int btnCtrCurrent = 0;

    private float[] btnCtrX = new float[BTN_CTR_LAST + 1];
    private float[] btnCtrY = new float[BTN_CTR_LAST + 1];
    private float[] btnCtrHeight = new float[BTN_CTR_LAST + 1];
    private float[] btnCtrWidth = new float[BTN_CTR_LAST + 1];


    /** 背景情報 **/

    // 背景の画像インデックス
    final static public int BG_BITMAP_IDX_TITLE = 0;
    final static public int BG_BITMAP_IDX_PLAY = 1;
    final static public int BG_BITMAP_IDX_BOSS = 2;
    final static public int BG_BITMAP_IDX_CLEAR = 3;

    // 全背景を操作する場合
    final static public int BG_BITMAP_IDX_FIRST = BG_BITMAP_IDX_TITLE;
    /**
     * Bounds used by releaseBitmapBG to free every background slot.
     */
    final static public int BG_BITMAP_IDX_LAST = BG_BITMAP_IDX_CLEAR;

    // 背景画像情報
    private Bitmap BgBitmap[] = new Bitmap[BG_BITMAP_IDX_LAST + 1]; // 背景画像

    /**
     * Left edge of the central background tile. It moves by bgVX and is clamped so that the five
     * tiles drawn around it always cover the canvas.
     */
    private float bgX = 0;  // 背景表示位置：x
    private float bgY = 0;  // 背景表示位置：y

    private float bgVX = 0; // 背景移動速度：x
    /**
     * bgVX is the world scroll per frame. It is added to the x of items, enemies and bolts as well
     * as the background, so the whole world shifts together while the player holds the center.
     */
    private float bgVY = 0; // 背景移動速度：y

    private float bgWidth = 0;  // 背景画像サイズ：幅
    private float bgHeight = 0; // 背景画像サイズ：高
    private float bgSeaHeight = 0;  // 海の高さ
    /**
     * Floor line for the player, items and slimes, 28 height units above canvasGround, so
     * characters stand on the drawn ground rather than on the control panel edge.
     */
    private float bgGround = 0; // 地面の値

    // 遊び画面の背景情報
    private float bgRangeX = 0; // 背景移動範囲：x
    private float bgRangeWidth = 0; // 背景移動範囲：幅
    /**
     * bgRangeX follows the world's left edge and bgCenterX its middle as the background scrolls;
     * new slimes are placed between bgRangeX and bgRangeX + bgRangeWidth, and the boss appears
     * centered on bgCenterX.
     */
    private float bgCenterX = 0;    // 背景中央値：x

    // 背景速度情報
    final static public int BG_SPEED = 4;



    /** プレイヤー情報 **/

    // プレイヤー画像インデックス
    final static public int P_BITMAP_IDX_L_S = 1;      // 左待機
    /**
     * Player frame slots start at 1, so index 0 of playerBitmap is never filled; L_ frames are
     * loaded from resources and each R_ frame is the mirror image of its L_ frame.
     */
    final static public int P_BITMAP_IDX_L_W_1 = 2;    // 左移動
    final static public int P_BITMAP_IDX_L_W_2 = 3;
    final static public int P_BITMAP_IDX_L_W_3 = 4;
    final static public int P_BITMAP_IDX_R_S = 5;      // 右待機
    final static public int P_BITMAP_IDX_R_W_1 = 6;    // 右移動
    final static public int P_BITMAP_IDX_R_W_2 = 7;
    final static public int P_BITMAP_IDX_R_W_3 = 8;
    final static public int P_BITMAP_IDX_L_ATK_1 = 9;  // 左攻撃
    final static public int P_BITMAP_IDX_L_ATK_2 = 10;
    final static public int P_BITMAP_IDX_L_ATK_3 = 11;
    final static public int P_BITMAP_IDX_L_ATK_4 = 12;
    final static public int P_BITMAP_IDX_R_ATK_1 = 13; // 右攻撃
    final static public int P_BITMAP_IDX_R_ATK_2 = 14;
    final static public int P_BITMAP_IDX_R_ATK_3 = 15;
    final static public int P_BITMAP_IDX_R_ATK_4 = 16;
    final static public int P_BITMAP_IDX_L_BOMB = 17;
    final static public int P_BITMAP_IDX_R_BOMB = 18;

    // 全プレイヤーを操作する場合
    final static public int P_BITMAP_FIRST = P_BITMAP_IDX_L_S;
    final static public int P_BITMAP_LAST = P_BITMAP_IDX_R_BOMB;

    // プレイヤー画像情報
    private Bitmap[] playerBitmap = new Bitmap[P_BITMAP_LAST + 1];

    // プレイヤー速度
    public float PLAYER_SPEED = 0;
    /**
     * Jump impulse in speed units. It is also the falling speed cap for the player, slimes and
     * items, and, less 5, for boss bolts; with 2.67 pixels per unit the cap is about 50.7 pixels
     * per frame.
     */
    public float PLAYER_JUMP_SPEED = 0;

    // プレイヤー現状
    private boolean playerShow = false; // プレイヤーの表示，非表示
    /**
     * True while the player cannot be hurt, after a hit or while dying. playScene blinks the
     * sprite and counts playerMTime up; at 15 frames a living player returns to normal. hitCheck
     * ignores enemy and bolt contact with the player while it is set.
     */
    private boolean playerDel = false;  // 判定なしの状態
    private int playerMTime = 0;    // 判定なしの状態情報
    /**
     * Animation frame counter whose meaning depends on the action: the walk cycle uses 1 to 19,
     * the sword combo 0 to 30, and the spinning jump runs to 24 plus the level, with at most 10
     * added.
     */
    private int playerMTime2 = 0;   // プレイヤーのモーション情報

    // プレイヤーの状態フラグ
    private boolean playerJumpFlg = false;          // ジャンプ中フラグ
    private boolean playerLeftFlg = false;          // 左向きフラグ
    private boolean playerAtkFlg = false;           // 攻撃フラグ
    private boolean playerFirstAtkFlg = false;      // 一撃目のヒットフラグ
    /**
     * These two flags decide how long a sword combo lasts: with no hit it ends at frame 4, after
     * one hit at frame 16, and after two hits it runs to frame 30 through the third and fourth
     * strikes.
     */
    private boolean playerSecondAtkFlg = false;     // 二撃目のヒットフラグ
    /**
     * Recomputed from the level every time the player is drawn, so reaching level 2 during a run
     * unlocks the spinning jump at once.
     */
    private boolean playerSpGetFlg = false;         // 必殺技取得フラグ（Lv,2〜)
    private boolean playerSpAtkFlg = false;         // 必殺技攻撃フラグ
    /**
     * Rotation angle in degrees for the spinning sprite, stepped by 60 on each unpaused frame.
     */
    private int playerSpAtkMTime = 0;               // 必殺技のモーション情報
    /**
     * Facing captured when the spin starts, so the spin keeps its direction and draw position even
     * if the player turns in the air.
     */
    private boolean playerSpLeftFlg = false;        // 必殺技の左向きフラグ

    // プレイヤーの位置・サイズ情報
    private float playerX = 0;  // プレイヤー表示位置：x
    private float playerY = 0;  // プレイヤー表示位置：y

    private float playerVX = 0; // プレイヤー移動速度：x
    private float playerVY = 0; // プレイヤー移動速度：y

    private float playerWidth = 0;  // プレイヤー画像サイズ：幅
    /**
     * playerWidth is half the sprite bitmap's width. The hitbox covers one half and the other
     * half, where the sword appears, extends in the facing direction, which is why left-facing
     * frames are drawn at playerX - playerWidth.
     */
    private float playerHeight = 0; // プレイヤー画像サイズ：高

    private float playerSafeX = 0;  // プレイヤー当たり判定調整：x
    /**
     * Insets applied to the player's box in hitCheckObject. They are 3 units normally; during the
     * spin playerSafeX becomes -6 units, which pushes the probe points 6 units past each side so
     * the spin reaches slimes just outside the sprite.
     */
    private float playerSafeY = 0;  // プレイヤー当たり判定調整：y

    private int playerLife = 0; // プレイヤー体力
    private int playerLv;       // レベル
    /**
     * Total slimes defeated, carried across runs through PlayLog. It is capped at 999; reaching
     * exactly 998 brings in the boss and reaching 999 clears the game.
     */
    private int playerExp;      // ゲーム通じての敵撃破数

    private float touchX = 0;   // タッチした位置：x
    /**
     * Last ACTION_DOWN position in GAME_PLAY. The checks inside onTouchEvent use that method's own
     * local copies, which hide these fields there.
     */
    private float touchY = 0;   // タッチした位置：y


    // プレイヤーの体力
    private float playerLifeGageY = 0;
    private float playerLifeGageWidth = 0;
    /**
     * Player life bar size; its y is recomputed each frame to sit 2 units above the player.
     */
    private float playerLifeGageHeight = 0;


    // プレイヤー攻撃情報

    // ビーム系

    // 飛び道具タイプ
    final static public int PLAYER_BEAM_TYPE_N = 0;
    final static public int PLAYER_BEAM_TYPE_A = 1;
    final static public int PLAYER_BEAM_TYPE_B = 2;
    /**
     * Damage kind carried by the sword. N does no damage; A, B and C are set on fixed combo
     * frames, and every successful hit sets the type back to N, so one strike damages once until
     * the next frame that sets a type.
     */
    final static public int PLAYER_BEAM_TYPE_C = 3;

    // ビーム系情報
    public int PLAYER_BEAM_LAST = 98;       // 最終表示数 ＊０から数える
    public float PLAYER_BEAM_SPEED = 0;     // ビーム速度
    private boolean[] playerBeamShow = new boolean[PLAYER_BEAM_LAST + 1];   // ビーム表示，非表示フラグ
    private float[] playerBeamX = new float[PLAYER_BEAM_LAST + 1];          // ビーム表示位置：x
    private float[] playerBeamY = new float[PLAYER_BEAM_LAST + 1];          // ビーム表示位置：y
    private float[] playerBeamWidth = new float[PLAYER_BEAM_LAST + 1];      // ビーム画像サイズ：幅
    private float[] playerBeamHeight = new float[PLAYER_BEAM_LAST + 1];     // ビーム画像サイズ：高
    private float[] playerBeamVX = new float[PLAYER_BEAM_LAST + 1];         // ビーム移動速度：x
    private float[] playerBeamVY = new float[PLAYER_BEAM_LAST + 1];         // ビーム移動速度：y
    private float[] playerBeamSpeedX = new float[PLAYER_BEAM_LAST + 1];     // ビーム表示位置調整：x
    private float[] playerBeamSpeedY = new float[PLAYER_BEAM_LAST + 1];     // ビーム表示位置調整：y
    private int[] playerBeamType = new int[PLAYER_BEAM_LAST + 1];           // 飛び道具タイプ選択
    private boolean playerBeamShowFlg;
    private boolean playerBeamShotFlg;
    
    // ビーム(飛び道具)設置
    final static public float PLAYER_BEAM_INTERVAL = 7;    // ビーム発射間隔 

    // オレンジサーベル設定
    final static public int PLAYER_BEAM_SWORD = 0;
    /**
     * The sword is handled as beam slot 0, and its box is recomputed from the player's position on
     * every frame it is visible.
     */
    final static public int PLAYER_BEAM_FIRST = PLAYER_BEAM_SWORD;


    /** 敵情報 **/

    // 敵画像インデックス
    final static public int E_BITMAP_IDX_YATUME_L_1 = 0;   // 左slime
    final static public int E_BITMAP_IDX_YATUME_L_2 = 1;
    final static public int E_BITMAP_IDX_YATUME_R_1 = 2;   // 右slime
    final static public int E_BITMAP_IDX_YATUME_R_2 = 3;
    final static public int E_BITMAP_IDX_YATUME_BOSS = 4;  // ボス
    final static public int E_BITMAP_IDX_YATUME_BOSS_BOMB = 5;
    final static public int E_BITMAP_FIRST = E_BITMAP_IDX_YATUME_L_1;
    /**
     * The boss and its destroyed form share the enemy bitmap array with the four slime frames at 0
     * to 3.
     */
    final static public int E_BITMAP_LAST = E_BITMAP_IDX_YATUME_BOSS_BOMB;

    // ビーム系画像インデックス
    final static public int E_BITMAP_IDX_BEAM_U_S = 0; // 上昇小雷
    final static public int E_BITMAP_IDX_BEAM_U_L = 1; // 上昇大雷
    final static public int E_BITMAP_IDX_BEAM_D_S = 2; // 降下小雷
    final static public int E_BITMAP_IDX_BEAM_D_L = 3; // 降下大雷
    final static public int E_BITMAP_IDX_BEAM_FIRST = E_BITMAP_IDX_BEAM_U_S;
    /**
     * U frames are drawn while a bolt rises and D frames while it falls; S is the small scaled
     * copy and L the large one, and each U frame is the vertical mirror of its D frame.
     */
    final static public int E_BITMAP_IDX_BEAM_LAST = E_BITMAP_IDX_BEAM_D_L;

    // 敵画像情報
    private Bitmap enemyBitmap[] = new Bitmap[E_BITMAP_LAST + 1];

    // 敵のライフ
    public int ENEMY_LIFE = 0;
    // 敵の速度
    public float ENEMY_SPEED = 0;

    // 敵の種類
    final static public int ENEMY_TYPE_YATUME = 0; // yatume種
    /**
     * enemyType selects drawing, movement and hit rules: slimes walk, fall and can be hit by the
     * player; the boss stays put and is hurt only by reflected bolts.
     */
    final static public int ENEMY_TYPE_BOSS = 1;   // ボス

    // 表示＆数指定
    public int ENEMY_FIRST = 0;                         // 敵の最初のインデックス
    /**
     * Set by initEnemy to 0 and 19, covering all 20 slots of the fixed-size enemy arrays; these
     * loops index the arrays directly, so ENEMY_LAST must stay below 20.
     */
    public int ENEMY_LAST = 0;                          // 敵の最終のインデックス
    private boolean[] enemyShow = new boolean[20];
    /**
     * enemyShow marks a slot in use. enemyDel marks an enemy that cannot be hit: briefly after
     * damage, or for good once defeated while it flies off; free slots keep enemyDel true from
     * initEnemy.
     */
    private boolean[] enemyDel = new boolean[20];

    // 敵の位置・サイズ情報
    private float[] enemyX = new float[20];     // 敵表示位置：x
    private float[] enemyY = new float[20];     // 敵表示位置：y
    private float[] enemyVX = new float[20];    // 敵移動速度：x
    private float[] enemyVY = new float[20];    // 敵移動速度：y
    private float[] enemySpeedX = new float[20];    // 敵位置表示調整：x
    private float[] enemySpeedY = new float[20];    // 敵位置表示調整：y
    private float[] enemyWidth = new float[20];     // 敵画像サイズ：幅
    private float[] enemyHeight = new float[20];    // 敵画像サイズ：高
    private float[] enemySafeX = new float[20];     // 敵当たり判定調整：x
    private float[] enemySafeY = new float[20];     // 敵当たり判定調整：y

    private int[] enemyMTime = new int[20];     // 敵の判定状態情報
    /**
     * enemyMTime counts frames in the hit state and drives the flash; enemyMTime2 drives the walk
     * animation, which wraps at 40.
     */
    private int[] enemyMTime2 = new int[20];    // 敵のモーション情報

    // 敵の現状把握
    private int[] enemyDamageTime = new int[20];    // 敵のダメージ時間
    private int[] enemyLife = new int[20];          // 敵体力
    private int[] enemyLifeMax = new int[20];       // 敵の元体力
    private int[] enemyType = new int[20];          // 敵の種類管理
    private int[] enemyPos = new int[20];           // 敵の行動パターン
    /**
     * Counter toward the next ice item: slime defeats and bolt deflections both add 1. An item
     * drops at 6 from a defeat or at 20 from a deflection, and the counter returns to 0 only when
     * a free item slot was found.
     */
    private int enemyScore;                         // 敵を倒した数
    private boolean enemyBossShowFlg;               // ボスの出現チェック
    private int enemyBossIndex;                     // ボスの番号
    private int enemyBossBeamMTime;                 // ボスの雷動作時間
    /**
     * enemyBossBeamShot is true while a volley of bolts is active; enemyBossBeamMTime counts
     * frames into that volley and decides when each of its five bolts launches.
     */
    private boolean enemyBossBeamShot;

    // ボス出現スコア
    public int ENEMY_BOSS_SHOW_SCORE = 10;

    // 敵の体力
    private boolean[] enemyLeftFlg = new boolean[20];       // 敵の方向フラグ
    /**
     * Per-enemy y of the life bar, recomputed each frame 2 units above the enemy.
     */
    private float[] enemyLifeGageY = new float[20];         // 敵の表示位置：y
    private float enemyLifeGageWidth = 0;
    private float enemyLifeGageHeight = 0;


    /** ボス情報 **/

    // ボス攻撃情報

    final static public int BOSS_BEAM_TYPE_CHAR = 0;   // キャラクター可視タイプ
    final static public int BOSS_BEAM_TYPE_FIRE = 1;   // 炎タイプ

    // ボス画像情報
    private Bitmap enemyBossBeamBitmap[] = new Bitmap[E_BITMAP_IDX_BEAM_LAST + 1];

    final static public int BOSS_BEAM_FIRST = E_BITMAP_IDX_BEAM_U_S;
    /**
     * Five bolt slots, 0 to 4, one for each launch frame of a volley.
     */
    final static public int BOSS_BEAM_LAST = BOSS_BEAM_FIRST + 4;

    private boolean[] enemyBossBeamShow = new boolean[BOSS_BEAM_LAST + 1];  // ボス雷打撃表示
    private float[] enemyBossBeamX = new float[BOSS_BEAM_LAST + 1];         // ボス雷打撃表示x
    private float[] enemyBossBeamY = new float[BOSS_BEAM_LAST + 1];         // ボス雷打撃表示y
    private float[] enemyBossBeamVX = new float[BOSS_BEAM_LAST + 1];        // ボス雷打撃移動x
    private float[] enemyBossBeamVY = new float[BOSS_BEAM_LAST + 1];        // ボス雷打撃移動y
    /**
     * Holds BOSS_BEAM_TYPE_* values in a float array. Every launched bolt is FIRE; slots are set
     * back to CHAR at the start of a run.
     */
    private float[] enemyBossBeamType = new float[BOSS_BEAM_LAST + 1];      // ボス雷打撃種
    private float[] enemyBossBeamWidth = new float[BOSS_BEAM_LAST + 1];     // ボス雷打撃表示：幅
    private float[] enemyBossBeamHeight = new float[BOSS_BEAM_LAST + 1];    // ボス雷打撃表示：高
    /**
     * Frames a bolt has waited above the play band. It counts to 50 while the bolt is parked,
     * becomes 51 when the bolt is aimed and released, and is set back to 0 when a C strike sends
     * the bolt upward again.
     */
    private int[] enemyBossBeamSTime = new int[BOSS_BEAM_LAST + 1];     // ボス雷打撃時間
    /**
     * True for a bolt the player struck back with a C strike; such a bolt no longer hurts the
     * player, is redropped over the canvas center and damages the boss.
     */
    private boolean[] enemyBossBeamPlayer = new boolean[BOSS_BEAM_LAST + 1];


    /** アイテム情報 **/

    // アイテム画像インデックス
    final static public int I_BITMAP_IDX_ICE = 0;

    // アイテム画像情報
    private Bitmap[] itemBitmap = new Bitmap[I_BITMAP_IDX_ICE + 1];

    // アイテム速度
    public int ITEM_SPEED = 0;

    // アイテムの表示
    final static public int ITEM_FIRST = 0;
    final static public int ITEM_LAST = 19;
    /**
     * Twenty item slots; itemShow marks a slot in use, and the first free one is taken for each
     * new drop.
     */
    private boolean[] itemShow = new boolean[ITEM_LAST + 1];

    // アイテムの位置・サイズ情報
    private float[] itemX = new float[ITEM_LAST + 1];   // アイテム表示位置：x
    private float[] itemY = new float[ITEM_LAST + 1];   // アイテム表示位置：y
    private float[] itemVX = new float[ITEM_LAST + 1];  // アイテム移動速度：x
    private float[] itemVY = new float[ITEM_LAST + 1];  // アイテム移動速度：y
    private float[] itemWidth = new float[ITEM_LAST + 1];   // アイテム画像サイズ：幅
    private float[] itemHeight = new float[ITEM_LAST + 1];  // アイテム画像サイズ：高
    private float[] itemSafeX = new float[ITEM_LAST + 1];   // アイテム当たり判定調整：x
    private float[] itemSafeY = new float[ITEM_LAST + 1];   // アイテム当たり判定調整：y



    /*************  *************/


    // 不変ループ
    @Override
    public void onDraw(Canvas canvas) {

        // Until the first layout is finished the canvas size is read on every frame; after that it
        // stays fixed with the other layout values.
        if (appUpFlg == false) {
            // 画面サイズ
            canvasCX = canvas.getWidth() / 2;
            canvasCY = canvas.getHeight() / 2;
            canvasWidth = canvas.getWidth();
            canvasHeight = canvas.getHeight();
        }

        switch (gameState) {
            case GAME_UP:
                // 更新中
                appUpTime++;
                // Holds the black screen for 50 frames before the title is built.
                if (appUpTime >= 50) {
                    gameState = GAME_START_MAE;
                }
                upScene(canvas);
                break;

            case GAME_START_MAE:    // ゲーム開示前
                // ドット単位の画面比
                if (appUpFlg == false){
                    // Computed only on the first setup; later visits to the title reuse these unit
                    // sizes and the world bounds below.
                    canvasPIX_X = canvasWidth / 85;
                    canvasPIX_Y = canvasHeight / 135;
                    // 速度系のドット単位の画面比
                    speedPIX_X = canvasWidth / 520;
                    speedPIX_Y = canvasHeight / 720;

                    canvasMaxLeft = -canvasWidth * 2;       // 計算の左端を決める
                    canvasMaxRight = canvasWidth * 3;       // 計算の右端を決める

                    // ゲーム中表示範囲（真ん中のみ使う範囲）
                    canvasTop = canvasPIX_Y * 8;        // 天井を決める
                    // Example on a 1920-pixel-high canvas: canvasTop is about 113.8, canvasGround
                    // about 1706.7, and the band middle canvasRangeCY about 910.2.
                    canvasGround = canvasHeight - canvasPIX_Y * 15;  // 地面を決める
                    canvasRangeCY = canvasTop + (canvasGround - canvasTop) / 2; // 真ん中の決定
                }

                // 設定読み込み
                playerPlayScore = 0;
                // Best values are reloaded on every visit, so values logged at the end of a run
                // show on the next title screen.
                playHighScore = PlayLog.bestScore(SCORE_IDX_SCORE);
                playHighLevel = PlayLog.bestScore(SCORE_IDX_LEVEL);
                playHighExp = PlayLog.bestScore(SCORE_IDX_EXP);
                playSaveSoundFlg = PlayLog.bestScore(SCORE_IDX_SOUND_F);
                // The stored sound flag is applied only on the first setup; on later visits the
                // in-memory soundOnFlg, as changed by taps, is kept.
                if (appUpFlg == false){
                    // 設定保管からフラグ確認
                    if (playSaveSoundFlg == 0) {
                        soundOnFlg = true;
                    } else {
                        soundOnFlg = false;
                    }
                }

                // レベル設定
                playerExp = playHighExp;
                // A stored level of 0 or less starts the player at level 1.
                if (playHighLevel <= 0) {
                    playerLv = 1;
                } else {
                    playerLv = playHighLevel;
                }

                // ゲームクリア判定
                clearFlg = false;
                gameOverFlg = false;

                // タイトル
                titleWidth = canvasPIX_X * 70;
                titleHeight = canvasPIX_Y * 30;
                // タイトル表示位置
                titleX = canvasCX - titleWidth / 2;
                titleY = canvasCY / 2 - titleHeight / 2;
                // ボタン：スタート
                btnStartWidth = canvasPIX_X * 40;
                btnStartHeight = canvasPIX_Y * 9;
                btnStartX = canvasCX - btnStartWidth / 2;
                btnStartY = canvasCY - canvasPIX_Y*5;
                // ボタン：操作キー
                for(int idx = BTN_CTR_FIRST; idx <= BTN_CTR_LAST; idx++){
                    btnCtrWidth[idx] = canvasPIX_X * 20;
                    btnCtrHeight[idx] = canvasPIX_Y * 15;
                    // Each control button is 20 by 15 units and sits 2 units above canvasGround.
                    btnCtrY[idx] = canvasGround - btnCtrHeight[idx] - canvasPIX_Y * 2;
                }
                // LEFT sits at the left edge with JUMP one unit to its right, and SHOT and RIGHT
                // mirror them at the right edge. On a 1080-wide canvas each button is about 254
                // pixels wide, giving x positions of about 0, 267, 559 and 826.
                btnCtrX[BTN_CTR_LEFT] = 0;
                btnCtrX[BTN_CTR_JUMP] = canvasPIX_X * 1 + btnCtrWidth[BTN_CTR_LEFT];
                btnCtrX[BTN_CTR_SHOT] = canvasWidth - canvasPIX_X * 1 - btnCtrWidth[BTN_CTR_SHOT]- btnCtrWidth[BTN_CTR_RIGHT];
                btnCtrX[BTN_CTR_RIGHT] = canvasWidth - btnCtrWidth[BTN_CTR_RIGHT];

                // 背景
                releaseBitmapBG();
                // Old background bitmaps are recycled before new ones are decoded, so repeated
                // trips to the title do not keep earlier copies. The play backgrounds end one unit
                // above the control buttons.
                setBitmapBG((int)canvasWidth, (int)canvasHeight);
                setBitmapBGPlay((int)canvasWidth, (int)(btnCtrY[BTN_CTR_LEFT] - canvasPIX_Y));
                bgX = 0;
                bgY = 0;
                bgVY = 0;
                bgVX = 0;
                // Tile size is read from the title bitmap, which has the canvas size; the play and
                // boss tiles are scaled to the same width, so the tiling in playScene lines up.
                bgWidth = BgBitmap[BG_BITMAP_IDX_TITLE].getWidth();
                bgHeight = BgBitmap[BG_BITMAP_IDX_TITLE].getHeight();
                bgGround = canvasGround - canvasPIX_Y * 28;

                // With a 1080-wide canvas, bgRangeX starts at -2160 and bgRangeWidth is 5400.
                bgRangeWidth = canvasMaxRight - canvasMaxLeft;
                bgRangeX = canvasMaxLeft;
                bgCenterX = canvasCX;
                // YATUME
                // キャラ表示設定
                releaseBitmapEnemy();
                // These 12 by 12 unit slime bitmaps are replaced by 18 by 36 unit ones when
                // initEnemy runs at the start of each run.
                setBitmapEnemy((int)(canvasPIX_X*12), (int)(canvasPIX_Y*12));

                // 属性範囲表示ON:true,OFF:falseボタン
                btnShowRangeWidth = canvasPIX_Y * 30;
                btnShowRangeHeight = canvasPIX_Y * 8;
                btnShowRangeX = canvasCX - btnShowRangeWidth / 2;
                btnShowRangeY = btnStartY + btnStartHeight*2;

                // ボタン：音楽ON/OFF
                soundOnWidth = canvasPIX_X * 40;
                soundOnHeight = canvasPIX_Y * 15;
                soundOnX = canvasCX - soundOnWidth / 2;
                soundOnY = canvasGround - bgSeaHeight - soundOnHeight - canvasPIX_Y*6;

                // 攻撃制限時間(・sec*フレーム30=・sec)
                startSecTime = START_TIME_MAX;
                playSecTime = PLAY_TIME_MAX;
                overSecTime = OVER_TIME_MAX;
                flameTime = 0;

                // ゲームも一時停止
                pauseFlg = false;
                btnPauseWidth = canvasPIX_X * 20;
                btnPauseHeight = canvasPIX_Y * 8;
                btnPauseX = canvasWidth - btnPauseWidth;
                btnPauseY = 0;

                // ポーズ画面表示
                btnReturnX = canvasCX - canvasPIX_X*20;         //　画面サイズの中心 - 画面サイズ * 0.2
                // btnReturnY and btnReturnHeight are the top and bottom of the pause panel, 5
                // units either side of half of canvasRangeCY; with canvasRangeCY about 910 that is
                // roughly 384 to 526.
                btnReturnY = canvasRangeCY/2 - canvasPIX_Y*5;
                btnReturnWidth = canvasCX + canvasPIX_X*20;     //　画面サイズの中心 + 画面サイズ * 0.2
                btnReturnHeight = canvasRangeCY/2 + canvasPIX_Y*5;

                // ゲーム中共通処理
                msgShow = false;
                msgTime = 0;
                flashTime = 0;
                // appUpFlg is set only after every layout value above exists, and the title is
                // drawn in this same frame; Sounds.endBGM is called on every visit to the title.
                appUpFlg = true;
                gameState = GAME_START;
                startScene(canvas);
                Sounds.endBGM();
                break;

            case GAME_START:    // ゲーム開始中
                startScene(canvas);
                break;

            case GAME_PLAY_MAE:     // プレイ開始前
                // キャラ表示設定（キャラ画像比率 16：27）
                releaseBitmapPlayer();
                // Player frames are 18 by 30 units; since the hitbox is half the bitmap width, the
                // player's box is 9 units wide, centered on the canvas and standing on bgGround.
                setBitmapPlayer((int)(canvasPIX_X*18), (int)(canvasPIX_Y*30));
                playerHeight = playerBitmap[P_BITMAP_IDX_L_S].getHeight();
                playerWidth = playerBitmap[P_BITMAP_IDX_L_S].getWidth() / 2;
                playerX = canvasCX - playerWidth / 2;
                playerY = bgGround - playerHeight;
                playerSafeX = canvasPIX_X * 3;
                playerSafeY = canvasPIX_Y * 3;
                // プレイヤー情報:状態
                playerMTime = 0;
                playerMTime2 = 0;
                playerAtkFlg = false;
                playerFirstAtkFlg = false;
                playerSecondAtkFlg = false;
                playerLeftFlg = true;
                playerJumpFlg = false;
                // Walking speed of 7 speed units: about 14.5 pixels per frame on a 1080-wide
                // canvas.
                PLAYER_SPEED = 7;
                playerShow = true;
                playerDel = false;
                playerVX = 0;
                playerVY = 0;
                // プレイヤー情報：体力関連
                playerLife = PLAYER_LIFE;
                playerLifeGageY = 0;
                playerLifeGageWidth = canvasPIX_X * 10;
                playerLifeGageHeight = canvasPIX_Y * 1;
                touchX = 0;
                touchY = 0;
                // プレイヤー情報：移動関連
                PLAYER_JUMP_SPEED = 19;
                // プレイヤー情報：必殺技関連
                playerSpAtkFlg = false;
                // The spinning jump is available from level 2; charBitmapPlayer keeps this flag in
                // step if the level changes during the run.
                if(playerLv >= 2){
                    playerSpGetFlg = true;
                } else {
                    playerSpGetFlg = false;
                }
                playerSpAtkMTime = 0;
                playerSpLeftFlg = true;

                // オレンジサーベル Beam情報
                PLAYER_BEAM_SPEED = 15;
                // Beam情報の初期化
                for(int idx = PLAYER_BEAM_FIRST; idx <= PLAYER_BEAM_LAST; idx++){
                    // Clears every sword slot's visibility, position, size and speed so no box
                    // from the previous run is left showing.
                    playerBeamShow[idx] = false;
                    playerBeamX[idx] = 0;
                    playerBeamY[idx] = 0;
                    playerBeamWidth[idx] = 0;
                    playerBeamHeight[idx] = 0;
                    playerBeamVX[idx] = 0;
                    playerBeamVY[idx] = 0;
                    playerBeamSpeedX[idx] = 0; // 0.0で静止
                    playerBeamSpeedY[idx] = 0;
                }

                playerBeamShowFlg = false;
                playerBeamShotFlg = false;

                // The item bitmap is reloaded at 8 by 8 units and each item slot takes its size
                // from it; item hitbox insets are 2 units.
                releaseBitmapItemEnergy();
                setBitmapItemEnergy((int)(canvasPIX_X*8), (int)(canvasPIX_Y*8));
                for(int idx = ITEM_FIRST; idx <= ITEM_LAST; idx++){
                    itemShow[idx] = false;
                    itemX[idx] = 0;
                    itemY[idx] = 0;
                    itemVX[idx] = 0;
                    itemVY[idx] = 0;
                    itemSafeX[idx] = canvasPIX_X * 2;
                    itemSafeY[idx] = canvasPIX_Y * 2;
                    itemWidth[idx] = itemBitmap[I_BITMAP_IDX_ICE].getWidth();
                    itemHeight[idx] = itemBitmap[I_BITMAP_IDX_ICE].getHeight();
                }
                ITEM_SPEED = 0;

                // YATUME
                initEnemy();
                // initEnemy, just above, has reset all enemy slots and reloaded the slime bitmaps,
                // which also drops boss and bolt bitmaps from an earlier run; the item counter
                // restarts here.
                enemyScore = 0;
                // Boss Beam情報
                for(int idx = BOSS_BEAM_FIRST; idx <= BOSS_BEAM_LAST; idx++){
                    enemyBossBeamShow[idx] = false;
                    enemyBossBeamY[idx] = 0;
                    enemyBossBeamX[idx] = 0;
                    enemyBossBeamVY[idx] = 0;
                    enemyBossBeamVX[idx] = 0;
                    enemyBossBeamType[idx] = BOSS_BEAM_TYPE_CHAR;

                    enemyBossBeamHeight[idx] = 0;
                    enemyBossBeamWidth[idx] = 0;
                    enemyBossBeamSTime[idx] = 0;
                    enemyBossBeamPlayer[idx] = false;
                }
                enemyBossBeamMTime = 0;
                enemyBossBeamShot = false;
                enemyBossIndex = 0;
                enemyBossShowFlg = false;
                // Base population: rebornEnemy adds slimes while at most enemyShowMax + playerLv
                // are visible, so at level 1 up to 5 can be on the field at once.
                enemyShowMax = 3;

                // YATUME体力関連
                enemyLifeGageWidth = canvasPIX_X * 10;
                enemyLifeGageHeight = canvasPIX_Y * 1;

                // 経験値の上限
                if(playerExp >= 969){
                    playerExp = 969;
                }

                returnFlg = false;

                // ボタン：音楽ON/OFF
                soundOnWidth = canvasPIX_X * 30;
                soundOnHeight = canvasPIX_Y * 10;
                soundOnX = 0;
                soundOnY = canvasTop;
                // ゲーム中共通処理
                gameState = GAME_PLAY;
                playState = PLAY_START_MAE;
                bgmSet();
                playScene(canvas);
                break;

            case GAME_PLAY:     // 通常のゲーム
                playScene(canvas);
                break;

            // After a game over, the last play screen keeps being drawn with its GAME OVER box
            // while onTouchEvent waits for a tap to return to the title.
            case GAME_OVER:
                playScene(canvas);
                break;

            case GAME_CLEAR:
                clearScene(canvas);
                break;
        }
    }


    /** 画面デザイン **/

    // ゲーム前の画面
    private void startScene(Canvas c) {
        // 背景
        pnlPaint.setColor(Color.WHITE);
        c.drawRect(0, 0, canvasWidth, canvasHeight, pnlPaint);
        // タイトル
        msgPaint.setTextAlign(Paint.Align.CENTER);
        msgPaint.setTextSize(canvasPIX_Y * 10);
        msgPaint.setColor(Color.BLACK);
        c.drawText("white_zone", titleX + titleWidth / 2, titleY + titleHeight - canvasPIX_Y * 13, msgPaint);
        // スタートボタン
        pnlPaint.setColor(Color.BLACK);
        pnlPaint.setStyle(Paint.Style.STROKE);
        pnlPaint.setStrokeWidth(canvasPIX_Y / 2);
        c.drawRect(btnStartX, btnStartY, btnStartX + btnStartWidth, btnStartY + btnStartHeight, pnlPaint);
        pnlPaint.setStyle(Paint.Style.FILL);
        msgPaint.setTextAlign(Paint.Align.CENTER);
        msgPaint.setTextSize(canvasPIX_Y * 5);
        msgPaint.setColor(Color.BLACK);
        c.drawText("START", btnStartX + btnStartWidth / 2, btnStartY + btnStartHeight - canvasPIX_Y * 3, msgPaint);
        // ハイスコア情報
        msgPaint.setTextSize(canvasPIX_Y * 5);
        msgPaint.setColor(Color.BLACK);
        c.drawText("TOP: " + playHighScore, canvasCX, canvasPIX_Y*9, msgPaint);
        // 属性範囲表示ONボタン
        pnlPaint.setColor(Color.BLACK);
        pnlPaint.setStyle(Paint.Style.STROKE);
        pnlPaint.setStrokeWidth(canvasPIX_Y/2);
        c.drawRect(btnShowRangeX, btnShowRangeY, btnShowRangeX + btnShowRangeWidth, btnShowRangeY + btnShowRangeHeight, pnlPaint);
        pnlPaint.setStyle(Paint.Style.FILL);
        msgPaint.setTextAlign(Paint.Align.CENTER);
        msgPaint.setTextSize(canvasPIX_Y*4);
        msgPaint.setColor(Color.BLACK);
        c.drawText((showCharRange?"Range  Enable":"Range  Disable"), btnShowRangeX + btnShowRangeWidth / 2, btnShowRangeY + btnShowRangeHeight - canvasPIX_Y*3, msgPaint);
        // 音楽ON/OFFボタン
        msgPaint.setTextSize(canvasPIX_Y * 5);
        msgPaint.setColor(Color.BLACK);
        msgPaint.setTextAlign(Paint.Align.RIGHT);
        c.drawText("SOUND", soundOnX + soundOnWidth / 2, soundOnY + soundOnHeight - canvasPIX_Y*5, msgPaint);
        msgPaint.setTextAlign(Paint.Align.LEFT);
        if (soundOnFlg == true) {
            c.drawText(" : ON", soundOnX + soundOnWidth / 2, soundOnY + soundOnHeight - canvasPIX_Y*5, msgPaint);
        } else {
            c.drawText(" : OFF", soundOnX + soundOnWidth / 2, soundOnY + soundOnHeight - canvasPIX_Y*5, msgPaint);
        }
    }

    // プレイ画面
    private void playScene(Canvas c) {

        // 背景位置の確認
        // プレイヤーのアニメーション中に動かないようにする
        if (playerShow == true && (playState == PLAY_NOW || playState == PLAY_START_MAE)) {

            // 画面の中心にキャラクター
            if (canvasCX > playerX && canvasCX < playerX + playerWidth) {
                // While the player's box straddles the canvas center, the world scrolls opposite
                // to the player's velocity instead of the player moving, since playerX advances
                // only while bgVX is 0. bgVX keeps its last value when the player is off center
                // and drops to 0 at a world edge, letting the player walk away from the center.
                bgVX = -playerVX;
            }
            if (enemyBossShowFlg == true) {
                // In the boss fight scrolling stops once the boss's center is within one unit of
                // the canvas center, which holds the arena still while the boss is there.
                if (   enemyX[enemyBossIndex] + enemyWidth[enemyBossIndex] / 2 - 1 * canvasPIX_X < canvasCX
                    && enemyX[enemyBossIndex] + enemyWidth[enemyBossIndex] / 2 + 1 * canvasPIX_X > canvasCX
                ) {
                    bgVX = 0;
                }
            }

            // Pausing stops the scroll here, and the pause checks below stop all other motion;
            // bgVX itself is kept, so scrolling resumes as it was.
            if (pauseFlg == false) {
                bgX = bgX + bgVX;
                bgRangeX = bgRangeX + bgVX;
                bgCenterX = bgCenterX + bgVX;
            }

        } else {
            // Outside READY and active play, or once the player is hidden, nothing scrolls.
            bgVX = 0;
        }
        // 背景の端管理
        if (canvasMaxRight < bgX + bgWidth) {
            // Clamps the central tile: on a 1080-wide canvas bgX stays between -2160 and 2160, and
            // reaching either end also stops the scroll.
            bgX = canvasMaxRight - bgWidth;
            bgVX = 0;
        }
        if (canvasMaxLeft > bgX) {
            bgX = canvasMaxLeft;
            bgVX = 0;
        }

        // 背景描写
        c.drawBitmap(BgBitmap[BG_BITMAP_IDX_PLAY], bgX - bgWidth * 2, bgY, null);
        // Together with the draw above, five tiles from bgX - 2w to bgX + 2w cover the canvas for
        // any clamped bgX: at bgX 2160 the leftmost tile starts at 0, and at -2160 the rightmost
        // ends at 1080. Only the central tile switches to the boss art.
        c.drawBitmap(BgBitmap[BG_BITMAP_IDX_PLAY], bgX - bgWidth, bgY, null);
        if (enemyBossShowFlg == true) {
            c.drawBitmap(BgBitmap[BG_BITMAP_IDX_BOSS], bgX, bgY, null);
        } else {
            c.drawBitmap(BgBitmap[BG_BITMAP_IDX_PLAY], bgX, bgY, null);
        }
        c.drawBitmap(BgBitmap[BG_BITMAP_IDX_PLAY], bgX + bgWidth, bgY, null);
        c.drawBitmap(BgBitmap[BG_BITMAP_IDX_PLAY], bgX + bgWidth * 2, bgY, null);

        // 氷表示
        for (int idx = ITEM_FIRST; idx <= ITEM_LAST; idx++) {
            // リアルタイム処理
            if (itemShow[idx] == true) {

                // 動向処理
                if (pauseFlg == false && (playState == PLAY_NOW || playState == PLAY_GAME_OVER || playState == PLAY_CLEAR)) {
                    // Items fall under itemGravity and drift with the scroll; itemRange then holds
                    // them on bgGround until they are picked up.
                    itemGravity(idx);
                    itemX[idx] = itemX[idx] + bgVX;
                    itemY[idx] = itemY[idx] + itemVY[idx];
                }

                // 属性範囲修正
                itemRange(idx);

                // 属性範囲表示
                if (showCharRange == true) {
                    pnlPaint.setColor(Color.BLACK);
                    pnlPaint.setStyle(Paint.Style.STROKE);
                    pnlPaint.setStrokeWidth(canvasPIX_Y/2); // アイテム線幅ブレ修正
                    c.drawRect(itemX[idx], itemY[idx], itemX[idx] + itemWidth[idx], itemY[idx] + itemHeight[idx], pnlPaint);
                    pnlPaint.setStyle(Paint.Style.FILL);
                }
                // 画像描写
                c.drawBitmap(itemBitmap[I_BITMAP_IDX_ICE], itemX[idx], itemY[idx], null);//アイテム表示

            }
        }

        // YATUME表示
        for (int idx = ENEMY_FIRST; idx <= ENEMY_LAST; idx++) {
            // リアルタイム処理
            if (enemyShow[idx] == true) {

                // 動向処理
                if (pauseFlg == false && (playState == PLAY_NOW || playState == PLAY_GAME_OVER || playState == PLAY_CLEAR)) {
                    // A slime that has been hit or defeated skips its AI and gravity, so the
                    // velocity hitCheck gave it carries it in a straight line until the hit state
                    // ends. The boss gets no gravity and has zero speed, so it moves only with the
                    // scroll.
                    if (enemyDel[idx] == false) {
                        // AI
                        enemyAI(idx);
                        // 移動制御、着地
                        if(enemyType[idx] == ENEMY_TYPE_YATUME) {
                            enemyGravity(idx);
                        }
                        // モーション情報追加
                        enemyMTime2[idx]++;
                    }

                    // 基本動向
                    enemyX[idx] = enemyX[idx] + enemyVX[idx] + bgVX;
                    enemyY[idx] = enemyY[idx] + enemyVY[idx];

                    // モーション情報追加
                    enemyMTime[idx]++;
                }

                // 属性範囲修正
                enemyRange(idx);

                // キャラ描写
                // 判定がある状態
                if(enemyDel[idx] == false) {
                    // A hittable enemy is drawn every frame, and its walk counter wraps at 40:
                    // frames up to 20 use the first sprite and later ones the second.
                    charBitmapEnemy(c, enemyX[idx], enemyY[idx], enemyType[idx], enemyMTime2[idx], false, enemyLeftFlg[idx]);
                    enemyMTime[idx] = 0; // 判定なしの状態情報
                    if(enemyMTime2[idx] >= 20+20) {
                        enemyMTime2[idx] = 0;
                    }
                    // 判定がない状態
                } else {
                    // A hit that leaves life makes the enemy blink: it is hidden until enemyMTime
                    // reaches 3 and becomes hittable again at 6. hitCheck sets enemyMTime back to
                    // 0 on each hit.
                    if(enemyLife[idx] > 0) {
                        if (enemyMTime[idx] >= 3) {
                            charBitmapEnemy(c, enemyX[idx], enemyY[idx], enemyType[idx], enemyMTime2[idx], false, enemyLeftFlg[idx]);
                        }
                        if (enemyMTime[idx] >= 6) {
                            enemyDel[idx] = false;
                            enemyMTime[idx] = 0;
                        }
                    } else {
                        // ボス以外消す
                        if(enemyType[idx] == ENEMY_TYPE_YATUME) {
                            // A defeated slime keeps flying off while drawn. Once it has left the
                            // world bounds in PLAY_NOW its slot is freed and rebornEnemy runs
                            // twice, so each defeat can add a slime to the field; the boss is
                            // brought in here when experience is exactly 998.
                            charBitmapEnemy(c, enemyX[idx], enemyY[idx], enemyType[idx], enemyMTime2[idx], true, enemyLeftFlg[idx]);
                            if (enemyMTime[idx] >= 40) {
                                enemyMTime[idx] = 0;
                            }
                            if (playState == PLAY_NOW) {
                                if (enemyX[idx] + enemyWidth[idx] < canvasMaxLeft || enemyX[idx] > canvasMaxRight) {
                                    enemyShow[idx] = false;
                                    rebornEnemy();
                                    rebornEnemy();
                                    // ボスの出現
                                    if (enemyBossShowFlg == false && playerExp == 998) {
                                        showBoss();
                                    }
                                }
                            }
                        } else if(enemyType[idx] == ENEMY_TYPE_BOSS){
                            // A defeated boss stays in its slot and is drawn with the destroyed
                            // sprite.
                            charBitmapEnemy(c, enemyX[idx], enemyY[idx], enemyType[idx], enemyMTime2[idx], true, enemyLeftFlg[idx]);
                        }
                    }

                }

                if(enemyShow[idx] == true) {
                    // The life bar is scaled to the enemy's starting life: with lifeMax 20 and
                    // life 10 on a gauge of about 127 pixels, the bar is about 63 pixels wide.
                    float gageX = enemyX[idx] + enemyWidth[idx] / 2 - enemyLifeGageWidth / 2;
                    enemyLifeGageY[idx] = enemyY[idx] - canvasPIX_Y * 2;
                    // 現在の体力ゲージ
                    pnlPaint.setColor(Color.BLACK);
                    c.drawRect(gageX, enemyLifeGageY[idx], gageX + enemyLife[idx] * (enemyLifeGageWidth / enemyLifeMax[idx]), enemyLifeGageY[idx] + enemyLifeGageHeight, pnlPaint);
                    // ENEMY表記
                    msgPaint.setTextSize(canvasPIX_Y * 3);
                    msgPaint.setColor(Color.BLACK);
                    // The ENEMY label is left off for a defeated boss; that branch only sets the
                    // alignment.
                    if (enemyType[idx] != ENEMY_TYPE_BOSS || enemyLife[idx] > 0) {
                        msgPaint.setTextAlign(Paint.Align.LEFT);
                        c.drawText("ENEMY", gageX, enemyLifeGageY[idx] - canvasPIX_Y * 1, msgPaint);
                    } else {
                        msgPaint.setTextAlign(Paint.Align.CENTER);
                    }


                }

                // 属性範囲表示
                if (showCharRange == true) {
                    pnlPaint.setColor(Color.BLACK);
                    pnlPaint.setStyle(Paint.Style.STROKE);
                    pnlPaint.setStrokeWidth(canvasPIX_Y/2); // 敵線幅ブレ修正
                    // Slimes show their full bitmap box and the boss its inset hitbox.
                    if (enemyType[idx] == ENEMY_TYPE_YATUME) {
                        c.drawRect(enemyX[idx], enemyY[idx], enemyX[idx] + enemyWidth[idx], enemyY[idx] + enemyHeight[idx], pnlPaint);
                    } else if (enemyType[idx] == ENEMY_TYPE_BOSS) {
                        c.drawRect(enemyX[idx] + enemySafeX[idx], enemyY[idx] + enemySafeY[idx], enemyX[idx] + enemyWidth[idx] - enemySafeX[idx], enemyY[idx] + enemyHeight[idx] - enemySafeY[idx], pnlPaint);
                    }
                    pnlPaint.setStyle(Paint.Style.FILL);
                }

            }

        }

        // プレイヤー表示
        if (playerShow == true) {

            // 移動制御、着地
            if ((playState == PLAY_NOW || playState == PLAY_GAME_OVER || playState == PLAY_CLEAR) && pauseFlg == false) {

                // 移動制御、着地
                if (playerLife > 0) {
                    // Gravity runs only while the player is alive, so a dying player keeps
                    // whatever vertical speed it had.
                    playerGravity();
                }

                if (bgVX == 0 && playerLife > 0) {
                    playerX = playerX + playerVX;
                }
                playerY = playerY + playerVY;

                // モーション情報追加
                playerMTime++;
                playerMTime2++;

                // 動作終了処理
                if (playerVX == 0 && playerAtkFlg == false && playerSpAtkFlg == false) {
                    // Standing still with no attack sets the animation back to 0, so walking
                    // restarts from its first frame.
                    playerMTime2 = 0;
                }
            }
            // 位置修正
            if (playerLife > 0) {
                playerRange();
            }

            if (playerDel == false) {

                // ジャンプ中はモーションを止める
                if (playerAtkFlg == false && playerJumpFlg == true && playerSpAtkFlg == false) {
                    // In the air without attacking, the animation is held at 0, which draws the
                    // standing frame.
                    playerMTime2 = 0;
                }

                // キャラ描写
                if (playerSpAtkFlg == true) {
                    playerSafeX = -canvasPIX_X * 6;
                    playerSafeY = canvasPIX_Y * 3;

                    if(playerSpLeftFlg == true) {
                        charBitmapPlayer(c, playerX - playerWidth, playerY, playerMTime2, false);
                    } else {
                        charBitmapPlayer(c, playerX, playerY, playerMTime2, false);
                    }

                } else {
                    playerSafeX = canvasPIX_X * 3;
                    playerSafeY = canvasPIX_Y * 3;

                    if(playerLeftFlg == true) {
                        // Left-facing frames are drawn one hitbox width to the left, because the
                        // sprite is twice as wide as the hitbox and the front half must extend
                        // leftward.
                        charBitmapPlayer(c, playerX - playerWidth, playerY, playerMTime2, false);
                    } else {
                        charBitmapPlayer(c, playerX, playerY, playerMTime2, false);
                    }
                }

                // OrangeSword描写
                if (playerBeamShow[PLAYER_BEAM_SWORD] == true) {
                    // Sword box: two hitbox widths minus 4 units wide and 5 units tall, 3 units
                    // above the player's middle. Facing left it spans from playerX - playerWidth
                    // to 4 units short of the hitbox's right edge; facing right from playerX + 4
                    // units to the sprite's right edge.
                    playerBeamWidth[PLAYER_BEAM_SWORD] = playerWidth * 2 - canvasPIX_X * 4;
                    playerBeamHeight[PLAYER_BEAM_SWORD] = canvasPIX_Y * 5;

                    playerBeamY[PLAYER_BEAM_SWORD] = playerY + playerHeight / 2 - playerBeamHeight[PLAYER_BEAM_SWORD] / 2 - canvasPIX_Y * 3;

                    if (playerLeftFlg == true) {
                        playerBeamX[PLAYER_BEAM_SWORD] = playerX - playerWidth;
                    } else {
                        playerBeamX[PLAYER_BEAM_SWORD] = playerX + playerWidth * 2 - playerBeamWidth[PLAYER_BEAM_SWORD];
                    }
                }

                // 動作終了処理
                if (playerAtkFlg == true) {
                    // キャラ状態の終了処理
                    if (playerMTime2 >= 4 && playerFirstAtkFlg == false) {
                        // Combo ends at frame 4 with no hit yet, at frame 16 after one hit, and at
                        // frame 30 after two.
                        playerMTime2 = 0;
                        playerAtkFlg = false; // 飛び道具終了
                    } else if (playerMTime2 >= 16 && playerFirstAtkFlg == true && playerSecondAtkFlg == false) {
                        playerMTime2 = 0;
                        playerAtkFlg = false; // 飛び道具終了
                    } else if (playerMTime2 >= 30) {
                        playerMTime2 = 0;
                        playerAtkFlg = false; // 飛び道具終了
                    }

                } else if (playerSpAtkFlg == true) {

                    // The spin lasts 24 frames plus the level, with at most 10 added: 27 frames at
                    // level 3 and 34 from level 10. Landing also ends it, in playerRange.
                    int jTime;
                    if(playerLv >= 10) {
                        jTime = 10;
                    } else {
                        jTime = playerLv;
                    }

                    if (playerMTime2 >= 10 + jTime + 10 + 4) {
                        playerSpAtkFlg = false;
                        playerMTime2 = 0;
                    }

                } else if (playerMTime2 >= 19) {
                    // The walk cycle restarts at 0 once frame 19 has been drawn.
                    playerMTime2 = 0;
                }

                // Keeping playerMTime at 0 while hittable means the blink counter starts fresh at
                // the next hit.
                playerMTime = 0; // 通常状態

                // 判定なしの状態
            } else {
                // A hit cancels any sword attack in progress.
                playerAtkFlg = false;

                // 点滅
                if ((playerMTime >= 2 && playerMTime <= 3) || playerMTime >= 6) {
                    // Blink pattern: the player is hidden while playerMTime is 0, 1, 4 or 5, and
                    // drawn at 2, 3 and from 6 on.
                    if (playerLeftFlg == true) {
                        charBitmapPlayer(c, playerX - playerWidth, playerY, playerMTime2, false);
                    } else {
                        charBitmapPlayer(c, playerX, playerY, playerMTime2, false);
                    }
                }

                // モーションリセット
                if (playerMTime2 >= 19) {
                    playerMTime2 = 0;
                }

                // 点滅状態の終了処理
                if (playerLife > 0) {
                    // After 15 frames a surviving player can be hurt again.
                    if (playerMTime >= 15) {
                        playerDel = false;
                        playerMTime = 0;
                    }

                } else {
                    // A dead player stops moving, and 15 frames later is hidden, the BGM ends and
                    // gameOverFlg is set for the PLAY_NOW check below.
                    playerVX = 0;
                    if (playerMTime >= 15) {
                        playerShow = false;
                        gameOverFlg = true;
                        Sounds.endBGM();
                        playerMTime = 0;
                    }
                }
            }

            // モデルの範囲表示
            if (showCharRange == true) {
                pnlPaint.setColor(Color.BLACK);
                pnlPaint.setStyle(Paint.Style.STROKE);
                pnlPaint.setStrokeWidth(canvasPIX_Y/2); // プレイヤー線幅ブレ修正
                // During the spin the outline shows the widened hitbox; otherwise the plain box.
                if (playerSpAtkFlg == true){
                    c.drawRect(playerX + playerSafeX, playerY + playerSafeY,
                        playerX + playerWidth - playerSafeX, playerY + playerHeight - playerSafeY, pnlPaint);
                } else {
                    c.drawRect(playerX, playerY, playerX + playerWidth,playerY + playerHeight, pnlPaint);
                }
                // 飛び道具
                if (playerBeamShow[PLAYER_BEAM_SWORD] == true) {
                    c.drawRect(playerBeamX[PLAYER_BEAM_SWORD], playerBeamY[PLAYER_BEAM_SWORD],
                            playerBeamX[PLAYER_BEAM_SWORD] + playerBeamWidth[PLAYER_BEAM_SWORD],
                            playerBeamY[PLAYER_BEAM_SWORD] + playerBeamHeight[PLAYER_BEAM_SWORD], pnlPaint);
                }
                pnlPaint.setStyle(Paint.Style.FILL);
            }
        }
        // 現在の体力ゲージ
        if(playerShow == true) {
            // Player bar: PLAYER_LIFE fills the 10-unit gauge, so 7 of 10 life on a 127-pixel
            // gauge draws about 89 pixels.
            float gageX = playerX + playerWidth / 2 - playerLifeGageWidth / 2;
            playerLifeGageY = playerY - canvasPIX_Y * 2;
            pnlPaint.setColor(Color.BLACK);
            c.drawRect(gageX, playerLifeGageY, gageX + playerLife * (playerLifeGageWidth / PLAYER_LIFE), playerLifeGageY + playerLifeGageHeight, pnlPaint);

            msgPaint.setTextAlign(Paint.Align.LEFT);
            msgPaint.setTextSize(canvasPIX_Y * 3);
            msgPaint.setColor(Color.BLACK);
            c.drawText("Lv. " + playerLv, gageX, playerLifeGageY - canvasPIX_Y * 1, msgPaint);
        }

        // 雷の攻撃
        if(enemyBossBeamShot == true && pauseFlg == false){
            // Volley schedule: while the volley runs in PLAY_NOW or PLAY_GAME_OVER and the game is
            // not paused, bolts 0 to 4 launch when enemyBossBeamMTime reaches 1, 41, 81, 121 and
            // 161.
            int beamIdx = -1;
            if((playState == PLAY_NOW || playState == PLAY_GAME_OVER)) {
                enemyBossBeamMTime++;
                if (enemyBossBeamMTime == 1) {
                    beamIdx = 0;
                } else if (enemyBossBeamMTime == 41) {
                    beamIdx = 1;
                } else if (enemyBossBeamMTime == 41 + 40) {
                    beamIdx = 2;
                } else if (enemyBossBeamMTime == 41 + 40 + 40) {
                    beamIdx = 3;
                } else if (enemyBossBeamMTime == 41 + 40 + 40 + 40) {
                    beamIdx = 4;
                }
            }

            if(beamIdx != -1) {
                enemyBossBeamShow[beamIdx] = true;
                // Each bolt starts at the boss's horizontal center and top edge with the small
                // rising sprite's size, moving up at 16 speed units, about 42.7 pixels per frame
                // on a 1920-high canvas; it rises without gravity until it parks above the play
                // band.
                enemyBossBeamWidth[beamIdx] = enemyBossBeamBitmap[E_BITMAP_IDX_BEAM_U_S].getWidth();
                enemyBossBeamHeight[beamIdx] = enemyBossBeamBitmap[E_BITMAP_IDX_BEAM_U_S].getHeight();
                enemyBossBeamX[beamIdx] = enemyX[enemyBossIndex] + enemyWidth[enemyBossIndex] / 2 - enemyBossBeamWidth[beamIdx] / 2;
                enemyBossBeamY[beamIdx] = enemyY[enemyBossIndex];
                enemyBossBeamVY[beamIdx] = -speedPIX_Y * (PLAYER_JUMP_SPEED - 3);
                enemyBossBeamType[beamIdx] = BOSS_BEAM_TYPE_FIRE;
                enemyBossBeamPlayer[beamIdx] = false;
                enemyBossBeamSTime[beamIdx] = 0;
                if(soundOnFlg == true) {
                    Sounds.shotSE();
                }
            }

        }

        // 雷の表示
        boolean chkFlg = false;
        // chkFlg records whether any bolt is still visible this frame.
        for(int idx = BOSS_BEAM_FIRST; idx <= BOSS_BEAM_LAST; idx++){
            if (enemyBossBeamShow[idx] == true) {
                chkFlg = true;

                // 動向処理
                if(pauseFlg == false){
                    // Gravity acts only on bolts at rest or falling, so rising bolts keep a
                    // constant upward speed.
                    if (enemyBossBeamVY[idx] >= 0) {
                        enemyBossBeamGravity(idx);
                    }

                    // 基本動向
                    enemyBossBeamX[idx] = enemyBossBeamX[idx] + enemyBossBeamVX[idx] + bgVX;
                    enemyBossBeamY[idx] = enemyBossBeamY[idx] + enemyBossBeamVY[idx];
                }

                // 属性範囲修正
                enemyBossBeamRange(idx);

                // 雷表示
                if (enemyBossBeamType[idx] == BOSS_BEAM_TYPE_FIRE) {
                    // A reflected bolt uses the large rising and small falling sprites, a boss
                    // bolt the small rising and large falling ones, so the two kinds look
                    // different.
                    if (enemyBossBeamPlayer[idx] == true) {
                        if (enemyBossBeamVY[idx] < 0) {
                            c.drawBitmap(enemyBossBeamBitmap[E_BITMAP_IDX_BEAM_U_L], enemyBossBeamX[idx], enemyBossBeamY[idx], null);
                        } else {
                            c.drawBitmap(enemyBossBeamBitmap[E_BITMAP_IDX_BEAM_D_S], enemyBossBeamX[idx], enemyBossBeamY[idx], null);
                        }
                    } else {
                        if (enemyBossBeamVY[idx] < 0) {
                            c.drawBitmap(enemyBossBeamBitmap[E_BITMAP_IDX_BEAM_U_S], enemyBossBeamX[idx], enemyBossBeamY[idx], null);
                        } else {
                            c.drawBitmap(enemyBossBeamBitmap[E_BITMAP_IDX_BEAM_D_L], enemyBossBeamX[idx], enemyBossBeamY[idx], null);
                        }
                    }
                }

                // 属性範囲表示
                if (showCharRange == true) {
                    pnlPaint.setColor(Color.BLACK);
                    pnlPaint.setStyle(Paint.Style.STROKE);
                    pnlPaint.setStrokeWidth(canvasPIX_Y / 2); // 雷線幅ブレ修正
                    c.drawRect(enemyBossBeamX[idx], enemyBossBeamY[idx],
                            enemyBossBeamX[idx] + enemyBossBeamWidth[idx], enemyBossBeamY[idx] + enemyBossBeamHeight[idx], pnlPaint);
                    pnlPaint.setStyle(Paint.Style.FILL);
                }
            }
        }
        // 雷がすべて消えたら攻撃終了
        if(enemyBossBeamShot == true && chkFlg == false){
            // Once every bolt is gone the volley ends, and enemyAI starts the next one with its
            // frame count back at 0.
            enemyBossBeamShot = false;
        }

        // 当たり判定
        if (playState == PLAY_NOW) {
            // Contacts are resolved after drawing, so their effects show from the next frame;
            // nothing is damaged during READY, after a game over or after the clear.
            hitCheck();
        }

        // 画面外表示上下
        pnlPaint.setColor(Color.WHITE);
        // The strips above canvasTop and below canvasGround are painted white after the world is
        // drawn, hiding anything outside the play band, then edged in black.
        c.drawRect(0, 0, canvasWidth, canvasTop, pnlPaint);   // 上
        c.drawRect(0, canvasGround, canvasWidth, canvasHeight, pnlPaint); // 下
        pnlPaint.setColor(Color.BLACK);
        c.drawRect(0, canvasTop, canvasWidth, canvasTop + canvasPIX_Y, pnlPaint);   // 上下の枠
        c.drawRect(0, canvasGround, canvasWidth, canvasGround + canvasPIX_Y, pnlPaint);


        // スコアボード
        msgPaint.setTextAlign(Paint.Align.LEFT);
        msgPaint.setTextSize(canvasPIX_Y*4);
        msgPaint.setColor(Color.BLACK);
        // The score is padded to seven digits, so 2300 shows as 0002300.
        c.drawText("SCORE: " + scoreZeroSeven(playerPlayScore), canvasPIX_X*3, canvasTop - canvasPIX_Y*2, msgPaint);

        msgPaint.setTextAlign(Paint.Align.RIGHT);
        msgPaint.setColor(Color.BLACK);
        // Counts down to the clear as 999 minus experience, padded to three digits: 969 experience
        // shows ENEMY: 030.
        c.drawText("ENEMY: " + scoreZeroThree(999-playerExp), btnPauseX - canvasPIX_X*2, canvasTop - canvasPIX_Y*2, msgPaint);

        // ポーズ
        pnlPaint.setColor(Color.BLACK);
        pnlPaint.setStyle(Paint.Style.STROKE);
        pnlPaint.setStrokeWidth(canvasPIX_Y/2);
        c.drawRect(btnPauseX + canvasPIX_X, btnPauseY + canvasPIX_Y, btnPauseX + btnPauseWidth - canvasPIX_X, btnPauseY + btnPauseHeight - canvasPIX_Y, pnlPaint);
        pnlPaint.setStyle(Paint.Style.FILL);
        msgPaint.setTextAlign(Paint.Align.CENTER);
        msgPaint.setTextSize(canvasPIX_Y*4);
        // The PAUSE label turns red while paused.
        if(pauseFlg == true) {
            msgPaint.setColor(Color.RED);
        } else {
            msgPaint.setColor(Color.BLACK);
        }
        c.drawText("PAUSE", btnPauseX + btnPauseWidth / 2, btnPauseY + btnPauseHeight - canvasPIX_Y*2, msgPaint);

        // ポーズ中の操作
        if(pauseFlg == true) {
            // ストップの背景をつける
            pnlPaint.setColor(Color.WHITE);
            // The pause panel is filled and outlined from the btnReturn edges; lifting a finger
            // inside it returns to the title.
            c.drawRect(btnReturnX,btnReturnY,btnReturnWidth,btnReturnHeight,pnlPaint);
            // タイトルへ戻る
            pnlPaint.setColor(Color.BLACK);
            pnlPaint.setStyle(Paint.Style.STROKE);
            pnlPaint.setStrokeWidth(canvasPIX_Y/2);
            c.drawRect(btnReturnX,btnReturnY,btnReturnWidth,btnReturnHeight,pnlPaint);
            pnlPaint.setStyle(Paint.Style.FILL);
            msgPaint.setTextAlign(Paint.Align.CENTER);
            msgPaint.setColor(Color.BLACK);
            msgPaint.setTextSize(canvasPIX_Y*4);
            c.drawText("RETURN  TITLE", canvasCX, btnReturnHeight - canvasPIX_Y * 3, msgPaint);

            // 音楽設定
            msgPaint.setTextSize(canvasPIX_Y * 4);
            msgPaint.setColor(Color.BLACK);
            msgPaint.setTextAlign(Paint.Align.LEFT);
            if (soundOnFlg == true) {
                // While paused, the sound setting is shown at the toggle's play-time position in
                // the top-left of the band.
                c.drawText("SOUND : ON", soundOnX + canvasPIX_X * 2, soundOnY + soundOnHeight - canvasPIX_Y * 3, msgPaint);
            } else {
                c.drawText("SOUND : OFF", soundOnX + canvasPIX_X * 2, soundOnY + soundOnHeight - canvasPIX_Y * 3, msgPaint);
            }

        }


        // 操作ボタン
        // ボタンの背景をつける
        pnlPaint.setColor(Color.WHITE);
        // Panel behind the control buttons, from one unit above them down to canvasGround; each
        // button is then drawn as a black rectangle with a white face inset by one unit.
        c.drawRect(0,btnCtrY[BTN_CTR_LEFT] - canvasPIX_Y, canvasWidth, canvasGround, pnlPaint);
        for(int idx = BTN_CTR_FIRST; idx <= BTN_CTR_LAST; idx++){

            pnlPaint.setColor(Color.BLACK);
            c.drawRect(btnCtrX[idx], btnCtrY[idx],
                        btnCtrX[idx] + btnCtrWidth[idx], btnCtrY[idx] + btnCtrHeight[idx], pnlPaint);
            pnlPaint.setColor(Color.WHITE);
            c.drawRect(btnCtrX[idx] + canvasPIX_X, btnCtrY[idx] + canvasPIX_Y,
                       btnCtrX[idx] + btnCtrWidth[idx] - canvasPIX_X, btnCtrY[idx] + btnCtrHeight[idx] - canvasPIX_Y, pnlPaint);
            msgPaint.setTextAlign(Paint.Align.CENTER);
            msgPaint.setColor(Color.BLACK);
            msgPaint.setTextSize(canvasPIX_Y*7);
            String tmpChar = "";
            if(idx == BTN_CTR_LEFT) {
                tmpChar = "←";
            } else if(idx == BTN_CTR_JUMP) {
                tmpChar = "↑";
            } else if(idx == BTN_CTR_SHOT) {
                tmpChar = "●";
            } else if(idx == BTN_CTR_RIGHT) {
                tmpChar = "→";
            }
            c.drawText(tmpChar, btnCtrX[idx] + btnCtrWidth[idx] / 2, btnCtrY[idx] + btnCtrHeight[idx] - canvasPIX_Y * 4, msgPaint);

        }

        // ゲームオーバー
        if(playerLife <= 0 || gameOverFlg == true) {
            // The GAME OVER box appears as soon as life reaches 0 and stays for the rest of the
            // run.
            pnlPaint.setColor(Color.WHITE);
            c.drawRect(canvasCX - canvasPIX_X*19, canvasRangeCY - canvasPIX_Y*17,
                       canvasCX + canvasPIX_X*19, canvasRangeCY - canvasPIX_Y*8, pnlPaint);
            pnlPaint.setColor(Color.BLACK);
            pnlPaint.setStyle(Paint.Style.STROKE);
            pnlPaint.setStrokeWidth(canvasPIX_Y / 2);
            c.drawRect(canvasCX - canvasPIX_X*19, canvasRangeCY - canvasPIX_Y*17,
                       canvasCX + canvasPIX_X*19, canvasRangeCY - canvasPIX_Y*8, pnlPaint);
            pnlPaint.setStyle(Paint.Style.FILL);
            msgPaint.setTextSize(canvasPIX_Y * 5);
            msgPaint.setColor(Color.BLACK);
            c.drawText("GAME  OVER", canvasCX, canvasRangeCY - canvasPIX_Y * 11, msgPaint);

        }

        // プレイ開始前の表示
        if (playState == PLAY_START_MAE) {

            pnlPaint.setColor(Color.WHITE);
            c.drawRect(canvasCX - canvasPIX_X*16, canvasRangeCY - canvasPIX_Y*17,
                       canvasCX + canvasPIX_X*16, canvasRangeCY - canvasPIX_Y*8, pnlPaint);
            pnlPaint.setColor(Color.BLACK);
            pnlPaint.setStyle(Paint.Style.STROKE);
            pnlPaint.setStrokeWidth(canvasPIX_Y/2);
            c.drawRect(canvasCX - canvasPIX_X*16, canvasRangeCY - canvasPIX_Y*17,
                       canvasCX + canvasPIX_X*16, canvasRangeCY - canvasPIX_Y*8, pnlPaint);
            pnlPaint.setStyle(Paint.Style.FILL);

            msgPaint.setTextAlign(Paint.Align.CENTER);
            msgPaint.setTextSize(canvasPIX_Y * 5);
            msgPaint.setColor(Color.BLACK);
            c.drawText("READY", canvasCX, canvasRangeCY - canvasPIX_Y * 11, msgPaint);

            // フレーム化処理
            if(flameTime >= FLAME_TIME_MAX){
                startSecTime--;
                flameTime = 0;

                if(startSecTime <= 0) {
                    // ゲーム開始
                    playState = PLAY_NOW;
                    rebornEnemy();// YATUME
                    rebornEnemy();
                    rebornEnemy();
                }
            } else {
                flameTime++;
            }
        } else if (playState == PLAY_NOW) {

            // クリア判定
            if(playerExp >= 999){
                // Reaching 999 experience sets clearFlg, which stays set until the next title
                // setup.
                clearFlg = true;
            }

            // On the frame a run ends, pause is released and the score, level, experience and
            // sound flag are passed to PlayLog.logScore; the clear branch makes the same four
            // calls.
            if(clearFlg == false && gameOverFlg == true) {
                pauseFlg = false;
                playState = PLAY_GAME_OVER;
                // スコア保存チェック
                PlayLog.logScore(SCORE_IDX_SCORE, playerPlayScore, true);
                PlayLog.logScore(SCORE_IDX_LEVEL, playerLv, true);
                PlayLog.logScore(SCORE_IDX_EXP, playerExp, true);
                PlayLog.logScore(SCORE_IDX_SOUND_F, playSaveSoundFlg, false);
            } else if (clearFlg == true) {
                pauseFlg = false;
                playState = PLAY_CLEAR;
                // スコア保存チェック
                PlayLog.logScore(SCORE_IDX_SCORE, playerPlayScore, true);
                PlayLog.logScore(SCORE_IDX_LEVEL, playerLv, true);
                PlayLog.logScore(SCORE_IDX_EXP, playerExp, true);
                PlayLog.logScore(SCORE_IDX_SOUND_F, playSaveSoundFlg, false);
                Sounds.endBGM();
            }
        } else if (playState == PLAY_GAME_OVER) {
            msgPaint.setTextAlign(Paint.Align.CENTER);
            // フレーム化処理
            if(flameTime >= FLAME_TIME_MAX){
                // When the game-over countdown runs out, gameState becomes GAME_OVER, which keeps
                // drawing this scene and waits for a tap.
                overSecTime--;
                flameTime = 0;

                if(overSecTime <= 0) {
                    // 返却処理
                    gameState = GAME_OVER;
                }
            } else {
                flameTime++;
            }

        } else if (playState == PLAY_CLEAR) {
            // フレーム化処理
            if(flameTime >= FLAME_TIME_MAX){
                // When the clear countdown runs out, returnFlg lets a tap move on to the clear
                // screen.
                overSecTime--;
                flameTime = 0;

                if(overSecTime <= 0) {
                    // 返却処理
                    returnFlg = true;
                }
            } else {
                flameTime++;
            }
        }
    }

    /**
     * Frame counter for the player animation on the clear screen, cycling from 1 to 27.
     */
    private int flashTime = 0;
    private boolean msgShow = false;
    private int msgTime = 0;

    /**
     * Clear screen: shows the final score and replays the player's sword combo at the canvas
     * center, facing left, until the countdown hides the player and a tap can leave.
     */
    private void clearScene(Canvas c) {

        // 背景
        pnlPaint.setColor(Color.WHITE);
        c.drawRect(0,0, canvasWidth, canvasHeight, pnlPaint);

        msgPaint.setTextAlign(Paint.Align.CENTER);
        msgPaint.setTextSize(canvasPIX_Y*6);
        msgPaint.setColor(Color.BLACK);
        c.drawText("CONGRATULATIONS  !", canvasCX, canvasCY - canvasPIX_Y*35, msgPaint);
        msgPaint.setTextSize(canvasPIX_Y*5);
        c.drawText("RESULT : " + playerPlayScore, canvasCX, canvasCY - canvasPIX_Y*20, msgPaint);

        // スペシャル技
        flashTime++;
        // Forcing the attack flags makes charBitmapPlayer step through the combo by flashTime: the
        // jabs from 1 to 12, the swing from 17 and the final strike from 23, restarting after 27.
        playerSpLeftFlg = true;
        playerLeftFlg = true;
        playerAtkFlg = true;
        playerX = canvasCX - playerWidth / 2;
        playerY = canvasCY;
        charBitmapPlayer(c, playerX - playerWidth, playerY, flashTime, false);
        if(flashTime >= 14+13){
            flashTime = 0;
        }

        // フレーム化処理
        if(flameTime >= FLAME_TIME_MAX){
            overSecTime--;
            flameTime = 0;

            if(overSecTime <= 0) {
                playerShow = false;
            }
        } else {
            flameTime++;
        }

    }



    // プレイヤーの位置修正
    private void playerRange() {

        // y方向
        if (playerY + playerHeight > bgGround) {
            // Landing snaps the player onto bgGround. A jump that lands with neither LEFT nor
            // RIGHT as the current button stops horizontal motion, and landing ends the spin.
            playerY = bgGround - playerHeight;
            if(playerJumpFlg) {
                if (btnCtrCurrent != BTN_CTR_RIGHT && btnCtrCurrent != BTN_CTR_LEFT) {
                    playerVX = 0;
                }
            }
            playerJumpFlg = false;
            playerSpAtkFlg = false; // ダメージ時も
        }

        // x方向
        if (playerX < 0) {
            // Keeps the hitbox inside the canvas horizontally.
            playerX = 0;
        }
        if (playerX + playerWidth > canvasWidth) {
            playerX = canvasWidth - playerWidth;
        }
    }

    // プレイヤーの移動制御
    private void playerGravity() {
        // Adds one speed unit per frame up to the PLAYER_JUMP_SPEED cap, but zeroes the speed
        // unless jumping, so a player on the ground does not fall. A level 2 jump starts at -21
        // units, reaches 0 after 21 frames and lands about 42 frames after take-off.
        playerVY += speedPIX_Y;
        if (playerVY > speedPIX_Y * PLAYER_JUMP_SPEED) {
            playerVY = speedPIX_Y * PLAYER_JUMP_SPEED;
        }
        if (!playerJumpFlg) {
            playerVY = 0;
        }
    }

    // 飛び道具の移動制御
    private void playerBeamRange(int idx) {

        // y方向
        if (playerBeamY[idx] + playerBeamHeight[idx] < 0) {
            playerBeamShow[idx] = false;
        }
        if (playerBeamY[idx] > canvasHeight) {
            playerBeamShow[idx] = false;
        }
        // x方向
        if (playerBeamX[idx] < 0 - canvasCX) {
            playerBeamShow[idx] = false;
        }
        if (playerBeamX[idx] > canvasWidth + canvasCX) {
            playerBeamShow[idx] = false;
        }
    }

    // アイテム制御
    private void itemRange(int idx) {
        // y方向
        if(itemY[idx] + itemHeight[idx] > bgGround){
            // Items rest on bgGround; their falling speed still grows to the cap, but the position
            // is clamped each frame.
            itemY[idx] = bgGround - itemHeight[idx];
        }
    }

    // 敵の位置修正
    private void enemyRange(int idx) {

        // 地面で止める
        if (enemyType[idx] == ENEMY_TYPE_YATUME) {
            // Slimes land one unit below bgGround. Those in slots divisible by 3 (0, 3, 6 up to
            // 18) bounce up again at 10 speed units on every landing, and landing ends any
            // knock-back.
            if (enemyY[idx] + enemyHeight[idx] > bgGround + canvasPIX_Y*1) {
                enemyY[idx] = bgGround - enemyHeight[idx] + canvasPIX_Y*1;
                if(idx % 3 == 0) { // 一部をジャンプさせる
                    enemyVY[idx] = -speedPIX_Y * 5*2;
                }
                if(enemyDamageTime[idx] > 0) {
                    enemyDamageTime[idx] = 0;
                }
            }
        }
    }

    // ボス雷チェック
    private void enemyBossBeamRange(int idx) {

        // 画面上に出た雷の待機と再配置
        if(enemyBossBeamY[idx] + enemyBossBeamHeight[idx] < canvasTop) {
            // A bolt fully above canvasTop is parked at -canvasCY with no speed, counting to 50
            // while unpaused. At 50 it is marked 51 and given its falling size; a reflected bolt
            // is centered on the canvas, where the boss is held during the fight, and from then on
            // gravity brings it down.
            if (enemyBossBeamPlayer[idx] == true) {
                if (enemyBossBeamSTime[idx] < 50) {
                    if (pauseFlg == false) {
                        enemyBossBeamSTime[idx]++;
                    }
                    enemyBossBeamY[idx] = -canvasCY;
                    enemyBossBeamVY[idx] = 0;
                } else if (enemyBossBeamSTime[idx] == 50) {
                    enemyBossBeamSTime[idx] = 50 + 1;
                    enemyBossBeamWidth[idx] = enemyBossBeamBitmap[E_BITMAP_IDX_BEAM_D_S].getWidth();
                    enemyBossBeamHeight[idx] = enemyBossBeamBitmap[E_BITMAP_IDX_BEAM_D_S].getHeight();
                    enemyBossBeamX[idx] = canvasCX - enemyBossBeamWidth[idx] / 2;
                }
            } else {
                if (enemyBossBeamSTime[idx] < 50) {
                    if (pauseFlg == false) {
                        enemyBossBeamSTime[idx]++;
                    }
                    enemyBossBeamY[idx] = -canvasCY;
                    enemyBossBeamVY[idx] = 0;
                } else if (enemyBossBeamSTime[idx] == 50) {
                    enemyBossBeamSTime[idx] = 50 + 1;
                    // E_BITMAP_IDX_BEAM_D_L is the large falling sprite drawn for boss bolts. The
                    // drop column is the player's centre, read at the moment the wait ends.
                    enemyBossBeamWidth[idx] = enemyBossBeamBitmap[E_BITMAP_IDX_BEAM_D_L].getWidth();
                    enemyBossBeamHeight[idx] = enemyBossBeamBitmap[E_BITMAP_IDX_BEAM_D_L].getHeight();
                    enemyBossBeamX[idx] = playerX + playerWidth / 2 - enemyBossBeamWidth[idx] / 2;
                    if(soundOnFlg == true) {
                        Sounds.fallSE();
                    }
                }
            }
        }

        // A reflected bolt is removed once, while falling, its bottom passes the boss's vertical
        // middle; a boss bolt is removed with a bomb sound when its bottom reaches canvasGround.
        if(enemyBossBeamPlayer[idx] == true){
            if(enemyBossBeamVY[idx] > 0 && enemyBossBeamY[idx] + enemyBossBeamHeight[idx] > enemyY[enemyBossIndex] + enemyHeight[enemyBossIndex] / 2) {
                enemyBossBeamShow[idx] = false;
            }
        } else {
            if (enemyBossBeamY[idx] + enemyBossBeamHeight[idx] > canvasGround) {
                enemyBossBeamShow[idx] = false;
                if(soundOnFlg == true) {
                    Sounds.bombSE();
                }
            }
        }
    }

    // YATUME AI
    private void enemyAI(int idx) {

        // Only living enemies act. A slime at rest steers toward the player at one speed unit per
        // frame, stopping when its center is within 6 units of the player's center; while knocked
        // back it only advances its timer. The boss starts a new volley whenever none is active
        // during PLAY_NOW and records its own slot for the bolt code.
        if (enemyLife[idx] > 0) {

            if(enemyType[idx] == ENEMY_TYPE_YATUME) {
                if (enemyDamageTime[idx] == 0) {
                    if (enemyX[idx] + enemyWidth[idx] / 2 < playerX + playerWidth / 2 - canvasPIX_X * 6) {
                        enemyLeftFlg[idx] = false;
                        enemyVX[idx] = speedPIX_X * 1;

                    } else if (enemyX[idx] + enemyWidth[idx] / 2 > playerX + playerWidth / 2 + canvasPIX_X * 6) {
                        enemyLeftFlg[idx] = true;
                        enemyVX[idx] = -speedPIX_X * 1;

                    } else {
                        enemyVX[idx] = 0;
                    }

                } else if (enemyDamageTime[idx] >= 30) {
                    enemyDamageTime[idx] = 0;
                } else {
                    if (pauseFlg == false) {
                        enemyDamageTime[idx]++;
                    }
                }
            } else if(enemyType[idx] == ENEMY_TYPE_BOSS) {
                if(enemyBossBeamShot == false && playState == PLAY_NOW) {
                    enemyBossIndex = idx;
                    enemyBossBeamMTime = 0;
                    enemyBossBeamShot = true;
                }
            }
        }

    }

    // 敵の移動制御
    private void enemyGravity(int idx) {
        // Adds one speed unit per frame up to the PLAYER_JUMP_SPEED cap; enemyRange stops the fall
        // at the ground.
        enemyVY[idx] += speedPIX_Y;
        if (enemyVY[idx] > speedPIX_Y * PLAYER_JUMP_SPEED) {
            enemyVY[idx] = speedPIX_Y * PLAYER_JUMP_SPEED;
        }
    }

    // アイテムの移動制御
    private void itemGravity(int idx) {
        // Same fall as the slimes, capped at PLAYER_JUMP_SPEED; itemRange holds the item on the
        // ground.
        itemVY[idx] += speedPIX_Y;
        if (itemVY[idx] > speedPIX_Y * PLAYER_JUMP_SPEED) {
            itemVY[idx] = speedPIX_Y * PLAYER_JUMP_SPEED;
        }
    }

    // 敵打撃の移動制御
    private void enemyBossBeamGravity(int idx) {
        // Bolts fall with a lower cap of PLAYER_JUMP_SPEED - 5, 14 units or about 37 pixels per
        // frame on a 1920-high canvas.
        enemyBossBeamVY[idx] += speedPIX_Y;
        if (enemyBossBeamVY[idx] > speedPIX_Y * (PLAYER_JUMP_SPEED - 5)) {
            enemyBossBeamVY[idx] = speedPIX_Y * (PLAYER_JUMP_SPEED - 5);
        }
    }

    /**
     * Resets every enemy slot to free for a new run and fixes the slot range at 0 to 19; sizes are
     * taken from the slime bitmap, and showBoss overrides them for the boss's slot.
     */
    private void initEnemy() {

        // ENEMY_FIRST takes the value of ENEMY_TYPE_YATUME, which is 0.
        ENEMY_FIRST = ENEMY_TYPE_YATUME;
        ENEMY_LAST = 19;  // YATUME数
        ENEMY_SPEED = 6;
        ENEMY_BOSS_SHOW_SCORE = 10;

        releaseBitmapEnemy();
        setBitmapEnemy((int)(canvasPIX_X * 18), (int)(canvasPIX_Y * 36));
        for (int idx = ENEMY_FIRST; idx <= ENEMY_LAST; idx++) {
            enemyShow[idx] = false;
            // Free slots are hidden and unhittable; hitCheck tests every slot and relies on these
            // flags to skip them.
            enemyDel[idx] = true;
            enemyWidth[idx] = enemyBitmap[E_BITMAP_IDX_YATUME_L_1].getWidth();
            enemyHeight[idx] = enemyBitmap[E_BITMAP_IDX_YATUME_L_1].getHeight();
            enemyX[idx] = 0;
            enemyY[idx] = 0;
            enemyPos[idx] = 0;
            enemySafeX[idx] = canvasPIX_X * 4;
            enemySafeY[idx] = canvasPIX_Y * 3;
            enemySpeedX[idx] = 0;
            enemySpeedY[idx] = ENEMY_SPEED;
            enemyVX[idx] = 0;
            enemyVY[idx] = 0;
            enemyMTime[idx] = 0;
            enemyMTime2[idx] = 0;
            enemyLife[idx] = 0;
            enemyLifeMax[idx] = 0;

            enemyType[idx] = ENEMY_TYPE_YATUME;
        }

    }

    // 敵の再生成
    private void rebornEnemy() {
        int idx;

        // ゲーム中のもの
        int showCnt = 0;
        // Counts visible slots, including defeated slimes still flying off and the boss.
        for (idx = ENEMY_FIRST; idx <= ENEMY_LAST; idx++) {
            if (enemyShow[idx] == true) {
                showCnt = showCnt + 1;
            }
        }

        // No spawn when more than enemyShowMax + level are visible, or when the count has reached
        // 998 minus experience. At 995 experience at most 3 are kept, and at 998 none spawn,
        // leaving the field to the boss.
        if (showCnt > (enemyShowMax + playerLv) || showCnt >= (998 - playerExp)) {

        } else {
            // Takes the first free slot; with all 20 in use nothing is spawned.
            idx = -1;
            // Show:false(消滅)
            for (int idx2 = ENEMY_FIRST; idx2 <= ENEMY_LAST; idx2++) {
                if (enemyShow[idx2] == false) {
                    idx = idx2;
                    break;
                }
            }
            if (idx != -1) {
                enemyShow[idx] = true;
                enemyDel[idx] = false;
                // x is random across the world range and y lies above canvasTop by up to the play
                // band's height, so new slimes drop in from above.
                enemyX[idx] = bgRangeX + (float) Math.floor(Math.random() * (bgRangeWidth - enemyWidth[idx]));//背景からの位置
                enemyY[idx] = canvasTop - (float) Math.floor(Math.random() * (canvasGround - canvasTop)) - enemyHeight[idx];//プレイ画面からの位置
                enemySpeedX[idx] = 3;
                enemySpeedY[idx] = ENEMY_SPEED + randomValue();
                enemyVX[idx] = 0;
                enemyMTime[idx] = 0;
                enemyMTime2[idx] = 0;
                enemyDamageTime[idx] = 0;
                // The spawn is then pushed half a canvas width further out on whichever side of
                // the canvas center it landed, keeping it away from the middle of the screen.
                if (enemyX[idx] + enemyWidth[idx] / 2 < canvasCX) {
                    enemyX[idx] = enemyX[idx] - canvasCX;
                } else {
                    enemyX[idx] = enemyX[idx] + canvasCX;
                }

                enemyType[idx] = ENEMY_TYPE_YATUME;
                enemyVY[idx] = 0;

                // Slime life is 20 per player level, capped at 700 from level 35: level 4 gives
                // 80.
                ENEMY_LIFE = playerLv * 20;
                if(ENEMY_LIFE >= 700){
                    ENEMY_LIFE = 700;
                }
                enemyLifeMax[idx] = ENEMY_LIFE;
                enemyLife[idx] = ENEMY_LIFE;
            }
        }
    }

    /**
     * Puts the boss into the first free enemy slot after loading its bitmaps and both bolt sizes.
     * It sits centered on bgCenterX, 25 units above bgGround, with 20 life, so 20 reflected bolts
     * defeat it; bgmSet then switches to the boss music.
     */
    private void showBoss(){
        int idx;
        idx = -1;
        // Show:false(消滅)
        for (int idx2 = ENEMY_FIRST; idx2 <= ENEMY_LAST; idx2++) {
            if (enemyShow[idx2] == false) {
                idx = idx2;
                break;
            }
        }
        if (idx != -1) {
            setBitmapEnemyBoss((int)(canvasPIX_X * 30), (int)(canvasPIX_Y * 30));
            setBitmapEnemyBossBeamSmale((int)(canvasPIX_X * 6), (int)(canvasPIX_Y * 6));
            setBitmapEnemyBossBeamLarge((int)(canvasPIX_X * 20), (int)(canvasPIX_Y * 20));

            enemyShow[idx] = true;
            enemyDel[idx] = false;
            enemyWidth[idx] = enemyBitmap[E_BITMAP_IDX_YATUME_BOSS].getWidth();
            enemyHeight[idx] = enemyBitmap[E_BITMAP_IDX_YATUME_BOSS].getHeight();
            enemyX[idx] = bgCenterX - enemyWidth[idx]/2;//背景からの位置
            enemyY[idx] = bgGround - enemyHeight[idx] - canvasPIX_Y*25;//プレイ画面からの位置

            enemySpeedX[idx] = 0; // 0.0で静止
            enemySpeedY[idx] = 0; // 0.0で静止
            enemyVX[idx] = 0;
            enemyVY[idx] = 0;
            enemySafeX[idx] = canvasPIX_X * 9;
            enemySafeY[idx] = canvasPIX_X * 1;
            enemyMTime[idx] = 0;

            enemyType[idx] = ENEMY_TYPE_BOSS;

            enemyLife[idx] = 20;
            enemyLifeMax[idx] = 20;
            enemyBossShowFlg = true;
            bgmSet();
        }
    }

    // アイテムの再生成
    private void rebornItem(int idx) {
        // After 6 defeats since the last drop, an ice item pops out of the defeated slime's center
        // at 20 speed units upward and then falls.
        if (enemyScore >= 6) {
            int iidx = -1;
            // Show:false(消滅)
            for (int idx2 = ITEM_FIRST; idx2 <= ITEM_LAST; idx2++) {
                if (itemShow[idx2] == false) {
                    iidx = idx2;
                    break;
                }
            }
            if (iidx != -1) {
                ITEM_SPEED = 20;
                itemX[iidx] = enemyX[idx] + enemyWidth[idx] / 2 - itemWidth[iidx] / 2;
                itemY[iidx] = enemyY[idx];
                itemVY[iidx] = -speedPIX_Y * ITEM_SPEED;
                itemShow[iidx] = true;
                enemyScore = 0;
            }
        }
    }

    // アイテムの再生成
    private void rebornItem2(int idx) {
        // After 20 bolt deflections, an item appears at the deflected bolt's position and falls
        // from rest.
        if (enemyScore >= 20) {
            int iidx = -1;
            // Show:false(消滅)
            for (int idx2 = ITEM_FIRST; idx2 <= ITEM_LAST; idx2++) {
                if (itemShow[idx2] == false) {
                    iidx = idx2;
                    break;
                }
            }
            if (iidx != -1) {
                ITEM_SPEED = 20;
                itemX[iidx] = enemyBossBeamX[idx] + enemyBossBeamWidth[idx] / 2 - itemWidth[iidx] / 2;
                itemY[iidx] = enemyBossBeamY[idx];
                itemVY[iidx] = 0;
                itemShow[iidx] = true;
                enemyScore = 0;
            }
        }
    }

    // フラグがすべてfalseか確認する
    private boolean enemyAllDelCheck(){
        boolean sFlg = true;
        for (int idx = ENEMY_FIRST; idx <= ENEMY_LAST; idx++ ) {
            if (enemyShow[idx] == true) {
                sFlg = false;
            }
        }
        return sFlg;
    }

    // すべてのフラグを配置
    private void enemyAllDel(){
        for (int idx = ENEMY_FIRST; idx <= ENEMY_LAST; idx++ ) {
            enemyDel[idx] = true;
            enemyMTime[idx] = 0;
            enemyLife[idx] = 0;
        }
    }

    private void itemAllDel(){
        for (int idx = ITEM_FIRST; idx <= ITEM_LAST; idx++ ) {
            itemShow[idx] = false;
        }
    }

    /**
     * Returns 1 to 5 with equal chance: a random whole number from 0 to 99 is split into five
     * bands of 20.
     */
    private float randomValue(){
        float k = 0;
        float ran = (int)(Math.floor(Math.random()*100));
        if (ran < 20) {
            k = 1;
        } else if (ran < 40) {
            k = 2;
        } else if (ran < 60) {
            k = 3;
        } else if (ran < 80) {
            k = 4;
        } else {
            k = 5;
        }
        return k;
    }
    /**
     * Zero-pads to seven digits; 10,000,000 or more shows as 9999999.
     */
    private String scoreZeroSeven(int s) {
        String str = "";
        if (s < 10) {
            str = "000000" + s;
        } else if (s < 100) {
            str = "00000" + s;
        } else if (s < 1000) {
            str = "0000" + s;
        } else if (s < 10000) {
            str = "000" + s;
        } else if (s < 100000) {
            str = "00" + s;
        } else if (s < 1000000) {
            str = "0" + s;
        } else if (s < 10000000) {
            str = s + "";
        } else {
            str = "9999999";
        }
        return str;
    }
    private String scoreZeroTwo(int s) {
        String str = "";
        if(s < 10){
            str = "0" + s;
        } else if(s < 100){
            str = s + "";
        } else {
            str = "99";
        }
        return str;
    }

    /**
     * Zero-pads to three digits, shows 000 for 0 or less and 999 from 1000 on.
     */
    private String scoreZeroThree(int s){
        String str = "";
        if(s <= 0){
            str = "000";
        } else if(s < 10) {
            str = "00" + s;
        } else if(s < 100) {
            str = "0" + s;
        } else if(s < 1000){
            str = s + "";
        } else {
            str = "999";
        }
        return str;
    }



    /************** ゲームスレッド **************/


    // 当たり判定
    private void hitCheck() {

        // Slime contact and sword checks run per enemy slot; the flags tested inside each overlap
        // decide whether it counts.
        for(int idx = ENEMY_FIRST; idx <= ENEMY_LAST; idx++){
            // プレイヤーvsYATUME
            if (hitCheckObject(playerX, playerY, playerWidth, playerHeight,
                                enemyX[idx], enemyY[idx], enemyWidth[idx], enemyHeight[idx],
                                playerSafeX, playerSafeY)) {

                // Player contact counts only when both are visible and hittable and the enemy is
                // not the boss; the boss can be hurt only by reflected bolts.
                if (playerShow == true && playerDel == false && enemyShow[idx] == true && enemyDel[idx] == false && enemyType[idx] != ENEMY_TYPE_BOSS) {

                    // キャラが必殺技を使用しているか判定
                    if (playerSpAtkFlg == true) {
                        // YATUME
                        enemyDel[idx] = true;

                        // レベルに応じたダメージ
                        if (playerLv >= 50) {
                            // Spin damage by level: 1 below level 3, 2 at 3 to 4, 3 at 5 to 14, 8
                            // at 15 to 24, 16 at 25 to 34, 25 at 35 to 49, and the level itself
                            // from 50. Since the slime is made unhittable first, the spin can hit
                            // it again only after its 6-frame hit state ends.
                            enemyLife[idx] = enemyLife[idx] - playerLv;
                        } else
                        if (playerLv >= 35) {
                            enemyLife[idx] = enemyLife[idx] - 25;
                        } else
                        if (playerLv >= 25) {
                            enemyLife[idx] = enemyLife[idx] - 16;
                        } else
                        if (playerLv >= 15) {
                            enemyLife[idx] = enemyLife[idx] - 8;
                        } else
                        if (playerLv >= 5) {
                            enemyLife[idx] = enemyLife[idx] - 3;
                        } else
                        if (playerLv >= 3) {
                            enemyLife[idx] = enemyLife[idx] - 2;
                        } else {
                            enemyLife[idx] = enemyLife[idx] - 1;
                        }

                        // サウンド
                        if (soundOnFlg == true) {
                            Sounds.jumpHitSE();
                        }

                        // Defeat: life is floored at 0, the item counter advances, and the slime
                        // is thrown away from the direction it faces at twice walking speed and
                        // upward. Experience rises, every tenth point raises the level up to 100,
                        // and the score gains 100 times the new level; going from 19 to 20
                        // experience at level 2 gives level 3 and 300 points.
                        if (enemyLife[idx] <= 0) {
                            enemyLife[idx] = 0;
                            enemyScore++;
                            rebornItem(idx);

                            if (enemyLeftFlg[idx] == false) {
                                enemyVX[idx] = -speedPIX_X * PLAYER_SPEED * 2;
                            } else {
                                enemyVX[idx] = speedPIX_X * PLAYER_SPEED * 2;
                            }
                            enemyVY[idx] = -speedPIX_X * PLAYER_SPEED / 2;

                            if(playerExp < 999) {
                                playerExp++;
                            }
                            if(playerExp % 10 == 0 && playerLv < 100){
                                playerLv++;
                            }
                            playerPlayScore = playerPlayScore + (playerLv * 100);
                        }

                    } else {
                        // YATUME
                        playerDel = true;

                        // Touching a slime without spinning costs one life and starts the blink;
                        // both branches below play the same sound.
                        playerMTime = 0; // 無敵モード

                        // 体力
                        playerLife--;
                        if (playerLife <= 0) {
                            playerLife = 0;
                            // サウンド
                            if (soundOnFlg == true) {
                                Sounds.punchSE1();
                            }
                        } else {
                            // サウンド
                            if (soundOnFlg == true) {
                                Sounds.punchSE1();
                            }
                        }
                    }
                }
            }

            // 飛び道具vsYATUME
            for(int fidx = PLAYER_BEAM_FIRST; fidx <= PLAYER_BEAM_LAST; fidx++) {
                // Sword against slime, using the slime's insets; the beam's show flag and type
                // gate the hit.
                if (hitCheckObject(enemyX[idx], enemyY[idx], enemyWidth[idx], enemyHeight[idx],
                                   playerBeamX[fidx], playerBeamY[fidx], playerBeamWidth[fidx], playerBeamHeight[fidx],
                                   enemySafeX[idx], enemySafeY[idx])) {

                    if (enemyShow[idx] == true && enemyDel[idx] == false && playerBeamShow[fidx] == true
                                && playerBeamType[fidx] != PLAYER_BEAM_TYPE_N && enemyType[idx] != ENEMY_TYPE_BOSS) {
                        // YATUME
                        if (playerBeamType[fidx] == PLAYER_BEAM_TYPE_A) {
                            // An A jab deals damage equal to the level and stops the slime; the
                            // first and second A hits are recorded to extend the combo.
                            enemyLife[idx] = enemyLife[idx] - playerLv;
                            enemyVX[idx] = 0;
                            enemyVY[idx] = 0;

                            if(playerFirstAtkFlg == true) {
                                playerSecondAtkFlg = true;
                            } else {
                                playerFirstAtkFlg = true;
                            }

                            // サウンド
                            if (soundOnFlg == true) {
                                Sounds.punchSE1();
                            }
                        } else if (playerBeamType[fidx] == PLAYER_BEAM_TYPE_B) {
                            // A B swing deals twice the level and stops the slime.
                            enemyLife[idx] = enemyLife[idx] - playerLv*2;
                            enemyVX[idx] = 0;
                            enemyVY[idx] = 0;

                            // サウンド
                            if (soundOnFlg == true) {
                                Sounds.punchSE1();
                            }
                        } else if (playerBeamType[fidx] == PLAYER_BEAM_TYPE_C) { // 吹き飛ばし
                            // A C strike deals three times the level and knocks the slime away
                            // from its facing direction and upward, timed by enemyDamageTime.
                            enemyLife[idx] = enemyLife[idx] - playerLv*3;
                            if(enemyDel[idx] == false) {
                                enemyDamageTime[idx] = 0 + 1;
                            }
                            if (enemyLeftFlg[idx] == false) {
                                enemyVX[idx] = -speedPIX_X * PLAYER_SPEED / 2;
                            } else {
                                enemyVX[idx] = speedPIX_X * PLAYER_SPEED / 2;
                            }
                            enemyVY[idx] = -speedPIX_X * PLAYER_SPEED;

                            // サウンド
                            if (soundOnFlg == true) {
                                Sounds.punchSE2();
                            }
                        }
                        // Every sword hit starts the slime's hit state.
                        enemyDel[idx] = true;
                        enemyMTime[idx] = 0;


                        if (enemyLife[idx] <= 0) {
                            // If the first jab defeats the slime, the first-hit flag is cleared
                            // again, so the combo still ends at frame 4.
                            if(playerBeamType[fidx] == PLAYER_BEAM_TYPE_A) {
                                if(playerSecondAtkFlg == false) {
                                    playerFirstAtkFlg = false;
                                }
                            }
                            enemyLife[idx] = 0;
                            enemyScore++;
                            rebornItem(idx);
                            if (enemyLeftFlg[idx] == false) {
                                enemyVX[idx] = -speedPIX_X * PLAYER_SPEED * 2;
                            } else {
                                enemyVX[idx] = speedPIX_X * PLAYER_SPEED * 2;
                            }
                            enemyVY[idx] = -speedPIX_X * PLAYER_SPEED / 2;

                            if(playerExp < 999) {
                                playerExp++;
                            }
                            if (playerExp % 10 == 0 && playerLv < 100) {
                                playerLv++;
                            }
                            // A C-strike defeat scores 200 times the level, other defeats 100
                            // times.
                            if (playerBeamType[fidx] == PLAYER_BEAM_TYPE_C) {
                                playerPlayScore = playerPlayScore + (playerLv * 200);
                            } else {
                                playerPlayScore = playerPlayScore + (playerLv * 100);
                            }

                        }

                        // 飛び道具削除
                        playerBeamType[fidx] = PLAYER_BEAM_TYPE_N;

                    }
                }
            }

        }

        for(int idx = BOSS_BEAM_FIRST; idx <= BOSS_BEAM_LAST; idx++) {

            // プレイヤーvs雷
            if (enemyBossBeamType[idx] == BOSS_BEAM_TYPE_FIRE) {
                // Only falling, unreflected bolts hurt the player, and not during the spin; a hit
                // costs one life and starts the blink.
                if (hitCheckObject(playerX, playerY, playerWidth, playerHeight,
                    enemyBossBeamX[idx], enemyBossBeamY[idx], enemyBossBeamWidth[idx], enemyBossBeamHeight[idx],
                        playerSafeX, playerSafeY) ) {

                    if (playerShow == true && playerDel == false && enemyBossBeamShow[idx] == true && enemyBossBeamPlayer[idx] == false && enemyBossBeamVY[idx] > 0) {
                        if(playerSpAtkFlg == false) {
                            playerDel = true;

                            playerMTime = 0; // 無敵モード

                            // 体力
                            playerLife--;
                            if (playerLife <= 0) {
                                playerLife = 0;
                                // サウンド
                                if (soundOnFlg == true) {
                                    Sounds.punchSE1();
                                }
                            } else {
                                // サウンド
                                if (soundOnFlg == true) {
                                    Sounds.punchSE1();
                                }
                            }
                        }
                    }
                }
            } else {
                // For CHAR-type bolts a thin strip at the player's feet is tested against a strip
                // near the bolt's top, and contact throws the player upward at jump speed.
                if(hitCheckObject(playerX, playerY + playerHeight - canvasPIX_Y*5, playerWidth - canvasPIX_X*2, canvasPIX_Y*5,
                                  enemyBossBeamX[idx], enemyBossBeamY[idx] + canvasPIX_Y, enemyBossBeamWidth[idx], canvasPIX_Y*2,
                                  playerSafeX, playerSafeY)){

                    if (playerShow == true && enemyBossBeamShow[idx] == true) {
                        playerVY = -speedPIX_Y * PLAYER_JUMP_SPEED;
                        // サウンド
                        if (soundOnFlg == true) {
                            Sounds.jumpSE();
                        }
                    }
                }
            }

            // 雷vsボス
            for(int fidx = ENEMY_FIRST; fidx <= ENEMY_LAST; fidx++){
                // A reflected bolt falling onto the boss is removed and takes 1 life; the
                // defeating hit adds one experience point and 100000 to the score.
                if(enemyType[fidx] == ENEMY_TYPE_BOSS) {
                    if (hitCheckObject(enemyX[fidx], enemyY[fidx], enemyWidth[fidx], enemyHeight[fidx],
                            enemyBossBeamX[idx], enemyBossBeamY[idx], enemyBossBeamWidth[idx], enemyBossBeamHeight[idx],
                            enemySafeX[fidx], enemySafeY[fidx])) {

                        if (enemyBossBeamShow[idx] == true && enemyShow[fidx] == true && enemyBossBeamPlayer[idx] == true && enemyBossBeamVY[idx] > 0) {

                            enemyBossBeamShow[idx] = false;

                            enemyLife[fidx]--;
                            enemyDel[fidx] = true;
                            enemyMTime[fidx] = 0;

                            // サウンド
                            if (soundOnFlg == true) {
                                Sounds.punchSE1();
                            }

                            if (enemyLife[fidx] <= 0) {
                                enemyLife[fidx] = 0;
                                if(playerExp < 999) {
                                    playerExp++;
                                }
                                playerPlayScore = playerPlayScore + (100000);
                            }
                        }
                    }
                }
            }

            // 飛び道具vs雷
            for(int fidx = PLAYER_BEAM_FIRST; fidx <= PLAYER_BEAM_LAST; fidx++) {
                // Sword against a falling boss bolt, with fixed 2-unit insets. A and B strikes
                // stop the bolt, after which gravity pulls it down again; a C strike sends it up
                // at 29 width speed units, about 60 pixels per frame on a 1080-wide canvas, marked
                // as reflected with its wait count reset.
                if (hitCheckObject(enemyBossBeamX[idx], enemyBossBeamY[idx], enemyBossBeamWidth[idx], enemyBossBeamHeight[idx],
                        playerBeamX[fidx], playerBeamY[fidx], playerBeamWidth[fidx], playerBeamHeight[fidx],
                        canvasPIX_X*2, canvasPIX_Y*2)) {

                    if (enemyBossBeamShow[idx] == true && enemyBossBeamPlayer[idx] == false && enemyBossBeamVY[idx] > 0 && playerBeamShow[fidx] == true
                            && playerBeamType[fidx] != PLAYER_BEAM_TYPE_N) {

                        if (playerBeamType[fidx] == PLAYER_BEAM_TYPE_A) {
                            enemyBossBeamVX[idx] = 0;
                            enemyBossBeamVY[idx] = 0;

                            if(playerFirstAtkFlg == true) {
                                playerSecondAtkFlg = true;
                            } else {
                                playerFirstAtkFlg = true;
                            }

                            // サウンド
                            if (soundOnFlg == true) {
                                Sounds.punchSE1();
                            }
                        } else if (playerBeamType[fidx] == PLAYER_BEAM_TYPE_B) {
                            enemyBossBeamVX[idx] = 0;
                            enemyBossBeamVY[idx] = 0;

                            // サウンド
                            if (soundOnFlg == true) {
                                Sounds.punchSE1();
                            }
                        } else if (playerBeamType[fidx] == PLAYER_BEAM_TYPE_C) { // 打ち返し
                            enemyBossBeamVX[idx] = 0;
                            enemyBossBeamVY[idx] = -speedPIX_X * (PLAYER_JUMP_SPEED + 10);
                            enemyBossBeamPlayer[idx] = true;
                            enemyBossBeamSTime[idx] = 0;

                            // サウンド
                            if (soundOnFlg == true) {
                                Sounds.punchSE2();
                            }
                        }
                        // Every deflection counts toward the bolt item drop.
                        enemyScore++;
                        rebornItem2(idx);

                        // 飛び道具削除
                        playerBeamType[fidx] = PLAYER_BEAM_TYPE_N;

                    }
                }
            }
        }

        // プレイヤーvsアイテム
        for(int fidx = ITEM_FIRST; fidx <= ITEM_LAST; fidx++){
            // Picking up ice adds 500 times the level to the score and restores one life, up to
            // PLAYER_LIFE.
            if (hitCheckObject(itemX[fidx], itemY[fidx] , itemWidth[fidx], itemHeight[fidx],
                    playerX, playerY, playerWidth, playerHeight,
                    itemSafeX[fidx], itemSafeY[fidx])) {

                // アイテム取得
                if(playerShow == true && playerLife > 0 && itemShow[fidx] == true){
                    itemShow[fidx] = false;
                    playerPlayScore += playerLv * 500;
                    if(playerLife < PLAYER_LIFE){
                        playerLife++;
                    }
                    if (soundOnFlg == true) {
                        Sounds.itemSE();
                    }
                }
            }
        }

    }

    // プレイヤーvs敵
    private boolean hitCheckObject(float tX, float tY, float tWidth, float tHeight,
                                   float cX, float cY, float cWidth, float cHeight,
                                   float tSafeX, float tSafeY){

        // True when any of eight probe points of t's inset box (corners and edge midpoints) lies
        // inside c, or any of c's eight points lies inside t's inset box; t's lower probes sit two
        // insets up. For t at (0,0), 100 by 100, insets 10, probes use x 10, 50, 90 and y 10, 50,
        // 80, while c's points are tested against 10 to 90.
        boolean hitFlg = false;

        // プレイヤーvs敵
        if(objectOn(tX + tSafeX, tY + tSafeY, cX, cY, cWidth, cHeight) ||
           objectOn(tX + tWidth - tSafeX, tY + tSafeY, cX, cY, cWidth, cHeight) ||
           objectOn(tX + tSafeX, tY + tHeight - tSafeY*2, cX, cY, cWidth, cHeight) ||
           objectOn(tX + tWidth - tSafeX, tY + tHeight - tSafeY*2, cX, cY, cWidth, cHeight) ||
           objectOn(tX + tWidth / 2, tY + tSafeY, cX, cY, cWidth, cHeight) ||
           objectOn(tX + tWidth / 2, tY + tHeight - tSafeY*2, cX, cY, cWidth, cHeight) ||
           objectOn(tX + tSafeX, tY + tHeight / 2, cX, cY, cWidth, cHeight) ||
           objectOn(tX + tWidth - tSafeX, tY + tHeight / 2, cX, cY, cWidth, cHeight)
                ) {
            hitFlg = true;

        // 敵vsプレイヤー
        } else if(objectOn(cX, cY, tX + tSafeX, tY + tSafeY, tWidth - tSafeX*2, tHeight - tSafeY*2) ||
                  objectOn(cX + cWidth, cY, tX + tSafeX, tY + tSafeY, tWidth - tSafeX*2, tHeight - tSafeY*2) ||
                  objectOn(cX, cY + cHeight, tX + tSafeX, tY + tSafeY, tWidth - tSafeX*2, tHeight - tSafeY*2) ||
                  objectOn(cX + cWidth, cY + cHeight, tX + tSafeX, tY + tSafeY, tWidth - tSafeX*2, tHeight - tSafeY*2) ||
                  objectOn(cX + cWidth / 2, cY, tX + tSafeX, tY + tSafeY, tWidth - tSafeX*2, tHeight - tSafeY*2) ||
                  objectOn(cX + cWidth / 2, cY + cHeight, tX + tSafeX, tY + tSafeY, tWidth - tSafeX*2, tHeight - tSafeY*2) ||
                  objectOn(cX, cY + cHeight / 2, tX + tSafeX, tY + tSafeY, tWidth - tSafeX*2, tHeight - tSafeY*2) ||
                  objectOn(cX + cWidth, cY + cHeight / 2, tX + tSafeX, tY + tSafeY, tWidth - tSafeX*2, tHeight - tSafeY*2)
                ) {

            hitFlg = true;

        }

        return hitFlg;
    }



    /************** タッチ操作 **************/


    @Override
    public boolean onTouchEvent(MotionEvent me) {

        // マルチタッチの処理
        for (int idx = 1; idx <= me.getPointerCount(); idx++) {

            // 画面タッチ位置
            float touchX = me.getX(idx - 1);
            // Each pointer is handled in turn. The action is compared with the plain ACTION_DOWN
            // and ACTION_UP codes; for other codes, such as moves, only the held-button block at
            // the end runs.
            float touchY = me.getY(idx - 1);

            // 画面タッチ処理
            if (me.getAction() == MotionEvent.ACTION_DOWN) {

                switch (gameState) {
                    case GAME_START_MAE:    // ゲーム開始前
                        break;

                    case GAME_START:            // ゲームスタート
                        // START saves the sound flag and begins a run; the other title buttons
                        // only toggle settings.
                        if (objectOn(touchX, touchY, btnStartX, btnStartY, btnStartWidth, btnStartHeight)==true ) {
                            PlayLog.logScore(SCORE_IDX_SOUND_F, playSaveSoundFlg, false);
                            gameState = GAME_PLAY_MAE;
                        }
                        // 属性範囲ONボタン
                        if ( objectOn(touchX, touchY, btnShowRangeX, btnShowRangeY, btnShowRangeWidth, btnShowRangeHeight)==true) {
                            if (showCharRange == true) {
                                showCharRange = false;
                            } else {
                                showCharRange = true;
                            }
                        }
                        // 音楽ON/OFF
                        if ( objectOn(touchX, touchY, soundOnX, soundOnY, soundOnWidth, soundOnHeight)==true) {
                            // Sound off is stored as 1 and on as 0.
                            if (soundOnFlg == true) {
                                soundOnFlg = false;
                                playSaveSoundFlg = 1;
                            } else {
                                soundOnFlg = true;
                                playSaveSoundFlg = 0;
                            }
                        }
                        break;

                    case GAME_PLAY:             // ゲーム中
                        this.touchX = touchX;
                        this.touchY = touchY;
                        // Storing the press position and clearing the current button lets the same
                        // control act again on a new press.
                        btnCtrCurrent = 0;
                            // 一時停止
                            if (objectOn(touchX, touchY, btnPauseX, btnPauseY, btnPauseWidth, btnPauseHeight)==true) {
                                // Pause toggles only during PLAY_NOW, ending the BGM or restarting
                                // it through bgmSet; after a run ends, a tap here just clears
                                // pause.
                                if (playState == PLAY_NOW) {
                                    if (pauseFlg == true) {
                                        pauseFlg = false;
                                        bgmSet();
                                    } else {
                                        pauseFlg = true;
                                        Sounds.endBGM();
                                    }
                                } else {
                                    // 終了時は解除
                                    pauseFlg = false;
                                }
                            }
                            // 音楽ON/OFF
                            if (objectOn(touchX, touchY, soundOnX, soundOnY, soundOnWidth, soundOnHeight)==true && playState == PLAY_NOW
                               && pauseFlg == true) {
                                // Works only while paused in PLAY_NOW; the new setting reaches the
                                // music when resuming calls bgmSet.
                                if(soundOnFlg == true){
                                    soundOnFlg = false;
                                    playSaveSoundFlg = 1;
                                } else {
                                    soundOnFlg = true;
                                    playSaveSoundFlg = 0;
                                }
                            }
                            // ゲーム終了後の画面戻る
                            if (buttonOn(touchX, touchY, 0, 0 , canvasWidth, bgGround) && returnFlg == true) {
                                overSecTime = OVER_TIME_MAX;
                                gameState = GAME_CLEAR;
                            }
                        break;

                    case GAME_OVER:
                        // タイトルへ戻る
                        if(buttonOn(touchX, touchY, 0, 0 , canvasWidth, canvasHeight)){
                            gameState = GAME_START_MAE;
                        }

                        break;

                    case GAME_CLEAR:

                        // Leaves the clear screen only after it has hidden the player, restarting
                        // from the 50-frame black screen.
                        if (buttonOn(touchX, touchY, 0, 0 , canvasWidth, canvasHeight) && playerShow == false) {
                            gameState = GAME_UP;
                            appUpTime = 0;
                            Sounds.endBGM();
                        }
                        break;
                }
            }

            // タッチ終了時の処理
            if (me.getAction() == MotionEvent.ACTION_UP) {

                switch (gameState) {

                    case GAME_PLAY:
                        // Lifting a finger stops walking when LEFT or RIGHT was the current
                        // button.
                        if((btnCtrCurrent == BTN_CTR_LEFT || btnCtrCurrent == BTN_CTR_RIGHT)) {
                            // 移動停止
                            playerVX = 0;
                        }
                        // タイトルへ戻る
                        if (buttonOn(touchX, touchY, btnReturnX, btnReturnY, btnReturnWidth, btnReturnHeight) && pauseFlg == true) {
                            // Releasing inside the pause panel logs level, experience and the
                            // sound flag, but not the score, then returns to the title.
                            PlayLog.logScore(SCORE_IDX_LEVEL, playerLv, true);
                            PlayLog.logScore(SCORE_IDX_EXP, playerExp, true);
                            PlayLog.logScore(SCORE_IDX_SOUND_F, playSaveSoundFlg, false);

                            gameState = GAME_START_MAE;
                        }
                        break;

                }

            }

            // タッチ中の処理
            if (gameState == GAME_PLAY && touchY > canvasTop && (playState == PLAY_NOW || playState == PLAY_CLEAR) && playerShow == true) {


                // Runs for every event type while a run is active or cleared and the player is
                // visible, so sliding a finger onto a button also triggers it. ctrCnt counts LEFT
                // and RIGHT presses that took effect for this pointer.
                int ctrCnt = 0;
                for(int idx2 = BTN_CTR_FIRST; idx2 <= BTN_CTR_LAST; idx2++) {

                    if (objectOn(touchX, touchY, btnCtrX[idx2], btnCtrY[idx2], btnCtrWidth[idx2], btnCtrHeight[idx2]) == true && pauseFlg == false) {

                        if (playerLife > 0) {
                            if(idx2 == BTN_CTR_LEFT) {
                                // LEFT acts unless it is already current or an attack is under
                                // way, so a held button does not keep resetting the speed and the
                                // player cannot turn mid-attack.
                                if(btnCtrCurrent != BTN_CTR_LEFT) {
                                    if (playerAtkFlg == false) {
                                        btnCtrCurrent = BTN_CTR_LEFT;
                                        playerVX = -PLAYER_SPEED * speedPIX_X;
                                        playerLeftFlg = true;
                                        ctrCnt++;
                                    }
                                }
                            } else if(idx2 == BTN_CTR_JUMP) {
                                // JUMP acts once per press and only from the ground; from level 2
                                // it also starts the spin with the current facing.
                                if(btnCtrCurrent != BTN_CTR_JUMP) {
                                    btnCtrCurrent = BTN_CTR_JUMP;
                                    if (playerJumpFlg == false) {
                                        if (playerSpGetFlg == true) {
                                            if (playerSpAtkFlg == false) {
                                                playerSpLeftFlg = playerLeftFlg;
                                                playerSpAtkFlg = true;
                                                playerSpAtkMTime = 0;
                                                playerMTime2 = 0;

                                                if (soundOnFlg == true) {
                                                    Sounds.jumpSE();
                                                }
                                            }
                                        } else {
                                            if (soundOnFlg == true) {
                                                Sounds.swingSE();
                                            }
                                        }

                                        // Jump impulse is PLAYER_JUMP_SPEED plus the level capped
                                        // at 2: 20 units at level 1, about 53 pixels per frame on
                                        // a 1920-high canvas, and 21 from level 2.
                                        int JUMP_LEVEL = playerLv;
                                        if(JUMP_LEVEL >= 2) {
                                            JUMP_LEVEL = 2;
                                        }

                                        playerVY = -speedPIX_Y * (PLAYER_JUMP_SPEED + JUMP_LEVEL);
                                        playerJumpFlg = true;
                                    }
                                }
                            } else if(idx2 == BTN_CTR_SHOT) {
                                if(btnCtrCurrent != BTN_CTR_SHOT) {
                                    btnCtrCurrent = BTN_CTR_SHOT;
                                    // SHOT starts the combo at frame 0, cancels any spin and stops
                                    // walking; it is ignored while a combo is running.
                                    if (playerAtkFlg == false) {
                                        playerSpAtkFlg = false;
                                        playerAtkFlg = true;

                                        playerFirstAtkFlg = false;
                                        playerSecondAtkFlg = false;

                                        playerMTime2 = 0;
                                        playerVX = 0;

                                        if(soundOnFlg == true) {
                                            Sounds.swingSE();
                                        }
                                    }
                                }

                            } else if(idx2 == BTN_CTR_RIGHT) {
                                if(btnCtrCurrent != BTN_CTR_RIGHT) {
                                    if (playerAtkFlg == false) {
                                        btnCtrCurrent = BTN_CTR_RIGHT;
                                        playerVX = PLAYER_SPEED * speedPIX_X;
                                        playerLeftFlg = false;
                                        ctrCnt++;
                                    }
                                }

                            }
                        }


                    }
                }

                // 左右ボタン以外に触れた場合、または左右同時押しの場合は移動停止
                if(    (objectOn(touchX, touchY, btnCtrX[BTN_CTR_LEFT], btnCtrY[BTN_CTR_LEFT], btnCtrWidth[BTN_CTR_LEFT], btnCtrHeight[BTN_CTR_LEFT]) == false
                    && objectOn(touchX, touchY, btnCtrX[BTN_CTR_RIGHT], btnCtrY[BTN_CTR_RIGHT], btnCtrWidth[BTN_CTR_RIGHT], btnCtrHeight[BTN_CTR_RIGHT]) == false
                    && pauseFlg == false)
                    || ctrCnt == 2
                    ) {
                    // A pointer outside both arrow buttons stops walking unless SHOT or JUMP is
                    // current, and clears LEFT or RIGHT as current so the next arrow press acts.
                    if(btnCtrCurrent != BTN_CTR_SHOT && btnCtrCurrent != BTN_CTR_JUMP) {
                        playerVX = 0;
                    }
                    if((btnCtrCurrent == BTN_CTR_LEFT || btnCtrCurrent == BTN_CTR_RIGHT)) {
                        btnCtrCurrent = 0;
                    }
                }

            }

        }
        return true;
    }



    /*************  *************/


    // 画像の設定

    // プレイヤー
    private void charBitmapPlayer(Canvas c, float cX, float cY, int mTime2, boolean delFlg) {

        // 必殺技初期化
        if (playerLv >= 2) {
            // Keeps the spin unlock in step with the level on every draw.
            playerSpGetFlg = true;
        } else {
            playerSpGetFlg = false;
        }

        if (delFlg == true) {
            playerBeamShow[PLAYER_BEAM_SWORD] = false;
            if (playerLeftFlg == true) {
                c.drawBitmap(playerBitmap[P_BITMAP_IDX_L_BOMB], cX, cY, null);
            } else {
                c.drawBitmap(playerBitmap[P_BITMAP_IDX_R_BOMB], cX, cY, null);
            }

        } else if (playerSpAtkFlg == true) {
            // Spin: the canvas is rotated about the hitbox center, the fourth attack frame is
            // drawn, and the rotation is undone so later draws are unaffected. The angle steps -60
            // degrees per unpaused frame for a left spin and +60 for a right one, running 0, 60 up
            // to 360 and then back to 0.
            if(   playerSpLeftFlg == true) {
                if (pauseFlg == false) {
                    playerSpAtkMTime-=60;
                    if (playerSpAtkMTime < -360) {
                        playerSpAtkMTime = 0;
                    }
                }
                c.rotate(playerSpAtkMTime, playerX + playerWidth/2, playerY + playerHeight/2);
                c.drawBitmap(playerBitmap[P_BITMAP_IDX_L_ATK_4], cX, cY, null);
                c.rotate(-playerSpAtkMTime, playerX + playerWidth/2, playerY + playerHeight/2);
            } else {
                if (pauseFlg == false) {
                    playerSpAtkMTime+=60;
                    if (playerSpAtkMTime > 360) {
                        playerSpAtkMTime = 0;
                    }
                }
                c.rotate(playerSpAtkMTime, playerX + playerWidth/2, playerY + playerHeight/2);
                c.drawBitmap(playerBitmap[P_BITMAP_IDX_R_ATK_4], cX, cY, null);
                c.rotate(-playerSpAtkMTime, playerX + playerWidth/2, playerY + playerHeight/2);
            }
        } else if(playerAtkFlg == false) {
            // 飛び道具のリセット
            playerBeamShow[PLAYER_BEAM_SWORD] = false;
            playerBeamType[PLAYER_BEAM_SWORD] = PLAYER_BEAM_TYPE_N;


            // Walking shows W1, W2, W3, W2 over frames 1 to 4, 5 to 9, 10 to 14 and 15 to 19;
            // frame 0 or standing still shows the standing frame.
            if (playerVX != 0 && mTime2 != 0) {
                if (playerLeftFlg == true) {
                    if (mTime2 >= 1 && mTime2 <= 4) {
                        c.drawBitmap(playerBitmap[P_BITMAP_IDX_L_W_1], cX, cY, null);
                    } else if (mTime2 >= 5 && mTime2 <= 9) {
                        c.drawBitmap(playerBitmap[P_BITMAP_IDX_L_W_2], cX, cY, null);
                    } else if (mTime2 >= 10 && mTime2 <= 14) {
                        c.drawBitmap(playerBitmap[P_BITMAP_IDX_L_W_3], cX, cY, null);
                    } else if (mTime2 >= 15 && mTime2 <= 19) {
                        c.drawBitmap(playerBitmap[P_BITMAP_IDX_L_W_2], cX, cY, null);
                    }
                } else {
                    if (mTime2 >= 0 && mTime2 <= 4) {
                        c.drawBitmap(playerBitmap[P_BITMAP_IDX_R_W_1], cX, cY, null);
                    } else if (mTime2 >= 5 && mTime2 <= 9) {
                        c.drawBitmap(playerBitmap[P_BITMAP_IDX_R_W_2], cX, cY, null);
                    } else if (mTime2 >= 10 && mTime2 <= 14) {
                        c.drawBitmap(playerBitmap[P_BITMAP_IDX_R_W_3], cX, cY, null);
                    } else if (mTime2 >= 15 && mTime2 <= 19) {
                        c.drawBitmap(playerBitmap[P_BITMAP_IDX_R_W_2], cX, cY, null);
                    }
                }
            } else { // 待機
                if (playerLeftFlg == true) {
                    c.drawBitmap(playerBitmap[P_BITMAP_IDX_L_S], cX, cY, null);
                } else {
                    c.drawBitmap(playerBitmap[P_BITMAP_IDX_R_S], cX, cY, null);
                }
            }
        } else {

            // Combo timeline: jab A over frames 0 to 4 (type set at 1), pause 5 to 8, jab A 9 to
            // 12 (type at 9), pause 13 to 16, swing B 17 to 22 (type at 17) and strike C from 23.
            // The sword shows only during strikes, and each type is set on one frame, so every
            // strike can damage once.
            if (playerLeftFlg == true) {
                if (mTime2 >= 0 && mTime2 <= 4) {
                    playerBeamShow[PLAYER_BEAM_SWORD] = true;
                    if(mTime2 == 1){
                        playerBeamType[PLAYER_BEAM_SWORD] = PLAYER_BEAM_TYPE_A;
                    }

                    c.drawBitmap(playerBitmap[P_BITMAP_IDX_L_ATK_1], cX, cY, null);
                } else if (mTime2 >= 5 && mTime2 <= 8) {
                    playerBeamShow[PLAYER_BEAM_SWORD] = false;
                    c.drawBitmap(playerBitmap[P_BITMAP_IDX_L_S], cX, cY, null);
                } else if (mTime2 >= 9 && mTime2 <= 12) {
                    playerBeamShow[PLAYER_BEAM_SWORD] = true;
                    if(mTime2 == 9){
                        playerBeamType[PLAYER_BEAM_SWORD] = PLAYER_BEAM_TYPE_A;
                    }
                    c.drawBitmap(playerBitmap[P_BITMAP_IDX_L_ATK_1], cX, cY, null);
                } else if (mTime2 >= 13 && mTime2 <= 16) {
                    playerBeamShow[PLAYER_BEAM_SWORD] = false;
                    c.drawBitmap(playerBitmap[P_BITMAP_IDX_L_S], cX, cY, null);
                } else if (mTime2 >= 17 && mTime2 <= 22) {
                    playerBeamShow[PLAYER_BEAM_SWORD] = true;
                    if(mTime2 == 17){
                        playerBeamType[PLAYER_BEAM_SWORD] = PLAYER_BEAM_TYPE_B;
                    }
                    c.drawBitmap(playerBitmap[P_BITMAP_IDX_L_ATK_2], cX, cY, null);
                } else if (mTime2 >= 23) {
                    playerBeamShow[PLAYER_BEAM_SWORD] = true;
                    if(mTime2 == 23){
                        playerBeamType[PLAYER_BEAM_SWORD] = PLAYER_BEAM_TYPE_C;
                    }
                    c.drawBitmap(playerBitmap[P_BITMAP_IDX_L_ATK_3], cX, cY, null);
                }
            } else {
                if (mTime2 >= 0 && mTime2 <= 4) {
                    playerBeamShow[PLAYER_BEAM_SWORD] = true;
                    if(mTime2 == 1){
                        playerBeamType[PLAYER_BEAM_SWORD] = PLAYER_BEAM_TYPE_A;
                    }
                    c.drawBitmap(playerBitmap[P_BITMAP_IDX_R_ATK_1], cX, cY, null);
                } else if (mTime2 >= 5 && mTime2 <= 8) {
                    playerBeamShow[PLAYER_BEAM_SWORD] = false;
                    c.drawBitmap(playerBitmap[P_BITMAP_IDX_R_S], cX, cY, null);
                } else if (mTime2 >= 9 && mTime2 <= 12) {
                    playerBeamShow[PLAYER_BEAM_SWORD] = true;
                    if(mTime2 == 9){
                        playerBeamType[PLAYER_BEAM_SWORD] = PLAYER_BEAM_TYPE_A;
                    }
                    c.drawBitmap(playerBitmap[P_BITMAP_IDX_R_ATK_1], cX, cY, null);
                } else if (mTime2 >= 13 && mTime2 <= 16) {
                    playerBeamShow[PLAYER_BEAM_SWORD] = false;
                    c.drawBitmap(playerBitmap[P_BITMAP_IDX_R_S], cX, cY, null);
                } else if (mTime2 >= 17 && mTime2 <= 22) {
                    playerBeamShow[PLAYER_BEAM_SWORD] = true;
                    if(mTime2 == 17){
                        playerBeamType[PLAYER_BEAM_SWORD] = PLAYER_BEAM_TYPE_B;
                    }
                    c.drawBitmap(playerBitmap[P_BITMAP_IDX_R_ATK_2], cX, cY, null);
                } else if (mTime2 >= 23) {
                    playerBeamShow[PLAYER_BEAM_SWORD] = true;
                    if(mTime2 == 23){
                        playerBeamType[PLAYER_BEAM_SWORD] = PLAYER_BEAM_TYPE_C;
                    }
                    c.drawBitmap(playerBitmap[P_BITMAP_IDX_R_ATK_3], cX, cY, null);
                }
            }

        }
    }

    // プレイヤー画像設定
    private void setBitmapPlayer(int charWidth, int charHeight) {
        // Decodes each left-facing frame and scales it to the given size, then builds every
        // right-facing frame as a horizontal mirror of its left frame with the preScale(-1, 1)
        // matrix; the bomb frame reuses the standing image.
        Resources r = getContext().getResources();

        // 左右反転処理
        Matrix mtx = new Matrix();
        mtx.preScale(-1.0f, 1.0f);

        // 左向き
        playerBitmap[P_BITMAP_IDX_L_S] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(r, R.drawable.char_player_left_1), charWidth, charHeight, true);
        playerBitmap[P_BITMAP_IDX_L_ATK_1] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(r, R.drawable.char_player_left_2), charWidth, charHeight, true);
        playerBitmap[P_BITMAP_IDX_L_ATK_2] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(r, R.drawable.char_player_left_3), charWidth, charHeight, true);
        playerBitmap[P_BITMAP_IDX_L_ATK_3] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(r, R.drawable.char_player_left_4), charWidth, charHeight, true);
        playerBitmap[P_BITMAP_IDX_L_ATK_4] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(r, R.drawable.char_player_left_roll), charWidth, charHeight, true);
        playerBitmap[P_BITMAP_IDX_L_W_1] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(r, R.drawable.char_player_left_w_1), charWidth, charHeight, true);
        playerBitmap[P_BITMAP_IDX_L_W_2] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(r, R.drawable.char_player_left_w_2), charWidth, charHeight, true);
        playerBitmap[P_BITMAP_IDX_L_W_3] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(r, R.drawable.char_player_left_w_3), charWidth, charHeight, true);
        playerBitmap[P_BITMAP_IDX_L_BOMB] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(r, R.drawable.char_player_left_1), charWidth, charHeight, true);

        // 右向き
        playerBitmap[P_BITMAP_IDX_R_S] = Bitmap.createBitmap(playerBitmap[P_BITMAP_IDX_L_S], 0, 0, playerBitmap[P_BITMAP_IDX_L_S].getWidth(), playerBitmap[P_BITMAP_IDX_L_S].getHeight(), mtx, false);
        playerBitmap[P_BITMAP_IDX_R_ATK_1] = Bitmap.createBitmap(playerBitmap[P_BITMAP_IDX_L_ATK_1], 0, 0, playerBitmap[P_BITMAP_IDX_L_ATK_1].getWidth(), playerBitmap[P_BITMAP_IDX_L_ATK_1].getHeight(), mtx, false);
        playerBitmap[P_BITMAP_IDX_R_ATK_2] = Bitmap.createBitmap(playerBitmap[P_BITMAP_IDX_L_ATK_2], 0, 0, playerBitmap[P_BITMAP_IDX_L_ATK_2].getWidth(), playerBitmap[P_BITMAP_IDX_L_ATK_2].getHeight(), mtx, false);
        playerBitmap[P_BITMAP_IDX_R_ATK_3] = Bitmap.createBitmap(playerBitmap[P_BITMAP_IDX_L_ATK_3], 0, 0, playerBitmap[P_BITMAP_IDX_L_ATK_3].getWidth(), playerBitmap[P_BITMAP_IDX_L_ATK_3].getHeight(), mtx, false);
        playerBitmap[P_BITMAP_IDX_R_ATK_4] = Bitmap.createBitmap(playerBitmap[P_BITMAP_IDX_L_ATK_4], 0, 0, playerBitmap[P_BITMAP_IDX_L_ATK_4].getWidth(), playerBitmap[P_BITMAP_IDX_L_ATK_4].getHeight(), mtx, false);
        playerBitmap[P_BITMAP_IDX_R_W_1] = Bitmap.createBitmap(playerBitmap[P_BITMAP_IDX_L_W_1], 0, 0, playerBitmap[P_BITMAP_IDX_L_W_1].getWidth(), playerBitmap[P_BITMAP_IDX_L_W_1].getHeight(), mtx, false);
        playerBitmap[P_BITMAP_IDX_R_W_2] = Bitmap.createBitmap(playerBitmap[P_BITMAP_IDX_L_W_2], 0, 0, playerBitmap[P_BITMAP_IDX_L_W_2].getWidth(), playerBitmap[P_BITMAP_IDX_L_W_2].getHeight(), mtx, false);
        playerBitmap[P_BITMAP_IDX_R_W_3] = Bitmap.createBitmap(playerBitmap[P_BITMAP_IDX_L_W_3], 0, 0, playerBitmap[P_BITMAP_IDX_L_W_3].getWidth(), playerBitmap[P_BITMAP_IDX_L_W_3].getHeight(), mtx, false);
        playerBitmap[P_BITMAP_IDX_R_BOMB] = Bitmap.createBitmap(playerBitmap[P_BITMAP_IDX_L_BOMB], 0, 0, playerBitmap[P_BITMAP_IDX_L_BOMB].getWidth(), playerBitmap[P_BITMAP_IDX_L_BOMB].getHeight(), mtx, false);
    }

    // プレイヤー画像の解放
    private void releaseBitmapPlayer() {
        // Recycles and clears every player frame. Recycled bitmaps cannot be drawn, so
        // setBitmapPlayer must run before the next draw, as GAME_PLAY_MAE does.
        for (int idx = P_BITMAP_FIRST; idx <= P_BITMAP_LAST; idx++) {
            if (playerBitmap[idx] != null) {
                playerBitmap[idx].recycle();
                playerBitmap[idx] = null;
            }
        }
    }

    // 敵画像設定
    private void charBitmapEnemy(Canvas c, float cX, float cY, int charType, int mTime2, boolean delFlg, boolean leftFlg) {

        // Slimes switch sprite at walk frame 20 and by facing; the boss shows its destroyed sprite
        // when delFlg is true.
        if(charType ==ENEMY_TYPE_YATUME) {
            if(leftFlg == true) {
                if (mTime2 <= 20) {
                c.drawBitmap(enemyBitmap[E_BITMAP_IDX_YATUME_L_1], cX, cY, null);
                } else {
                    c.drawBitmap(enemyBitmap[E_BITMAP_IDX_YATUME_L_2], cX, cY, null);
                }
            } else {
                if(mTime2 <= 20) {
                    c.drawBitmap(enemyBitmap[E_BITMAP_IDX_YATUME_R_1], cX, cY, null);
                } else {
                    c.drawBitmap(enemyBitmap[E_BITMAP_IDX_YATUME_R_2], cX, cY, null);
                }
            }
        } else if(charType ==ENEMY_TYPE_BOSS){

            if(delFlg == true) {
                c.drawBitmap(enemyBitmap[E_BITMAP_IDX_YATUME_BOSS_BOMB], cX, cY, null);
            } else {
                c.drawBitmap(enemyBitmap[E_BITMAP_IDX_YATUME_BOSS], cX, cY, null);
            }
        }
    }

    // 敵画像設定
    private void setBitmapEnemy(int charWidth, int charHeight) {
        // Loads the two right-facing slime frames and mirrors them into the left ones; the boss
        // slots are filled by setBitmapEnemyBoss.
        Resources r = getContext().getResources();

        // 左右反転処理
        Matrix mtx = new Matrix();
        mtx.preScale(-1.0f, 1.0f);

        enemyBitmap[E_BITMAP_IDX_YATUME_R_1] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(r, R.drawable.char_enemy_1), charWidth, charHeight, true);
        enemyBitmap[E_BITMAP_IDX_YATUME_R_2] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(r, R.drawable.char_enemy_2), charWidth, charHeight, true);
        enemyBitmap[E_BITMAP_IDX_YATUME_L_1] = Bitmap.createBitmap(enemyBitmap[E_BITMAP_IDX_YATUME_R_1], 0, 0, enemyBitmap[E_BITMAP_IDX_YATUME_R_1].getWidth(), enemyBitmap[E_BITMAP_IDX_YATUME_R_1].getHeight(), mtx, false);
        enemyBitmap[E_BITMAP_IDX_YATUME_L_2] = Bitmap.createBitmap(enemyBitmap[E_BITMAP_IDX_YATUME_R_2], 0, 0, enemyBitmap[E_BITMAP_IDX_YATUME_R_2].getWidth(), enemyBitmap[E_BITMAP_IDX_YATUME_R_2].getHeight(), mtx, false);
    }

    // 敵（ボス）画像設定
    private void setBitmapEnemyBoss(int charWidth, int charHeight) {
        Resources r = getContext().getResources();

        // The boss and its destroyed form are scaled to the same size, so the sprite swap on
        // defeat does not shift it.
        enemyBitmap[E_BITMAP_IDX_YATUME_BOSS] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(r, R.drawable.char_boss_2), charWidth, charHeight, true);
        enemyBitmap[E_BITMAP_IDX_YATUME_BOSS_BOMB] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(r, R.drawable.char_boss_bomb_2), charWidth, charHeight, true);
    }

    // BOSS画像設定
    private void setBitmapEnemyBossBeamLarge(int charWidth, int charHeight) {
        // Loads the large falling bolt and makes the rising one by flipping it vertically.
        Resources r = getContext().getResources();

        // 上下反転処理
        Matrix mtx = new Matrix();
        mtx.preScale(1.0f, -1.0f);

        enemyBossBeamBitmap[E_BITMAP_IDX_BEAM_D_L] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(r, R.drawable.char_boss_beam), charWidth, charHeight, true);
        enemyBossBeamBitmap[E_BITMAP_IDX_BEAM_U_L] = Bitmap.createBitmap(enemyBossBeamBitmap[E_BITMAP_IDX_BEAM_D_L], 0, 0, enemyBossBeamBitmap[E_BITMAP_IDX_BEAM_D_L].getWidth(), enemyBossBeamBitmap[E_BITMAP_IDX_BEAM_D_L].getHeight(), mtx, false);
    }
    private void setBitmapEnemyBossBeamSmale(int charWidth, int charHeight) {
        // Same as the large version, at the small size used for bolts leaving the boss and for
        // reflected bolts falling.
        Resources r = getContext().getResources();

        // 上下反転処理
        Matrix mtx = new Matrix();
        mtx.preScale(1.0f, -1.0f);

        enemyBossBeamBitmap[E_BITMAP_IDX_BEAM_D_S] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(r, R.drawable.char_boss_beam), charWidth, charHeight, true);
        enemyBossBeamBitmap[E_BITMAP_IDX_BEAM_U_S] = Bitmap.createBitmap(enemyBossBeamBitmap[E_BITMAP_IDX_BEAM_D_S], 0, 0, enemyBossBeamBitmap[E_BITMAP_IDX_BEAM_D_S].getWidth(), enemyBossBeamBitmap[E_BITMAP_IDX_BEAM_D_S].getHeight(), mtx, false);
    }

    // 敵画像の解放
    private void releaseBitmapEnemy() {
        // Frees slime, boss and bolt bitmaps together, so the next showBoss has to reload the boss
        // art.
        for (int idx = E_BITMAP_FIRST; idx <= E_BITMAP_LAST; idx++) {
            if (enemyBitmap[idx] != null) {
                enemyBitmap[idx].recycle();
                enemyBitmap[idx] = null;
            }
        }

        for (int idx = E_BITMAP_IDX_BEAM_FIRST; idx <= E_BITMAP_IDX_BEAM_LAST; idx++) {
            if (enemyBossBeamBitmap[idx] != null) {
                enemyBossBeamBitmap[idx].recycle();
                enemyBossBeamBitmap[idx] = null;
            }
        }

    }

    // エナジー画像設定
    private void setBitmapItemEnergy(int charWidth, int charHeight){
        Resources r = getContext().getResources();

        itemBitmap[I_BITMAP_IDX_ICE] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(r, R.drawable.char_item_ice), charWidth, charHeight, true);
    }

    // エナジー画像の解放
    private void releaseBitmapItemEnergy() {
        // There is one item bitmap, at index 0.
        for (int idx = ITEM_FIRST; idx <= I_BITMAP_IDX_ICE; idx++) {
            if (itemBitmap[idx] != null) {
                itemBitmap[idx].recycle();
                itemBitmap[idx] = null;
            }
        }
    }

    // 背景画像設定
    private void setBitmapBG(int width, int height) {
        // Title and clear backgrounds are the same image scaled to the full canvas.
        Resources r = getContext().getResources();

        // 背景
        BgBitmap[BG_BITMAP_IDX_TITLE] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(r, R.drawable.bg_white_zone), width, height, true);
        BgBitmap[BG_BITMAP_IDX_CLEAR] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(r, R.drawable.bg_white_zone), width, height, true);
    }

    // 遊び画面の背景
    private void setBitmapBGPlay(int width, int height){
        // Play and boss backgrounds are scaled to the canvas width and to the band above the
        // controls.
        Resources r = getContext().getResources();

        // 通常背景
        BgBitmap[BG_BITMAP_IDX_PLAY] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(r, R.drawable.bg_white_zone), width, height, true);
        // ボス背景
        BgBitmap[BG_BITMAP_IDX_BOSS] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(r, R.drawable.bg_white_zone_boss), width, height, true);
    }

    // 背景画像の解放
    private void releaseBitmapBG() {
        for (int idx = BG_BITMAP_IDX_FIRST; idx <= BG_BITMAP_IDX_LAST; idx++) {
            if (BgBitmap[idx] != null) {
                BgBitmap[idx].recycle();
                BgBitmap[idx] = null;
            }
        }
    }

    // 音システム再生処理
    public void bgmSet(){

        // 任意でBGM制御
        if(pauseFlg == false && soundOnFlg == true) {
            // Music is chosen only when unpaused with sound on: boss music during the boss fight,
            // normal music otherwise during active play, and the BGM ends in any other state. When
            // paused or with sound off the method does nothing.
            if (gameState == GAME_PLAY && playState != PLAY_GAME_OVER && playState != PLAY_CLEAR) {
                if (enemyBossShowFlg == true) {
                    Sounds.playBGM2();
                } else {
                    Sounds.playBGM();
                }
            } else {
                Sounds.endBGM();
            }
        }

    }


    /************* Utility、その他 *****************/


    // 絶対値のチェック
    private float absoluteValue(float num){
        if(num < 0){
            num *= -1;
        }
        return num;
    }

    // ボタン用：右端・下端の座標で範囲指定
    //仕様：手の位置、対象ボタン座標x,y（左上）、対象ボタン右端x、対象ボタン下端y
    public boolean buttonOn(float touchX, float touchY, float btnX, float btnY, float btnWidth, float btnHeight) {

        // Takes the right and bottom edges, not sizes, with strict bounds, so a point exactly on
        // an edge is outside.
        boolean onFlg = false;
        if(touchX > btnX && touchX < btnWidth &&
                touchY > btnY && touchY < btnHeight){
            onFlg = true;
        }
        return onFlg;
    }

    // 対象物用：幅・高さで範囲指定
    //仕様：手の位置、対象座標x,y（四角）、対象sizeWidth、対象sizeHeight
    public boolean objectOn(float touchX, float touchY, float cX, float cY, float cWidth, float cHeight) {

        // Tests a point against a box given by width and height, with strict bounds: a point
        // exactly on an edge does not count, which also applies to every probe point in
        // hitCheckObject.
        boolean onFlg = false;
        if(touchX > cX && touchX < cX + cWidth &&
           touchY > cY && touchY < cY + cHeight ){
            onFlg = true;
        }
        return onFlg;
    }

}

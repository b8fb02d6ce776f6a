/*
 * Drives MainGame through Robolectric in landscape as a player would, by sending touch events to
 * the game's view and advancing the main looper in 30 ms frames. The helpers build on each other:
 * touch sends one event, tap sends a down and an up, run places the buildings and starts a run,
 * and crash waits for that run to reach the game-over screen. Tests read and set the game's fields
 * directly (state, building_positions, score, cameraX) to script a run and check its result, and
 * check sounds through the shadow of game.sp. The last tests check the physics, coordinate
 * mapping, button bounds and highscore table on their own.
 */
package com.alrelio.rz;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.alrelio.engine.Button;
import com.alrelio.engine.HighScoreManager;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** Each thing a player does, played through MainGame as Android starts it, then the rules the game rests on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class MainGameTest {

	/**
	 * Kept so a test can drive the activity's lifecycle, as thePauseButtonPausesAndResumesARun
	 * does with controller.pause().
	 */
	ActivityController<MainGame> controller;
	MainGame game;

	@Before
	public void start() {
		// Gives every media source a 1000 ms duration and no preparation delay, so the shadow
		// MediaPlayer can prepare the game's music.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		controller = Robolectric.buildActivity(MainGame.class).setup();
		game = controller.get();
		// Lets two frames of looper time pass before each test starts.
		frames(2);
	}

	void frames(int count) {
		// Counts a frame as 30 ms of looper time: frames(33) advances the clock by 990 ms and runs
		// whatever is posted in that span.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30L * count));
	}

	void touch(int action, float x, float y) {
		// Events go to the layout's first child, the game's view, with event time 0 and meta state
		// 0; x and y are view pixels.
		game.layout.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	void tap(Button button) {
		// Taps the button's centre: a button at x 100 with width 40 is tapped at x 120.
		tap(button.x + button.getWidth() / 2, button.y + button.getHeight() / 2);
	}

	boolean played(int sound) {
		// True if the sound pool's shadow recorded this resource as played since it was last
		// cleared.
		return shadowOf(game.sp).wasResourcePlayed(sound);
	}

	/** Starts a run whose first `behind` buildings are already passed and the rest stand 400 apart. */
	void run(int behind) {
		// Play is tapped only from the menu, so run also works after Replay, when the state is
		// already GAMEPLAY.
		if(game.state == game.MENU) tap(game.btn_Play);
		for(int i = 0; i < game.building_positions.length; i++){
			// With behind 2, buildings 0 and 1 sit at X 0 and count as passed, building 2 sits at
			// 400 and building 3 at 800.
			game.building_positions[i][game.X] = i < behind ? 0 : 400 * (i - behind + 1);
		}
		tap(game.ScreenWidth() / 2f, game.ScreenHeight() / 2f);
	}

	/** A run that scores `score` and ends on the game-over screen. */
	void crash(int score) {
		run(score);
		// 120 frames, 3.6 s of looper time, end the run; the assert checks that the game-over
		// screen was reached.
		frames(120);
		assertEquals(game.GAMEOVER, game.state);
	}

	Bitmap picture() {
		View view = game.layout.getChildAt(0);
		Bitmap picture = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		// Real pixels need native graphics, so only tests marked GraphicsMode NATIVE call this.
		view.draw(new Canvas(picture));
		return picture;
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void startsInLandscapeOnTheMenu() {
		Intent launch = game.getPackageManager().getLaunchIntentForPackage(game.getPackageName());
		assertEquals(MainGame.class.getName(), launch.getComponent().getClassName());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, game.getRequestedOrientation());
		assertTrue(game.ScreenWidth() > game.ScreenHeight());
		assertEquals(game.MENU, game.state);

		Bitmap menu = picture();
		// Five pixels above the Play button the menu shows the sky colour, while the screen's
		// centre shows something else.
		assertEquals(Color.rgb(190, 212, 252), menu.getPixel(game.ScreenWidth() / 2, (int) (game.btn_Play.y - 5)));
		assertNotEquals(Color.rgb(190, 212, 252), menu.getPixel(game.ScreenWidth() / 2, game.ScreenHeight() / 2));
	}

	@Test
	public void aRunJumpsScoresAndEndsOnABuilding() {
		tap(game.btn_Play);
		assertEquals(game.GAMEPLAY, game.state);
		assertTrue(game.notstarted);
		assertTrue(played(R.raw.beep));
		// Buildings at 500 and 1000 let the first jump clear one building and leave the second to
		// end the run.
		game.building_positions[0][game.X] = 500;
		game.building_positions[1][game.X] = 1000;
		tap(game.ScreenWidth() / 2f, game.ScreenHeight() / 2f);
		assertFalse(game.notstarted);
		assertFalse(game.stickman.sprite.isPaused());

		// The starting height and the first cloud's x are kept so later frames can be compared
		// against them.
		float ground = game.stickman.y, cloud = game.clouds.get(0).x;
		frames(33);
		assertTrue(game.stickman.x > game.ScreenWidth() / 2f);
		assertTrue(game.cameraX > 0);
		assertTrue(game.ground1.x < 0 && game.background_building_1.x < 0 && game.clouds.get(0).x < cloud);
		assertEquals(0, game.score);

		// Clears the Play tap's beep, so the beep checked later comes from scoring.
		shadowOf(game.sp).clearPlayed();
		touch(MotionEvent.ACTION_DOWN, 10, 10);
		assertTrue(game.stickman.speedy > 0);
		assertTrue(played(R.raw.jump));
		frames(32);
		// After 32 frames the jump has landed exactly on the starting height.
		assertEquals(ground, game.stickman.y, 0);
		assertEquals(1, game.score);
		assertTrue(played(R.raw.beep));
		touch(MotionEvent.ACTION_UP, 10, 10);

		touch(MotionEvent.ACTION_DOWN, 10, 10);
		frames(5);
		touch(MotionEvent.ACTION_UP, 10, 10);
		// Holding the touch for five frames before letting go still leaves the stickman falling.
		assertTrue(game.stickman.speedy < 0);

		frames(25);
		assertTrue(game.game_over);
		assertTrue(played(R.raw.fall));
		// game_over is set first while the state stays GAMEPLAY; the state changes 25 frames
		// later.
		assertEquals(game.GAMEPLAY, game.state);
		frames(25);
		assertEquals(game.GAMEOVER, game.state);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void theScoreSetsWorldLevelSpeedAndSky() {
		run(0);
		// Each row is score, world and level: {450, 3, 2} means 450 buildings passed gives world
		// 3, level 2.
		int[][] worldAndLevel = {{49, 1, 1}, {50, 1, 2}, {199, 1, 4}, {200, 2, 1}, {450, 3, 2}, {1599, 8, 4}};
		float speed = game.stickman.speedx;
		int world = 1;
		for(int[] expected : worldAndLevel){
			for(int i = 0; i < game.building_positions.length; i++){
				// The first expected[0] buildings are passed; the rest stand at 100000 so none is
				// reached within the two frames.
				game.building_positions[i][game.X] = i < expected[0] ? 0 : 100000;
			}
			frames(2);
			assertArrayEquals(expected, new int[]{game.score, game.world, game.level});
			// The speed rises exactly on the frames where the world changes.
			assertEquals(expected[1] != world, game.stickman.speedx > speed);
			speed = game.stickman.speedx;
			world = expected[1];
		}
		assertEquals(game.ScreenWidth() * 0.0027f * game.stickman_speed, speed, 0.001f);
		Bitmap sky = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
		game.renderBackground(new Canvas(sky));
		assertEquals(Color.rgb(12, 37, 59), sky.getPixel(0, 0));
		assertFalse(game.pause);

		// Putting every building at 0 marks them all passed, and one frame later the game is
		// paused.
		for(int i = 0; i < game.building_positions.length; i++) game.building_positions[i][game.X] = 0;
		frames(1);
		assertTrue(game.pause);
		tap(game.btn_pause);
		frames(2);
		assertFalse(game.pause);
	}

	@Test
	public void thePauseButtonPausesAndResumesARun() {
		run(0);
		assertTrue(game.music.isPlaying());
		tap(game.btn_pause);
		assertTrue(game.pause);
		assertFalse(game.music.isPlaying());
		assertSame(game.play_btn_sprite, game.btn_pause.sprite);
		float x = game.stickman.x;
		frames(5);
		assertEquals(x, game.stickman.x, 0);

		// Resuming replaces game.music, so the old player is kept to check that it ended up in the
		// END state.
		MediaPlayer stopped = game.music;
		tap(game.btn_pause);
		assertFalse(game.pause);
		assertTrue(game.music.isPlaying());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(stopped).getState());
		assertSame(game.pause_btn_sprite, game.btn_pause.sprite);
		frames(1);
		assertTrue(game.stickman.x > x);

		// The activity's own pause lifecycle also pauses the run.
		controller.pause();
		assertTrue(game.pause);
	}

	// the game-over screen stays until the player leaves it
	@Test
	public void gameOverReplaysOrGoesBackSavingTheScore() {
		crash(2);
		int score = game.score;
		tap(game.btn_Replay);
		assertEquals(game.GAMEPLAY, game.state);
		assertTrue(game.notstarted);
		// Replay saved the score under the default name.
		HighScoreManager.Highscore[] saved = game.highscoreManager.load_localscores();
		assertEquals(1, saved.length);
		assertEquals(game.getString(R.string.Default_topscore_name), saved[0].hiscorename);
		assertEquals(score, saved[0].highscore);

		crash(1);
		// Thirty more frames on the game-over screen leave it in place.
		frames(30);
		assertEquals(game.GAMEOVER, game.state);
		game.onBackPressed();
		frames(30);
		assertEquals(game.MENU, game.state);
		// Back to the menu saved the second score too, so the table holds two.
		assertEquals(2, game.highscoreManager.load_localscores().length);

		crash(0);
		tap(game.btn_Exit);
		assertTrue(game.isFinishing());
	}

	@Test
	public void highscoresShowBestFirstAndHomeReturns() {
		int[] best = new int[3];
		for(int score : new int[]{1, 3, 2}){
			crash(score);
			// Maps scores 3, 2 and 1 to slots 0, 1 and 2, so best lists the real scores highest
			// first.
			best[2 - score + 1] = game.score;
			game.onBackPressed();
		}
		tap(game.btn_Highscores);
		assertEquals(game.HIGHSCORES, game.state);
		int[] shown = new int[game.highscore_list.length];
		for(int i = 0; i < shown.length; i++) shown[i] = game.highscore_list[i].highscore;
		assertArrayEquals(best, shown);
		assertTrue(best[0] > best[1] && best[1] > best[2]);
		tap(game.btn_Home);
		assertEquals(game.MENU, game.state);
	}

	@Test
	public void shareHandsTheScoreToFacebook() {
		crash(4);
		tap(game.btn_facebook);
		Intent share = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("com.facebook.katana", share.getPackage());
		String text = share.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text.contains(String.valueOf(game.score)) && text.contains(game.getString(R.string.facebook_share_link))
				&& text.contains(game.getString(R.string.facebook_share_description)));

		// Makes startActivity fail when no activity resolves the intent, so the game's error toast
		// path runs.
		shadowOf(game.getApplication()).checkActivities(true);
		tap(game.btn_facebook);
		assertEquals(game.getString(R.string.Error_no_facebook_app_installed), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void rateOpensTheStorePage() {
		tap(game.btn_rate);
		Intent market = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.alrelio.rz", market.getDataString());

		shadowOf(game.getApplication()).checkActivities(true);
		tap(game.btn_rate);
		assertEquals(game.getString(R.string.unable_to_reach_market), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void soundAndMusicButtonsMuteAndUnmute() {
		tap(game.btn_sound_mute);
		assertTrue(game.sound_muted);
		assertSame(game.sound_off, game.btn_sound_mute.sprite);
		tap(game.btn_music_mute);
		assertSame(game.music_off, game.btn_music_mute.sprite);
		tap(game.btn_Play);
		// With sound muted the Play tap plays no beep, and with music muted no music starts.
		assertFalse(played(R.raw.beep));
		assertFalse(game.music.isPlaying());
		tap(game.btn_sound_mute);
		assertSame(game.sound_on, game.btn_sound_mute.sprite);

		tap(game.btn_music_mute);
		assertSame(game.music_on, game.btn_music_mute.sprite);
		// Unmuting music during the run starts playback again.
		assertTrue(game.music.isPlaying());
		tap(game.btn_music_mute);
		assertFalse(game.music.isPlaying());
	}

	@Test
	public void backInARunReturnsToTheMenuAndBackOnTheMenuExits() {
		run(0);
		game.onBackPressed();
		assertEquals(game.MENU, game.state);
		assertFalse(game.music.isPlaying());
		assertFalse(game.isFinishing());
		game.onBackPressed();
		assertTrue(game.isFinishing());
	}

	@Test
	public void exitOnTheMenuEndsTheApp() {
		tap(game.btn_Exit);
		assertTrue(game.isFinishing());
	}

	// each crash counts once, however long the game-over screen stays
	@Test
	public void everyXGameOversAskForAnInterstitial() {
		// The interval comes from resources, so the test follows its value.
		int every = game.getResources().getInteger(R.integer.add_shows_every_X_gameovers);
		for(int i = 1; i <= every; i++){
			crash(0);
			// Fifty more frames on the game-over screen do not raise the counter.
			frames(50);
			assertEquals(i, game.ad_counter);
			tap(game.btn_Replay);
		}
		crash(0);
		// After every crashes the next crash brings the counter back to 1.
		assertEquals(1, game.ad_counter);
	}

	// the rules the game rests on
	@Test
	public void rectanglesOverlapOnlyWhenTheyShareArea() {
		assertTrue(game.physics.intersect(0, 0, 10, 10, 5, 5, 10, 10));
		assertTrue(game.physics.intersect(0, 0, 10, 10, 2, 2, 3, 3));
		// Edges that only touch do not overlap: 0 + 10 equals 10, and the comparisons are strict.
		assertFalse(game.physics.intersect(0, 0, 10, 10, 10, 0, 10, 10));
		assertFalse(game.physics.intersect(0, 0, 10, 10, 0, 11, 10, 10));
	}

	@Test
	public void worldPositionsReachTheScreenThroughCameraAndOrigin() {
		game.cameraX = 100;
		game.cameraY = 20;
		// ScreenX subtracts cameraX, 50 - 100 = -50; ScreenY flips the axis, ScreenHeight - (50 -
		// 20).
		assertEquals(-50, game.ScreenX(50), 0);
		assertEquals(game.ScreenHeight() - 30, game.ScreenY(50), 0);
	}

	@Test
	public void aButtonIsTouchedOnlyWithinItsBounds() {
		Button play = game.btn_Play;
		// The bottom-right corner counts as inside, while one pixel left of the button is outside.
		MotionEvent corner = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, play.x + play.getWidth(), play.y + play.getHeight(), 0);
		MotionEvent outside = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, play.x - 1, play.y + 1, 0);
		assertTrue(play.isTouched(corner));
		assertFalse(play.isTouched(outside));
	}

	@Test
	public void theHighscoreTableKeepsTheBestFiveAcrossRestarts() {
		for(int score : new int[]{5, 9, 1, 7, 3, 8}) game.highscoreManager.newScore(score, "p" + score);
		// A new HighScoreManager reads the table back, so the saved scores outlast the manager
		// that wrote them; of six scores the 1 is dropped, leaving 9 first and 3 last.
		HighScoreManager.Highscore[] table = new HighScoreManager(game, null, game.layout).load_localscores();
		assertEquals(5, table.length);
		assertEquals("p9", table[0].hiscorename);
		assertEquals(3, table[4].highscore);
	}
}

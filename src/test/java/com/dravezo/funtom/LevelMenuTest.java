/*
 * Shared helpers that start a mini-game from a fresh driver and reach its board and buttons by
 * reflection. The tests cover the pause menu, settings, restart and quit, and the results page's
 * upload, share and replay. open seeds libGDX's random generator so every run sees the same
 * pieces.
 */
package com.dravezo.funtom;

import com.badlogic.gdx.math.MathUtils;
import static com.dravezo.funtom.GameDriver.field;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import funtomserver.StandInGameServer;

import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Mini-game menus; its static helpers start a mini-game as the user does and reach its objects. */
@RunWith(RobolectricTestRunner.class)
public class LevelMenuTest {
	/** Adopts the first pet, walks to the Saloon and plays activity 2 (JumpTom), 3 or 4. */
	static GameDriver open(int activity) {
		((Random) field(MathUtils.class, "R")).setSeed(1);
		// MathUtils' private Random is seeded with 1 just before this. The accelerometer must
		// exist before the driver resumes the activity, because only activities resumed afterward
		// register for it.
		GameDriver.accelerometer();
		GameDriver g = new GameDriver();
		GameScreen3.soundOn = true; // off until the loader thread ends: the adopting below saves it
		g.tap(240, 285); // adopt the first pet (always affordable): lands in the Kitchen
		g.tap(306, 19); // next room: Saloon
		// From the Saloon, each tap moves on one activity, so activity 2 needs two taps.
		for (int i = 0; i < activity; i++) g.tap(296, 289); // next activity
		g.tap(240, 285); // play
		return g;
	}

	static Object board(GameDriver g) {
		// Each level screen keeps its game object in a private field named board.
		return field(g.level(), "board");
	}

	/** Taps the middle of the level screen's button i. */
	static void tap(GameDriver g, int i) {
		// Button i of the level's stage, reached through its private stage field.
		g.tap(((ScreenObject[]) field(field(g.level(), "stage"), "buttons"))[i]);
	}

	@Test
	public void pauseResumeOptionsRestartAndQuitToTheRoom() {
		GameDriver g = open(2);
		GameWorld w = (GameWorld) board(g);
		// Waits up to 60 s for the first point or caught item, so the game is in play before it is
		// paused.
		for (int i = 0; i < 1200 && w.points + w.collected == 0; i++) g.waitMs(50);
		g.key(4); // BACK
		assertTrue(g.screen(), g.screen().contains("On Pause | Resume | Settings | Start | Quit"));
		assertFalse(w.music.playing);
		float y = w.player.position.y;
		g.waitMs(500);
		// While paused, the player does not move over half a second.
		assertEquals(y, w.player.position.y, 0);
		tap(g, 0); // Resume
		assertTrue(w.music.playing && !w.paused);
		g.key(4);
		tap(g, 1); // Settings
		assertEquals("ON | ON | Sound Effects | Music | Options", g.screen());
		// Buttons 8 and 9 toggle sound effects and music, and button 7 leaves the options page.
		tap(g, 8);
		tap(g, 9);
		assertEquals("OFF | OFF | Sound Effects | Music | Options", g.screen());
		tap(g, 7);
		assertTrue(g.screen().startsWith("On Pause"));
		tap(g, 2); // Start again
		assertTrue(g.screen(), g.screen().endsWith("Points 0 | Lost 0/5"));
		assertFalse(w.paused || w.music.playing);
		g.key(4);
		tap(g, 3); // Quit
		assertTrue(g.screen(), g.screen().contains("Saloon"));
		GameSnapshot saved = (GameSnapshot) Storage.readObject("FunTom/Saves/sg.funtom");
		// Quitting saves both toggles as off, and the static musicOn follows them.
		assertFalse(saved.soundOn || saved.musicOn || GameScreen3.musicOn);
	}

	@Test
	public void resultsUploadOnceShareAndPlayAgain() throws Exception {
		StandInGameServer server = StandInGameServer.start(0);
		System.setProperty("funtom.server", server.url());
		try {
			GameDriver g = open(4);
			GameScreen2 w = (GameScreen2) board(g);
			w.truck.name = "Tom"; // a named pet, saved on the server, may upload its record
			ServerPlay.save(g, "me@x.com", w.truck);
			breakTooMany(g, w);
			assertTrue(g.screen(), g.screen().contains("NEW RECORD!") && g.screen().contains("Upload"));
			// Button 10 uploads the new record once and then disappears; a second tap sends
			// nothing.
			tap(g, 10);
			assertEquals("Scores saved", toast(g));
			assertFalse(g.screen().contains("Upload"));
			tap(g, 10);
			assertNull(toast(g));
			tap(g, 6); // Share
			Intent chooser = shadowOf(g.activity).getNextStartedActivity();
			// The shared text carries the game's points and coins, both 0 here because every box
			// broke.
			assertEquals("I have got 0 Points and 0 gold coins playing Balance Boxes",
					((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
			tap(g, 5); // Play again
			assertTrue(g.screen(), g.screen().endsWith("Points 0 | Broken 0"));
			assertTrue(w.music.playing);
			breakTooMany(g, w); // 0 again: no better than the record
			assertFalse(g.screen().contains("NEW RECORD!") || g.screen().contains("Upload"));
			tap(g, 10);
			assertNull(toast(g));
		} finally {
			server.stop();
			System.clearProperty("funtom.server");
		}
	}

	static void breakTooMany(GameDriver g, GameScreen2 w) {
		for (int i = 0; i < 100 && !w.levelComplete; i++) {
			g.tap(240, 200);
			g.waitMs(500);
		}
	}

	/** A toast shown within about 2 s of real time (server answers come on their own thread). */
	static String toast(GameDriver g) throws InterruptedException {
		String t = null;
		// Each of up to 80 polls advances simulated time 20 ms and sleeps 25 ms of real time.
		for (int i = 0; i < 80 && t == null; i++) {
			g.waitMs(20);
			Thread.sleep(25);
			t = g.newToast();
		}
		return t;
	}
}

/*
 * Plays the runner mini-game (activity 3), where a tap jumps, a fence ends the run after a spin,
 * and collected coins are paid into the save. The first test jumps every fence until a coin is
 * picked up, then lets the pet crash. It checks the spin time, score, record and music. The second
 * test checks that Play Again leaves every pooled fence behind the hero.
 */
package com.dravezo.funtom;

import static org.junit.Assert.*;

import com.badlogic.gdx.physics.box2d.Body;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JumpFenceTest {
	@Test
	public void tapJumpsFencesCoinsPayAndAFenceEndsTheRun() {
		GameDriver g = LevelMenuTest.open(3);
		RunnerLevel w = (RunnerLevel) LevelMenuTest.board(g);
		// Sound effects off in the options; the music must still stop at game over.
		g.key(4);
		// Opens Settings (1), toggles sound effects (8), goes back (7) and resumes (0).
		LevelMenuTest.tap(g, 1);
		LevelMenuTest.tap(g, 8);
		LevelMenuTest.tap(g, 7);
		LevelMenuTest.tap(g, 0);
		assertTrue(!w.saveData.soundOn && w.music.playing && !w.tapped);
		for (int i = 0; i < 100 && !w.grounded; i++) g.waitMs(50);
		assertTrue("landed on the ground", w.grounded);
		int coins = Integer.parseInt(w.saveData.getScoreText()), pickups = 0, crash = 0, i;
		// A fence counts as close when its right edge is within half the hero's scaled hit width
		// plus 14 pixels.
		float reach = w.hero.getHitWidth() * w.hero.scale / 2 + 14;
		GameDriver.tilt(1); // run faster
		// Each step is 50 ms, so 6000 steps allow up to 300 s of game time.
		for (i = 0; i < 6000 && !w.gameOver; i++) {
			float ahead = 1000;
			for (Object o : w.obstacles) {
				CenteredSprite f = (CenteredSprite) ((Body) o).getUserData();
				// ahead is the distance to the nearest fence whose right edge is still beyond the
				// hero, or 1000 when there is none.
				if (f.x + f.width / 2 > w.hero.position.x) ahead = Math.min(ahead, f.x + f.width / 2 - w.hero.position.x);
			}
			// Jump every fence until a coin is picked up, then run into the next one.
			if (pickups == 0 && ahead < reach && w.grounded) g.tap(240, 160);
			int before = w.coinCount;
			g.waitMs(50);
			if (w.coinCount > before) pickups++;
			// Records the step where the crash timer first starts, and checks that a fence was
			// close at that moment.
			if (crash == 0 && w.crashTimer > 0) {
				crash = i;
				assertTrue("a fence contact starts the crash", ahead < reach);
			}
		}
		assertTrue(w.gameOver && crash > 0);
		// At 50 ms a step, 70 to 90 steps from the crash to game over means 3.5 to 4.5 s.
		assertTrue("about 4 s of spinning", i - crash > 70 && i - crash < 90);
		assertTrue(pickups > 0 && w.coinCount >= pickups);
		assertEquals(coins + w.coinCount, Integer.parseInt(w.saveData.getScoreText()));
		assertTrue("fences passed score", w.score > 10 * pickups);
		assertEquals(w.score, w.saveData.records.get(2));
		assertFalse(w.music.playing);
		String s = g.screen();
		assertTrue(s, s.contains("Game Over | Watch your step! | +" + w.coinCount + " | " + w.score));
		assertTrue(s, s.contains("NEW RECORD!"));
	}

	@Test
	public void replayLeavesNoUnseenFenceAhead() {
		GameDriver g = LevelMenuTest.open(3);
		RunnerLevel w = (RunnerLevel) LevelMenuTest.board(g);
		GameDriver.tilt(1); // run faster
		// Up to 20 s is allowed for the run into the first fence.
		for (int i = 0; i < 400 && !w.gameOver; i++) g.waitMs(50); // into the first fence
		LevelMenuTest.tap(g, 5); // Play Again
		// Reads the private pool; positions are scaled by 50 to pixels, and every pooled fence
		// must be behind the hero.
		for (Object o : (java.util.List) GameDriver.field(w, "obstaclePool")) // pooled fences are not drawn
			assertTrue(((Body) o).getPosition().x * 50 < w.hero.position.x);
	}
}

/*
 * Plays the Balance Boxes mini-game (activity 4) through the driver. A tap in the top quarter
 * turns the next box, and lower taps drop it. Tilting steers the pet that carries the box to the
 * truck, and drive runs that tilt as a small feedback loop.
 */
package com.dravezo.funtom;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BalanceBoxesTest {
	/** Tilts so the pet heads for x and stops there. */
	static void drive(GameDriver g, GameScreen2 w, float x) {
		for (int i = 0; i < 6; i++) {
			// The target speed is twice the distance to x, capped at ±150, minus the current speed
			// in pixels (body velocity ×50). For example, 100 px left of x at rest gives dv 150
			// and tilt 3. Within ±10, the tilt is 0.
			float dv = Math.max(-150, Math.min(150, 2 * (x - w.truck.position.x))) - w.truckBody.getLinearVelocity().x * 50;
			GameDriver.tilt(dv > 10 ? 3 : dv < -10 ? -3 : 0);
			g.waitMs(16);
		}
	}

	@Test
	public void tapsRotateAndDropCarriedBoxesPayAndBrokenOnesEndTheGame() {
		GameDriver g = LevelMenuTest.open(4);
		GameScreen2 w = (GameScreen2) LevelMenuTest.board(g);
		int coins = Integer.parseInt(w.saveData.getScoreText());
		float angle = w.nextPiece.rotation;
		g.tap(240, 20); // top quarter: rotate
		assertEquals(angle - 90, w.nextPiece.rotation, 0.01);
		assertTrue(w.activeBodies.isEmpty());
		// Forty rounds of six 16 ms steps (about 3.8 s) bring the pet under the drop point.
		for (int i = 0; i < 40; i++) drive(g, w, 240);
		g.tap(240, 200); // drop it onto the pet
		g.waitMs(2000);
		assertEquals(1, w.activeBodies.size());
		// Carries the box right toward x 470 until the delivery scores; it pays 10 points and 3
		// coins.
		for (int i = 0; i < 60 && w.score == 0; i++) drive(g, w, 470); // to the truck
		assertEquals(10, w.score);
		assertEquals(coins + 3, Integer.parseInt(w.saveData.getScoreText()));
		assertTrue(g.screen(), g.screen().endsWith("Points 10 | Broken 0"));
		GameDriver.tilt(0);
		// With the tilt held at 0 the pet stays where it is, and boxes keep dropping until enough
		// have broken to end the game.
		for (int i = 0; i < 100 && !w.levelComplete; i++) {
			g.tap(240, 200); // these fall beside the pet and break
			g.waitMs(500);
		}
		assertEquals("21", w.countLabel);
		assertEquals(10, w.saveData.records.get(3));
		String s = g.screen();
		assertTrue(s, s.contains("Game Over | you have broken too many boxes | +3 | 10"));
		assertTrue(s, s.contains("NEW RECORD!"));
		LevelMenuTest.tap(g, 7); // tick: back to the room, which shows the coins
		assertTrue(g.screen(), g.screen().endsWith("Saloon | 1 | " + (coins + 3)));
	}

	@Test
	public void restartTakesTheFallingBoxOutOfPlay() {
		GameDriver g = LevelMenuTest.open(4);
		GameScreen2 w = (GameScreen2) LevelMenuTest.board(g);
		g.tap(240, 200); // drop a box
		// Key code 4 is BACK, which opens the pause menu; its button 2 restarts the game.
		g.key(4);
		LevelMenuTest.tap(g, 2); // Start again while it falls
		g.waitMs(2000);
		assertEquals("0", w.countLabel);
	}
}

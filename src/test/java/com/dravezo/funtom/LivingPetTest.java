/*
 * Tests the pet's life in the room: stats that fall with elapsed real time, level-ups, eyes and
 * body following a drag, tickling and eye taps, and the back key. It also tests
 * PathCurves.arcPoints. Time is moved by shifting pet.startTime back rather than by waiting.
 */
package com.dravezo.funtom;

import static com.dravezo.funtom.RoomStartSaveTest.*;
import static org.junit.Assert.*;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue 8: the living pet, touch play and the back key. */
@RunWith(RobolectricTestRunner.class)
public class LivingPetTest {
	@Test
	public void awayElevenHoursPetIsHungryUnhappyAndComplains() throws Exception {
		GameDriver g = new GameDriver();
		GameScreen3 r = adopt(g);
		// Moves the start back 40,500,000 ms (11.25 hours), which is 1125 units of 36 s, so
		// feeding falls by 75.
		r.pet.startTime -= 36000L * 15 * 75; // stats fall by real time: feeding -1 per 15 units of 36 s
		// Destroys the activity and builds a new driver, so the pet is loaded from the save with
		// the shifted start.
		g.controller.pause().stop().destroy();
		g = new GameDriver();
		r = g.room();
		Creature p = r.pet;
		// Feeding lands at 5, and stat 4 falls one point per 24 units: 80 minus 1125/24 is about
		// 33.1.
		assertEquals(5, p.stats[0], 0.5);
		assertEquals(80 - 75 * 15 / 24f, p.stats[4], 0.5);
		assertEquals(0, p.stats[2], 0);
		assertFalse(p.happy);
		assertTrue(p.hurt);
		waitForSounds(g);
		g.waitMs(100);
		// Once sounds are loaded, the pet speaks with nnamVoice or one of the negativeVoices.
		assertTrue(r.currentVoice == r.nnamVoice || r.negativeVoices.contains(r.currentVoice));
		assertTrue(r.currentVoice.sound.plays > 0);
	}

	@Test
	public void statsDrainWhenUpdatedEvery20Seconds() {
		Creature p = adopt(new GameDriver()).pet;
		float fed = p.stats[0];
		// Thirty 20 s steps make 600 s, of which only 576 s form whole 36 s units, so feeding
		// drops by 16/15.
		for (int i = 0; i < 30; i++) { // 600 s: 16 units of 36 s
			p.startTime -= 20000;
			p.update();
		}
		assertEquals(fed - 16 / 15f, p.stats[0], 0.01);
	}

	@Test
	public void arcOverFlatChordRunsFromEndToEnd() {
		// Ten entries hold five x,y points: the first point is at (0,0), the last at (100,1), and
		// the middle point's y at index 5 lies well above the chord.
		float[] a = PathCurves.arcPoints(0, 0, 100, 1, 5, 60, false);
		assertEquals(0, a[0], 0.5);
		assertEquals(0, a[1], 0.5);
		assertEquals(100, a[8], 0.5);
		assertEquals(1, a[9], 0.5);
		assertTrue(a[5] > 20); // bulges up
	}

	@Test
	public void enoughPointsLevelUpWithItsPage() {
		GameDriver g = new GameDriver();
		GameScreen3 r = adopt(g);
		float size = r.pet.size;
		// At level 1, 20 points are not enough; at 21 the pet goes to level 2, its points reset to
		// 0 and its size grows by 0.02.
		r.pet.points = 20; // 20 points at level 1 are not yet enough
		g.waitMs(100);
		assertEquals(1, r.pet.level);
		r.pet.points = 21;
		g.waitMs(100);
		assertEquals(2, r.pet.level);
		assertEquals(0, r.pet.points);
		assertEquals(size + 0.02f, r.pet.size, 1e-4);
		assertTrue(shows("Level Up"));
		assertTrue(shows("You has reached the level 2"));
	}

	@Test
	public void eyesFollowDragDeformsTickleLaughsTapClosesEye() throws Exception {
		GameDriver g = new GameDriver();
		GameScreen3 r = adopt(g);
		waitForSounds(g);
		Creature p = r.pet;
		BlobBody eye = p.eyes[0];
		float px = p.position.x, py = 320 - p.position.y, eyeX = eye.position.x, eyeY = eye.position.y;
		int laughs = r.risaVoice.sound.plays, hits = p.points;
		g.touch(MotionEvent.ACTION_DOWN, px, py);
		g.touch(MotionEvent.ACTION_MOVE, px + 60, py);
		assertTrue(eye.position.x > eyeX); // looks right, at the finger
		assertTrue(p.offsetX > 0); // pulled to the right
		// 81 alternating moves 60 px apart count as one tickle, giving one laugh and one point.
		for (int i = 0; i < 81; i++)
			g.touch(MotionEvent.ACTION_MOVE, px + (i % 2 == 0 ? -30 : 30), py + 20);
		assertEquals(laughs + 1, r.risaVoice.sound.plays);
		assertEquals(hits + 1, p.points);
		g.touch(MotionEvent.ACTION_UP, px, py);
		assertEquals(eyeX, eye.position.x, 1e-3);
		assertEquals(eyeY, eye.position.y, 1e-3);
		assertEquals(0, p.offsetX, 0);

		p.animB.pause(); // hold the random blink (as the game does while busy): lids stay as the tap leaves them
		float ex = px + eyeX, ey = py - eyeY;
		g.touch(MotionEvent.ACTION_DOWN, ex, ey);
		g.touch(MotionEvent.ACTION_MOVE, ex + 1, ey);
		g.touch(MotionEvent.ACTION_UP, ex + 1, ey);
		assertEquals(0, eye.offsetX + eye.offsetY, 0);
	}

	@Test
	public void backClosesOpenPageThenExits() throws Exception {
		GameDriver g = new GameDriver();
		GameScreen3 r = adopt(g);
		waitForSounds(g);
		// Key 82 is MENU and opens the page. BACK (4) first closes it, and a second BACK finishes
		// the activity and clears the whistle.
		g.key(82);
		assertTrue(shows("Notifications"));
		g.key(4);
		assertFalse(shows("Notifications"));
		assertFalse(g.activity.isFinishing());
		g.key(4);
		assertTrue(g.activity.isFinishing());
		assertNull(r.whistle);
	}
}

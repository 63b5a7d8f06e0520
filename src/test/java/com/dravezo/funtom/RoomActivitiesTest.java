/*
 * Plays the first room activities through a GameDriver under Robolectric. Every test starts at
 * Wednesday noon, so the shops are open, and waits for the voices to load. The helpers turn a
 * ScreenObject, held in game coordinates, into touch coordinates: y is flipped against 320, so it
 * is measured from the top. These touches drive taps, drops onto the pet's mouth, and rubbing
 * strokes. Assertions read the room's fields and the screen text.
 */
package com.dravezo.funtom;

import com.badlogic.gdx.graphics.Color;
import static com.dravezo.funtom.GameDriver.clock;
import static com.dravezo.funtom.GameDriver.field;
import static org.junit.Assert.*;

import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Room activities (issue 9): adopt, feed, supermarket, drugstore, bathroom, make-up. */
@RunWith(RobolectricTestRunner.class)
public class RoomActivitiesTest {
	private GameDriver g;
	private GameScreen3 s;
	private RoomRenderer v;

	@Before
	public void start() throws Exception {
		clock(Calendar.WEDNESDAY, 12); // the shops are open
		launch();
	}

	private void launch() throws Exception {
		g = new GameDriver();
		s = g.room();
		v = g.ctl().view;
		// Up to 100 rounds of 20 ms of game time and 50 ms of real sleep, about 5 s of real time,
		// for the loader thread to bind minchaoVoice.
		for (int i = 0; i < 100 && s.minchaoVoice == null; i++) { // sounds bind on a loader thread
			g.waitMs(20);
			Thread.sleep(50);
		}
		assertNotNull(s.minchaoVoice);
	}

	/**
	 * The horizontal center of o.
	 */
	private float cx(ScreenObject o) { return o.x + o.width / 2; }

	/**
	 * The vertical center, measured from the top: for o.y = 10 and height = 40, 320 − 10 − 20 =
	 * 290.
	 */
	private float cy(ScreenObject o) { return 320 - o.y - o.height / 2; }

	private void tap(int button) {
		g.tap(s.buttons[button]);
	}

	private void goTo(int room) {
		// Eight presses go around all eight rooms, so an unreachable room fails the assertion
		// instead of looping forever.
		for (int i = 0; i < 8 && s.currentSlot != room; i++) tap(7);
		assertEquals(room, s.currentSlot);
	}

	private void adopt() {
		tap(0);
		assertEquals(1, s.currentSlot);
	}

	/** Drags the tool in button 0 onto the mouth where it is drawn (y from the top). */
	private void dropOnMouth() {
		Creature p = s.pet;
		// The mouth's offset is scaled with the pet and added to its position, then y is flipped
		// against 320 into touch coordinates.
		g.drag(cx(s.buttons[0]), cy(s.buttons[0]), p.position.x + p.mouth.offset.x * p.scale,
				320 - p.position.y - p.mouth.offset.y * p.scale);
	}

	/** Rubs the pet with the tool in button 0: 24 strokes over its body. */
	private void rub() {
		// The stroke's center is the pet's position, with y flipped into touch coordinates.
		float x = s.pet.position.x, y = 320 - s.pet.position.y;
		g.touch(MotionEvent.ACTION_DOWN, cx(s.buttons[0]), cy(s.buttons[0]));
		// Twenty-four moves alternate 30 px left and right of the pet, going 1 px lower each time.
		for (int i = 0; i < 24; i++) g.touch(MotionEvent.ACTION_MOVE, x + (i % 2 == 0 ? -30 : 30), y + i);
		g.touch(MotionEvent.ACTION_UP, x, y);
		// Gives the game 100 ms to apply the strokes.
		g.waitMs(100);
	}

	@Test
	public void adoptPetInPetStore() throws Exception {
		assertTrue(g.screen().contains("PET Store"));
		Creature first = s.pet;
		// Button 2 shows the next pet for sale and button 1 the previous one.
		tap(2);
		assertNotSame(first, s.pet);
		assertTrue(g.screen().contains(Integer.toString(s.pet.price)));
		tap(1);
		assertSame(first, s.pet);
		assertTrue(g.screen().contains(Integer.toString(first.price)));
		adopt();
		assertEquals(List.of(first), s.savedGames);
		// A new game starts with 95000 coins, and the price of the adopted pet is taken from them.
		assertEquals(95000 - first.price, s.coins);
		assertTrue(g.screen().contains("Kitchen"));
	}

	@Test
	public void feedInKitchen() {
		adopt();
		assertTrue(g.screen().contains("Fridge empty"));
		s.foodCounts[5] = 2; // two eggs in the fridge
		s.mode = 2;
		tap(2);
		assertTrue(g.screen().contains("Eggs"));
		assertTrue(g.screen().contains("x2"));
		Creature p = s.pet;
		p.counts[5] = 0; // dislikes eggs: refuses while not starving
		p.stats[0] = 50;
		dropOnMouth();
		// A refused food stays in the fridge.
		assertEquals(2, s.foodCounts[5]);
		p.counts[5] = 5; // full
		p.stats[0] = 96;
		p.stats[4] = 90;
		dropOnMouth();
		assertEquals(2, s.foodCounts[5]);
		p.counts[5] = 0; // starving: eats
		p.stats[0] = 10;
		p.stats[6] = 90;
		dropOnMouth();
		assertEquals(1, s.foodCounts[5]);
		assertEquals(1, s.mode);
		// Hunger rises by a sixth of the food's itemStats[5][0].
		assertEquals(10 + GameData.itemStats[5][0] / 6, p.stats[0], 0.5);
		// From 90, stats[6] drops to 85 when the pet eats.
		assertEquals(85, p.stats[6], 0.5);
		assertTrue(g.screen().contains("x1"));
	}

	@Test
	public void buyFoodInSupermarket() {
		adopt();
		goTo(5);
		assertFalse(s.finished);
		tap(2);
		assertTrue(g.screen().contains("Milk"));
		int coins = s.coins, price = GameData.itemStats[1][1];
		Creature p = s.pet;
		p.counts[1] = 0; // starving: eats it at once
		p.stats[0] = 10;
		dropOnMouth();
		// Eating at once is paid the same as buying into the basket.
		assertEquals(coins - price, s.coins);
		assertEquals(10 + GameData.itemStats[1][0] / 6, p.stats[0], 0.5);
		// Food eaten at once does not go into the fridge.
		assertEquals(0, s.foodCounts[1]);
		g.drag(cx(s.buttons[0]), cy(s.buttons[0]), 60, 250); // into the basket
		assertEquals(coins - 2 * price, s.coins);
		assertEquals(1, s.foodCounts[1]);
		assertEquals(1, s.mode);
		s.coins = price; // the whole balance is not enough
		g.drag(cx(s.buttons[0]), cy(s.buttons[0]), 60, 250);
		assertEquals(price, s.coins);
		assertEquals(1, s.foodCounts[1]);
		assertTrue(g.screen().contains("Not gold enough"));
	}

	private void potion(int code) {
		// Up to 14 taps, one per potion code, until actionCode reaches the wanted potion.
		for (int i = 0; i < 14 && s.actionCode != code; i++) tap(2);
		assertTrue(g.screen().contains(s.potionNames[code]));
		dropOnMouth();
	}

	@Test
	public void givePotionsInDrugstore() {
		adopt();
		goTo(6);
		int coins = s.coins;
		potion(7); // Resurrecting Lotion costs 70000
		assertEquals(coins, s.coins);
		assertTrue(g.screen().contains("Not gold enough"));
		s.coins = 300000;
		Creature p = s.pet;
		p.stats[0] = 20;
		int eyes = p.eyes.length;
		for (int code = 0; code < 14; code++) {
			coins = s.coins;
			if (code == 7) p.finish(); // dead for good: only the Resurrecting Lotion is taken
			potion(code);
			// Each potion costs upgradeCosts[code][1].
			assertEquals(coins - GameData.upgradeCosts[code][1], s.coins);
			if (code == 0) assertEquals(20 + GameData.upgradeCosts[0][0], p.stats[0], 0.5); // Energizer
			if (code == 5) assertTrue(p.charging && p.stats[1] == 0); // Poison
			if (code == 6) assertTrue(!p.charging && p.stats[1] == 100); // Antidote
			if (code == 7) assertFalse(p.finished);
			// Eyes grow by one, to at most 3.
			if (code == 8) assertEquals(Math.min(eyes + 1, 3), p.eyes.length); // Eyesgrowing Pill
			if (code == 9) assertEquals(Math.min(eyes + 1, 3) - 1, p.eyes.length); // Pirate Potion
			// Level becomes code − 11: 1 for code 12 and 2 for code 13.
			if (code >= 12) assertEquals(code - 11, p.level); // Anti-aging Cream, Growth Hormone
			// After every potion, the counter shows the pet's level.
			assertEquals(Integer.toString(p.level), v.counterText);
		}
	}

	@Test
	public void washAndToiletInBathroom() throws Exception {
		adopt();
		goTo(3);
		Creature p = s.pet;
		int coins = s.coins;
		p.stats[5] = 88;
		rub(); // sponge
		assertTrue(p.stats[5] > 90);
		// Washing pays 2 coins.
		assertEquals(coins + 2, s.coins);
		assertFalse(s.particles.isEmpty());
		tap(2); // toothbrush
		p.stats[6] = 50;
		rub();
		assertTrue(p.stats[6] > 50);

		tap(2); // toilet paper
		// availableVoices is private, so it is read by reflection; the list is live, so later
		// checks see changes.
		List<?> voices = (List<?>) field(s, "availableVoices");
		Field next = GameScreen3.class.getDeclaredField("nextVoiceTime");
		next.setAccessible(true);
		p.lastRest = System.currentTimeMillis() - 21 * 3600000L; // overdue: "kaka" joins the voices
		for (int i = 0; i < 2; i++) {
			// Setting nextVoiceTime to 0 before each short run keeps the test from waiting on the
			// game's own voice timer.
			next.setLong(s, 0);
			g.waitMs(40);
			assertTrue(voices.contains(s.kakaVoice));
		}
		float clean = p.stats[5];
		tap(0);
		assertTrue(p.retreating);
		tap(7); // no leaving while on the toilet
		assertEquals(3, s.currentSlot);
		// Up to 150 rounds of 20 ms of game time and 100 ms of real sleep while the pet is on the
		// toilet.
		for (int i = 0; i < 150 && p.retreating; i++) {
			g.waitMs(20);
			Thread.sleep(100);
		}
		assertFalse(p.retreating);
		// The visit lowers stats[5] by 40 from its value before.
		assertEquals(clean - 40, p.stats[5], 1);
		next.setLong(s, 0);
		g.waitMs(40);
		// Once the visit is over, "kaka" leaves the voices.
		assertFalse(voices.contains(s.kakaVoice));
		tap(0); // again within the hour: refused
		assertFalse(p.retreating);
		// With the pet off the toilet, leaving works and goes on to room 4.
		tap(7);
		assertEquals(4, s.currentSlot);
	}

	@Test
	public void makeUpInOwnedColours() {
		adopt();
		goTo(3);
		for (int i = 0; i < 3; i++) tap(2); // lipstick, no colour owned
		Creature p = s.pet;
		float[] lips = p.mouth.color.clone();
		rub();
		// With no colour owned, rubbing leaves the lips unchanged.
		assertArrayEquals(lips, p.mouth.color, 0);
		// Only colours 1 and 5 are marked as owned.
		s.paletteUsed[1] = s.paletteUsed[5] = true;
		tap(15);
		tap(15); // skips the colours not owned
		// The second tap passes over colours 2 to 4 and lands on 5.
		assertEquals(5, s.colorIndex);
		rub();
		assertArrayEquals(rgba(s.palette[5]), p.mouth.color, 0);
		tap(2); // eyeshadow
		// Colour 4 is marked through paletteLocked, the array the eyeshadow cycling reads here.
		s.paletteLocked[4] = true;
		tap(15);
		rub();
		for (BlobBody eye : p.eyes) assertArrayEquals(rgba(s.palette[4]), eye.strokeColor, 0);
		tap(2); // eyeliner
		// Colour 2 is marked through paletteSeen, and button 14 then reaches it.
		s.paletteSeen[2] = true;
		tap(14);
		rub();
		for (BlobBody eye : p.eyes) assertArrayEquals(rgba(s.palette[2]), eye.fillColor, 0);
	}

	/**
	 * Lists the components in the order they are compared to the pet's float colour arrays.
	 */
	private static float[] rgba(Color c) {
		return new float[] { c.r, c.g, c.b, c.a };
	}
}

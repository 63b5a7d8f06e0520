/*
 * Checks room navigation and shop opening hours through taps at the next-room point (306, 19) and
 * the previous-room point (174, 19). clock sets the day and hour; a closed shop sets finished,
 * hides button 0 and draws no item name.
 */
package com.dravezo.funtom;

import static com.dravezo.funtom.GameDriver.clock;
import static com.dravezo.funtom.RoomStartSaveTest.adopt;
import static com.dravezo.funtom.RoomStartSaveTest.shows;
import static org.junit.Assert.*;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue 8: the eight rooms, and the shops' opening hours. */
@RunWith(RobolectricTestRunner.class)
public class RoomNavigationTest {
	/**
	 * Indexed by currentSlot.
	 */
	static final String[] ROOMS = {"PET Store", "Kitchen", "Saloon", "Bath", "Bedroom", "Supermarket", "Drugstore", "Boutique"};

	@Test
	public void nextAndPreviousWalkAllEightRooms() {
		GameDriver g = new GameDriver();
		GameScreen3 room = adopt(g);
		// adopt leaves the pet in slot 1, so the walk starts at 2; i % 8 turns 8 into 0 and 9 into
		// 1, ending back in the Kitchen.
		for (int i = 2; i <= 9; i++) {
			g.tap(306, 19);
			assertEquals(i % 8, room.currentSlot);
			assertTrue(ROOMS[i % 8], shows(ROOMS[i % 8]));
		}
		assertSame(room.savedGames.get(0), room.pet);
		// From slot 1, going back shows 0, then 7, 6 and so on.
		for (int i = 0; i > -8; i--) {
			g.tap(174, 19);
			assertTrue(ROOMS[(i + 8) % 8], shows(ROOMS[(i + 8) % 8]));
		}
		assertSame(room.savedGames.get(0), room.pet);
	}

	@Test
	public void shopsCloseAtNightAndOnSunday() {
		GameDriver g = new GameDriver();
		GameScreen3 room = adopt(g);
		clock(Calendar.SUNDAY, 12);
		// Four presses from the Kitchen (1) reach the Supermarket (5).
		for (int i = 0; i < 4; i++) g.tap(306, 19);
		assertTrue(shows("Supermarket"));
		assertTrue(room.finished);
		assertFalse(room.buttons[0].visible);
		assertFalse(shows(room.foodNames[room.foodIndex]));

		// Two more presses reach the Boutique (7) at 3 a.m. on a weekday.
		clock(Calendar.WEDNESDAY, 3);
		g.tap(306, 19);
		g.tap(306, 19);
		assertTrue(shows("Boutique"));
		assertTrue(room.finished);
		assertFalse(room.buttons[0].visible);

		clock(Calendar.SATURDAY, 12);
		// Two presses back return to the Supermarket, which is open on Saturday at noon.
		g.tap(174, 19);
		g.tap(174, 19);
		assertTrue(shows("Supermarket"));
		assertFalse(room.finished);
		assertTrue(room.buttons[0].visible);
		assertTrue(shows(room.foodNames[room.foodIndex]));
	}
}

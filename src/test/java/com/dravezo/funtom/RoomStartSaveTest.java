/*
 * Covers starting a new game, adopting a pet, leaving with Back, and reloading the saved pet,
 * coins and room. It also checks that pause writes the save file and that a save with edited coins
 * reloads with zero coins. The static helpers adopt and shows are shared with the other room
 * tests.
 */
package com.dravezo.funtom;

import static org.junit.Assert.*;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue 8 / issue 3: start a new or saved game, and the save file. */
@RunWith(RobolectricTestRunner.class)
public class RoomStartSaveTest {
	/**
	 * A relative path: the tests resolve it under the external files dir, and Storage is given it
	 * as it stands.
	 */
	static final String SAVE = "FunTom/Saves/sg.funtom";

	/**
	 * True when the last rendered frame drew the text.
	 */
	static boolean shows(String text) {
		return BitmapFont.lastFrame().contains(text);
	}

	/** Adopts the pet for sale with the purse button; the game moves on to the Kitchen. */
	static GameScreen3 adopt(GameDriver g) {
		g.tap(240, 285);
		GameScreen3 room = g.room();
		assertEquals(1, room.savedGames.size());
		return room;
	}

	/** Waits (real time, bounded) for the loader thread (ResetTask) to bind the sounds and end. */
	static void waitForSounds(GameDriver g) throws InterruptedException {
		// Up to 100 rounds of 50 ms of real sleep and 50 ms of game time, until whistle is bound
		// and no thread is running ResetTask.
		for (int i = 0; i < 100 && (g.room().whistle == null || loading()); i++) {
			Thread.sleep(50);
			g.waitMs(50);
		}
		assertFalse(g.room().whistle == null || loading());
	}

	private static boolean loading() {
		// Looks through every live thread's stack for a ResetTask frame.
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values())
			for (StackTraceElement e : stack)
				if (e.getClassName().equals(ResetTask.class.getName())) return true;
		return false;
	}

	@Test
	public void newGameShowsPetStoreWithPetForSaleAndCoins() {
		GameDriver g = new GameDriver();
		GameScreen3 room = g.room();
		assertTrue(room.savedGames.isEmpty());
		assertTrue(shows("PET Store"));
		assertTrue(shows("95000"));
		assertTrue(shows(Integer.toString(room.pet.price)));
		// The room buttons 6 and 7 are hidden until a pet is adopted.
		assertFalse(room.buttons[6].visible || room.buttons[7].visible);
	}

	@Test
	public void leavingWithBackAndStartingAgainRestoresPetCoinsAndRoom() {
		GameDriver g = new GameDriver();
		GameScreen3 room = adopt(g);
		g.tap(306, 19); // next room: Saloon
		int id = room.pet.price, coins = room.coins;
		room.pet.stats[2] = 42;
		// Key code 4 is Android's Back key.
		g.key(4);
		assertTrue(g.activity.isFinishing());

		g.controller.pause().stop().destroy(); // what the system does after finish()
		g = new GameDriver();
		room = g.room();
		assertEquals(1, room.savedGames.size());
		assertSame(room.savedGames.get(0), room.pet);
		assertEquals(id, room.pet.price);
		assertEquals(42, (int) room.pet.stats[2]);
		assertEquals(coins, room.coins);
		assertTrue(shows("Saloon"));
		assertTrue(shows(Integer.toString(coins)));
	}

	@Test
	public void pauseWritesSaveThroughStorageAndTamperedCoinsAreRefused() throws Exception {
		GameDriver g = new GameDriver();
		GameScreen3 room = adopt(g);
		File save = new File(g.activity.getExternalFilesDir(null), SAVE);
		// Deleting the file first proves that the pause wrote it.
		assertTrue(save.delete());
		g.controller.pause();
		assertTrue(save.isFile());
		g.controller.stop().destroy();

		GameSnapshot snapshot = (GameSnapshot) Storage.readObject(SAVE);
		assertEquals(Integer.toString(room.coins), snapshot.getScoreText());
		Field score = GameSnapshot.class.getDeclaredField("score");
		score.setAccessible(true);
		// Sets the score by reflection and writes the snapshot back.
		score.setInt(snapshot, 999999);
		Storage.writeObject(snapshot, SAVE);

		g = new GameDriver();
		// The save with the edited score reloads with 0 coins, but the pet is kept.
		assertEquals(0, g.room().coins);
		assertEquals(1, g.room().savedGames.size());
		assertTrue(shows("0"));
	}
}

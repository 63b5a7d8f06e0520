/*
 * Plays the room's later activities through a GameDriver. Each test calls start(), which builds
 * the activity and waits in real time for the voices to load. It then adopts a pet, walks to a
 * room with next-room presses, taps buttons by index, and checks both the room's fields and the
 * rendered screen text. restart() destroys the activity and starts again, so tests can check what
 * survives a reload from the save.
 */
package com.dravezo.funtom;

import static com.dravezo.funtom.GameDriver.clock;
import static com.dravezo.funtom.GameDriver.field;
import static org.junit.Assert.*;

import com.badlogic.gdx.files.FileHandle;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Boutique, wardrobe, sleep, disco, voice recording and photos, played in the room. */
@RunWith(RobolectricTestRunner.class)
public class RoomActivities2Test {
	private GameDriver d;
	private GameController gc;
	private GameScreen3 g;

	/**
	 * hear is static GameDriver state, so every test begins with a silent mic, whatever the test
	 * before it left behind.
	 */
	@Before
	public void mic() {
		GameDriver.hear(0);
	}

	/**
	 * Also resets d, gc and g, which restart() relies on to point at the new game.
	 */
	private void start() throws Exception {
		d = new GameDriver();
		gc = d.ctl();
		g = gc.game;
		// noVoice becomes non-null only once loading has finished, so the test waits for it.
		await(() -> g.noVoice != null); // voices loaded
	}

	private void restart() throws Exception {
		// The same teardown the system does after finish(); the next start() then loads the game
		// from scratch.
		d.controller.pause().stop().destroy();
		start();
	}

	private void press(int i) {
		d.tap(g.buttons[i]);
	}

	/** Adopts the first pet on sale (which moves to the Kitchen) and walks on to the room. */
	private void adoptAndGo(int room) {
		// The loop has no cap, so room must be a slot that next-room presses can reach.
		press(0);
		while (g.currentSlot != room) press(7);
	}

	/** Runs frames, waiting in real time for the game's threads, until c holds (at most ~20 s). */
	private boolean await(BooleanSupplier c) throws InterruptedException {
		// Up to 400 rounds of 50 ms real sleep plus 16 ms of game time, about 20 s of real time.
		// The loop stops early once c holds.
		for (int i = 0; i < 400 && !c.getAsBoolean(); i++) {
			Thread.sleep(50);
			d.waitMs(16);
		}
		// Returns the final check, so the caller asserts on it.
		return c.getAsBoolean();
	}

	@Test
	public void boutiqueSellsClothesWornAtOnceAndPaintColours() throws Exception {
		clock(Calendar.WEDNESDAY, 12);
		start();
		adoptAndGo(7);
		// The boutique lists the first clothes with their price.
		assertTrue(d.screen().contains(g.clothesNames[0] + " |  " + GameData.clothesPrices[0]));
		int coins = g.coins;
		press(0);
		assertSame(g.itemQueue.getFirst(), g.pet.attributes.get(0)); // worn at once
		press(0); // the same clothes in the same colour again
		assertTrue(d.screen().contains(GameScreen3.labels[58]));
		press(15);
		press(0); // in the next colour
		// The first purchase and the one in the next colour are queued; the duplicate was refused.
		assertEquals(2, g.itemQueue.size());
		press(1); // the cursor wraps from the first clothes to the last paint
		press(0);
		assertTrue(g.paletteSeen[g.colorIndex]);
		// Two clothes at clothesPrices[0] and one paint at makeupPrices[2] were paid; the refused
		// duplicate cost nothing.
		assertEquals(coins - 2 * GameData.clothesPrices[0] - GameData.makeupPrices[2], g.coins);
		assertTrue(d.screen().contains(Integer.toString(g.coins)));
	}

	@Test
	public void boutiqueRefusesWhatTheCoinsCannotPay() throws Exception {
		clock(Calendar.WEDNESDAY, 12);
		start();
		adoptAndGo(7);
		// Set below the price of the first clothes.
		g.coins = 100;
		press(0);
		assertTrue(d.screen().contains(GameScreen3.labels[3]));
		assertTrue(g.itemQueue.isEmpty());
		assertEquals(100, g.coins);
	}

	@Test
	public void wardrobePutsOwnedClothesOnAndOff() throws Exception {
		start();
		press(0);
		// ColorState's first argument is the clothes index, matching the attributes slot it fills:
		// the hat goes to slot 3, the scarf to slot 5.
		ColorState hat = new ColorState(3, g.palette[1]), scarf = new ColorState(5, g.palette[2]);
		g.itemQueue.add(hat); // as bought in the Boutique
		g.itemQueue.add(scarf);
		while (g.currentSlot != 4) press(7);
		assertTrue(d.screen().contains(g.clothesNames[3]));
		press(0);
		assertSame(hat, g.pet.attributes.get(3));
		// Moves to the next owned clothes, the scarf.
		press(2);
		assertTrue(d.screen().contains(g.clothesNames[5]));
		press(0);
		press(1);
		press(0); // the hat off again
		assertNull(g.pet.attributes.get(3));
		assertSame(scarf, g.pet.attributes.get(5));
	}

	@Test
	public void petSleepsWhenTiredRefusesWhenRestedAndEnergyComesBack() throws Exception {
		start();
		adoptAndGo(4);
		g.pet.stats[3] = 95; // rested: refuses four times in five
		boolean refused = false;
		// Tries up to 20 times. The flag the test reads as asleep is dead; a sleeping pet is
		// woken, and the test tries again until one refusal is seen.
		for (int i = 0; i < 20 && !refused; i++) {
			press(11);
			refused = !g.pet.dead;
			if (!refused) press(11); // it fell asleep after all: wake it
		}
		assertTrue(refused);
		g.pet.stats[3] = 30;
		int snores = g.snoreSound.plays;
		press(11);
		assertTrue(g.pet.dead);
		assertEquals(snores + 1, g.snoreSound.plays);
		assertFalse(g.buttons[3].visible);
		// Moving startTime back one hour has the reload count an hour of sleep.
		g.pet.startTime -= 3600000L; // an hour asleep
		restart();
		assertTrue(g.pet.dead);
		// From 30, an hour of sleep gives about 46.6, roughly 16.6 per hour.
		assertEquals(46.6f, g.pet.stats[3], 0.5f);
		press(11);
		assertFalse(g.pet.dead);
	}

	@Test
	public void loudMicMakesThePetDanceAndSilenceStopsIt() throws Exception {
		start();
		adoptAndGo(2);
		assertTrue(d.screen().contains(g.activityNames[0]));
		float home = g.pet.homePosition.x;
		GameDriver.hear(Long.MAX_VALUE);
		press(0);
		assertFalse(g.buttons[3].visible);
		// The pet leaving homePosition shows that it dances.
		assertTrue(await(() -> g.pet.position.x != home));
		GameDriver.hear(0);
		assertTrue(await(() -> g.buttons[3].visible)); // the mic is released
		// 60 frames of 16 ms, about one second, during which the pet stays home.
		for (int i = 0; i < 60; i++) {
			d.waitMs(16);
			assertEquals(home, g.pet.position.x, 0);
		}
		assertFalse(g.paused); // the pet can be dragged again
	}

	@Test
	public void recordedVoicePlaysPitchShiftedWithLipSyncIsSavedAndJoinsTheVoices() throws Exception {
		start();
		press(0);
		GameScreen3.soundOn = false; // no random voices: only the recording moves the mouth
		d.waitMs(3000); // after any voice before
		GameDriver.hear(22050); // two seconds of voice
		press(3);
		boolean spoke = false;
		for (int i = 0; i < 400 && !spoke; i++) {
			Thread.sleep(50);
			d.waitMs(16);
			PlayerBody m = g.pet.mouth;
			// The mouth counts as speaking when swayX is within 1 of 15 × scale and swayZ is
			// within 1 of −10 × scale.
			spoke |= Math.abs(m.swayX - 15 * m.scale) < 1 && Math.abs(m.swayZ + 10 * m.scale) < 1;
		}
		assertTrue(spoke);
		assertTrue(await(() -> g.buttons[5].visible) && g.buttons[4].visible);
		press(5);
		assertFalse(g.buttons[5].visible);
		FileHandle wav = Storage.openFile("FunTom/Voces/" + g.pet.name + g.roomNames[1] + ".wav", true);
		// The length minus the 44-byte WAV header, divided by 2 bytes per sample, gives the sample
		// count, which must exceed the 22050 heard.
		long samples = (wav.length() - 44) / 2;
		assertTrue(samples > 22050);
		BooleanSupplier joined = () -> ((ArrayList<?>) field(g, "availableVoices")).stream()
				.anyMatch(v -> ((SoundEffect) v).soundId == (int) wav.length() / 22);
		// The saved recording is not in availableVoices until the game reloads.
		assertFalse(joined.getAsBoolean());
		restart();
		assertTrue(joined.getAsBoolean());
	}

	@Test
	public void photoTakenIsDiscardedOrSavedAndHangsOnTheSaloonWall() throws Exception {
		start();
		adoptAndGo(2);
		assertNull(gc.view.photoTexture);
		press(8);
		assertTrue(g.buttons[9].visible && g.buttons[10].visible);
		press(9); // discard
		// After discard, neither the choice buttons nor a saved file remain.
		assertFalse(g.buttons[9].visible || Storage.openFile("FunTom/Fotos/fotom.png", true).exists());
		press(8);
		press(10); // save
		assertFalse(g.buttons[10].visible);
		// The saved photo is written as foto2.png.
		assertTrue(Storage.openFile("FunTom/Fotos/foto2.png", true).exists());
		press(7);
		press(6); // back in the Saloon
		assertNotNull(gc.view.photoTexture);
	}
}

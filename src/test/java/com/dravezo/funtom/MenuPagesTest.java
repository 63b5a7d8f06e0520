/*
 * Tests the options page opened with MENU, whose three toggles must survive a restart and whose
 * share button sends an ACTION_SEND chooser. It also tests the status page, which lists seven
 * stats as whole percentages.
 */
package com.dravezo.funtom;

import static com.dravezo.funtom.RoomStartSaveTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue 8: the settings page (MENU key) and the pet status page. */
@RunWith(RobolectricTestRunner.class)
public class MenuPagesTest {
	@Test
	public void settingsTogglesAreSavedAndPageSharesAppAndShowsAbout() throws Exception {
		GameDriver g = new GameDriver();
		adopt(g);
		waitForSounds(g);
		g.key(82);
		assertTrue(shows("Options"));
		assertTrue(shows(GameScreen3.labels[115]));
		// Each of the toggle rows at y 80, 144 and 208 is turned OFF.
		g.tap(190, 80);
		g.tap(190, 144);
		g.tap(190, 208);
		assertEquals(3, Collections.frequency(BitmapFont.lastFrame(), "OFF"));

		g.tap(300, 272);
		Intent chooser = shadowOf(g.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(GameScreen3.labels[114]));

		// GameDriver sets the toggles back on, so finding them off in a new driver proves they
		// were read from the save.
		g.controller.pause().stop().destroy();
		g = new GameDriver();
		waitForSounds(g);
		assertFalse(GameScreen3.soundOn || GameScreen3.musicOn || GameScreen3.hintsOn);
		g.key(82);
		assertEquals(3, Collections.frequency(BitmapFont.lastFrame(), "OFF"));
	}

	@Test
	public void statusButtonShowsTheSevenStats() {
		GameDriver g = new GameDriver();
		GameScreen3 room = adopt(g);
		float[] stats = {11, 22, 33, 44, 55, 66, 77};
		System.arraycopy(stats, 0, room.pet.stats, 0, 7);
		g.tap(400, 19);
		assertTrue(shows("General Status"));
		// labels 64 to 70 name the stats, and each value is cut to an int, so 11 shows as "11%".
		for (int i = 0; i < 7; i++)
			assertTrue(shows(GameScreen3.labels[64 + i] + ": " + (int) stats[i] + "%"));
		g.tap(460, 20);
		assertFalse(shows("General Status"));
	}
}

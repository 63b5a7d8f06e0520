/*
 * Tests the Bank's gold packs through the billing helper, the TV in the Saloon and the Saloon's
 * mini-game launcher. Coins are asserted both in the room and in the save read back from storage.
 * The tests use RoomStartSaveTest's adopt, shows and SAVE.
 */
package com.dravezo.funtom;

import static com.dravezo.funtom.RoomStartSaveTest.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;

import com.android.vending.billing.IabHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issues 5 and 8: gold packs from the Bank, TV ads and the mini-games in the Saloon. */
@RunWith(RobolectricTestRunner.class)
public class GoldAndTvTest {
	static int savedCoins() {
		// Reads the snapshot back from storage, so the check proves the coins were written and not
		// only held in memory.
		return Integer.parseInt(((GameSnapshot) Storage.readObject(SAVE)).getScoreText());
	}

	@Test
	public void goldPackUnpaidGivesNothingPaidAddsCoinsAndSaves() {
		GameDriver g = new GameDriver();
		GameScreen3 r = adopt(g);
		int coins = r.coins;
		g.tap(85, 19); // coins icon: Bank page
		assertTrue(shows("Bank"));
		// Without payNextPurchase the order is cancelled, and the coins stay the same.
		g.tap(433, 154); // second pack
		assertEquals("Canceled order", g.newToast());
		assertEquals(coins, r.coins);

		// payNextPurchase makes the next purchase succeed; the second pack is worth 50000 coins.
		IabHelper.payNextPurchase();
		g.tap(85, 19);
		g.tap(433, 154);
		assertEquals("Purchase made correctly", g.newToast());
		assertEquals(coins + 50000, r.coins);
		assertTrue(shows(Integer.toString(coins + 50000)));
		assertEquals(coins + 50000, savedCoins());
		// A cancelled result with null data for request 101 must leave the coins as they were.
		g.activity.onActivityResult(101, Activity.RESULT_CANCELED, null); // the store closed with no result data
		g.waitMs(100);
		assertEquals(coins + 50000, r.coins);
	}

	@Test
	public void watchingTvShowsBannerAndReceivedAdPaysCoins() {
		GameDriver g = new GameDriver();
		GameScreen3 r = adopt(g);
		int coins = r.coins;
		g.tap(306, 19); // Saloon
		g.tap(296, 289); // next activity: TV
		assertTrue(shows("TV"));
		assertEquals(View.GONE, g.activity.adView.getVisibility());
		// The first tap turns the TV on: the pet jumps, the ad banner shows, and 10 coins are paid
		// and saved. The second tap turns it off again.
		g.tap(240, 285);
		assertTrue(r.pet.jumping);
		assertEquals(View.VISIBLE, g.activity.adView.getVisibility());
		assertEquals(coins + 10, r.coins);
		assertEquals(coins + 10, savedCoins());
		g.tap(240, 285);
		assertFalse(r.pet.jumping);
		assertEquals(View.GONE, g.activity.adView.getVisibility());
	}

	@Test
	public void miniGameFromSaloonRefusedWhenHurtThenPlayed() {
		GameDriver g = new GameDriver();
		GameScreen3 r = adopt(g);
		g.tap(306, 19);
		g.tap(296, 289);
		g.tap(296, 289); // JumpTom
		// A hurt pet refuses to play and the room stays on screen; once it is healed, the same tap
		// opens Level2Screen.
		r.pet.hurt = true;
		g.tap(240, 285);
		assertTrue(shows("FunTom will not play, something happens to him"));
		r.pet.hurt = false;
		g.tap(240, 285);
		assertTrue(g.level() instanceof Level2Screen);
	}
}

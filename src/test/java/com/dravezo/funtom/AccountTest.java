/*
 * Robolectric tests of the account flow, driven through ServerPlay's helpers. They cover creating
 * an account with an email check, a PIN and a unique pet name; editing the account page, saving
 * and logging out; the one-time gold download; loading the account's pets; and the offline case.
 * Each test taps the room's buttons[12] to reach the account dialogs or page. It answers the text
 * dialogs with GameDriver.type and checks toasts, dialog titles and the drawn text.
 */
package com.dravezo.funtom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import funtomserver.StandInGameServer;

import org.junit.Test;

public class AccountTest extends ServerPlay {
	@Test
	public void createsAccountAndSaysWhatIsWrong() throws Exception {
		seed("ana@x.com", "Bobo");
		tap(ctl.game.buttons[12]);
		// Both text dialogs get the same malformed address, and the refusal is drawn on screen
		// rather than shown as a toast.
		g.type("me@nowhere");
		g.type("me@nowhere");
		g.waitMs(100);
		assertTrue(g.screen(), g.screen().contains("Invalid Email"));

		tap(ctl.game.buttons[12]);
		g.type("me@x.com");
		g.type("me@x.com");
		toast("Your PIN has been sent to your email");
		dialog("Enter your PIN");
		// Types a PIN that is sure to be wrong: if the server's PIN for this address is 1111 it
		// types 2222, otherwise 1111. The PIN dialog then reopens for another try.
		g.type("1111".equals(StandInGameServer.pinFor("me@x.com")) ? "2222" : "1111");
		toast("Invalid PIN");
		dialog("Enter your PIN");
		g.type(StandInGameServer.pinFor("me@x.com"));
		dialog("Put a name to your FunTom");
		// Bobo is already taken by the pet seeded at the start of this test, so the name is
		// refused.
		g.type("Bobo");
		toast("This funtom name already exists, try another");
		until(() -> "".equals(ctl.game.pet.name)); // cleared on the frame after the answer

		tap(ctl.game.buttons[12]);
		dialog("Put a name to your FunTom");
		g.type("Nuca");
		toast("FunTom saved");
		tap(ctl.game.buttons[12]);
		// The logged-in account page has pageType 2 and shows both the address and the pet name.
		assertEquals(2, menu().pageType);
		assertTrue(g.screen(), g.screen().contains("me@x.com") && g.screen().contains("Nuca"));
	}

	@Test
	public void accountPageChangesEmailNameAndPinSavesAndLogsOut() throws Exception {
		login("me@x.com", "Nuca");
		tap(ctl.game.buttons[12]);
		MenuScreen page = menu();
		tap(page.buttons[1]);
		dialog("Enter your email");
		g.type("new@x.com");
		toast("e-mail changed");
		tap(page.buttons[2]);
		dialog("Put a name to your FunTom");
		g.type("Pipo");
		toast("Name of FunTom changed");
		until(() -> g.screen().contains("Name of FunTom: Pipo"));
		String shown = g.screen();
		assertTrue(shown, shown.contains("e-mail: new@x.com") && !shown.contains("me@x.com")
				&& shown.contains("Name of FunTom: Pipo") && shown.contains("PIN: ****"));
		tap(page.buttons[3]);
		dialog("Enter your PIN");
		g.type("4321");
		toast("PIN changed");
		tap(page.buttons[4]); // Save FunTom, with the new e-mail, PIN and name
		toast("FunTom saved");
		// Drags the page up from y 300 to y 60 before the lower buttons are tapped.
		g.drag(240, 300, 240, 60);
		tap(page.buttons[8]); // Log out
		// With no menu page left open, the next tap on buttons[12] starts the email dialog again,
		// as for a new user.
		assertEquals(null, menu());
		tap(ctl.game.buttons[12]);
		assertEquals("Enter your email", g.dialogTitle());
	}

	@Test
	public void downloadsTheAccountsGoldCoinsOnce() throws Exception {
		login("me@x.com", "Nuca");
		int coins = ctl.game.coins;
		tap(ctl.game.buttons[12]);
		g.drag(240, 300, 240, 60);
		tap(menu().buttons[7]);
		toast("10000 gold coins received");
		// The coins are added on a later frame, so the test waits for the new total before it
		// checks the drawn text.
		until(() -> ctl.game.coins == coins + 10000);
		assertTrue(g.screen(), g.screen().contains(Integer.toString(coins + 10000)));
		// A second download finds nothing left in the account and leaves the coin count as it was.
		tap(menu().buttons[7]);
		toast("No gold coins in your account");
		assertEquals(coins + 10000, ctl.game.coins);
	}

	@Test
	public void myFunTomsLoadsTheAccountsPetsAndSwitchesToOne() throws Exception {
		seed("me@x.com", "Alfa");
		login("me@x.com", "Beta");
		tap(ctl.game.buttons[12]);
		g.drag(240, 300, 240, 60);
		tap(menu().buttons[5]);
		// The pets list is waited for until pageType 4, the My FunToms page, is open.
		until(() -> menu() != null && menu().pageType == 4);
		assertTrue(g.screen(), g.screen().contains("My FunToms") && g.screen().contains("Alfa"));
		tap(menu().buttons[2]);
		tap(menu().buttons[0]);
		Creature alfa = ctl.game.pet;
		assertEquals("Alfa", alfa.name);
		// Saved without make-up, it comes back (at scale 0.6) with thin lips and eyeliner (slip 5.a).
		assertEquals(1f, alfa.eyes[0].outlineWidth, 0);
		assertEquals(2 * 0.6f, alfa.mouth.height, 1e-5f);
	}

	@Test
	public void withoutNetworkSaysSoAndKeepsNoEmail() throws Exception {
		ConnectivityManager net = (ConnectivityManager) g.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		assertTrue(net.getActiveNetworkInfo().isConnectedOrConnecting()); // Robolectric starts online
		// Dropping the active network makes the app see no connection, so the email stays empty
		// and the server never issues a PIN for that address.
		shadowOf(net).setActiveNetworkInfo(null);
		tap(ctl.game.buttons[12]);
		g.type("off@x.com");
		g.type("off@x.com");
		toast("No internet connection");
		assertEquals("", ctl.game.email);
		assertEquals(null, StandInGameServer.pinFor("off@x.com"));
	}
}

package com.dravezo.funtom;

import com.badlogic.gdx.math.Vector2;
import static com.dravezo.funtom.GameDriver.field;
import static org.junit.Assert.assertTrue;

import funtomserver.StandInGameServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The game against the stand-in server, with a pet adopted; helpers for the account tests. */
@RunWith(RobolectricTestRunner.class)
abstract class ServerPlay {
	StandInGameServer server;
	GameDriver g;
	GameController ctl;
	/**
	 * Filled by until(); toast() takes entries out once matched.
	 */
	final List<String> toasts = new ArrayList<>();

	@Before
	public void start() throws Exception {
		server = StandInGameServer.start(0);
		System.setProperty("funtom.server", server.url());
		g = new GameDriver();
		// ctl must be set before the purse button can be reached through it.
		room();
		tap(ctl.game.buttons[0]); // the purse in the PET store: adopt the pet shown
	}

	@After
	public void stop() {
		server.stop();
	}

	/** The room's controller, afresh when the room screen is rebuilt. */
	void room() {
		ctl = g.ctl();
	}

	void tap(ScreenObject o) {
		g.tap(o);
	}

	/**
	 * The menu on top of the controller's screenStack, or null if none is open.
	 */
	MenuScreen menu() {
		Stack<?> s = (Stack<?>) field(ctl, "screenStack");
		return s.isEmpty() ? null : (MenuScreen) s.peek();
	}

	/** Runs the game until cond holds; server tasks answer from their own threads (at most 20 s). */
	void until(BooleanSupplier cond) throws InterruptedException {
		// Times out after 20 s of real time, sleeping 20 ms between rounds and running 50 ms of
		// game time in each. The failure message lists the toasts seen and the current screen.
		for (long end = System.currentTimeMillis() + 20000; !cond.getAsBoolean(); Thread.sleep(20)) {
			assertTrue("waited in vain; toasts " + toasts + ", screen " + g.screen(), System.currentTimeMillis() < end);
			g.waitMs(50);
			String t = g.newToast();
			// Every toast is kept, so one that appears before it is looked for is not lost.
			if (t != null) toasts.add(t);
		}
	}

	void toast(String text) throws InterruptedException {
		// remove returns true only when the text was collected, and consumes it, so an identical
		// later toast must appear again to match.
		until(() -> toasts.remove(text));
	}

	void dialog(String title) throws InterruptedException {
		until(() -> title.equals(g.dialogTitle()));
	}

	/** First use of the account button: e-mail (twice), the mailed PIN, the pet's name. */
	void login(String mail, String pet) throws InterruptedException {
		// Button 12 is the account button.
		tap(ctl.game.buttons[12]);
		g.type(mail);
		g.type(mail);
		dialog("Enter your PIN");
		g.type(StandInGameServer.pinFor(mail));
		dialog("Put a name to your FunTom");
		g.type(pet);
		toast("FunTom saved");
	}

	/** Another player's account and pet, saved by the game's own tasks as that player's game would. */
	void seed(String mail, String pet) {
		Creature c = new Creature(new Vector2(0, 0), 1f);
		c.name = pet;
		c.initCounts(ctl.game.foodNames.length); // as adopting does
		save(g, mail, c);
	}

	/** Saves pet on the server under the account mail, by the game's own tasks. */
	static void save(GameDriver g, String mail, Creature pet) {
		// Both tasks are run directly on the calling thread, one after the other.
		new VerifyPinTask(g.activity, new String[] {"1", mail, ""}).run();
		new SaveCharacterTask(g.activity, pet, "3", mail, StandInGameServer.pinFor(mail)).run();
		GameController.dialogResult = 0;
		g.waitMs(100);
		// Reads the pending toast so that a later newToast doesn't report it.
		g.newToast();
	}
}

/*
 * Runs MainActivity under Robolectric as an interactive session: main() launches play() through
 * JUnit, and play() reads commands from standard input until the input ends. Each line goes to
 * command(), which checks it and returns a Runnable; a bad line prints "? reason" and changes
 * nothing. After each action, timeAlarms() schedules any new alarms on game time, and show()
 * prints what changed. The fields game, paused and tilt carry state between lines, and the two
 * identity sets keep each notification printed once and each alarm scheduled once. When the
 * activity finishes, it is torn down and a new GameDriver takes its place.
 */
package com.dravezo.funtom;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import funtomserver.StandInGameServer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;
import java.util.Stack;
import java.util.StringJoiner;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * The start command: MainActivity under Robolectric with the stand-in game server, played with
 * typed lines (see USAGE) until the input ends. When the game finishes it is opened again.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
	/**
	 * Also serves as the error text for an unknown command word, so a typo prints the full command
	 * list.
	 */
	private static final String USAGE = "tap X Y | drag X1 Y1 X2 Y2 [X3 Y3 ...] | key CODE | type TEXT | wait MS"
			+ " | tilt X | mic loud | mic quiet | ad | pause | resume";
	/**
	 * Replaced with a new driver whenever the activity finishes, so nothing should keep the old
	 * reference.
	 */
	private GameDriver game;
	/**
	 * Set by pause and cleared by resume. While it is true, command() rejects every command except
	 * wait, tilt, mic, pause and resume, and show() prints "paused" instead of the screen.
	 */
	private boolean paused;
	/**
	 * The last tilt typed, kept so it can be applied again to a new game or after resume.
	 */
	private float tilt;
	/**
	 * Compared by reference, so each posted Notification object is printed exactly once, even
	 * though show() walks the full list after every line.
	 */
	private final Set<Notification> notified = Collections.newSetFromMap(new IdentityHashMap<>());
	/**
	 * Compared by reference, so each ScheduledAlarm gets a single delayed post, even though
	 * timeAlarms() runs after every line.
	 */
	private final Set<Object> timed = Collections.newSetFromMap(new IdentityHashMap<>()); // alarms set to fire

	/**
	 * Runs this class through JUnitCore so that play() gets the Robolectric environment; the exit
	 * code is 0 only if the run succeeded.
	 */
	public static void main(String[] args) {
		// Set before runClasses, which is where the Robolectric runner is created.
		System.setProperty("robolectric.usePreinstrumentedJars", "false");
		Result result = JUnitCore.runClasses(Play.class);
		for (Failure f : result.getFailures()) System.out.println("failed: " + f.getTrace());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void play() throws Exception {
		// Port 0 lets the system pick a free port; the game finds the server through the
		// funtom.server property set next.
		StandInGameServer server = StandInGameServer.start(0);
		System.setProperty("funtom.server", server.url());
		try {
			// The sensor and the microphone are prepared before the first GameDriver is built,
			// with the mic silent.
			GameDriver.accelerometer();
			GameDriver.hear(0);
			game = new GameDriver();
			show();
			BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
			// A null from readLine means the input has ended; the loop stops, and finally still
			// shuts the server down.
			for (String line; (line = in.readLine()) != null; ) {
				if (line.isBlank()) continue;
				// The limit of 2 splits off only the command word, so "type" receives its text
				// with the spaces kept.
				String[] w = line.trim().split("\\s+", 2);
				Runnable act;
				try {
					// Every check happens here, before anything runs, so a rejected line leaves
					// the game untouched.
					act = command(w[0], w.length > 1 ? w[1] : "");
				} catch (IllegalArgumentException | IllegalStateException e) {
					System.out.println("? " + e.getMessage());
					continue;
				}
				act.run();
				// Runs after every action, so alarms scheduled by that action, for example on
				// pause, start counting game time at once.
				timeAlarms();
				if (game.activity.isFinishing()) { // the user opens the game again
					System.out.println("exit");
					if (game.openDialog() != null) game.openDialog().dismiss(); // its window goes with the activity
					// The old activity goes through pause, stop and destroy before the new driver
					// is built, as the system would do after finish().
					game.controller.pause().stop().destroy();
					game = new GameDriver();
					// The new game gets the tilt the user last set.
					GameDriver.tilt(tilt);
				}
				// Runs once per accepted line, including right after a restart, so the new game's
				// first screen is shown.
				show();
			}
		} finally {
			server.stop();
		}
	}

	/** The line's action; throws, saying why, if the line can't run. */
	private Runnable command(String name, String rest) {
		// With no arguments the array is empty, so num() reports "a number is missing" rather than
		// parsing an empty string.
		String[] n = rest.isEmpty() ? new String[0] : rest.split("\\s+");
		// Only commands that leave the backgrounded activity alone may run: wait, pause and
		// resume, plus tilt and mic, which go to static GameDriver state.
		if (paused && !name.matches("wait|tilt|mic|pause|resume"))
			throw new IllegalStateException("the game is in the background: resume first");
		// Each case validates now and returns a lambda that does the work later, so every
		// exception is thrown before any effect.
		switch (name) {
			case "tap": {
				float x = (float) num(n, 0), y = (float) num(n, 1);
				return () -> game.tap(x, y);
			}
			case "drag": {
				// An even count of at least four numbers is required; "drag 10 20 30 40 50 60" is
				// three points, while five numbers are rejected.
				if (n.length < 4 || n.length % 2 != 0) throw new IllegalArgumentException("drag takes two or more points: X1 Y1 X2 Y2 ...");
				float[] path = new float[n.length];
				for (int i = 0; i < n.length; i++) path[i] = (float) num(n, i);
				return () -> game.drag(path);
			}
			case "key": {
				int code = (int) num(n, 0);
				return () -> game.key(code);
			}
			case "type":
				// Text can be typed only into an open dialog; rest is passed whole, spaces
				// included.
				if (game.openDialog() == null) throw new IllegalStateException("no text dialog is open");
				return () -> game.type(rest);
			case "wait": {
				long ms = (long) num(n, 0);
				return () -> game.waitMs(ms);
			}
			case "tilt": {
				float v = (float) num(n, 0);
				// Writes the field as well, so the value can be applied again after a restart or a
				// resume.
				return () -> GameDriver.tilt(tilt = v);
			}
			case "mic":
				if (!rest.matches("loud|quiet")) throw new IllegalArgumentException("mic loud or mic quiet");
				// loud passes Long.MAX_VALUE and quiet passes 0; the two are the only values the
				// session ever gives hear.
				return () -> GameDriver.hear(rest.equals("loud") ? Long.MAX_VALUE : 0);
			case "ad":
				// The click is refused unless the banner is visible.
				if (game.activity.adView.getVisibility() != View.VISIBLE) throw new IllegalStateException("no ad on screen: the banner shows while the TV is on");
				return () -> {
					game.activity.adView.performClick();
					// Runs 100 ms of game time after the click, so its effect appears in the next
					// show().
					game.waitMs(100);
				};
			case "pause": // Home: the activity pauses and stops, and the game loop with it
				if (paused) throw new IllegalStateException("already paused");
				return () -> {
					// The flag is set only after stop() returns.
					game.controller.pause().stop();
					paused = true;
				};
			case "resume":
				if (!paused) throw new IllegalStateException("not paused");
				return () -> {
					// Steps the activity back through restart, resume and top-resumed, then sets
					// the tilt again and runs 100 ms so the game draws before show().
					game.controller.restart().resume().topActivityResumed(true);
					paused = false;
					GameDriver.tilt(tilt);
					game.waitMs(100);
				};
			default:
				// An unknown word prints the usage.
				throw new IllegalArgumentException(USAGE);
		}
	}

	/**
	 * Each new alarm fires after as much game time as it was set ahead. (ShadowAlarmManager's auto-schedule
	 * counts every alarm on elapsedRealtime(); the reminder is an RTC alarm, on the wall clock, which wait
	 * doesn't move.)
	 */
	private void timeAlarms() {
		// Alarms whose type is RTC or RTC_WAKEUP (type <= RTC) count from
		// System.currentTimeMillis(); the others count from elapsedRealtime(). An RTC alarm set
		// for now + 120000 is therefore posted with a 120000 ms delay and fires after two minutes
		// of wait.
		ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
		for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms())
			if (timed.add(a))
				new Handler(Looper.getMainLooper()).postDelayed(() -> {
					// Cancelling removes an alarm from the scheduled list, so an alarm cancelled
					// before its delay runs out is not fired.
					if (alarms.getScheduledAlarms().contains(a)) alarms.fireAlarm(a); // unless cancelled
				}, a.getTriggerAtMs() - (a.getType() <= AlarmManager.RTC ? System.currentTimeMillis() : SystemClock.elapsedRealtime()));
	}

	/**
	 * Parses the i-th word as a double, which callers cast. A missing or bad number becomes an
	 * IllegalArgumentException, which play() prints as "? reason".
	 */
	private static double num(String[] n, int i) {
		if (i >= n.length) throw new IllegalArgumentException("a number is missing");
		try {
			return Double.parseDouble(n[i]);
		} catch (NumberFormatException e) {
			throw new IllegalArgumentException("not a number: " + n[i]);
		}
	}

	/**
	 * Prints, in order: new notifications, a new toast, the open dialog's title, then the screen
	 * text or "paused", and last the room line when the room is in play.
	 */
	private void show() {
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		for (Notification n : shadowOf(nm).getAllNotifications())
			if (notified.add(n))
				System.out.println("notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + " | " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
		String toast = game.newToast();
		if (toast != null) System.out.println("toast: " + toast);
		if (game.dialogTitle() != null) System.out.println("dialog: " + game.dialogTitle());
		System.out.println(paused ? "paused" : "screen: " + game.screen());
		// The room line is printed only when not paused, when the level is a GameScreen, and when
		// no menu sits on the controller's screenStack, which is read by reflection.
		if (!paused && game.level() instanceof GameScreen && ((Stack<?>) GameDriver.field(game.ctl(), "screenStack")).isEmpty()) {
			GameScreen3 room = game.room(); // what the room shows beside its text: the pet's spot and the icons
			StringJoiner icons = new StringJoiner(" ");
			for (ScreenObject b : room.buttons)
				if (b.visible && b.region instanceof TextureAtlas.AtlasRegion) icons.add(((TextureAtlas.AtlasRegion) b.region).name);
			// y is printed as 320 minus the position, so it is measured from the top like tap
			// coordinates; both values are rounded to whole numbers.
			System.out.printf("room: pet at %.0f %.0f | icons: %s%n", room.pet.position.x, 320 - room.pet.position.y, icons);
		}
	}
}

/*
 * Drives MainActivity under Robolectric the way a user does, idling the main looper after every
 * action so the game's frames and posted work run in simulated time. Construction resets the
 * game's static flags and the default time zone, then resumes the activity. It then finds the
 * libGDX view that touches and keys are sent to. Readers expose dialogs, toasts, the last drawn
 * text and, by reflection, the current level and room. Static helpers fake the accelerometer,
 * microphone and clock for the whole application.
 */
package com.dravezo.funtom;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

/** Plays MainActivity under Robolectric as a user does: touches, keys, text dialogs and time. */
class GameDriver {
	final ActivityController<MainActivity> controller;
	final MainActivity activity;
	final View view;
	/**
	 * The toast count already reported by newToast, so each toast is returned only once.
	 */
	private int toastsSeen;
	/**
	 * The zone at class load, which each new driver restores unless clock shifted it in the
	 * current test.
	 */
	private static final TimeZone ZONE = TimeZone.getDefault();
	private static Object clockSetIn; // the application of the test that set the clock
	/**
	 * Decremented once per sample by the source that hear installs.
	 */
	private static volatile long loudLeft; // loud mic samples still to come, then silence

	GameDriver() {
		controller = Robolectric.buildActivity(MainActivity.class).create();
		// As in a fresh process (GameScreen3 reads the screen size when loaded: after onCreate), and the
		// zone, unless this test set the clock.
		GameScreen3.soundOn = GameScreen3.musicOn = GameScreen3.hintsOn = true;
		GameScreen3.started = AudioRecorder.recording = false;
		GameController.dialogResult = GameController.pendingCoins = 0;
		// Comparing application instances tells a new test apart from a second driver in the same
		// test, because Robolectric gives each test a fresh application.
		if (clockSetIn != RuntimeEnvironment.getApplication()) TimeZone.setDefault(ZONE);
		controller.start().postCreate(null).resume().visible().topActivityResumed(true); // the rest of setup()
		activity = controller.get();
		// The game's view is the first child of the first child of the content frame; it receives
		// every touch and key event.
		view = ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
		// Lets the first frames run so the room exists before the test acts.
		waitMs(200);
	}

	void waitMs(long ms) {
		// Advances the paused main looper's clock by ms and runs every task due in that span; no
		// real time passes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
		// The 40 ms idle lets the game handle the event before the next one arrives.
		waitMs(40);
	}

	void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		waitMs(100);
	}

	/** Taps the middle of a button. */
	void tap(ScreenObject o) {
		// ScreenObject y grows upward from the bottom of a 320-pixel-high screen, while touch y
		// grows downward, so y is flipped. For example, a button at y 20 with height 40 is tapped
		// at touch y 280.
		tap(o.x + o.width / 2, 320 - o.y - o.height / 2);
	}

	/** Presses at the first point X1, Y1, X2, Y2, ..., moves along the path every 4 pixels and releases at the last. */
	void drag(float... path) {
		touch(MotionEvent.ACTION_DOWN, path[0], path[1]);
		// Each segment is cut into moves of at most 4 pixels, and a zero-length segment still
		// sends one move. For example, going from (240,300) to (240,60) covers 240 px in 60 moves.
		for (int p = 2; p + 1 < path.length; p += 2) {
			float x = path[p - 2], y = path[p - 1], dx = path[p] - x, dy = path[p + 1] - y;
			int moves = Math.max(1, (int) Math.ceil(Math.hypot(dx, dy) / 4));
			for (int i = 1; i <= moves; i++) touch(MotionEvent.ACTION_MOVE, x + dx * i / moves, y + dy * i / moves);
		}
		touch(MotionEvent.ACTION_UP, path[path.length - 2], path[path.length - 1]);
		waitMs(100);
	}

	void key(int code) {
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		waitMs(100);
	}

	/** Types into the open text dialog and presses OK. */
	void type(String text) {
		AlertDialog dialog = openDialog();
		EditText edit = find((ViewGroup) dialog.getWindow().getDecorView());
		edit.setText(text);
		// Clicking the positive button is what makes the dialog's listener read the text that was
		// just set.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitMs(200);
	}

	private static EditText find(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof EditText) return (EditText) child;
			// Searches depth first; the first EditText found anywhere in the tree is the one used.
			if (child instanceof ViewGroup && find((ViewGroup) child) != null) return find((ViewGroup) child);
		}
		return null;
	}

	AlertDialog openDialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Only a showing AlertDialog counts; a dismissed latest dialog, or one of another kind,
		// gives null.
		return dialog instanceof AlertDialog && dialog.isShowing() ? (AlertDialog) dialog : null;
	}

	String dialogTitle() {
		AlertDialog dialog = openDialog();
		return dialog == null ? null : String.valueOf(shadowOf(dialog).getTitle());
	}

	/** The latest toast, if one was shown since the last call. */
	String newToast() {
		int shown = ShadowToast.shownToastCount();
		// If several toasts came since the last call, only the newest is returned; if none came,
		// the result is null.
		String text = shown > toastsSeen ? ShadowToast.getTextOfLatestToast() : null;
		toastsSeen = shown;
		return text;
	}

	/** The text the screen drew in its last frame. */
	String screen() {
		// The strings drawn in the last frame, joined by " | ", which the tests match with
		// contains, startsWith and endsWith.
		return String.join(" | ", BitmapFont.lastFrame());
	}

	/** The screen shown: the room (GameScreen) or a mini-game. */
	LevelScreen level() {
		// Reads MainActivity's private listener field, the MainGame that owns the current level.
		return ((MainGame) field(activity, "listener")).getLevelScreen();
	}

	/** The room's controller; its game is the room's model. */
	GameController ctl() {
		return (GameController) field(level(), "renderer");
	}

	GameScreen3 room() {
		return ctl().game;
	}

	/** Field name of o (of the class o, for a static one), private or not, declared in its class or above. */
	static Object field(Object o, String name) {
		// A Class argument means a static field: the search starts at that class, and f.get
		// ignores its target. The loop walks up the superclasses, and a name found nowhere throws
		// AssertionError carrying that name.
		for (Class<?> c = o instanceof Class ? (Class<?>) o : o.getClass(); c != null; c = c.getSuperclass())
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		throw new AssertionError(name);
	}

	/** Gives the device an accelerometer, registered by the activities resumed from now on. */
	static void accelerometer() {
		SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
	}

	/** Tilts the device: the accelerometer reading the levels steer by. */
	static void tilt(float v) {
		SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] {0, v, 0}).setTimestamp(1).build());
	}

	/** The microphone hears loudSamples loud samples (Long.MAX_VALUE: loud until the next call), then silence. */
	static void hear(long loudSamples) {
		loudLeft = loudSamples;
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			public int readInShortArray(short[] a, int off, int n, boolean blocking) {
				// Loud samples have amplitude 8000 and silent ones 0. The count carries over
				// between reads, so hear(1000) gives 1000 loud samples however the reads split
				// them.
				for (int i = off; i < off + n; i++) a[i] = (short) (loudLeft-- > 0 ? 8000 : 0);
				return n;
			}
		});
	}

	/** Shifts the default zone so Calendar.getInstance() reads this day of the week and hour, for the rest of the test. */
	static void clock(int dayOfWeek, int hour) {
		clockSetIn = RuntimeEnvironment.getApplication();
		// The offset is the gap between now in UTC and the same instant with its day and hour
		// replaced, so local time in the new zone shows them. For example, at Monday 10:00 UTC,
		// clock(Calendar.WEDNESDAY, 8) gives a +46 hour offset.
		Calendar now = Calendar.getInstance(TimeZone.getTimeZone("UTC")), local = (Calendar) now.clone();
		local.set(Calendar.DAY_OF_WEEK, dayOfWeek);
		local.set(Calendar.HOUR_OF_DAY, hour);
		TimeZone.setDefault(new SimpleTimeZone((int) (local.getTimeInMillis() - now.getTimeInMillis()), "test"));
	}
}

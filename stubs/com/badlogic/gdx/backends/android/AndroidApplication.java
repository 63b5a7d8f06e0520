// Stand-in for libGDX's Android backend: an Activity running the listener on the main Looper, one frame every 16 ms.
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.hardware.*;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import com.badlogic.gdx.*;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class AndroidApplication extends Activity {
	private final Handler loop = new Handler(Looper.getMainLooper());
	private ApplicationListener listener;
	private AndroidApplicationConfiguration config;
	private Graphics graphics;
	private Input input;
	private boolean created, running;
	private long last;

	private final Runnable frame = new Runnable() {
		public void run() {
			if (!running) return;
			long now = SystemClock.uptimeMillis();
			if (!created) {
				created = true;
				// create() takes the whole first frame, with no render; libGDX follows create with
				// resize and then renders on the same surface.
				listener.create();
			} else {
				graphics.delta = (now - last) / 1000f;
				input.drain();
				listener.render();
				BitmapFont.endFrame();
			}
			last = now;
			if (running) loop.postDelayed(this, 16);
		}
	};

	private final SensorEventListener accel = new SensorEventListener() {
		// Only the Y axis is kept; libGDX keeps all three axes.
		public void onSensorChanged(SensorEvent e) { input.accelerometer = e.values[1]; }
		public void onAccuracyChanged(Sensor s, int a) {}
	};

	public View initializeForView(ApplicationListener l, AndroidApplicationConfiguration cfg) {
		listener = l;
		config = cfg;
		View view = new View(this) {
			public boolean onTouchEvent(MotionEvent e) {
				final int x = (int) e.getX(), y = (int) e.getY();
				// Only the first pointer is seen, always reported as pointer 0 with button 0;
				// libGDX reports each pointer of a multi-touch.
				switch (e.getActionMasked()) {
					case MotionEvent.ACTION_DOWN: input.event(p -> p.touchDown(x, y, 0, 0)); break;
					case MotionEvent.ACTION_MOVE: input.event(p -> p.touchDragged(x, y, 0)); break;
					case MotionEvent.ACTION_UP: case MotionEvent.ACTION_CANCEL: input.event(p -> p.touchUp(x, y, 0, 0)); break;
				}
				return true;
			}

			public boolean onKeyDown(int code, KeyEvent e) {
				if (code == KeyEvent.KEYCODE_BACK && !input.catchBack) return false;
				final int c = e.getUnicodeChar();
				input.event(p -> { p.keyDown(code); if (c != 0) p.keyTyped((char) c); });
				return true;
			}

			public boolean onKeyUp(int code, KeyEvent e) {
				if (code == KeyEvent.KEYCODE_BACK && !input.catchBack) return false;
				input.event(p -> p.keyUp(code));
				return true;
			}
		};
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		view.requestFocus();
		view.setKeepScreenOn(cfg.useWakelock);
		graphics = new Graphics(view);
		input = new Input(this);
		Gdx.app = new Application() {
			public ApplicationType getType() { return ApplicationType.Android; }
			public void exit() { finish(); }
		};
		Gdx.graphics = graphics;
		Gdx.audio = new Audio();
		Gdx.input = input;
		Gdx.files = new Files(this);
		Gdx.gl10 = new GL10() {};
		return view;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (listener == null) return;
		if (created) listener.resume();
		running = true;
		loop.removeCallbacks(frame);
		loop.post(frame);
		SensorManager sm = (SensorManager) getSystemService(SENSOR_SERVICE);
		Sensor s = sm == null || !config.useAccelerometer ? null : sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (s != null) sm.registerListener(accel, s, SensorManager.SENSOR_DELAY_GAME);
	}

	@Override
	protected void onPause() {
		if (listener != null) {
			running = false;
			loop.removeCallbacks(frame);
			if (created) listener.pause();
			SensorManager sm = (SensorManager) getSystemService(SENSOR_SERVICE);
			if (sm != null) sm.unregisterListener(accel);
		}
		super.onPause();
	}
}

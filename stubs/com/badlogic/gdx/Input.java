// Stand-in for libGDX's Input (Gdx.input): queued events reach the processor at the next frame; text dialog.
package com.badlogic.gdx;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;
import java.util.ArrayList;

public class Input {
	public interface TextInputListener {
		void input(String text);
		void canceled();
	}

	private final Activity activity;
	private final ArrayList<Runnable> queue = new ArrayList<>();
	private InputProcessor processor;
	public boolean catchBack;
	public float accelerometer;

	public Input(Activity activity) { this.activity = activity; }

	public void setCatchBackKey(boolean catchBack) { this.catchBack = catchBack; }
	public void setInputProcessor(InputProcessor p) { processor = p; }
	public float getAccelerometerY() { return accelerometer; }

	public void getTextInput(final TextInputListener listener, final String title, final String text) {
		activity.runOnUiThread(() -> {
			final EditText edit = new EditText(activity);
			edit.setText(text);
			new AlertDialog.Builder(activity).setTitle(title).setView(edit)
				.setPositiveButton(android.R.string.ok, (d, w) -> post(() -> listener.input(edit.getText().toString())))
				.setNegativeButton(android.R.string.cancel, (d, w) -> post(listener::canceled))
				.setOnCancelListener(d -> post(listener::canceled))
				.show();
		});
	}

	/** Queues an event for the next frame; the argument is the processor it is given to. */
	public void event(java.util.function.Consumer<InputProcessor> e) { post(() -> { if (processor != null) e.accept(processor); }); }

	public synchronized void post(Runnable r) { queue.add(r); }

	/** Runs the queued events; the backend calls it at the start of each frame. */
	public void drain() {
		Runnable[] rs;
		synchronized (this) {
			rs = queue.toArray(new Runnable[0]);
			queue.clear();
		}
		for (Runnable r : rs) r.run();
	}
}

// Stand-in for libGDX's Input (Gdx.input): queued events reach the processor at the next frame; text dialog.
package com.badlogic.gdx;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;
import java.util.ArrayList;

public class Input {
	private final Activity activity;
	private final ArrayList<Runnable> queue = new ArrayList<>();
	private o processor;
	public boolean catchBack;
	public float accelerometer;

	public Input(Activity activity) { this.activity = activity; }

	public void a(boolean catchBack) { this.catchBack = catchBack; }
	public void setInputProcessor(InputProcessor p) { processor = p; }
	public void a(o p) { processor = p; }
	public float a() { return accelerometer; }

	public void a(final n listener, final String title, final String text) {
		activity.runOnUiThread(() -> {
			final EditText edit = new EditText(activity);
			edit.setText(text);
			new AlertDialog.Builder(activity).setTitle(title).setView(edit)
				.setPositiveButton(android.R.string.ok, (d, w) -> post(() -> listener.a(edit.getText().toString())))
				.setNegativeButton(android.R.string.cancel, (d, w) -> post(listener::a))
				.setOnCancelListener(d -> post(listener::a))
				.show();
		});
	}

	/** Queues an event for the next frame; the argument is the processor it is given to. */
	public void event(java.util.function.Consumer<o> e) { post(() -> { if (processor != null) e.accept(processor); }); }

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

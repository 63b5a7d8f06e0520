// Stand-in for libGDX's Graphics (Gdx.graphics): the game View's size and the frame time; no GL.
package com.badlogic.gdx;

import android.view.View;
import com.badlogic.gdx.graphics.GL10;

public class Graphics {
	private final View view;
	public float delta;

	public Graphics(View view) { this.view = view; }

	/**
	 * libGDX reports the GL surface's size; this stub falls back to the display size while the
	 * view has no width yet.
	 */
	public int getWidth() { return view.getWidth() > 0 ? view.getWidth() : view.getResources().getDisplayMetrics().widthPixels; }
	public int getHeight() { return view.getHeight() > 0 ? view.getHeight() : view.getResources().getDisplayMetrics().heightPixels; }
	public float getDeltaTime() { return delta; }
	public GL10 getGL10() { return Gdx.gl10; }
	public Object getGL20() { return null; } // no GL20
}

// Stand-in for libGDX's Input.TextInputListener under its obfuscated name.
package com.badlogic.gdx;

public interface n {
	void a(String text); // input
	void a(); // canceled
}

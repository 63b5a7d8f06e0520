// Stand-in for libGDX's Pixmap.Format (obfuscated name).
package com.badlogic.gdx.graphics;

public enum m { RGBA4444 }

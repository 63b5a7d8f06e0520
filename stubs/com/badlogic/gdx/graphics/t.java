// Stand-in for libGDX's Texture.TextureWrap (obfuscated name).
package com.badlogic.gdx.graphics;

public enum t { ClampToEdge }

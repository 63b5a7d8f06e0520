// Stand-in for libGDX's AssetManager (real name, obfuscated members), the same as com.badlogic.gdx.a.f.
package com.badlogic.gdx.assets;

public class AssetManager extends com.badlogic.gdx.a.f {}

// Stand-in for libGDX's Box2D Manifold under its obfuscated name (no member used).
package com.badlogic.gdx.physics.box2d;

public class h {}

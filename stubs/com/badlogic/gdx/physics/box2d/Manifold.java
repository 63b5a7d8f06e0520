// Stand-in for libGDX's Box2D Manifold (no member used).
package com.badlogic.gdx.physics.box2d;

public class Manifold {}

// Stand-in for libGDX's Box2D ContactImpulse under its obfuscated name (no member used).
package com.badlogic.gdx.physics.box2d;

public class d {}

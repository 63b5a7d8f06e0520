// Stand-in for libGDX's Box2D FixtureDef (real name, same obfuscated fields as g).
package com.badlogic.gdx.physics.box2d;

public class FixtureDef extends g {}

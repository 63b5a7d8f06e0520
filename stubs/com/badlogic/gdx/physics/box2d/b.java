// Stand-in for libGDX's Box2D BodyDef.BodyType under its obfuscated name.
package com.badlogic.gdx.physics.box2d;

public enum b { StaticBody, DynamicBody }

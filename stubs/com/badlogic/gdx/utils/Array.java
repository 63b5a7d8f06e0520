// Stand-in for libGDX's Array (real name), the same as com.badlogic.gdx.utils.a_2.
package com.badlogic.gdx.utils;

public class Array extends a_2 {}

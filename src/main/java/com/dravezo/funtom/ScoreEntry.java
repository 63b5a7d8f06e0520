/*
 * Plain holder for one score row, with mutable fields filled by the package-private constructor.
 */
package com.dravezo.funtom;

/**
 * One Hall-of-Fame row: player name, points and game (1 to 3).
 */
class ScoreEntry {
	protected String name;
	protected int points, category;

	ScoreEntry(String name, int points, int category) {
		this.name = name;
		this.points = points;
		this.category = category;
	}
}

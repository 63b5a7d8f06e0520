/*
 * Serializable save record for a GameScreen3. loadFrom copies the screen's state in, wrapping each
 * saved Creature in a GameSnapshot2 and keeping arrays and lists by reference. saveTo writes the
 * state back, building a fresh Creature per segment and restoring the pet from startIndex. The
 * score is stored with a derived check value, and saveTo restores it only when the two still
 * match.
 */
package com.dravezo.funtom;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.TreeMap;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;

public class GameSnapshot implements Serializable 
{
	protected final String version = "1.2.2";
	private GameSnapshot2[] segments;
	private int[] cardIds;
	private LinkedList queue;
	private int level;
	private boolean[] flagsA;
	private boolean[] flagsB;
	private boolean[] flagsC;
	private int lives;
	private int maxLife, startIndex, score, scoreCheck;
	protected boolean soundOn = true, musicOn = true, vibrate = true;
	
	protected ArrayList items;
	private String playerName = "", lastName = "";
	
	protected TreeMap records;
	
	public GameSnapshot()
	{
		if (records == null)
			records = new TreeMap();
	}
	
	/**
	 * Arrays and lists are stored by reference, so screen changes made before serialization still
	 * show up. Field names differ from the screen's: lives holds currentSlot, maxLife foodIndex,
	 * startIndex stepCount.
	 */
	protected void loadFrom(GameScreen3 gameScreen)
	{
		segments = new GameSnapshot2[gameScreen.savedGames.size()];
		
		for (int n = 0; n < gameScreen.savedGames.size(); n++)
			segments[n] = new GameSnapshot2(gameScreen.savedGames.get(n));
		
		cardIds = gameScreen.foodCounts;
		queue = gameScreen.itemQueue;
		level = gameScreen.mode;
		flagsA = gameScreen.paletteUsed;
		flagsB = gameScreen.paletteLocked;
		flagsC = gameScreen.paletteSeen;
		lives = gameScreen.currentSlot;
		maxLife = gameScreen.foodIndex;
		startIndex = gameScreen.stepCount;
		score = gameScreen.coins;
		// checksum of the score, verified again in saveTo
		scoreCheck = (score % 10)*15 + score % 10000;
		
		// Sound is copied only once the assets are fully loaded; otherwise the earlier value
		// stays.
		if (gameScreen.assets.getProgress() == 1)
			soundOn = GameScreen3.soundOn;
		
		musicOn = GameScreen3.musicOn;
		vibrate = GameScreen3.hintsOn;
		
		if (gameScreen.email.length() != 0)
			playerName = gameScreen.email;
		
		if (gameScreen.pin.length() != 0)
			lastName = gameScreen.pin;
	
		items = gameScreen.itemList;
	}
	
	/**
	 * Only amounts below 100 are added, and the check value is recomputed each time so saveTo
	 * still accepts the score.
	 */
	protected void addScore(int amount)
	{
		if (amount < 100)
		{
			score += amount;
			scoreCheck = (score % 10)*15 + score % 10000;
		}		
	}
	
	protected String getScoreText()
	{
		return Integer.toString(score);
	}
	
	/**
	 * Creatures are appended to savedGames, so startIndex must be a valid index into the list
	 * after appending.
	 */
	protected void saveTo(GameScreen3 gameScreen)
	{
		for (int n = 0; n < segments.length; n++)
		{
			Creature newCreature = new Creature(new Vector2(Gdx.graphics.getWidth() * 0.5f, Gdx.graphics.getHeight() * 0.66f), 1.0f);
			segments[n].applyTo(newCreature);
			gameScreen.savedGames.add(newCreature);
		}
		
		gameScreen.pet = gameScreen.savedGames.get(startIndex);
		
		if (gameScreen.foodCounts.length == cardIds.length)
			gameScreen.foodCounts = cardIds;
		else
		{
			// On a length mismatch the screen's array is kept: the shared prefix is copied and the
			// rest zeroed. Six screen slots with four saved give four copies and two zeros; extra
			// saved entries are dropped.
			int diff = cardIds.length;
			for (int n = gameScreen.foodCounts.length - 1; n >= 0; n--)
			{
				if (n < diff)
					gameScreen.foodCounts[n] = cardIds[n];
				else
					gameScreen.foodCounts[n] = 0;
			}
		}
			
		gameScreen.itemQueue = queue;
		gameScreen.mode = level;
		gameScreen.paletteUsed = flagsA;
		gameScreen.paletteLocked = flagsB;
		gameScreen.paletteSeen = flagsC;
		gameScreen.currentSlot = lives;
		gameScreen.foodIndex = maxLife;
		gameScreen.stepCount = startIndex;
		
		// A score whose check value no longer matches is restored as 0.
		if (scoreCheck == (score % 10)*15 + score % 10000)
			gameScreen.coins = score;
		else
			gameScreen.coins = 0;
				
		GameScreen3.hintsOn = vibrate;
		GameScreen3.musicOn = musicOn;
		
		gameScreen.email = playerName;
		gameScreen.pin = lastName;
		
		gameScreen.itemList = items;
	}
	
	/**
	 * Applies only the segment at startIndex to an existing creature.
	 */
	protected void attachCreature(Creature newCreature)
	{
		segments[startIndex].applyTo(newCreature);
	}
}

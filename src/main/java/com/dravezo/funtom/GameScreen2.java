package com.dravezo.funtom;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.LinkedList;

/** Gameplay logic and physics of the truck screen */
public class GameScreen2 {
	// Sound and graphics
	protected Creature truck;
	private TextureAtlas atlas;
	protected Array mainRegion, pieceRegions, clothRegion;
	protected ScreenObject tide;
	
	// Resources
	private AssetManager assets;
	protected final Music music;
	private final Sound endSound, coinSound;
	private final Sound engineSound, hornSound, dropSound;
	
	protected GameSnapshot saveData;
	protected String coinsLabel, scoreLabel, countLabel;
	protected boolean paused, bonusReady, levelComplete, newRecord;
	protected float steerInput;
	protected int pendingDrops, coins, score;
	protected LinkedList upcomingPieces;
	protected ArrayList effects;
	protected RotatedBox nextPiece;
	protected World world;
	protected ArrayList activeBodies;
	protected Body truckBody;
	
	private final int maxPieces = 20;
	private final int[] pieceTypes = {1, 2, 4, 5, 6, 7};
	
	/**
	 * Fixture tags read by CollisionListener2. Fixtures left untagged, such as the walls, never
	 * trigger collectItem.
	 */
	final Integer groundCategory = 0;
	private final Integer truckCategory = 1;
	final Integer cargoCategory = 2;
	
	// Screen size and physics
	private final float screenWidth;
	private final float screenHeight;
	private final float bounciness = 0.9f;
	/**
	 * Starts near a 40 fps frame time. update() pulls it toward the real delta.
	 */
	private float smoothedStep = 0.025f;
	
	/**
	 * Bodies taken out of play, kept for reuse by piece type so their fixtures still fit.
	 */
	private ArrayList spareBodies;
	private ArrayList doneBodies;
	protected int nextScreen = 0;
	private int bodiesLanded = 0;
	private int maxStack = 4;
	private int specialCounter = 0;
	/**
	 * 0 means no engine loop is playing. stopEngineSound() sets it back to 0.
	 */
	private long engineSoundId = 0;

	/** Load sounds and sprites. Configure physics world */
	public GameScreen2(GameSnapshot game) {
		this.saveData = game;
		screenWidth = Gdx.graphics.getWidth();
		screenHeight = Gdx.graphics.getHeight();
		
		// Loads graphics
		upcomingPieces = new LinkedList();
		effects = new ArrayList();
		spareBodies = new ArrayList();
		doneBodies = new ArrayList();
		activeBodies = new ArrayList();
		truck = new Creature(new Vector2(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() * 2 / 3), 0.25f);
		game.attachCreature(truck);
		truck.resize(0.3f);
		atlas = new TextureAtlas(Gdx.files.internal("data/atlasG3.atlas"));
		mainRegion = atlas.findRegions("region");
		pieceRegions = atlas.findRegions("caja");
		clothRegion = atlas.findRegions("ropa");
		// Runs before the world and truckBody exist, which is why reset() checks truckBody for
		// null.
		reset();
		
		// Sprite starting at the right edge of the screen
		tide = new ScreenObject(screenWidth, 0, 64f * GameScreen3.scaleY, 64f * GameScreen3.scaleY);
		tide.setRegion((AtlasRegion) mainRegion.get(6));
		
		// Create Box2D world and listener
		world = new World(new Vector2(0, -8f), true);
		world.setContactListener(new CollisionListener2(this));
		
		// Body for truck
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyDef.BodyType.DynamicBody;
		// World units are pixels divided by 50. On an 800 px wide screen the truck starts at x =
		// 240 / 50 = 4.8.
		bodyDef.position.set((screenWidth*0.3f) / 50f, 300f*GameScreen3.scaleY / 50f);
		truckBody = world.createBody(bodyDef);
		truckBody.setFixedRotation(true);
		
		// Truck fixture
		PolygonShape truckShape = new PolygonShape();
		// Box the size of the scaled sprite, with its centre lowered by 28 * scale px.
		truckShape.setAsBox(truck.getHitWidth() * truck.scale / 50f / 2f, 
				truck.getHitHeight() * truck.scale / 50f / 2f, 
				new Vector2(0, -28f * truck.scale / 50f), 0f);
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = truckShape;
		fixtureDef.density = 0.08f;
		fixtureDef.friction = bounciness;
		fixtureDef.restitution = 0.1f;
		truckBody.createFixture(fixtureDef).setUserData(truckCategory);
		
		// Invisible ground body
		bodyDef.type = BodyDef.BodyType.StaticBody;
		bodyDef.position.set(new Vector2(0, 0));
		Body groundBody = world.createBody(bodyDef);
		
		// Ground fixture
		EdgeShape groundShape = new EdgeShape();
		// The ground spans from one screen width left to two widths right, so pieces pushed past
		// either side still hit it. At 800 px that is x = -16 to 32, with y = 0.28 at scaleY 1.
		groundShape.set(new Vector2(-screenWidth / 50f,
				14f*GameScreen3.scaleY / 50f), 
				new Vector2(2f*screenWidth / 50f, 
				14f*GameScreen3.scaleY / 50f));
		groundBody.createFixture(groundShape, 0f).setUserData(groundCategory);
		groundShape.dispose();
		
		// Invisible right wall
		Body rightWall = world.createBody(bodyDef);
		EdgeShape rightWallShape = new EdgeShape();
		// The walls are only 90 * scaleY px high, so cargo stacked above that can fall over them.
		rightWallShape.set(new Vector2((screenWidth - 
				0.04f * GameScreen3.scaleX) / 50f,  
				0.04f * GameScreen3.scaleY / 50f), 
				new Vector2((screenWidth - 
				0.04f * GameScreen3.scaleX) / 50f, 
				90f*GameScreen3.scaleY / 50f));
		rightWall.createFixture(rightWallShape, 0f);
		rightWallShape.dispose();
		
		// Invisible left wall
		Body leftWall = world.createBody(bodyDef);
		EdgeShape leftWallShape = new EdgeShape();
		leftWallShape.set(new Vector2(0.04f * GameScreen3.scaleY / 50f,  
				0.04f * GameScreen3.scaleY / 50f), 
				new Vector2(0.04f * GameScreen3.scaleY / 50f,  
				90f*GameScreen3.scaleY / 50f));
		leftWall.createFixture(leftWallShape, 0f);
		leftWallShape.dispose();
		truckShape.dispose();
		
		// Load Audio
		assets = new AssetManager();
		assets.load("sonido/music3.ogg", Music.class);
		assets.load("sonido/camion.wav", Sound.class);
		assets.load("sonido/camion2.wav", Sound.class);
		assets.load("sonido/cajarota.wav", Sound.class);
		assets.load("sonido/fin.wav", Sound.class);
		assets.load("sonido/monedas.wav", Sound.class);
		assets.finishLoading();
		music = assets.get("sonido/music3.ogg", Music.class);
		endSound = assets.get("sonido/fin.wav", Sound.class);
		coinSound = assets.get("sonido/monedas.wav", Sound.class);
		engineSound = assets.get("sonido/camion2.wav", Sound.class);
		hornSound = assets.get("sonido/camion.wav", Sound.class);
		dropSound = assets.get("sonido/cajarota.wav", Sound.class);
		
		if (game.musicOn) {
			music.setLooping(true);
			music.setVolume(0.5f);
			music.play();
		}
	}

	/** Reset score and position, recycle all bodies and refill the piece queue */
	protected void reset() {
		score = 0;
		coins = 0;
		bodiesLanded = 0;
		scoreLabel = "0";
		coinsLabel = saveData.getScoreText();
		countLabel = "0";
		truck.reset();
		truck.mouth.setPreset(2);
		// Puts the truck back at a fixed start point with angle 0.
		if (truckBody != null)
			truckBody.setTransform((screenWidth / 2f - 100f * GameScreen3.scaleX) / 50f, 
				300f * GameScreen3.scaleY / 50f, 0f);
		// Every active body becomes spare, so later spawns reuse it instead of creating a new one.
		// As in update, it is stopped and taken out of the world until then.
		for (int i = activeBodies.size() - 1; i >= 0; i--) {
			Body spareBody = (Body) activeBodies.get(i);
			spareBody.setLinearVelocity(0f, 0f);
			spareBody.setAngularVelocity(0f);
			spareBody.setActive(false);
			spareBodies.add(spareBody);
		}
		activeBodies.clear();
		// Bodies queued by the last update are spare already.
		doneBodies.clear();
		effects.clear();
		upcomingPieces.clear();
		// score is already 0 here, so these types come from 0..2.
		for (int i = 0; i < 3; i++)
			upcomingPieces.add(newPiece(
				MathUtils.random(0, 
				Math.min(10, score / 90 + 2))));
		// Types range over 0..2, so the first piece is never type 10.
		nextPiece = newPiece(MathUtils.random(0, 2));
		levelComplete = false;
		paused = false;
		bonusReady = false;
		newRecord = false;
	}

	/** Creates the sprite of a piece of the given type */
	private RotatedBox newPiece(int type) {
		// Type 10 starts a run: two triangles (8 or 9), then a circle. The counter goes 1, 2, 3
		// and back to 0.
		if (specialCounter == 1 || specialCounter == 2) {
			specialCounter++;
			type = MathUtils.random(8, 9);
		} else if (specialCounter == 3) {
			type = 100; // the circle follows the two triangles
		}
		
		RotatedBox newBox;
		switch (type) {
		case 6: case 7: // 64x64
			newBox = new RotatedBox(0, 0, 64 * GameScreen3.scaleY, 64 * GameScreen3.scaleY);
			break;
		case 1: case 4: case 9: // 64x32
			newBox = new RotatedBox(0, 0, 64 * GameScreen3.scaleY, 32 * GameScreen3.scaleY);
			break;
		case 10: // Circle: first two triangles, then the circle
			specialCounter = 1;
			// The type rolled here is discarded, because counter 1 forces a triangle.
			return newPiece(pieceTypes[MathUtils.random(0, 5)]);
		case 100: // Circle
			type = 10;
			specialCounter = 0;
			newBox = new RotatedBox(0, 0, 32 * GameScreen3.scaleY, 32 * GameScreen3.scaleY);
			break;
		default: // Includes 32x32
			newBox = new RotatedBox(0, 0, 32 * GameScreen3.scaleY, 32 * GameScreen3.scaleY);
		}
		// shakeCount holds the piece type. It picks the fixture shape and matches recycled bodies.
		newBox.shakeCount = type;
		newBox.setPosition(screenWidth / 2f,
				screenHeight - 35f * GameScreen3.scaleY, 0f);
		newBox.setRegion((AtlasRegion) pieceRegions.get(type));
		return newBox;
	}
	
	/** Spawn a new body of the next piece type */
	private void spawnBody(RotatedBox boxReference) {
		// Only a spare body of the same type is reused, so its existing fixtures match this piece.
		Body newBody = recycleBody(boxReference.shakeCount);
		if (newBody != null) {
			newBody.setActive(true);
			newBody.setTransform(screenWidth / 2f / 50f, 
					(screenHeight - 35f * GameScreen3.scaleY) / 50f, 
					boxReference.getRadians());
			// The box stored on the body at creation is moved back to the spawn point. nextPiece
			// only supplies the angle.
			RotatedBox reusedBox = (RotatedBox) newBody.getUserData();
			reusedBox.setPosition(screenWidth / 2f, 
					screenHeight - 35f * GameScreen3.scaleY, 
					boxReference.rotation);
		} else {
			BodyDef bodyDef = new BodyDef();
			bodyDef.type = BodyDef.BodyType.DynamicBody;
			bodyDef.position.set(screenWidth / 2f / 50f, 
					(screenHeight - 35f * GameScreen3.scaleY) / 50f);
			bodyDef.angle = boxReference.getRadians();
			newBody = world.createBody(bodyDef);
			
			FixtureDef fixtureDef = new FixtureDef();
			fixtureDef.density = 0.01f;
			fixtureDef.restitution = 0.1f;
			
			// Radius is half the width. A 32 px piece gives 0.32 units at scaleY 1.
			if (boxReference.shakeCount == 10) { // Circle
				CircleShape circleShape = new CircleShape();
				circleShape.setPosition(new Vector2(0, 0));
				circleShape.setRadius(boxReference.width / 2f / 50f);
				fixtureDef.friction = 0.9f;
				fixtureDef.density = 0.005f;
				fixtureDef.shape = circleShape;
				newBody.createFixture(fixtureDef).setUserData(cargoCategory);
				circleShape.dispose();
			} else { // Polygon
				PolygonShape polyShape = new PolygonShape();
				switch (boxReference.shakeCount) {
				// Composite boxes
				case 6: // L shape
					// For 64x64: a bottom bar 64x32 centred at y -16 px. Then a 21x32 block
					// centred at x -21, y +16 px forms the upright on the left third.
					polyShape.setAsBox(boxReference.width / 2f / 50f, 
							boxReference.height / 4f / 50f,
							new Vector2(0, -boxReference.height / 4f / 50f), 0f);
					fixtureDef.friction = 0.95f;
					fixtureDef.shape = polyShape;
					newBody.createFixture(fixtureDef).setUserData(cargoCategory);
					// The same shape object is redefined for the second block, which is attached
					// below the switch.
					polyShape.setAsBox(boxReference.width / 6f / 50f, 
							boxReference.height / 4f / 50f,
							new Vector2(-boxReference.width / 3f / 50f, 
							boxReference.height / 4f / 50f), 0f);
					fixtureDef.friction = 0.95f;
					break;
				case 7: // Upside-down L shape
					polyShape.setAsBox(boxReference.width / 2f / 50f, 
							boxReference.height / 4f / 50f, 
							new Vector2(0, boxReference.height / 4f / 50f), 0f);
					fixtureDef.friction = 0.95f;
					fixtureDef.shape = polyShape;
					newBody.createFixture(fixtureDef).setUserData(cargoCategory);
					polyShape.setAsBox(boxReference.width / 6f / 50f, 
							boxReference.height / 4f / 50f,
							new Vector2(-boxReference.width / 3f / 50f, 
							-boxReference.height / 4f / 50f), 0f);
					fixtureDef.friction = 0.95f;
					break;
				case 8: // Triangle, right angle at bottom left
					polyShape.set(new Vector2[]{
							new Vector2(- boxReference.width / 2f / 50f, 
									- boxReference.height / 2f / 50f),
							new Vector2(boxReference.width / 2f / 50f, 
									- boxReference.height / 2f / 50f),
							new Vector2(- boxReference.width / 2f / 50f, 
									boxReference.height / 2f / 50f)});
					fixtureDef.friction = 1.0f;
					fixtureDef.density = 0.02f;
					fixtureDef.restitution = 0.01f;
					break;
				case 9: // Triangle, right angle at bottom right
					polyShape.set(new Vector2[]{
							new Vector2(- boxReference.width / 2f / 50f, 
									- boxReference.height / 2f / 50f),
							new Vector2(boxReference.width / 2f / 50f, 
									- boxReference.height / 2f / 50f),
							new Vector2(boxReference.width / 2f / 50f, 
									boxReference.height / 2f / 50f)});
					fixtureDef.friction = 1.0f;
					fixtureDef.density = 0.02f;
					fixtureDef.restitution = 0.01f;
					break;
				default: // Square, rectangle
					polyShape.setAsBox(boxReference.width / 2f / 50f, 
							boxReference.height / 2f / 50f);
					fixtureDef.friction = 0.9f;
				}
				
				// Box fixture for all boxes
				fixtureDef.shape = polyShape;
				newBody.createFixture(fixtureDef).setUserData(cargoCategory);
				polyShape.dispose();
			}
			newBody.setUserData(boxReference);
		}
		activeBodies.add(newBody);
	}

	/** Recycle body created earlier */
	private Body recycleBody(int type) {
		Body recyclable = null;
		// Searches from the end. Returns null when no spare matches, and the caller then builds a
		// new body.
		for (int i = spareBodies.size() - 1; i >= 0; i--) {
			recyclable = (Body) spareBodies.get(i);
			RotatedBox usRecycle = (RotatedBox) recyclable.getUserData();
			if (usRecycle.shakeCount == type) {
				spareBodies.remove(i);
				return recyclable;
			}
		}
		return null;
	}
	
	/** A piece hit the ground: play the break sound, count it and mark the body for recycling */
	void collectItem(Body containingBody) {
		if (saveData.soundOn)
			dropSound.play();
		
		// Called while the world steps, so the body is only queued here. update() deactivates it
		// after the step.
		doneBodies.add(containingBody);
		bodiesLanded++; // game ends after more than 20
		countLabel = Integer.toString(bodiesLanded);
		new Effect((RotatedBox) containingBody.getUserData(),
				effects,
				(AtlasRegion) mainRegion.get(7));
	}
	
	/** Increase score and coins based on points gained, raise the truck's third stat */
	private void addScore(int points, int coins) {
		if (coins > 0) {
			if (saveData.soundOn)
				coinSound.play();

			this.coins += coins;
			saveData.addScore(coins);
			coinsLabel = saveData.getScoreText();
		}

		score += points;
		scoreLabel = Integer.toString(score);

		// Capped at 100.
		if (truck.stats[2] < 100f)
			truck.stats[2] += 1f;
	}

	/** Advance physics, scoring and the piece queue */
	protected void update(float delta) {
		// A rolling average smooths out spikes
		smoothedStep = smoothedStep*0.9f + 0.100000024f*delta;
		
		// The delta is smoothed before stepping. Starting at 0.025 with delta 1/60: 0.0225 +
		// 0.00167 = 0.0242.
		world.step(smoothedStep, 8, 6);
		
		// Animate the truck
		truck.animA.update(delta);
		truck.animB.update(delta);
		truck.mouth.buildMesh();
		
		// More than 20 pieces broke: game over
		if (bodiesLanded > 20) {
			// Save score
			if (saveData.records.get(3) == null ||
					score > (Integer) saveData.records.get(3)) {
				// Key 3 holds this screen's best score.
				saveData.records.put(3, score);
				newRecord = true;
			}
			levelComplete = true;
			if (saveData.musicOn)
				music.pause();
			if (saveData.soundOn) { // stop engine, play end sound
				stopEngineSound();
				endSound.play();
			}
		}
		
		
		// Push the truck by the steering input
		truckBody.applyForceToCenter(steerInput * GameScreen3.scaleY * GameScreen3.scaleY / 10f, 0f, true);
		truck.position = truckBody.getPosition().mul(50f);
		
		// Recycle bodies that broke or were unloaded
		for (int i = doneBodies.size() - 1; i >= 0; i--) {
			// Bodies queued by collectItem or by unloading leave the world only here, outside the
			// step.
			Body deadBody = (Body) doneBodies.get(i);
			deadBody.setLinearVelocity(0f, 0f); // reset velocity
			deadBody.setAngularVelocity(0f);
			deadBody.setActive(false); // hide from world, recycle later
			doneBodies.remove(deadBody);
			activeBodies.remove(deadBody);
			spareBodies.add(deadBody); // store for recycle
		}
		
		// The truck drives in once bodies exceed score / 100 or reach maxStack. At score 250 that
		// means 3 bodies; at score 0, any one body.
		int totalBodies = activeBodies.size();
		
		// Determine whether to drive or unload cargo
		if (totalBodies > score / 100 || totalBodies >= maxStack) {
			// Slide the sprite in and start the engine sound
			if (tide.x > screenWidth - 64 * GameScreen3.scaleX) {
				// Slides 10 px per second until it is within 64 * scaleX of the right edge.
				tide.x -= 10f * delta;
				if (engineSoundId == 0 && saveData.soundOn)
					engineSoundId = engineSound.loop(0.4f);
			}
			
			// Truck at the right edge: unload the pieces beside it
			if (truck.position.x > screenWidth - 64 * GameScreen3.scaleX) {
				// Becomes the last index of activeBodies.
				totalBodies--;
				int bodiesUnloaded = 0;
				int totalPoints = 0;
				
				// Check actual body position, not box
				for (int i = totalBodies; i >= 0; i--) {
					Body landedBody = (Body) activeBodies.get(i);
					Vector2 bodyPosition = landedBody.getPosition();
					if (bodyPosition.x * 50f > screenWidth - 80 * GameScreen3.scaleX)
					{
						doneBodies.add(landedBody);
						// Each further body pays 10 more: 3 bodies give 10 + 20 + 30 = 60 points
						// and 20 coins.
						totalPoints += 10 + bodiesUnloaded * 10; // increase payment
						bodiesUnloaded++;
					}
				}
				
				// Add and make noise!
				if (totalPoints > 0 && saveData.soundOn)
					hornSound.play();
				// Only a frame that unloads something scores and raises stats[2].
				if (totalPoints > 0)
					addScore(totalPoints, totalPoints / 3); // coins
			}
		} else {
			// Drive truck when more cargo can be accepted
			if (tide.x < screenWidth) {
				tide.x += 10f * delta;
			} else {
				// Sprite is off screen again, stop engine
				stopEngineSound();
			}
		}
		
		// Synchronize boxes and bodies
		for (int i = activeBodies.size() - 1; i >= 0; i--) {
			Body activeBody = (Body) activeBodies.get(i);
			RotatedBox activeBox = (RotatedBox) activeBody.getUserData();
			// Body positions are scaled back by 50 to pixels for drawing.
			activeBox.setPositionAndAngle(activeBody.getPosition().mul(50f), 
					activeBody.getAngle());
		}
		
		// Reduce lifetime of visual effects
		for (int i = effects.size() - 1; i >= 0; i--)
			((Effect)effects.get(i)).reduce(delta);
		
		// Piece input pending
		if (pendingDrops > 0) {
			// Below a quarter of the screen height only the next piece is adjusted
			if (pendingDrops < screenHeight / 4f)
				nextPiece.clampAngle();
			else {
				// Drop the piece into the world
				spawnBody(nextPiece);
				// Take the next piece from the queue
				nextPiece = (RotatedBox) upcomingPieces.remove();
				// Add new upcoming piece
				upcomingPieces.add(newPiece(
					MathUtils.random(0, Math.min(10, score / 90 + 2))));
			}
			// At most one piece is dropped per update. The queue stays at three because each
			// removal is followed by an add.
			pendingDrops = 0;
		}
	}
	
	protected void stopEngineSound() {
		// Called even when engineSoundId is already 0.
		engineSound.stop(engineSoundId);
		engineSoundId = 0;
	}
	
	/** Release physics world, atlas and assets */
	protected void dispose() {
		world.dispose();
		atlas.dispose();
		assets.dispose();
	}
}

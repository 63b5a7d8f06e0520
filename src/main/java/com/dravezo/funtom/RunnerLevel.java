package com.dravezo.funtom;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.Stack;

/**
 * A runner level: the player moves right past obstacles, coins and platforms.
 */
public class RunnerLevel 
{
	/** 
	 * Tag values for collision detection 
	 * For this to be useful all must have distinct values.
	 */
	final Integer tagWorld 		= 0;
	final Integer tagPlayer 	= 1;
	final Integer tagSensor 	= 2;
	final Integer tagObstacle 	= 3;
	final Integer tagCoin	  	= 4;
	/**
	 * from 0 to 1.
	 * the greater the smoother, 0 means smoothing disabled.
	 */
	private final float smoothing = 0.9f;
	/** Screen size */
	private final float screenWidth = Gdx.graphics.getWidth();
	private final float screenHeight = Gdx.graphics.getHeight();
	/** Physics step size in seconds */
	private float smoothedStep = 1/40.f;
	/** Object pools for recycling */
	private ArrayList obstaclePool = new ArrayList<>();
	private ArrayList coinPool = new ArrayList<>();
	private Stack platformPool = new Stack<>();
	/** Obstacles and coins lists */
	protected ArrayList obstacles = new ArrayList<>();
	protected ArrayList coinBodies = new ArrayList<>();
	/** List of screen objects */
	protected ArrayList platforms = new ArrayList<>();
	protected int nextScreen = 0;
	/** Pending jumps, consumed on each update */
	protected int bounceCount = 0;
	/** Whether the player's sensor touches the ground */
	boolean grounded = false;
	/** Player flag to indicate a tap */
	protected boolean tapped;
	/** Score, coin count and speed offset */
	protected int score, coinCount;
	protected float speedOffset;
	private float baseSpeed;
	/** Game over flag */
	protected boolean gameOver, paused, newRecord;
	/** Score text to display */
	protected String scoreText, moneyText;
	/** Distance between spawned objects */
	private float spawnDistance;
	/** Counts up after a crash, zero while running */
	float crashTimer;
	/** Game reference */
	protected GameSnapshot saveData;
	/** Level player */
	protected Creature hero;
	/* Textures and sprites */
	protected Array regionFrames;
	protected Array fenceFrames;
	protected Array ropeFrames;
	private TextureAtlas atlas;
	/** Level physics environment */
	protected World world;
	/** Player physics body */
	protected Body playerBody;
	/** Asset manager for music and sound */
	private AssetManager assets;
	/** Level music track */
	protected final Music music;
	/** Sound to play when falling */
	final Sound fallSound; //CAER
	/** Sound to play at level end */
	private final Sound endSound;//FIN
	/** Sound to play when collecting a coin */
	private final Sound coinSound; //MONEDAS
	
	/**
	 * Create a level.
	 */
	public RunnerLevel (GameSnapshot game) {
		this.saveData = game;
		/* Main character */
		hero = new Creature(new Vector2(Gdx.graphics.getWidth()
				/2, Gdx.graphics.getHeight()*2/3),0.25f);
		game.attachCreature(hero);
		hero.resize(0.3f);
		// reset() runs here before playerBody exists, so its null check skips repositioning on
		// this first call. It reads hero and saveData, so both must be set first.
		reset();
		/* Character and background */
		atlas = new TextureAtlas(Gdx.files.internal("data/atlasG2.atlas"));
		regionFrames = atlas.findRegions("region");
		fenceFrames = atlas.findRegions("valla");
		ropeFrames = atlas.findRegions("ropa");
		
		
		/* Box2D */
		world = new World(new Vector2(0, -10), true);
		world.setContactListener(new CollisionListener(this));
		/* Player player */
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyDef.BodyType.DynamicBody;
		// Body coordinates are screen units divided by 50. With a screen width of 800 the player
		// starts at x = 800 * 0.3 / 50 = 4.8.
		bodyDef.position.set(screenWidth*0.3f/50, 300*GameScreen3.scaleY/50);
		/* Actual player body */
		playerBody = world.createBody(bodyDef);
		playerBody.setFixedRotation(true);
		PolygonShape dynamicBox = new PolygonShape();
		/* Player's main collision box */
		dynamicBox.setAsBox(hero.getHitWidth() * hero.scale/50f/2.f, 
				hero.getHitHeight()*hero.scale/50f/2.f, 
				new Vector2(0, (-28f)*hero.scale/50f), 0f);
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = dynamicBox;
		// Density falls with the square of scaleY. With scaleY = 2 it is 0.1 / 4 = 0.025.
		fixtureDef.density = 0.1f / GameScreen3.scaleY / GameScreen3.scaleY;
		fixtureDef.friction = 0.2f;
		fixtureDef.restitution = 0.3f;
		Fixture playerFixture = playerBody.createFixture(fixtureDef);
		// Tagged tagPlayer, unlike the sensor below, so CollisionListener can tell the main box
		// from the feet sensor.
		playerFixture.setUserData(tagPlayer);
		/* Small part of the player allowed to touch ground */
		dynamicBox.setAsBox(hero.getHitWidth() * hero.scale/50f/3.f, 
				hero.getHitHeight()*hero.scale/50f/5.f, new Vector2(0, 
						(35f*hero.size - hero.getHitHeight()) *hero.scale/50f), 0f);
		// dynamicBox has been resized for this fixture: a third of the box width and a fifth of
		// its height, offset towards the feet.
		Fixture sensor = playerBody.createFixture(dynamicBox, 0f);
		sensor.setUserData(tagSensor);
		sensor.setSensor(true);
		
		/* The first obstacle at the right edge of the screen */
		placeObstacle(screenWidth, 0);
		
		/* Ground box */
		bodyDef.type = BodyDef.BodyType.StaticBody;
		bodyDef.position.set(new Vector2(0, 0));
		Body groundBody = world.createBody(bodyDef);
		EdgeShape groundBox = new EdgeShape();
		/* Ground edge along the whole level */
		groundBox.set(new Vector2(GameScreen3.scaleX / 50,
				5 * GameScreen3.scaleY / 50), new Vector2(1000000
						* GameScreen3.scaleX / 50, 5 * GameScreen3.scaleY / 50));
		// The ground line sits at y = 5 * scaleY screen units and reaches 1000000 * scaleX, so the
		// run never passes its end.
		groundBody.createFixture(groundBox, 0).setUserData(tagWorld);
		groundBox.dispose();

		dynamicBox.dispose();
		
		assets = new AssetManager();
		assets.load("sonido/music2.ogg", Music.class);
		assets.load("sonido/caer.wav", Sound.class);
		assets.load("sonido/fin.wav", Sound.class);
		assets.load("sonido/monedas.wav", Sound.class);
		assets.finishLoading();
		music = assets.get("sonido/music2.ogg", Music.class);
		
		fallSound = assets.get("sonido/caer.wav", Sound.class);
		endSound = assets.get("sonido/fin.wav", Sound.class);
		coinSound = assets.get("sonido/monedas.wav", Sound.class);
		
		
		if(game.musicOn) {
			music.setLooping(true);
			music.play();
		}
		
	}
	
	/** 
	 * Reset the level to prepare it for replay.
	 */
	protected void reset() {
		/* Reset score and game counters */
		score = 0;
		coinCount = 0;
		scoreText = "0";
		// Money text comes from the game's total, not from this run's coinCount.
		moneyText = saveData.getScoreText();
		baseSpeed = 0.30f * GameScreen3.scaleX;
		crashTimer = 0;
		spawnDistance = 180.f * GameScreen3.scaleY;
		hero.reset();
		hero.mouth.setPreset(2);
		/* Move the player body back to its start */
		if(playerBody != null) {
			// The replay start differs from the constructor's. With width 800 and scaleX 1 it is
			// (400 - 100) / 50 = 6 instead of 4.8.
			playerBody.setTransform(
					(screenWidth/2-100*GameScreen3.scaleX)/50,
					300*GameScreen3.scaleY/50, 0f);
		}
		/* Recycle obstacle pool */
		for (int i = obstacles.size() - 1; i >= 0 ; i--) {
			// Bodies stay in the world when pooled; placeObstacle and placeCoin move them when
			// they are reused.
			obstaclePool.add((Body)obstacles.get(i));
		}
		/* Park every pooled obstacle left of the level, out of the replay's way */
		for (int i = 0; i < obstaclePool.size(); i++) {
			((Body) obstaclePool.get(i)).setTransform(-50, 0, 0);
		}
		/* Recycle coin pool */
		for (int i = coinBodies.size() - 1; i >= 0 ; i--) {
			coinPool.add((Body)coinBodies.get(i));
		}
		/* Recycle platform pool */
		for (int i = platforms.size() - 1; i >= 0 ; i--) {
			/* 
			 * Push platforms in reverse to have them
			 * the same order when retrieved again 
			 */
			platformPool.add((ScreenObject)platforms.get(i));
		}
		// The lists are cleared only after every element has been copied into its pool.
		obstacles.clear();
		coinBodies.clear();
		platforms.clear();
		/* Reset per frame values */
		speedOffset = 0;
		gameOver = false;
		tapped = false;
		paused = false;
		newRecord = false;
	}

	/**
	 * Place an obstacle at x using one of a series of fence frames.
	 * If one with the same frame is found in the pool it's taken, else one is created.
	 * 
	 * @param x
	 *            - position on x axis
	 * @param f
	 *            - which frame to use
	 */
	private void placeObstacle(float x, int f) {
		// Only a body with the same rank can be reused, since its sprite size and fixture depend
		// on the frame.
		Body obs = takePooledObstacle(f);
		if(obs != null) {
			// The centre is at 5 + (f + 1) * 16 and the height is (f + 1) * 32, so the bottom
			// rests on the ground line at 5. For f = 1: centre 37, height 64, bottom 5.
			obs.setTransform(x / 50, (5 + (f + 1)*16) * GameScreen3.scaleY / 50, 0);
			CenteredSprite s2 = (CenteredSprite) obs.getUserData();
			s2.centerAt(x, (5 + (f + 1)*16) * GameScreen3.scaleY);
		} else {
			CenteredSprite s2 = new CenteredSprite(0, 0,
					32 * GameScreen3.scaleY,
					(f + 1)*32 * GameScreen3.scaleY);
			// rank drives both pool matching and the pass score of 10 * (rank + 1).
			s2.rank = f;
			s2.centerAt(x, (5 + (f + 1)*16) *
					GameScreen3.scaleY);
			s2.setRegion((TextureAtlas.AtlasRegion) fenceFrames.get(f));
			// Static body for the obstacle
			BodyDef def = new BodyDef();
			def.type = BodyDef.BodyType.StaticBody;
			def.position.set(x / 50, (5 + (f + 1)*16)
					* GameScreen3.scaleY / 50);
			obs = world.createBody(def);
			// Define the shape of the sprite using a polygon
			PolygonShape sizer = new PolygonShape();
			// The half width is width / 8, so the fixture is a quarter as wide as the drawn fence.
			// The height is the full height.
			sizer.setAsBox(s2.width/8f/50f, s2.height/2f /
					50f);
			Fixture fixture = obs.createFixture(sizer, 0);
			fixture.setUserData(tagObstacle);
			fixture.setSensor(true);
			obs.setGravityScale(0);
			obs.setUserData(s2); // Sprite as user data
			sizer.dispose();
		}
		obstacles.add(obs);
	}

	/**
	 * Retrieve a pooled obstacle with an appropriate frame for this. If it
	 * can't be found in the pool, return null.
	 * 
	 * @param frameNo
	 * @return a pooled obstacle body with a compatible frame number
	 */
	private Body takePooledObstacle(int frameNo) {
		Body obs;
		for (int i = 0; i < obstaclePool.size(); i++) {
			obs = (Body) obstaclePool.get(i);
			if(((CenteredSprite) obs.getUserData()).rank == frameNo) {
				obstaclePool.remove(i);
				return obs;
			}
		}
		return null;
	}

	/**
	 * Places a coin at x, after checking if there is one object in the
	 * pool
	 * 
	 * @param x
	 *            - x position in screen units
	 * @param coinType
	 *            - which frame to use for a new coin
	 */
	private void placeCoin(float x, int coinType) {
		Body coin;
		if (!coinPool.isEmpty()) {
			// A pooled coin keeps its old region and worth; coinType applies only to new coins.
			coin = (Body) coinPool.get(0);
			coinPool.remove(0);
			coin.setTransform(x / 50, 21 * GameScreen3.scaleY / 50, 0);
			CenteredSprite2 cs = (CenteredSprite2) coin.getUserData();
			cs.setCenter(x, 21 * GameScreen3.scaleY);
		} else {
			CenteredSprite2 sp = new CenteredSprite2(0, 0,
					32 * GameScreen3.scaleY, 32 * GameScreen3.scaleY);
			sp.setCenter(x, 21 * GameScreen3.scaleY);
			sp.setRegion((TextureAtlas.AtlasRegion) regionFrames.get(coinType));
			
			/* Number of coins this one is worth */
			sp.frameIndex = MathUtils.random(1, 5);
			
			// Static body for the coin
			BodyDef def = new BodyDef();
			def.type = BodyDef.BodyType.StaticBody;
			def.position.set(x / 50, 21 * GameScreen3.scaleY / 50);
			coin = world.createBody(def);
			// Define the shape of the sprite using a polygon
			PolygonShape sizer = new PolygonShape();
			sizer.setAsBox(sp.width / 2f / 50f, sp.height / 2f / 50f);
			Fixture fixture = coin.createFixture(sizer, 0);
			fixture.setUserData(tagCoin);
			fixture.setSensor(true);
			coin.setGravityScale(0);
			coin.setUserData(sp); // Sprite as user data
			sizer.dispose();
		}
		coinBodies.add(coin);
	}

	/**
	 * Places a platform at (x, y).
	 * 
	 * @param x
	 *            - x position
	 * @param y
	 *            - y position
	 * @param frameNo
	 *            - which frame to use
	 */
	private void placePlatform(float x, float y, int frameNo) {
		ScreenObject s;
		if (platformPool.isEmpty()) {
			s = new ScreenObject(x, y, 64 * GameScreen3.scaleX, 32 * GameScreen3.scaleY);
		} else {
			// Pooled platforms keep the size they were created with. Position and region are set
			// again below.
			s = (ScreenObject) platformPool.pop();
		}
		s.setPosition(x, y);
		s.setRegion((TextureAtlas.AtlasRegion) regionFrames.get(frameNo));
		// Nothing in this class removes platforms except reset, so the list grows for the whole
		// run.
		platforms.add(s);
	}

	/**
	 * Add values to the score.
	 * 
	 * @param add -
	 *            to the score
	 * @param addCoins -
	 *            to the coins
	 */
	private void addScore(int add, int addCoins) {
		// Obstacle passes call this with 0 coins, which gives no sound and leaves the game total
		// alone.
		if(addCoins > 0) {
			if(saveData.soundOn) coinSound.play();
			coinCount += addCoins;
			saveData.addScore(addCoins);
			moneyText = saveData.getScoreText();
		}
		score += add;
		scoreText = Integer.toString(score);
		// Each call raises stats[2] by one whatever the amount, capped at 100.
		if(hero.stats[2] < 100) hero.stats[2]++;
	}

	/**
	 * Recycle coins and add value 
	 * @param coinBody
	 */
	void collectCoin(Body coinBody) {
		addScore(10, 
				((CenteredSprite2) coinBody.getUserData())
				.frameIndex);
		// The body is pooled, not destroyed, because this runs from a contact callback during the
		// world step. update parks it left of the level right after the step.
		coinPool.add(coinBody);
		coinBodies.remove(coinBody);
	}

	/**
	 * Update the level and control the player. This is where placement of
	 * coins, platforms and obstacles takes place.
	 * @param delta - update step in seconds
	 * 
	 */
	protected void update(float delta) {
		/* Smooth out the variations in time step */
		smoothedStep = (smoothing * smoothedStep)
				+ ((1-smoothing) * delta);
		/*
		 * Horizontal speed of the player; pending jumps are applied while
		 * grounded and not crashed.
		 */
		playerBody.setLinearVelocity(
				Math.max(baseSpeed, baseSpeed + speedOffset),
				playerBody.getLinearVelocity().y);
		// The horizontal speed above never drops below baseSpeed. A jump needs ground contact,
		// pending bounces and no crash. One bounce with height 480 and scaleY 1 gives 15 / 480 =
		// 0.03125.
		if (grounded && bounceCount > 0 && crashTimer == 0) {
			playerBody.setLinearVelocity(playerBody.getLinearVelocity().x,
					(float) (bounceCount * 15 /
							screenHeight * Math.sqrt(GameScreen3.scaleY)));
		}
		// Bounces that arrive while airborne or crashed are dropped, not deferred.
		bounceCount = 0;

		/*
		 * Regular physics world update, recommended values for step, velocity
		 * and position iterations
		 */
		world.step(smoothedStep, 6, 2);

		/* Keep pooled coins out of view, left of the level */
		for (int i = 0; i < coinPool.size(); i++) {
			((Body) coinPool.get(i)).setTransform(-50,
					21 * GameScreen3.scaleY / 50, 0);
		}

		/* Advance the player's timed effects */
		hero.animA.update(delta);
		hero.animB.update(delta);
		hero.mouth.buildMesh();
		
		// crashTimer counts updates, not seconds, from the first obstacle contact.
		if (crashTimer > 0) {
			// At a 1/40 s step this is 9 degrees per update, about one turn per second.
			hero.recoil += -360 * smoothedStep;
			/* The player crashed into an obstacle: spin and count towards the level end */
			crashTimer++;
			/* Indicates level end */
			if (crashTimer > 4.f / smoothedStep) {
				// Reached after more than 4 / smoothedStep updates, about four seconds: 160
				// updates at 1/40 s. A null record means none was set yet.
				if (saveData.records.get(2) == null
						|| score > (int) saveData.records.get(2)) {
					/* Record passed */
					saveData.records.put(2, score);
					newRecord = true;
				}
				gameOver = true;
				music.pause();
				if(saveData.soundOn) {
					endSound.play();						
				}
			}
		} else {
			/* Tilt the player according to the speed offset */
			hero.recoil =  -speedOffset * 4f;
		}

		// Back from body units to screen units.
		hero.position = playerBody.getPosition().mul(50);
		// With no obstacles, mostRight stays 0 and the spawn test below always passes.
		float mostRight = 0;

		/* Recycle obstacles out of play */
		for (int i = obstacles.size() - 1 ; i >= 0 ; i--) {
			// Iterating from the end keeps the indices valid while removing.
			CenteredSprite obs = (CenteredSprite) ((Body)obstacles.get(i)).getUserData();
			if(obs.x > mostRight) {
				mostRight = obs.x;
			}
			// An obstacle half a screen behind the player scores 10 * (rank + 1): 30 for rank 2.
			if(obs.x < hero.position.x - screenWidth *0.5f) {
				addScore(10 * (obs.rank + 1), 0);
				obstaclePool.add((Body)obstacles.get(i));
				obstacles.remove(obstacles.get(i));				
			}
		}

			if (hero.position.x + screenWidth * 0.8f - mostRight > 
			spawnDistance) {
			float pro = hero.position.x + screenWidth * 0.8f + 
					MathUtils.random(30f * GameScreen3.scaleX, 130f * GameScreen3.scaleX);
			/* Create a new obstacle ahead of player */
			int theme = 0;
			// Thresholds are unscaled screen units. Taller fences appear only farther into the
			// run.
			if(pro > 15000) theme = MathUtils.random(0, 2);
			else if(pro > 7000) theme = MathUtils.random(0, 1);
			// A coin, when added, sits spawnDistance * 0.6 past the obstacle: 108 units with
			// scaleY 1.
			placeObstacle(pro, theme);
			/* To the right of the new obstacle, relative to the player position */
			if (MathUtils.randomBoolean()) {
				/* Sometimes a coin follows the new obstacle */
				placeCoin(spawnDistance * 0.6f + pro, 1);
				/* and sometimes a platform as decoration */
				if (MathUtils.randomBoolean()) {
					placePlatform(pro, MathUtils.random(0.70f, 0.90f) *
							screenHeight, 5);
				}
			}

		}
	}

	/**
	 * Clean up level resources.
	 */
	protected void dispose() {
		world.dispose();
		atlas.dispose();
		assets.dispose();
	}
}

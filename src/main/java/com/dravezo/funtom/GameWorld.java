/*
 * Holds the physics world, the player, the falling items and the level counters, and advances them
 * each frame. The constructor builds the platforms, the player body with its basket sensor, the
 * boundary edges and the sounds. Each update steps the Box2D world, recycles the bodies
 * ContactHandler queued in removedBodies, tops up the falling items, and aims the player's eyes
 * and mouth at the current target. Items never leave fallingBodies during play: a caught or
 * escaped body is teleported back past the right edge with a new look. Box2D positions are pixels
 * divided by 50 throughout.
 */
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

//contiene toda la informacion de los objetos del juego y la logica
public class GameWorld {

	/**
	 * Integer tags set as fixture user data and compared with equals by ContactHandler; fixtures
	 * left without a tag are ignored there.
	 */
	final Integer tagGround = 0;
	final Integer tagPlayer = 1;
	final Integer tagBasket = 2;
	final Integer tagFood = 3;
	final Integer tagPlatform = 4;
	final Integer tagFloor = 5;

	/**
	 * collected counts escaped non-coin items, and the level ends once it exceeds this value, i.e.
	 * on the sixth.
	 */
	private final int maxProgress = 5;
	/**
	 * Smoothing factor for stepSize: each update keeps 90 percent of the old step and adds 10
	 * percent of the frame time. For example, 0.025 with a 0.015 s frame gives 0.024.
	 */
	private final float damping = 0.9f;

	// tamanio de la pantalla
	private final float screenWidth;
	private final float screenHeight;

	// se ajusta el ritmo de caída con esto
	private float stepSize = 0.025f;
	/**
	 * Base horizontal speed for items, raised by 0.1 with each difficulty step. New and recycled
	 * items move left at between one and two times this value.
	 */
	private float fallSpeed;

	// bodies para ser quitados del mundo
	ArrayList<Body> removedBodies = new ArrayList<Body>();

	// lista de bodies que caen
	protected ArrayList<Body> fallingBodies = new ArrayList<Body>();

	// comida para atrapar
	private int targetIndex;

	// maximo de comida que caen
	private int spawnLimit;

	//datos del juego
	protected GameSnapshot saveData;

	// el actor
	protected Creature player;

	// animaciones para el manejo de los atlas
	private TextureAtlas atlas;

	// animaciones utilizadas con los atlas
	protected Array regionPlain;
	protected Array regionFood;
	protected Array regionClothes;

	// plataformas para el recorrido del mundo
	protected ScreenObject[] platforms;

	// simulador de objetos fisicos
	protected World world;

	// cuerpo del actor en el mundo de box2d
	protected Body playerBody;

	// deplazamiento
	protected float playerSpeed;

	protected int nextScreen = 0;
	
	// estados del nivel
	protected boolean soundOn;
	protected boolean levelComplete;
	protected boolean newRecord;
	
	protected boolean paused;

	//para el nivel
	protected int collected;
	/**
	 * points counts catches and is what the level record compares; score sums collected coin
	 * values. Both restart in reset.
	 */
	protected int score;
	protected int points;
	protected int catchCount;
	protected String statusText;
	protected String progressText;
	protected String scoreText;

	// audio
	private AssetManager assets;
	protected final Music music;
	private final Sound soundBite;
	private final Sound soundBlip;
	private final Sound soundEnd; // terminar nivel
	private final Sound soundCoin;

	// constructor
	public GameWorld(GameSnapshot gameSnap) {
		// ancho y alto de la pantalla
		screenWidth = Gdx.graphics.getWidth();
		screenHeight = Gdx.graphics.getHeight();

		// datos al juego
		saveData = gameSnap;

		// actor y sus propiedades
		player = new Creature(new Vector2(Gdx.graphics
				.getWidth() / 2, Gdx.graphics.getHeight() * 2 / 3), 0.25f);
		gameSnap.attachCreature(player);
		player.resize(0.25f);
		
		// modo
		reset();

		// configura las texturas usadas
		atlas = new TextureAtlas(Gdx.files
				.internal("data/atlasG1.atlas"));
		// Index 1 of regionPlain is the picture update gives to coins, so this list needs at least
		// two regions.
		regionPlain = atlas.findRegions("region");

		// comida y objetos que caen
		regionFood = atlas.findRegions("comida");
		// Four region groups are joined here. Spawning and recycling pick uniformly from the whole
		// list, so it must not be empty.
		regionFood.addAll(atlas.findRegions("dulces"));
		regionFood.addAll(atlas.findRegions("fruta"));
		regionFood.addAll(atlas.findRegions("verdura"));

		// ropa, para animacion
		regionClothes = atlas.findRegions("ropa");

		// cantidad de plataformas
		int posY = (int)(screenHeight - 100 * GameScreen3.scaleY)
				/ (int)(70 * GameScreen3.scaleY) - 1;
		// The count is (screenHeight - 100*scaleY) integer-divided by 70*scaleY, minus one. For
		// example, an 800 px screen at scaleY 1 gives 700/70 - 1 = 9 platforms, placed 70*scaleY
		// apart vertically.
		platforms = new ScreenObject[posY];

		// posicion horizontal de la primera plataforma
		float edge = MathUtils.random(0.3f, 0.6f) * screenWidth;

		// cada plataforma se coloca alternando hacia la izquierda y la derecha
		for (int i = 0; i < platforms.length; i++) {
			platforms[i] = new ScreenObject(edge, (i + 1) * 70
					* GameScreen3.scaleY, 64 * GameScreen3.scaleX, 32
					* GameScreen3.scaleY);
			
			// Each platform steps 70 px left until edge - 60 would fall under 40, then positions
			// alternate. Starting at 300, this gives 300, 230, 160, 90, 160, 90 and so on.
			if(edge - 60 < 40)
				edge += 70;
			else
				edge -= 70;
		}// for

		// creacion del mundo de objetos
		world = new World(new Vector2(0, -10.0f), true);

		// lista de los objetos a colisionar
		world.setContactListener(new ContactHandler(this));

		// cuerpo dinamico definido
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyDef.BodyType.DynamicBody;
		bodyDef.position.set(6f, 6f);
		playerBody = world.createBody(bodyDef);
		// Fixed rotation keeps the player's box upright whatever it hits.
		playerBody.setFixedRotation(true);

		// define los objetos del box2d
		EdgeShape groundShape = new EdgeShape();
		PolygonShape boxShape = new PolygonShape();

		// main body
		boxShape.setAsBox(player.getHitWidth() * player.scale / 50 * 0.5f,
				player.getHitHeight() * player.scale / 50 * 0.5f, new Vector2(
						0, -28 * player.scale / 50), 0);
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = boxShape;
		fixtureDef.density = 0.1f / GameScreen3.scaleY
				/ GameScreen3.scaleY;
		fixtureDef.friction = 0.2f;
		fixtureDef.restitution = 0.5f;
		// Only this main box carries tagPlayer, so it is the fixture ContactHandler checks when
		// deciding on a bounce.
		playerBody.createFixture(fixtureDef).setUserData(tagPlayer);

		// sensor player
		boxShape.setAsBox(player.getHitWidth() * player.scale / 50 / 6f,
				player.getHitHeight() * player.scale / 50 / 8f,
				new Vector2(0, -50 * player.scale / 50), 0);

		// basket
		Fixture basket = playerBody.createFixture(boxShape, 0f);
		// Smaller box below the main one, made a sensor: it reports food overlaps for handleCatch
		// without pushing the food.
		basket.setUserData(tagBasket);
		basket.setSensor(true);

		// cuerpo estatico
		bodyDef.type = BodyDef.BodyType.StaticBody;
		bodyDef.position.set(new Vector2(0, 0));

		// Bottom edge across the screen width, just above y = 0, tagged ground so a falling player
		// bounces off it.
		Body groundBody = world.createBody(bodyDef);
		groundShape.set(new Vector2(GameScreen3.scaleY * 0.04f,
				GameScreen3.scaleY * 0.04f), new Vector2(screenWidth
				/ 50 - GameScreen3.scaleY * 0.04f, GameScreen3.scaleY * 0.04f));
		groundBody.createFixture(groundShape, 0).setUserData(tagGround);
		groundShape.dispose();

		// Right-hand wall with no tag. It only blocks the player and raises no game events.
		groundBody = world.createBody(bodyDef);
		groundShape = new EdgeShape();
		groundShape.set(new Vector2(screenWidth / 50 - GameScreen3.scaleY
				* 0.04f, GameScreen3.scaleY * 0.04f), new Vector2(
				screenWidth / 50 - GameScreen3.scaleY * 0.04f, 3 * screenHeight / 50));
		groundBody.createFixture(groundShape, 0);
		groundShape.dispose();

		// Left-hand wall tagged tagFloor. Leftward-moving food that stops touching it counts as
		// escaped in ContactHandler.endContact.
		groundBody = world.createBody(bodyDef);
		groundShape = new EdgeShape();
		groundShape.set(new Vector2(GameScreen3.scaleY * 0.04f,
				GameScreen3.scaleY * 0.04f), new Vector2(
				GameScreen3.scaleY * 0.04f, 3 * screenHeight / 50));
		groundBody.createFixture(groundShape, 0).setUserData(tagFloor);

		groundShape.dispose();

		// plataformas en el mundo
		boxShape.setAsBox(32 * GameScreen3.scaleY / 50, 3 * GameScreen3.scaleY / 50);

		// Platform bodies are sensors tagged tagPlatform, so the player passes through them and
		// bounces only when ContactHandler sees it moving down.
		for (int i = 0; i < platforms.length; i++) {
			bodyDef.position.set((platforms[i].x + 16 * GameScreen3.scaleY) / 50,
					(platforms[i].y + 16 * GameScreen3.scaleY) / 50);
			Body platBody = world.createBody(bodyDef);

			Fixture plat = platBody.createFixture(boxShape, 0f);
			plat.setUserData(tagPlatform);
			plat.setSensor(true);
		}// for

		// Box2D copies a shape into each fixture, so one boxShape serves every platform and is
		// disposed once at the end.
		boxShape.dispose();

		// Create audio manager.
		assets = new AssetManager();
		assets.load("sonido/music1.ogg", Music.class);
		assets.load("sonido/morder.wav", Sound.class);
		assets.load("sonido/blip.wav", Sound.class);
		assets.load("sonido/fin.wav", Sound.class);
		assets.load("sonido/monedas.wav", Sound.class);
		// finishLoading blocks until every queued file is loaded, so the get calls below find
		// them.
		assets.finishLoading();

		// Get instances.
		music = assets.get("sonido/music1.ogg",
				Music.class);
		soundBite = assets.get("sonido/morder.wav",
				Sound.class);
		soundBlip = assets.get("sonido/blip.wav",
				Sound.class);
		soundEnd = assets.get("sonido/fin.wav",
				Sound.class);
		soundCoin = assets.get("sonido/monedas.wav",
				Sound.class);

		// Play music.
		if (gameSnap.musicOn) {
			music.setLooping(true);
			music.play();
		}// if

	}// constructor

	/**
	 * Restores level counters and difficulty, resets the player and destroys every falling body.
	 * The constructor calls it before the world exists, which works only because fallingBodies is
	 * still empty then. saveData and player must already be set, since both are read here.
	 */
	protected void reset() {
		//estados del nivel
		collected = 0;
		points = 0;
		score = 0;
		scoreText = "0";
		statusText = saveData.getScoreText();
		progressText = "0/" + Integer.toString(maxProgress);

		// estados de los objetos del mundo
		catchCount = 0;

		// establecer los primeros objetos que caen
		spawnLimit = 3;
		targetIndex = 0;
		fallSpeed = 0.3f;

		// configura el personaje y sus propiedades
		player.reset();
		player.mouth.setPreset(2);

		// eliminar los bodies que caen
		for (int i = fallingBodies.size() - 1; i >= 0; i--) {
			world.destroyBody(fallingBodies.get(i));
		}

		fallingBodies.clear();

		playerSpeed = 0;

		levelComplete = false;
		paused = false;
		soundOn = false;
		newRecord = false;
	}// reset

	/**
	 * Creates a new item at pixel position (x, y) with a random food picture. It is a sensor
	 * tagged tagFood with gravity switched off, so it moves straight along x at scaleX * speed.
	 * The caller passes a negative speed to send it left.
	 */
	private void spawnFruit(float x, float y, float speed) {
		// box2d body setup
		CenteredSprite2 thisFruit = new CenteredSprite2(0, 0, 24 * GameScreen3.scaleY, 24 * GameScreen3.scaleY);
		thisFruit.setRegion((TextureAtlas.AtlasRegion)regionFood.get(MathUtils.random(0,
				regionFood.size - 1)));

		// cuerpo dinamico definido
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyDef.BodyType.DynamicBody;
		bodyDef.position.set(x / 50, y / 50);
		// location
		Body bonusBody = world.createBody(bodyDef);

		// comida body: fruta, verdura, dulces
		PolygonShape boxShape = new PolygonShape();
		boxShape.setAsBox(thisFruit.width / 2 / 50, thisFruit.height / 2 / 50);

		Fixture fixture = bonusBody.createFixture(boxShape, 0f);
		fixture.setUserData(tagFood);// data
		fixture.setSensor(true);// sensor

		bonusBody.setLinearVelocity(GameScreen3.scaleX * speed, 0);// falling
		bonusBody.setGravityScale(0);

		// sprite texture is a food region
		bonusBody.setUserData(thisFruit);

		boxShape.dispose();

		fallingBodies.add(bonusBody);
	}// spawnFruit

	/**
	 * Called from endContact with the item's frameIndex when it escapes past the floor edge. The
	 * parameter hides the field, so only this.points is the level's count. Coins (nonzero
	 * frameIndex) do not add to collected. Once collected exceeds maxProgress, the end sound
	 * plays, the music pauses, the record in slot 1 is replaced when missing or beaten, and the
	 * level is marked complete.
	 */
	final void onFruitCaught(int points){
		if (saveData.soundOn)
			soundBlip.play();
		if (points == 0) {// not coins
			collected++;

			// Update status message
			progressText = Integer.toString(collected) + "/"
					+ Integer.toString(maxProgress);
		}// if

		// the level ends once too many items got away
		if (collected > maxProgress) {
			if (saveData.soundOn)
				soundEnd.play();
			music.pause();

			// Register the new record.
			if (saveData.records.get(1) == null
					|| this.points > (Integer)saveData.records
							.get(1)) {
				saveData.records.put(1, this.points);
				newRecord = true;
			}// if

			levelComplete = true;
		}// if
	}// onFruitCaught

	/**
	 * Queues the caught body for recycling in update and scores it: one point, or five when it is
	 * the current target. The target then passes to the next index, wrapping around, e.g. from 2
	 * to 0 with three items. stats[2] gets the same amount and is capped at 100.
	 */
	void handleCatch(Fixture object) {
		removedBodies.add(object.getBody());
		catchCount += 1;
		points += 1;
		player.points += 1;
		player.stats[2] += 1;
		CenteredSprite2 spr = (CenteredSprite2)object.getBody().getUserData();

		// golden fruit
		if (targetIndex == fallingBodies.indexOf(object.getBody())) {
			targetIndex = (targetIndex + 1) % fallingBodies.size();
			points += 4;
			player.points += 4;
			player.stats[2] += 4;
		}// if

		// limit
		if (player.stats[2] > 100)
			player.stats[2] = 100;

		// monetas
		if (spr.frameIndex > 0) {
			if (saveData.soundOn)
				soundCoin.play();

			// monedas se sunman al score
			score += spr.frameIndex;
			saveData.addScore(spr.frameIndex);
			// Clearing frameIndex stops the coin value from being counted again before update
			// gives the body a new look.
			spr.frameIndex = 0;
		} else {
			if (saveData.soundOn)
				soundBite.play(0.6f);
			// recoil
			delayAction(5000);
			// delayAction starts a thread that returns the player to idle after five seconds,
			// while the attack animation starts now.
			player.playAttack();
		}

		// increase difficulty
		if (catchCount % (spawnLimit * 20 - 40) == 0) {
			// The divisor grows with spawnLimit, so difficulty steps come at catches 20, 40, 60,
			// 80 and 100 as the limit climbs from 3 to 7. After that, a step every 100 catches
			// only raises fallSpeed.
			if (spawnLimit < 7)
				spawnLimit += 1;

			fallSpeed += 0.1f;
		}// if

		// Update status message.
		scoreText = Integer.toString(points);
		statusText = saveData.getScoreText();

	}// handleCatch

	/**
	 * Each call starts a separate DelayedAction thread, so quick successive catches run
	 * overlapping timers.
	 */
	protected void delayAction(int millis) {
		new Thread(new DelayedAction(this, millis)).start();
	}// delayAction

	/**
	 * Advances one frame. Box2D locks bodies while the world steps, so contacts only queue bodies
	 * in removedBodies, and they are moved here after world.step.
	 */
	protected void update(float deltaTime) {
		// mundo
		stepSize = stepSize * damping + (1 - damping) * deltaTime;
		// para llevar los objetos al movimiento
		playerBody.applyForceToCenter(playerSpeed * GameScreen3.scaleY / 15, 0, true);

		// Six velocity and two position iterations per step.
		world.step(stepSize, 6, 2);

		int count = removedBodies.size();
		// Each queued body is teleported past the right edge at a random height between 30 and 90
		// percent of the screen and given a new leftward speed. It becomes a coin worth 2 to 10
		// with a 15 percent chance, otherwise random food.
		for (int i = 0; i < count; i++) {
			Body object = removedBodies.get(i);

			//posicion en el mundo en x y
			object.setTransform((screenWidth + 40 * GameScreen3.scaleX) / 50,
					MathUtils.random(0.3f * screenHeight, screenHeight * 0.9f) / 50,
					0);
			//velocidad que pone la fuerza de caida a cada elemento
			object.setLinearVelocity(
					-MathUtils.random(fallSpeed, fallSpeed * 2), 0);
			//el elemento
			CenteredSprite2 spr = (CenteredSprite2)object.getUserData();

			if (MathUtils.random() < 0.15) {
				spr.setRegion((TextureAtlas.AtlasRegion)regionPlain.get(1));// coin
				spr.frameIndex = MathUtils.random(2, 10);
			} else
				spr.setRegion((TextureAtlas.AtlasRegion)regionFood.get(MathUtils.random(0,
						regionFood.size - 1)));
		}// for

		// Cleared only after the loop, so a body queued twice in one frame is simply moved twice.
		removedBodies.clear();

		// respawn
		if (fallingBodies.size() < spawnLimit) {
			// Adds at most one item per frame until the list reaches spawnLimit. This also ensures
			// the list is non-empty before the code below reads fallingBodies.get(targetIndex).
			spawnFruit(
					Gdx.graphics.getWidth() + 70 * GameScreen3.scaleY,
					MathUtils.random(0.3f * screenHeight,
							screenHeight * 0.9f), -MathUtils.random(fallSpeed,
							fallSpeed * 2));
		}// if

		// animation
		player.animA.update(deltaTime);
		player.animB.update(deltaTime);
		player.mouth.buildMesh();

		// player
		player.recoil = -playerSpeed * 2;
		// Pixel position of the player, from Box2D units times 50.
		player.position = playerBody.getPosition().mul(50);

		// mirada del chef
		for (BlobBody e : player.eyes) {
			// Eyes and mouth follow the current target item's pixel position.
			e.buildVertices();
			e.applyDrag(fallingBodies.get(targetIndex).getPosition().x * 50,
					fallingBodies.get(targetIndex).getPosition().y * 50,
					player.position);
			e.updateAnchor(fallingBodies.get(targetIndex).getPosition().x * 50,
					fallingBodies.get(targetIndex).getPosition().y * 50,
					player.position);
		}// for
		player.mouth.applyForce(fallingBodies.get(targetIndex).getPosition().x * 50,
				fallingBodies.get(targetIndex).getPosition().y * 50, player.position);

		// sprite
		count = fallingBodies.size();
		// Each sprite is centred on its body's pixel position for drawing.
		for (int i = 0; i < count; i++) {
			((CenteredSprite2)fallingBodies.get(i).getUserData()).setCenter(
					fallingBodies.get(i).getPosition().x * 50,
					fallingBodies.get(i).getPosition().y * 50);
		}// for
	}// update

	/**
	 * Frees the world, the atlas and every sound and music loaded through the asset manager.
	 */
	protected void dispose() {
		world.dispose();
		atlas.dispose();
		assets.dispose();
	}// dispose

}// end GameWorld

package com.dravezo.funtom;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.TimeUtils;
import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Base game screen: loads the sounds and voices, holds the pet, the buttons and
 * the tweens, and plays random voices depending on the pet's state.
 */
public class GameScreen3
{
	/** The x-axis scale factor. */
	protected static final float scaleX = Gdx.graphics.getWidth() / 480.0F;

	/** The y-axis scale factor. */
	protected static final float scaleY = Gdx.graphics.getHeight() / 320.0F;
	
	/** The sound toggle flag. */
	protected static boolean soundOn = true;

	protected static boolean musicOn = true;

	protected static boolean hintsOn = true;

	protected static boolean started = false;

	/** The screen labels. */
	protected static String[] labels;

	/** The current whistle tune. */
	protected Music whistle;

	/** The asset manager. */
	protected AssetManager assets;

	/** The rub sound effect. */
	protected Sound rubSound;
	
	/** The bite sound effect. */
	protected Sound biteSound;
	
	/** The yawn sound effect. */
	protected static Sound yawnSound;
	
	/** The sip sound effect. */
	protected Sound sipSound;

	/** The snore sound effect. */
	protected Sound snoreSound;

	/** The fart sound effect. */
	protected Sound fartSound;

	/** The fall sound effect. */
	protected Sound fallSound;

	/** The toilet sound effect. */
	protected Sound toiletSound;

	/** The register sound effect. */
	protected Sound registerSound;

	/** The coins sound effect. */
	protected Sound coinsSound;

	/** The voice clips. */
	protected SoundEffect guayVoice;

	protected SoundEffect kakaVoice;

	protected SoundEffect nnamVoice;
	
	protected SoundEffect okVoice;

	protected SoundEffect yupiVoice;

	protected SoundEffect minchaoVoice;

	protected SoundEffect nonopuagVoice;

	protected SoundEffect noVoice;

	protected SoundEffect noLongVoice;

	protected SoundEffect risaVoice;

	protected SoundEffect milaiVoice;

	protected SoundEffect nomilaiVoice;

	protected SoundEffect tutomlaiVoice;

	protected SoundEffect alifrutifrutVoice;

	protected SoundEffect anguboVoice;

	protected SoundEffect ariariariVoice;

	protected SoundEffect bananabumVoice;

	protected SoundEffect bungabungaVoice;

	protected SoundEffect chochouVoice;

	protected SoundEffect dabutVoice;

	protected SoundEffect jainmolongoVoice;

	protected SoundEffect lalilaVoice;

	/** The whistle tunes. */
	protected Music whistleTrinidad;

	protected Music whistleRaindrops;

	protected Music whistleRaindropsAlt;

	protected Music whistleHereComes;

	protected Music whistleTwo;
	
	protected Music whistleThree;

	/** The voice played last. */
	protected SoundEffect currentVoice;

	/** The time of the last random voice, with some random jitter. */
	private long nextVoiceTime;

	/** The items that can be toggled on the pet. */
	protected LinkedList itemQueue = new LinkedList();

	/** The index of the selected item in the queue. */
	protected int itemIndex = 0;

	protected ArrayList<String> itemList = new ArrayList<String>();

	protected ArrayList listeners = new ArrayList();

	protected int counter = 0;

	/** The saved games. */
	protected ArrayList<Creature> savedGames = new ArrayList<Creature>();

	protected int stepCount = 0;

	/** A secondary creature, updated while set. */
	protected Creature overlay = null;

	/** The displayed particles. */
	protected ArrayList particles = new ArrayList();

	protected boolean paused = false;

	protected boolean finished = false;

	protected int mode = 0;

	protected int currentSlot = 0;

	/** The index of the selected food. */
	protected int foodIndex = 0;

	protected int makeupIndex = 0;

	protected int accessoryIndex = 0;

	protected int activityIndex = 0;

	protected int lastAction = 0;

	/** The action carried out by applyPurchase(). */
	protected int actionCode = 0;

	protected int coins = 95000;

	protected String email = "";

	protected String pin = "";

	protected String newEmail = "";

	protected String newPin = "";

	/** The basic colors used. */
	protected final Color[] palette =
	{
		Color.ORANGE, Color.BLUE, Color.CYAN,
		Color.DARK_GRAY, Color.GRAY, Color.GREEN,
		Color.LIGHT_GRAY, Color.MAGENTA, Color.BLACK,
		Color.PINK, Color.RED, Color.YELLOW, Color.WHITE
	};

	protected boolean[] paletteUsed = new boolean[palette.length];
	
	protected boolean[] paletteLocked = new boolean[palette.length];

	protected boolean[] paletteSeen = new boolean[palette.length];

	protected int colorIndex = 0;

	/** The voices that may be played at random. */
	private ArrayList availableVoices = new ArrayList();

	ArrayList positiveVoices = new ArrayList();
	ArrayList negativeVoices = new ArrayList();
	ArrayList jokeVoices = new ArrayList();

	ArrayList whistles = new ArrayList();

	/** The tween manager. */
	TweenManager actionManager = new TweenManager();

	/** The tween end listener. */
	final TweenCallback endListener = new TitleBounceTween(this);

	/** The tween callback started by startTicking(). */
	final TweenCallback resumeListener = new WobbleTween(this);

	/** The saved game snapshot. */
	protected GameSnapshot snapshot;

	/** The pet. */
	protected Creature pet;

	/** The item counts. */
	protected int[] foodCounts;

	/** The room names, also part of the recorded voice files' names. */
	protected final String[] roomNames;

	protected final String[] foodNames;

	protected final String[] clothesNames;

	protected final String[] makeupNames;

	protected final String[] activityNames;

	protected final String[] itemNames;

	protected final String[] potionNames;

	/** The screen buttons. */
	protected ScreenObject[] buttons;

	/** The toolbar buttons. */
	protected ScreenObject[] toolButtons;

	/**
	 * Instantiates a new game screen.
	 *
	 * @param snapshot A saved game snapshot, or null.
	 */
	public GameScreen3(GameSnapshot snapshot)
	{
		this.snapshot = snapshot;

		GameData data = new GameData();
		pet = new Creature(new Vector2(Gdx.graphics.getWidth() * 0.5f, Gdx.graphics.getHeight() * 0.66f), 1);

		// foodCounts has one entry per name in foodNamesEs, whatever language is chosen below.
		foodCounts = new int[data.foodNamesEs.length];
		if (snapshot == null)
		{
			for (int i = foodCounts.length - 1; i >= 0; i--)
			{
				foodCounts[i] = 0;
			}
		}
		else
		{
			snapshot.saveTo(this);

			// These act on this.pet as saveTo(this) leaves it, setting the home position and size
			// to the same values a new game uses.
			pet.homePosition.x = Gdx.graphics.getWidth() * 0.5f;
			pet.homePosition.y = Gdx.graphics.getHeight() * 0.66f;
			pet.resize(1);

			pet.reset();
			// finished is checked first, so a pet that is both finished and dead is treated only
			// as finished.
			if (pet.finished)
			{
				pet.finish();
			}
			else if (pet.dead)
			{
				pet.setDead(true);
			}
		}

		// Only the exact string "es" picks the Spanish tables. Any other value, including "ES",
		// gives the English ones, and a null language throws here.
		if (MainGame.language.equals("es"))
		{
			roomNames = data.roomNamesEs;
			foodNames = data.foodNamesEs;
			clothesNames = data.clothesNamesEs;
			makeupNames = data.makeupNamesEs;
			activityNames = data.activityNamesEs;
			// labels is static, so the most recently built screen sets it for every instance.
			labels = data.messagesEs;
			itemNames = data.itemNamesEs;
			potionNames = data.potionNamesEs;
		}
		else
		{
			roomNames = data.roomNames;
			foodNames = data.foodNames;
			clothesNames = data.clothesNames;
			makeupNames = data.makeupNames;
			activityNames = data.activityNames;
			labels = data.messagesEn;
			itemNames = data.itemNames;
			potionNames = data.potionNames;

		}

		buttons = new ScreenObject[19];

		// Buttons 0, 9, 10, 11, 12 and 18 use scaleY for both sides and stay square at any aspect;
		// the others stretch. If getWidth() gives 960 and getHeight() gives 320, scaleX is 2 and scaleY is 1, so
		// button 1 is 64 by 32 while button 0 is 40 by 40.
		buttons[0] = new ScreenObject((Gdx.graphics.getWidth() / 2) - 20 * scaleX, 15 * scaleY, 40 * scaleY,
			40 * scaleY, Color.WHITE);
		buttons[1] = new ScreenObject((Gdx.graphics.getWidth() / 2) - 72 * scaleX, 15 * scaleY, 32 * scaleX, 32 * scaleY);
		buttons[2] = new ScreenObject((Gdx.graphics.getWidth() / 2) + 40 * scaleX, 15 * scaleY, 32 * scaleX, 32 * scaleY);
		buttons[3] = new ScreenObject(Gdx.graphics.getWidth() - 40 * scaleX, 5 * scaleY, 40 * scaleX, 40 * scaleY);
		buttons[4] = new ScreenObject(Gdx.graphics.getWidth() - 40 * scaleX, 50 * scaleY, 32 * scaleX, 32 * scaleY);
		buttons[5] = new ScreenObject(Gdx.graphics.getWidth() - 40 * scaleX, 95 * scaleY, 32 * scaleX, 32 * scaleY);
		buttons[6] = new ScreenObject((Gdx.graphics.getWidth() / 2) - 82 * scaleX, Gdx.graphics.getHeight() - 35 * scaleY,
			32 * scaleX, 32 * scaleY);
		buttons[7] = new ScreenObject((Gdx.graphics.getWidth() / 2) + 50 * scaleX, Gdx.graphics.getHeight() - 35 * scaleY,
			32 * scaleX, 32 * scaleY);
		buttons[8] = new ScreenObject(Gdx.graphics.getWidth() - 90 * scaleX, 5 * scaleY, 40 * scaleX, scaleY * 40);
		buttons[9] = new ScreenObject(Gdx.graphics.getWidth() - 34 * scaleY, Gdx.graphics.getHeight() * 0.8f - 18 * scaleY,
			32 * scaleY, 32 * scaleY);
		buttons[10] = new ScreenObject(Gdx.graphics.getWidth() - 34 * scaleY, Gdx.graphics.getHeight() * 0.5f - 13 * scaleY,
			32 * scaleY, 32 * scaleY);
		buttons[11] = new ScreenObject((Gdx.graphics.getWidth() / 2) - 20 * scaleX, 60 * scaleY, 40 * scaleY, 40 * scaleY);
		buttons[12] = new ScreenObject(5 * scaleX, Gdx.graphics.getHeight() - 37 * scaleY, 32 * scaleY, 32 * scaleY);
		buttons[13] = new ScreenObject(45 * scaleX, 15 * scaleY, 32 * scaleX, 32 * scaleY);
		buttons[14] = new ScreenObject(5 * scaleX, 15 * scaleY, 32 * scaleX, 32 * scaleY);
		buttons[15] = new ScreenObject(85 * scaleX, 15 * scaleY, 32 * scaleX, 32 * scaleY);
		buttons[16] = new ScreenObject(37 * scaleY, Gdx.graphics.getHeight() - 35 * scaleY, 96 * scaleX, 32 * scaleY);
		buttons[17] = new ScreenObject(Gdx.graphics.getWidth() - 150 * scaleX, Gdx.graphics.getHeight() - 35 * scaleY, 140 * scaleX, 32 * scaleY);
		buttons[18] = new ScreenObject((Gdx.graphics.getWidth() / 2) + 90 * scaleX, 5 * scaleY, 40 * scaleY, 40 * scaleY);

		buttons[9].visible = false;
		buttons[10].visible = false;
		buttons[11].visible = false;
		buttons[13].visible = false;
		buttons[4].visible = false;
		buttons[5].visible = false;

		// Button 18 is shown only when not continuing a saved game.
		buttons[18].visible = !MainGame.continueSaved;

		toolButtons = new ScreenObject[7];

		toolButtons[0] = new ScreenObject(37 * scaleY, Gdx.graphics.getHeight() - 35 * scaleY, 32 * scaleX, 32 * scaleY);
		toolButtons[1] = new ScreenObject(Gdx.graphics.getWidth() - 150 * scaleX, Gdx.graphics.getHeight() - 35 * scaleY,
			25 * scaleX, 32 * scaleY);
		// Index order is not left to right. From left to right the order is 1, 5, 2, 3, 4, at
		// offsets 150, 120, 90, 60 and 30 from the right edge.
		toolButtons[5] = new ScreenObject(Gdx.graphics.getWidth() - 120 * scaleX, Gdx.graphics.getHeight() - 35 * scaleY,
			25 * scaleX, 32 * scaleY);
		toolButtons[2] = new ScreenObject(Gdx.graphics.getWidth() - 90 * scaleX, Gdx.graphics.getHeight() - 35 * scaleY,
			25 * scaleX, 32 * scaleY);
		toolButtons[3] = new ScreenObject(Gdx.graphics.getWidth() - 60 * scaleX, Gdx.graphics.getHeight() - 35 * scaleY,
			25 * scaleX, 32 * scaleY);
		toolButtons[4] = new ScreenObject(Gdx.graphics.getWidth() - 30 * scaleX, Gdx.graphics.getHeight() - 35 * scaleY,
			25 * scaleX, 32 * scaleY);
		toolButtons[6] = new ScreenObject((Gdx.graphics.getWidth() / 2) - 16 * scaleX, 15 * scaleY, 40 * scaleY, 40 * scaleY);

		toolButtons[6].visible = false;

		// With no saved games, buttons 6 and 7 are hidden and the slot goes back to 0.
		if (savedGames.isEmpty())
		{
			currentSlot = 0;
			buttons[6].visible = false;
			buttons[7].visible = false;
		}

		Tween.registerAccessor(Creature.class, new GameStateAccessor());
		Tween.call(endListener).start(actionManager);
		queueAssets();
	}

	protected void startTicking()
	{
		Tween.call(resumeListener).start(actionManager);
	}

	/**
	 * Restarts the pet tween.
	 */
	protected void restartPetTween()
	{
		actionManager.killTarget(pet, 1);
		Tween.to(pet, 1, 2f).target(pet.fatness).delay(1f).setCallback(endListener).start(actionManager);
	}

	protected void startBackgroundTask()
	{
		Thread task = new Thread(new DelayedTask(this));
		task.start();
	}

	/**
	 * Queues the assets for loading and starts the loader thread.
	 */
	private void queueAssets()
	{
		assets = new AssetManager();

		assets.load("sonido/frotar.wav", Sound.class);
		assets.load("sonido/morder.wav", Sound.class);
		assets.load("sonido/bostezar.wav", Sound.class);
		assets.load("sonido/sorber.wav", Sound.class);
		assets.load("sonido/roncar.wav", Sound.class);
		assets.load("sonido/pedo.wav", Sound.class);
		assets.load("sonido/caer.wav", Sound.class);
		assets.load("sonido/cisterna.wav", Sound.class);
		assets.load("sonido/cajareg.wav", Sound.class);
		assets.load("sonido/monedas.wav", Sound.class);

		assets.load("voces/guay.wav", Sound.class);
		assets.load("voces/kaka.wav", Sound.class);
		assets.load("voces/nnam.wav", Sound.class);
		assets.load("voces/ok.wav", Sound.class);
		assets.load("voces/yupi.wav", Sound.class);
		assets.load("voces/minchao.wav", Sound.class);
		assets.load("voces/nonopuag.wav", Sound.class);
		assets.load("voces/no.wav", Sound.class);
		// bindSounds() builds two voices from this one file, noVoice and noLongVoice, with 400 and 2200 as
		// their second argument.
		assets.load("voces/no.wav", Sound.class);
		assets.load("voces/risa.wav", Sound.class);
		assets.load("voces/milai.wav", Sound.class);
		assets.load("voces/nomilai.wav", Sound.class);
		assets.load("voces/tutomlai.wav", Sound.class);
		assets.load("voces/alifrutifrut.wav", Sound.class);
		assets.load("voces/angobo.wav", Sound.class);
		assets.load("voces/ariariari.wav", Sound.class);
		assets.load("voces/bananabum.wav", Sound.class);
		assets.load("voces/bungabunga.wav", Sound.class);
		assets.load("voces/chochou.wav", Sound.class);
		assets.load("voces/dabut.wav", Sound.class);
		assets.load("voces/jainmolongo.wav", Sound.class);
		assets.load("voces/lalila.wav", Sound.class);

		assets.load("voces/silbotrinidad.ogg", Music.class);
		assets.load("voces/silboraindrops.ogg", Music.class);
		// The same holds for silboraindrops.ogg: whistleRaindrops and whistleRaindropsAlt are both
		// taken from this path, and both go into whistles.
		assets.load("voces/silboraindrops.ogg", Music.class);
		assets.load("voces/silboherecomes.ogg", Music.class);
		assets.load("voces/silbo2.ogg", Music.class);
		assets.load("voces/silbo3.ogg", Music.class);

		// Sound stays off during loading. bindSounds() turns it back on only after every voice is assigned,
		// and update(float) calls playRandomVoice() only while soundOn is true, so playRandomVoice() does not run before the voices
		// exist unless something else sets soundOn first.
		soundOn = false;

		Thread task = new Thread(new ResetTask(this));
		task.start();
	}

	/**
	 * Obtains the asset objects once the last one is loaded.
	 */
	final void bindSounds()
	{
		// silbo3.ogg is the last file queued in queueAssets(), so this one check stands for all of them; if
		// queueAssets() queues another file after it, this test must name that file instead. Until it
		// passes, bindSounds() assigns none of the sound, voice or whistle fields.
		if (assets.isLoaded("voces/silbo3.ogg"))
		{
			rubSound = assets.get("sonido/frotar.wav", Sound.class);
			biteSound = assets.get("sonido/morder.wav", Sound.class);
			yawnSound = assets.get("sonido/bostezar.wav", Sound.class);
			sipSound = assets.get("sonido/sorber.wav", Sound.class);
			snoreSound = assets.get("sonido/roncar.wav", Sound.class);
			fartSound = assets.get("sonido/pedo.wav", Sound.class);
			fallSound = assets.get("sonido/caer.wav", Sound.class);
			toiletSound = assets.get("sonido/cisterna.wav", Sound.class);
			registerSound = assets.get("sonido/cajareg.wav", Sound.class);
			coinsSound = assets.get("sonido/monedas.wav", Sound.class);

			currentVoice = guayVoice = new SoundEffect(assets.get("voces/guay.wav", Sound.class), 1000);
			kakaVoice = new SoundEffect(assets.get("voces/kaka.wav", Sound.class), 1500);
			nnamVoice = new SoundEffect(assets.get("voces/nnam.wav", Sound.class), 900);
			okVoice = new SoundEffect(assets.get("voces/ok.wav", Sound.class), 900);
			yupiVoice = new SoundEffect(assets.get("voces/yupi.wav", Sound.class), 1000);
			minchaoVoice = new SoundEffect(assets.get("voces/minchao.wav", Sound.class), 1400);
			nonopuagVoice = new SoundEffect(assets.get("voces/nonopuag.wav", Sound.class), 1800);
			noVoice = new SoundEffect(assets.get("voces/no.wav", Sound.class), 400);
			noLongVoice = new SoundEffect(assets.get("voces/no.wav", Sound.class), 2200);
			risaVoice = new SoundEffect(assets.get("voces/risa.wav", Sound.class), 800);
			milaiVoice = new SoundEffect(assets.get("voces/milai.wav", Sound.class), 500);
			nomilaiVoice = new SoundEffect(assets.get("voces/nomilai.wav", Sound.class), 800);
			tutomlaiVoice = new SoundEffect(assets.get("voces/tutomlai.wav", Sound.class), 800);
			alifrutifrutVoice = new SoundEffect(assets.get("voces/alifrutifrut.wav", Sound.class), 800);
			anguboVoice = new SoundEffect(assets.get("voces/angobo.wav", Sound.class), 800);
			ariariariVoice = new SoundEffect(assets.get("voces/ariariari.wav", Sound.class), 1000);
			bananabumVoice = new SoundEffect(assets.get("voces/bananabum.wav", Sound.class), 1200);
			bungabungaVoice = new SoundEffect(assets.get("voces/bungabunga.wav", Sound.class), 800);
			chochouVoice = new SoundEffect(assets.get("voces/chochou.wav", Sound.class), 600);
			dabutVoice = new SoundEffect(assets.get("voces/dabut.wav", Sound.class), 600);
			jainmolongoVoice = new SoundEffect(assets.get("voces/jainmolongo.wav", Sound.class), 1600);
			lalilaVoice = new SoundEffect(assets.get("voces/lalila.wav", Sound.class), 600);

			whistleTrinidad = assets.get("voces/silbotrinidad.ogg", Music.class);
			whistleRaindrops = assets.get("voces/silboraindrops.ogg", Music.class);
			whistleRaindropsAlt = assets.get("voces/silboraindrops.ogg", Music.class);
			whistleHereComes = assets.get("voces/silboherecomes.ogg", Music.class);
			whistleTwo = assets.get("voces/silbo2.ogg", Music.class);
			whistleThree = assets.get("voces/silbo3.ogg", Music.class);

			// whistle starts on whistleRaindrops.
			whistle = whistleRaindrops;

			whistles.add(whistleTrinidad);
			whistles.add(whistleRaindrops);
			whistles.add(whistleRaindropsAlt);
			whistles.add(whistleHereComes);
			whistles.add(whistleTwo);
			whistles.add(whistleThree);

			positiveVoices.add(guayVoice);
			positiveVoices.add(okVoice);
			positiveVoices.add(yupiVoice);
			positiveVoices.add(milaiVoice);

			negativeVoices.add(noVoice);
			negativeVoices.add(noLongVoice);
			negativeVoices.add(nonopuagVoice);
			negativeVoices.add(nomilaiVoice);

			jokeVoices.add(alifrutifrutVoice);
			jokeVoices.add(anguboVoice);
			jokeVoices.add(ariariariVoice);
			jokeVoices.add(bananabumVoice);
			jokeVoices.add(bungabungaVoice);
			jokeVoices.add(chochouVoice);
			jokeVoices.add(dabutVoice);
			jokeVoices.add(jainmolongoVoice);
			jokeVoices.add(lalilaVoice);

			// Voices recorded for this pet, when present
			for (int i = roomNames.length - 1; i > 0; i--)
			{
				FileHandle file = Storage.openFile("FunTom/Voces/"
					+ pet.name + roomNames[i] + ".wav", true);
				if (file != null && file.exists())
				{
					// The cast applies to file.length() before the division, so this is integer
					// division: 44000 gives 2000, and any value below 22 gives 0.
					availableVoices.add(new SoundEffect(Gdx.audio.newSound(file), (int) file.length() / 22));
				}
			}

			// Restores the sound setting that queueAssets() switched off, from the snapshot when one exists
			// and otherwise on.
			if (snapshot != null)
			{
				soundOn = snapshot.soundOn;
			}
			else
			{
				soundOn = true;
			}
		}
	}

	protected void saveGame()
	{
		if (snapshot == null)
		{
			snapshot = new GameSnapshot();
		}

		// The snapshot is created even when there is nothing to save. It is filled and written
		// only when savedGames holds something.
		if (!savedGames.isEmpty())
		{
			snapshot.loadFrom(this);
			Storage.writeObject(snapshot, "FunTom/Saves/sg.funtom");
		}
	}

	protected void setMenuEnabled(boolean finish)
	{
		// Finishing hides buttons 0 to 2, button 13 and toolButtons[6]. The other branch shows 0
		// to 2 again but leaves 13 and toolButtons[6] as they were.
		if (finish)
		{
			toolButtons[6].visible = false;

			buttons[0].visible = false;
			buttons[1].visible = false;
			buttons[2].visible = false;

			buttons[13].visible = false;
		}
		else
		{
			buttons[0].visible = true;
			buttons[1].visible = true;
			buttons[2].visible = true;
		}
	}

	protected void addFoam(float x, float y)
	{
		new Particle(x, y, MathUtils.random(15, 40) * scaleY, particles);
	}

	protected void applyItem()
	{
		if (soundOn)
		{
			// Stages above 2 play the bite sound with 0.7 as argument; lower stages play the sip
			// sound.
			if (foodIndex > 2)
			{
				biteSound.play(0.7f);
			}
			else
			{
				sipSound.play();
			}
		}
		pet.playAttack();

		// foodIndex indexes the rows of GameData.itemStats, so it must stay within that table.
		// stats[6] falls by 5 on every call, with no lower bound applied here.
		pet.stats[0] += GameData.itemStats[foodIndex][0] / 6;
		pet.stats[4] += GameData.itemStats[foodIndex][2];
		pet.stats[6] -= 5;

		pet.update();

		restartPetTween();
	}

	/**
	 * Toggles the selected item on the pet.
	 */
	protected void toggleItem()
	{
		// The check looks for this exact item among all values, but removal and insertion go by
		// its kind. The pet holds at most one item per kind, and putting one replaces any other of
		// that kind.
		if (pet.attributes.containsValue(itemQueue.get(itemIndex)))
		{
			pet.attributes.remove(((ColorState) itemQueue.get(itemIndex)).kind);
		}
		else
		{
			pet.attributes.put(((ColorState) itemQueue.get(itemIndex)).kind, (ColorState) itemQueue.get(itemIndex));
		}
	}

	protected void applyPurchase()
	{
		switch (actionCode)
		{
			case 0:
				pet.stats[0] += GameData.upgradeCosts[0][0];
				if (soundOn)
				{
					sipSound.play();
				}
				pet.playAttack();
				break;

			case 1:
				pet.fatness -= GameData.upgradeCosts[1][0];
				// fatness is bounded below at -10 only.
				if (pet.fatness < -10)
				{
					pet.fatness = -10;
				}
				if (soundOn)
				{
					sipSound.play();
				}
				pet.playAttack();
				restartPetTween();
				break;

			case 2:
				// While charging, this action leaves stats[1] unchanged but still plays the sound
				// and animation.
				if (!pet.charging)
					pet.stats[1] += GameData.upgradeCosts[2][0];
				if (soundOn)
				{
					sipSound.play();
				}
				pet.playAttack();
				break;

			case 3:
				pet.stats[3] += GameData.upgradeCosts[3][0];
				if (soundOn)
				{
					sipSound.play();
				}
				pet.playAttack();
				break;

			case 4:
				// Undoes case 3 by the same amount, upgradeCosts[3][0].
				pet.stats[3] -= GameData.upgradeCosts[3][0];
				if (soundOn)
				{
					sipSound.play();
				}
				pet.playAttack();
				break;

			case 5:
				pet.charging = true;
				pet.stats[1] = 0;
				if (soundOn)
				{
					sipSound.play();
				}
				pet.playAttack();
				break;

			case 6:
				pet.charging = false;
				pet.timer = 0;
				pet.stats[1] = 100;
				if (soundOn)
				{
					sipSound.play();
				}
				pet.playAttack();
				break;

			case 7:
				// Needs snapshot to be set, either from the constructor or by saveGame(). This case plays
				// no sound and no attack animation.
				snapshot.attachCreature(pet);
				pet.stats[1] = 100;
				pet.stats[3] = 80;
				pet.charging = false;
				pet.finished = false;
				pet.setDead(false);
				break;

			case 8:
				pet.addEye();
				if (soundOn)
				{
					biteSound.play();
				}
				pet.playAttack();
				break;

			case 9:
				if (soundOn)
				{
					sipSound.play();
				}
				pet.playAttack();
				pet.removeEye();
				break;

			case 10:
				if (soundOn)
				{
					biteSound.play();
				}
				pet.playAttack();
				pet.randomizeColors();
				break;

			case 11:
				if (soundOn)
				{
					biteSound.play();
				}
				pet.playAttack();
				pet.copyFirstColor();
				break;

			// Cases 12 and 13 play nothing. Any code outside 0 to 13 only reaches pet.update()
			// below.
			case 12:
				pet.resetSize();
				break;
			case 13:
				pet.grow();
				break;
		}

		pet.update();
	}

	/**
	 * Plays a random negative voice.
	 */
	protected void playRandomNegative()
	{
		// negativeVoices is filled only in bindSounds(), after silbo3.ogg reports loaded, so this needs bindSounds()
		// to have done that first; unlike playRandomVoice(), there is no empty check here.
		currentVoice = (SoundEffect) negativeVoices.get(MathUtils.random(0, negativeVoices.size() - 1));
		if (soundOn)
		{
			currentVoice.play();
		}
		pet.playHit(currentVoice.soundId);
	}

	/**
	 * Updates the pool of random voices from the pet's state and plays one of
	 * them, or now and then starts the music task instead.
	 */
	private void playRandomVoice()
	{
		// The next voice can only come once TimeUtils.millis() passes this value by more than 10000 in
		// update(float), so with the 1 to 10000 jitter added here two random voices are between 10001
		// and 20000 of those units apart.
		nextVoiceTime = TimeUtils.millis() + MathUtils.random(1, 10000);

		// Between 50 and 90 the pool keeps its previous state. nnamVoice is added only below 50
		// and removed only above 90, so it does not flicker in and out around a single threshold.
		if (pet.stats[0] < 50 && !availableVoices.contains(nnamVoice))
		{
			availableVoices.add(nnamVoice);
		}
		else if (pet.stats[0] > 90)
		{
			availableVoices.remove(nnamVoice);
		}

		// This measures from nextVoiceTime, which already carries the jitter, not from the current
		// time.
		if (nextVoiceTime - pet.lastRest > 72000000 && !availableVoices.contains(kakaVoice))
		{
			availableVoices.add(kakaVoice);
		}
		else if (nextVoiceTime - pet.lastRest <= 72000000)
		{
			availableVoices.remove(kakaVoice);
		}

		if (pet.happy)
		{
			availableVoices.removeAll(negativeVoices);
			// guayVoice stands as the marker for the whole positive group. The group is added only
			// when it is missing, and removeAll on the other branch takes out every copy.
			if (!availableVoices.contains(guayVoice))
			{
				availableVoices.addAll(positiveVoices);
			}
		}
		else
		{
			availableVoices.removeAll(positiveVoices);
			// Likewise, noVoice marks the negative group.
			if (!availableVoices.contains(noVoice))
			{
				availableVoices.addAll(negativeVoices);
			}
		}

		// While the pet is special the pool is still updated above, but nothing is played.
		if (!pet.special)
		{
			// The music task and a voice never start on the same call. The music branch needs
			// sound on, an unhurt pet and a value from random() above 0.95.
			if (!pet.hurt && soundOn && MathUtils.random() > 0.95f)
			{
				Thread play = new Thread(new MusicPlayerTask(this));
				play.start();
			}
			else if (!availableVoices.isEmpty())
			{
				// The isEmpty test guards this, since on an empty pool random(0, size() - 1) would be
				// asked for a range ending at -1.
				currentVoice = (SoundEffect) availableVoices.get(MathUtils.random(0, availableVoices.size() - 1));
				if (soundOn)
				{
					currentVoice.play();
				}
				pet.playHit(currentVoice.soundId);
			}
		}
	}

	protected void startVisit()
	{
		Thread task = new Thread(new RandomItemLoop(this));
		task.start();
	}

	/**
	 * Updates the animations.
	 *
	 * @param delta Elapsed time since the last call.
	 */
	protected void update(float delta)
	{
		actionManager.update(delta);
		// The tweens advance even when the pet is finished; only the pet's own tick and the random
		// voices stop.
		if (!pet.finished)
		{
			pet.tick(delta);

			// No random voice starts while the pet is dead or an overlay creature is set.
			if (soundOn && TimeUtils.millis() - nextVoiceTime > 10000 && !pet.dead && overlay == null)
			{
				playRandomVoice();
			}
		}

		if (overlay != null)
		{
			overlay.tick(delta);
		}

		// Walking from the end keeps the loop correct if an update removes its own entry from
		// particles.
		for (int i = particles.size() - 1; i >= 0; i--)
		{
			((Particle) particles.get(i)).update(delta);
		}
	}

	/**
	 * Releases the assets.
	 */
	protected void disposeAssets()
	{
		assets.dispose();
	}
}

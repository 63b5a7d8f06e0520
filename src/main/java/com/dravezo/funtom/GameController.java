/*
 * Turns touch events and text-dialog answers into changes on the shared game state in game and the
 * display state in view, and hands account, purchase, score and reminder requests to platform. The
 * touch callbacks only record coordinates and set flags. update then handles any pending
 * dialogResult, checks whether the pet grows, lets processInput act on the recorded touch and
 * finally advances game. game.currentSlot picks what each button does, and refreshView rebuilds
 * the buttons, texts and slot images each time the slot changes. Text answers come back through
 * input, and the prompt that was opened is known from dialogState, which openPrompt sets.
 */
package com.dravezo.funtom;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.TimeUtils;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.ListIterator;
import java.util.Stack;

public class GameController implements Input.TextInputListener {
	protected GameScreen3 game;
	protected RoomRenderer view;
	/**
	 * Both sizes are read once, when the controller is built. Touch y grows downward from the top
	 * in libGDX, while pet and button positions use a bottom-left origin, so the code flips y with
	 * screenHeight - y throughout.
	 */
	private final float screenWidth = Gdx.graphics.getWidth();
	private final float screenHeight = Gdx.graphics.getHeight();

	private AudioRecorder recorder;
	private PlatformBridge platform;
	/**
	 * Holds MenuScreen pages, cast back on peek. Several buttons push a page only when the stack
	 * is empty.
	 */
	private Stack screenStack;
	
	/**
	 * Set in onTouchDown. onTouchUp measures tap distance from here, and onTouchDragged checks
	 * whether the gesture began inside button 0.
	 */
	private float touchDownX;
	private float touchDownY;
	/**
	 * The most recent drag point, in touch coordinates. processInput moves the pet and the held
	 * tool to it.
	 */
	private float lastTouchX;
	private float lastTouchY;
	/**
	 * Set on every touch-up and cleared by processInput after it runs the release handling once.
	 */
	private boolean touchPending = false;
	private boolean dragging = false;
	/**
	 * True from a drag that began inside button 0 until the next processInput after touch-up.
	 * While it is true, rub events apply the tool and the release may feed or drop coins.
	 */
	private boolean buttonHeld = false;
	/**
	 * Both are set only on a touch-up while buttonHeld is true, and processInput clears both after
	 * acting on them.
	 */
	private boolean coinDropRequested = false;
	private boolean petTouched = false;
	/**
	 * Makes rubSound.loop start only once per hold, so stop is called only when a loop was
	 * started.
	 */
	private boolean petSoundPlayed = false;
	
	/**
	 * -1 means no button. A short tap stores the hit index here and processInput passes it to
	 * handleAction.
	 */
	private int pressedButton = -1;
	/**
	 * Index into game.pet.eyes of the part under the latest drag point, or -1. processInput zeroes
	 * that part's offsets.
	 */
	private int pressedPart = -1;
	/**
	 * Counts drag events over the pet. It is reset on touch-up, after each tool step once it
	 * exceeds 10, and when it passes 80 and triggers a tickle.
	 */
	private int tapCount = 0;
	
	/**
	 * Set to the chosen activityIndex, from 2 to 4, when an activity starts from slot 2.
	 */
	protected int nextScreen = 0;
	/**
	 * Read by update each frame. Values above 39 are credited as coins, 1 to 12 pick a follow-up
	 * step, and handleDialogResult sets it back to 0.
	 */
	protected static int dialogResult = 0;
	/**
	 * Added to coins and saved on the next processInput, then zeroed.
	 */
	protected static int pendingCoins = 0;
	/**
	 * Parallel to goldPackPrices: the same index gives a pack's id and its price.
	 */
	protected static final String[] goldPackIds = { 
		"gold10000", "gold50000", "gold100000", "gold200000"
	};
	
	/**
	 * Which prompt is open. input switches on it, and 0 or any unknown value makes an answer do
	 * nothing.
	 */
	private int dialogState = 0;
	/**
	 * Runs from 0 to clothesNames.length + makeupNames.length - 1 and wraps at both ends in
	 * handleAction.
	 */
	private int itemCursor = 0;
	/**
	 * Cleared and refilled by platform.fetchScores in reloadList.
	 */
	protected ArrayList options = new ArrayList();
	/**
	 * The pet that stays active outside slot 0. Slot 0 puts a shop candidate into game.pet, and
	 * leaving slot 0 with buttons 6 or 7 puts this one back.
	 */
	private Creature previousPet = null;
	/**
	 * Parallel to goldPackIds, so both arrays need the same length.
	 */
	protected float[] goldPackPrices = { 1.0F, 4.0F, 7.0F, 10.0F };

	/**
	 * game.pet must already exist. refreshView at the end sets up buttons and texts for whatever
	 * game.currentSlot is at start.
	 */
	public GameController(GameScreen3 gameScreen, AudioRecorder voiceRecorder, RoomRenderer gameView,
			PlatformBridge bridge, Stack menuStack) {
		platform = bridge;
		screenStack = menuStack;
		game = gameScreen;
		recorder = voiceRecorder;
		view = gameView;
		// footerNote shows the coin balance held in coins, and counterText shows the pet
		// level.
		view.footerNote = Integer.toString(game.coins);
		view.counterText = Integer.toString(game.pet.level);
		refreshView();
	}

	@Override
	public void input(String value) {
		switch (dialogState) {
		case 1:
			// An address must be over 3 characters after trimming and contain '@'. For example,
			// "a@b" fails on length and "ab@c" passes.
			if (value.trim().length() <= 3 || value.contains("@") == false) {
				view.overlayText = GameScreen3.labels[30];
				break;
			}
			game.email = value.trim();
			int result = platform.registerEmail(game.email);
			if (result == 0) {
				view.overlayText = GameScreen3.labels[30];
			}
			// Any non-negative result clears email, so the entered address is kept only when
			// registerEmail returns a negative value.
			if (result > -1) {
				game.email = "";
			}
			break;
		case 2:
			// Accepts anything Integer.parseInt takes, such as "0042" or "-7". The pin is kept as
			// the trimmed text, so leading zeros survive.
			if (!isWholeNumber(value.trim())) {
				view.overlayText = GameScreen3.labels[34];
				break;
			}
			game.pin = value.trim();
			platform.verifyPin(game.email, game.pin);
			break;
		case 3:
			// The pet name must be 3 to 20 characters, the same range validateAccount checks.
			if (value.trim().length() >= 3 && value.trim().length() <= 20) {
				game.pet.name = value.trim();
				platform.registerPet(game.email, game.pin, game.pet);
				break;
			}
			view.overlayText = GameScreen3.labels[37];
			break;
		case 4:
			if (value.trim().length() < 3) {
				view.overlayText = GameScreen3.labels[37];
				break;
			}
			// A visit is refused for the player's own pet name. A different name goes through
			// callPet, which again needs no overlay and a valid account.
			if (value.trim().equals(game.pet.name)) {
				view.overlayText = GameScreen3.labels[106];
				break;
			}
			callPet(value.trim());
			break;
		case 5:
			if (value.trim().length() <= 3 || !value.contains("@")) {
				platform.showMessage(GameScreen3.labels[30]);
			} else {
				game.newEmail = value.trim();
				platform.changeEmail(game.email, game.pin, game.newEmail);
			}
			break;
		case 6:
			if (value.trim().length() < 3) {
				view.overlayText = GameScreen3.labels[37];
				break;
			}
			game.pet.label = value.trim();
			platform.renamePet(game.email, game.pin, game.pet.name, game.pet.label);
			break;
		case 7:
			// The new pin may be at most 4 characters and must parse as an int. Result 8 copies
			// newPin into pin.
			if (value.trim().length() > 4 || !isWholeNumber(value.trim())) {
				view.overlayText = GameScreen3.labels[34] + " (" + GameScreen3.labels[51] + ")";
				break;
			}
			game.newPin = value.trim();
			platform.changePin(game.email, game.pin, game.newPin);
			break;
		case 8:
			if (value.trim().length() <= 3 || !value.contains("@")) {
				view.overlayText = GameScreen3.labels[30];
				break;
			}
			// A valid address opens state 1 with the typed address filled in, so the address is
			// confirmed in a second entry before registerEmail runs.
			openPrompt(1, GameScreen3.labels[103], value.trim());
			break;
		default:
			break;
		}
	}

	@Override
	public void canceled() {
	}

	protected void openPrompt(int state, String title, String message) {
		// dialogState has to be set before getTextInput, because the answer comes later through
		// input, which reads it.
		dialogState = state;
		Gdx.input.getTextInput(this, title, message);
	}

	private boolean isWholeNumber(String value) {
		// Values outside int range also return false. For example, "9999999999" throws
		// NumberFormatException here.
		try {
			Integer.parseInt(value);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	protected void saveAccount() {
		platform.savePet(game.email, game.pin, game.pet);
	}

	protected void requestRegistration() {
		platform.loadPets(game.email, game.pin, game.savedGames);
	}

	protected void reloadList(String nextStep) {
		// The list is cleared first, so fetchScores fills it from empty instead of adding to old
		// entries.
		options.clear();
		platform.fetchScores(nextStep, options);
	}

	protected void syncAccount() {
		platform.downloadCoins(game.email, game.pin);
	}

	/**
	 * pack indexes both goldPackPrices and goldPackIds, so it must be 0 to 3.
	 */
	protected void buyGold(int amount, int pack) {
		platform.buyGold(amount, goldPackPrices[pack], goldPackIds[pack]);
	}

	protected void shareText(String first, String second, String third) {
		platform.shareText(first, second, third);
	}

	protected void askVisitName() {
		// If validateAccount opens a prompt instead, no visit prompt follows. The player has to
		// ask again once the account details are complete.
		if (game.overlay == null && validateAccount()) {
			openPrompt(4, GameScreen3.labels[36], "");
		}
	}

	protected void callPet(String name) {
		// Only one visitor at a time: a non-null overlay blocks a second request.
		if (game.overlay == null && validateAccount()) {
			// The overlay exists before the download so loadPet has a Creature to fill.
			// Dialog result 5 later places it.
			game.overlay = new Creature(
					new Vector2(Gdx.graphics.getWidth() * 0.3F, Gdx.graphics.getHeight() * 0.66F),
					1.0F);
			platform.loadPet(game.email, game.pin, name, game.overlay);
		}
	}

	protected void releaseHeldPet() {
		// Renderer figure 1 is the one buildMeshes fills for the visitor in result 5. A jumping
		// pet keeps its size and position.
		if (game.overlay != null) {
			view.drawSecondary = false;
			view.disposeFigure(1);
			game.overlay = null;
			if (!game.pet.jumping) {
				game.pet.resize(1.0F);
				game.pet.resetPosition();
			}
		}
	}

	private void collectCoins() {
		// Unlike addCoins, this also zeroes pendingCoins and saves, so a credit from outside is
		// applied once and written to storage.
		if (GameScreen3.soundOn) {
			game.coinsSound.play();
		}

		game.coins += pendingCoins;
		view.footerNote = Integer.toString(game.coins);
		pendingCoins = 0;
		game.saveGame();
	}

	/**
	 * Does not save. The new balance is written by whichever later call runs saveGame.
	 */
	private void addCoins(int amount) {
		if (GameScreen3.soundOn) {
			game.coinsSound.play();
		}

		game.coins += amount;
		view.footerNote = Integer.toString(game.coins);
	}

	protected void onTouchDown(int x, int y) {
		// Any touch clears the message currently shown in overlayText.
		view.overlayText = null;
		touchDownX = x;
		touchDownY = y;
	}

	protected void onTouchUp(int x, int y) {
		// a short tap counts as a button press
		if (Math.abs(touchDownX - x) < GameScreen3.scaleX * 30.0F
				&& Math.abs(touchDownY - y) < GameScreen3.scaleY * 30.0F) {
			pressedButton = findButtonAt(x, y);
		}

		if (buttonHeld) {
			// A finished pet still takes the drop in slot 6 when actionCode is 7. The hit box is
			// 30 scaled units around pet plus mouth position, with scaleY used on both axes.
			if ((game.currentSlot == 1 || game.currentSlot == 5 || game.currentSlot == 6) && !game.pet.dead
					&& !game.pet.jumping
					&& (!game.pet.finished || game.currentSlot == 6 && game.actionCode == 7)
					&& Math.abs(game.pet.position.x + game.pet.mouth.offset.x - x) < GameScreen3.scaleY * 30.0F
					&& Math.abs(screenHeight - game.pet.position.y - game.pet.mouth.offset.y - y) < GameScreen3.scaleY * 30.0F) {
				petTouched = true;
			} else if (game.currentSlot == 5 && x < screenWidth / 2.0F && y > screenHeight / 2.0F) {
				coinDropRequested = true;
			}
		}

		// touchPending makes processInput run the release handling once, and dragging stops pet
		// movement until the next drag.
		tapCount = 0;
		touchPending = true;
		dragging = false;
	}

	public void onTouchDragged(int x, int y) {
		// && binds tighter than ||, so slot 5 counts only while game.finished is false. The test
		// uses where the touch began, so the tool is picked up only by a drag that starts on
		// button 0.
		if ((game.currentSlot == 1 || game.currentSlot == 3 || game.currentSlot == 5 && !game.finished
				|| game.currentSlot == 6) && !buttonHeld
				&& touchDownX > game.buttons[0].x
				&& touchDownX < game.buttons[0].x + game.buttons[0].width
				&& touchDownY > screenHeight - game.buttons[0].y - game.buttons[0].height
				&& touchDownY < screenHeight - game.buttons[0].y) {
			buttonHeld = true;
			if (game.currentSlot == 1 || game.currentSlot == 5 || game.currentSlot == 6) {
				game.pet.playIdle();
			}
		}

		// Recomputed on every drag event, so only the part under the newest point gets its offsets
		// zeroed.
		pressedPart = findPartAt(x, y);
		// rubbing over the pet builds up the tap count
		if (x > game.pet.position.x - GameScreen3.scaleY * 60.0F
				&& x < game.pet.position.x + GameScreen3.scaleY * 60.0F
				&& y > screenHeight - game.pet.position.y - 50.0F * GameScreen3.scaleY
				&& y < screenHeight - game.pet.position.y + 90.0F * GameScreen3.scaleY && view.drawPrimary) {
			++tapCount;
		}

		dragging = true;
		lastTouchX = x;
		lastTouchY = y;
	}

	private int findPartAt(int x, int y) {
		// Each eye's box is centred on pet.position plus the eye's own position, with y flipped to
		// touch coordinates. The first match wins, and -1 means no eye was hit.
		for (int i = 0; i < game.pet.eyes.length; ++i) {
			if (x > game.pet.position.x + game.pet.eyes[i].position.x
					- game.pet.eyes[i].width / 2.0F
					&& x < game.pet.position.x + game.pet.eyes[i].position.x
							+ game.pet.eyes[i].width / 2.0F
					&& y > screenHeight - game.pet.position.y - game.pet.eyes[i].position.y
							- game.pet.eyes[i].height / 2.0F
					&& y < screenHeight - game.pet.position.y - game.pet.eyes[i].position.y
							+ game.pet.eyes[i].height / 2.0F) {
				return i;
			}
		}

		return -1;
	}

	private int findButtonAt(int x, int y) {
		// Only visible and enabled buttons count. The lowest index wins where buttons overlap, and
		// contains receives y already flipped to world coordinates.
		for (int i = 0; i < game.buttons.length; ++i) {
			if (game.buttons[i].visible && game.buttons[i].enabled && game.buttons[i].contains(x, screenHeight - y)) {
				return i;
			}
		}

		return -1;
	}

	protected void resetVoice() {
		// Shows button 3 again and unpauses, undoing what starting voice detection in slot 2
		// changed.
		recorder.stopRecording();
		view.setSlotImage(0, "music");
		game.buttons[3].visible = true;
		game.paused = false;
	}

	private void showCurrentPet() {
		// game.counter must be a valid index into game.listeners. The chosen candidate becomes
		// game.pet and is drawn as renderer figure 0.
		game.pet = (Creature) game.listeners.get(game.counter);
		view.buildMeshes(game.pet, 0);
	}

	private void handleAction(int button) {
		// Buttons 1 and 2 step backward and forward through the list that belongs to the current
		// slot, wrapping at the ends except in slot 0. Buttons 6 and 7 change the slot itself.
		switch (button) {
		case 0:
			this.handleCategoryAction();
			break;
		case 1:
			switch (game.currentSlot) {
			case 0:
				// Stepping back stops at the first candidate and does not wrap.
				if (game.counter > 0) {
					--game.counter;
					this.showCurrentPet();
				}
				break;
			case 1:
				// The do-while ends only on a kind with a nonzero count, so mode > 0 must mean
				// some foodCounts entry is nonzero.
				if (game.mode > 0) {
					do {
						if (game.foodIndex > 0) {
							--game.foodIndex;
						} else {
							// Same wrap-around as selectNextOwnedItem, in reverse: from index 0 it
							// continues at the last food.
							game.foodIndex = game.foodNames.length - 1;
						}
					} while (game.foodCounts[game.foodIndex] == 0);

					view.setSlotRegion(0, (TextureAtlas.AtlasRegion) view.drinkRegions.get(game.foodIndex));
					view.titleText = game.foodNames[game.foodIndex];
					view.sideText = " x" + Integer.toString(game.foodCounts[game.foodIndex]);
					if (game.foodCounts[game.foodIndex] > 1) {
						game.toolButtons[6].region = game.buttons[0].region;
						game.toolButtons[6].visible = true;
					} else {
						game.toolButtons[6].visible = false;
					}
				} else {
					// With nothing owned, a placeholder image and labels[4] are shown, and the
					// repeat tool button is hidden.
					view.setSlotImage(0, "interrogante");
					view.titleText = GameScreen3.labels[4];
					view.sideText = "";
					game.toolButtons[6].visible = false;
				}
				break;
			case 2:
				if (game.activityIndex > 0) {
					--game.activityIndex;
				} else {
					game.activityIndex = game.activityNames.length - 1;
				}
				refreshFood();
				break;
			case 3:
				if (game.lastAction > 0) {
					--game.lastAction;
				} else {
					game.lastAction = game.itemNames.length - 1;
				}
				refreshCleaning();
				break;
			case 4:
				if (game.itemIndex > 0) {
					// With an empty queue the index stays 0, and refreshBag shows the empty state.
					--game.itemIndex;
				} else if (!game.itemQueue.isEmpty()) {
					game.itemIndex = game.itemQueue.size() - 1;
				}
				refreshBag();
				break;
			case 5:
				if (game.foodIndex > 0) {
					--game.foodIndex;
				} else {
					game.foodIndex = game.foodNames.length - 1;
				}
				refreshMedicine();
				break;
			case 6:
				if (game.actionCode > 0) {
					--game.actionCode;
				} else {
					game.actionCode = game.potionNames.length - 1;
				}
				refreshShop();
				break;
			case 7:
				if (itemCursor > 0) {
					--itemCursor;
				} else {
					// The cursor spans clothesNames and then makeupNames; see selectCategory.
					itemCursor = game.makeupNames.length + game.clothesNames.length - 1;
				}
				selectCategory();
				break;
			default:
				break;
			}
			break;
		case 2:
			switch (game.currentSlot) {
			case 0:
				// Candidates are created as needed: stepping past the last one adds a new
				// Creature. Unlike the first candidate in refreshView, this one gets no random
				// price.
				if (game.counter == game.listeners.size() - 1) {
					game.listeners.add(new Creature(
							new Vector2(screenWidth / 2.0F, 2.0F * screenHeight / 3.0F), 1.0F));
				}

				++game.counter;
				this.showCurrentPet();
				break;
			case 1:
				this.selectNextOwnedItem();
				break;
			case 2:
				if (game.activityIndex < game.activityNames.length - 1) {
					++game.activityIndex;
				} else {
					game.activityIndex = 0;
				}

				refreshFood();
				break;
			case 3:
				if (game.lastAction < game.itemNames.length - 1) {
					++game.lastAction;
				} else {
					game.lastAction = 0;
				}

				refreshCleaning();
				break;
			case 4:
				// With an empty queue, size() - 1 is -1, so the index resets to 0.
				if (game.itemIndex < game.itemQueue.size() - 1) {
					++game.itemIndex;
				} else {
					game.itemIndex = 0;
				}

				refreshBag();
				break;
			case 5:
				if (game.foodIndex < game.foodNames.length - 1) {
					++game.foodIndex;
				} else {
					game.foodIndex = 0;
				}

				refreshMedicine();
				break;
			case 6:
				if (game.actionCode < game.potionNames.length - 1) {
					++game.actionCode;
				} else {
					game.actionCode = 0;
				}

				refreshShop();
				break;
			case 7:
				if (itemCursor < game.makeupNames.length + game.clothesNames.length - 1) {
					++itemCursor;
				} else {
					itemCursor = 0;
				}

				selectCategory();
				break;
			default:
				break;
			}
			break;
		case 3:
			// micRecorder being null means no recording is running. Starting one silences the
			// current voice and whistle first, and stopping one discards the take and hides the
			// play and save buttons.
			if (recorder.micRecorder == null) {
				if (GameScreen3.soundOn) {
					game.currentVoice.sound.stop();
					game.whistle.pause();
				}

				recorder.recordPitchShifted(game.pet, this);
				view.setSlotImage(button, "mic_on");
			} else {
				recorder.stopRecording();
				recorder.pcm = null;
				view.setSlotImage(button, "mic_off");
				game.buttons[4].visible = false;
				game.buttons[5].visible = false;
			}
			break;
		case 4:
			if (recorder.micRecorder == null) {
				// Playback is ignored while recording.
				recorder.playRecording();
			}
			break;
		case 5:
			// pcm is cleared after saving, so the same take cannot be saved twice. Button 3 is
			// hidden during the save and shown again afterwards.
			if (recorder.pcm != null) {
				game.buttons[3].visible = false;
				// The file name joins the pet name and the current room name under
				// "FunTom/Voces/".
				recorder.saveWav("FunTom/Voces/" + game.pet.name + game.roomNames[game.currentSlot]);
				recorder.pcm = null;
				game.buttons[button].visible = false;
				game.buttons[4].visible = false;
				game.buttons[3].visible = true;
			}
			break;
		case 6:
			// Slots cannot change while the pet is retreating.
			if (!game.pet.retreating) {
				if (game.currentSlot > 0) {
					--game.currentSlot;
				} else {
					// Wrapping back from slot 0 to the last slot restores previousPet, so the
					// candidate being browsed is not kept as the pet.
					game.pet = previousPet;
					view.buildMeshes(game.pet, 0);
					game.currentSlot = game.roomNames.length - 1;
				}

				refreshView();
			}
			break;
		case 7:
			if (!game.pet.retreating) {
				if (game.currentSlot < game.roomNames.length - 1) {
					// Leaving slot 0 forward also restores previousPet. Wrapping from the last
					// slot to 0 does not, because refreshView case 0 stores game.pet into
					// previousPet itself.
					if (game.currentSlot == 0) {
						game.pet = previousPet;
						view.buildMeshes(game.pet, 0);
					}

					++game.currentSlot;
				} else {
					game.currentSlot = 0;
				}

				refreshView();
			}
			break;
		case 8:
			// A capture shows buttons 9 and 10: 9 releases the capture and 10 saves it as a photo
			// for the current slot.
			view.captureBackground();
			game.buttons[9].visible = true;
			game.buttons[10].visible = true;
			break;
		case 9:
			view.releaseCapture();
			game.buttons[9].visible = false;
			game.buttons[10].visible = false;
			break;
		case 10:
			game.buttons[9].visible = false;
			game.buttons[10].visible = false;
			view.savePhoto(game.currentSlot);
			break;
		case 11:
			// The two checks need different slots, so at most one of them runs per press.
			if (game.currentSlot == 2 && !game.pet.dead && !game.pet.finished) {
				screenStack.push(new MenuScreen(8, view.atlas, this, screenStack));
			}

			if (!game.pet.jumping && game.currentSlot == 4 && !game.pet.finished) {
				if (game.pet.dead) {
					game.pet.setDead(false);
				} else if (game.pet.stats[3] > 80.0F && MathUtils.random() > 0.2F) {
					game.playRandomNegative();
				} else {
					game.pet.setDead(true);
				}

				game.buttons[3].visible = !game.pet.dead;
				game.pet.clearOffset();
				if (game.pet.dead && GameScreen3.soundOn) {
					game.snoreSound.play();
				}
			}
			break;
		case 12:
			if (game.currentSlot != 0 && validateAccount()) {
				screenStack.push(new MenuScreen(2, view.atlas, this, screenStack));
			}
			break;
		case 14:
			// In slot 7 the colour steps through the whole palette. In slot 3 it jumps only
			// between owned colours of the current paint kind. In every slot, button 13 then shows
			// the resulting colour.
			if (game.currentSlot == 7) {
				if (game.colorIndex > 0) {
					--game.colorIndex;
				} else {
					game.colorIndex = game.palette.length - 1;
				}
			}

			if (game.currentSlot == 3) {
				switch (game.lastAction) {
				case 3:
					// In slot 3 only colours bought for the current paint kind are offered.
					// lastAction 3, 4 and 5 map to paletteUsed, paletteLocked and paletteSeen.
					// Paint purchases fill these for makeupIndex 0, 1 and 2.
					game.colorIndex = previousAvailable(game.paletteUsed);
					break;
				case 4:
					game.colorIndex = previousAvailable(game.paletteLocked);
					break;
				case 5:
					game.colorIndex = previousAvailable(game.paletteSeen);
					break;
				default:
					break;
				}

				game.buttons[0].setColor(game.palette[game.colorIndex]);
			}

			game.buttons[13].setColor(game.palette[game.colorIndex]);
			break;
		case 15:
			if (game.currentSlot == 7) {
				if (game.colorIndex < game.palette.length - 1) {
					++game.colorIndex;
				} else {
					game.colorIndex = 0;
				}
			}

			if (game.currentSlot == 3) {
				switch (game.lastAction) {
				case 3:
					game.colorIndex = nextAvailable(game.paletteUsed);
					break;
				case 4:
					game.colorIndex = nextAvailable(game.paletteLocked);
					break;
				case 5:
					game.colorIndex = nextAvailable(game.paletteSeen);
					break;
				default:
					break;
				}

				game.buttons[0].setColor(game.palette[game.colorIndex]);
			}

			game.buttons[13].setColor(game.palette[game.colorIndex]);
			break;
		case 16:
			// These pages open only when no page is showing, so they never stack on top of each
			// other.
			if (screenStack.isEmpty()) {
				screenStack.push(new MenuScreen(6, view.atlas, this, screenStack));
			}
			break;
		case 17:
			if (game.currentSlot != 0 && screenStack.isEmpty()) {
				screenStack.push(new MenuScreen(5, view.atlas, this, screenStack));
			}
			break;
		case 18:
			// Button 18 toggles page 1: it pops page 1 when that page is on top and pushes a new
			// one otherwise.
			if (!screenStack.isEmpty() && ((MenuScreen) screenStack.peek()).pageType == 1) {
				screenStack.pop();
			} else {
				screenStack.push(new MenuScreen(1, view.atlas, this, screenStack));
			}
			break;
		default:
			break;
		}

	}

	private int nextAvailable(boolean[] flags) {
		// Searches forward from colorIndex + 1 and wraps to the start. If no other flag is true,
		// it returns colorIndex, even when that flag is false. For example, flags {T,F,T,F} with
		// colorIndex 2 give 0.
		int j;
		for (j = game.colorIndex + 1; j < flags.length; ++j) {
			if (flags[j]) {
				return j;
			}
		}

		for (j = 0; j < game.colorIndex; ++j) {
			if (flags[j]) {
				return j;
			}
		}

		return game.colorIndex;
	}

	private int previousAvailable(boolean[] flags) {
		// The mirror of nextAvailable. For example, flags {F,T,F,T} with colorIndex 0 find nothing
		// below, then wrap from the top and return 3.
		int j;
		for (j = game.colorIndex - 1; j >= 0; --j) {
			if (flags[j]) {
				return j;
			}
		}

		for (j = flags.length - 1; j > game.colorIndex; --j) {
			if (flags[j]) {
				return j;
			}
		}

		return game.colorIndex;
	}

	private boolean noneAvailable(boolean[] flags) {
		// An empty array counts as none available.
		for (int i = 0; i < flags.length; ++i) {
			if (flags[i]) {
				return false;
			}
		}

		return true;
	}

	// asks for whichever account detail is still missing
	private boolean validateAccount() {
		// The checks run in order: email of at least 5 characters, a non-empty pin, then a name of
		// 3 to 20 characters. Only the first missing detail gets a prompt, and true comes back
		// only when all three pass.
		if (game.email.length() < 5) {
			openPrompt(8, GameScreen3.labels[29], "");
		} else if (game.pin.length() == 0) {
			openPrompt(2, GameScreen3.labels[33], "");
		} else if (game.pet.name.length() >= 3 && game.pet.name.length() <= 20) {
			return true;
		} else {
			openPrompt(3, GameScreen3.labels[35], "");
		}

		return false;
	}

	private void handleCategoryAction() {
		// Runs for button 0. What it does depends on the slot, and slots 1, 5 and 6 do nothing
		// here because that button is dragged instead.
		switch (game.currentSlot) {
		case 0:
			// pet.price is the adoption price, checked against coins, the coin balance shown in
			// footerNote.
			if (game.pet.price > game.coins) {
				view.overlayText = GameScreen3.labels[3];
				return;
			}

			if (GameScreen3.soundOn) {
				game.registerSound.play(0.8F);
			}

			// Adopting: game.pet already holds the candidate from showCurrentPet. It becomes
			// previousPet, gets counts sized to foodNames, joins savedGames, and stepCount points
			// at its entry.
			previousPet = game.pet;
			previousPet.initCounts(game.foodNames.length);
			game.savedGames.add(previousPet);
			game.stepCount = game.savedGames.size() - 1;
			game.coins -= previousPet.price;
			view.footerNote = Integer.toString(game.coins);
			view.counterText = "1";
			game.buttons[6].visible = true;
			game.buttons[7].visible = true;
			game.currentSlot = 1;
			this.refreshView();
			// The candidate is removed after refreshView has set up slot 1, and counter goes back
			// to 0 so the next visit to slot 0 shows the first remaining candidate.
			game.listeners.remove(game.counter);
			game.counter = 0;
			game.saveGame();
			break;
		case 2:
			if (!game.pet.finished) {
				switch (game.activityIndex) {
				case 0:
					if (!game.pet.dead) {
						// Starting voice detection ends a running jump first. Ending the jump and
						// starting detection each add one point.
						if (game.pet.jumping) {
							platform.showAd(false);
							game.pet.setJump(false);
							++game.pet.points;
							if (game.overlay != null) {
								game.overlay.setJump(false);
							}
						}

						if (recorder.micRecorder == null) {
							recorder.startVoiceDetection(this);
							view.setSlotImage(0, "mic_on");
							game.buttons[3].visible = false;
							game.paused = true;
							++game.pet.points;
							game.startTicking();
						} else {
							resetVoice();
							game.paused = false;
							game.pet.resetPosition();
							if (game.overlay != null) {
								game.pet.position.x = screenWidth * 0.75F;
							}
						}
					}
					break;
				case 1:
					if (!game.pet.dead) {
						// The ad and the jump always switch together, and a visitor copies the
						// pet's jump state. When the jump ends with a visitor present, the pet
						// moves back to 75% of the width.
						platform.showAd(!game.pet.jumping);
						game.pet.setJump(!game.pet.jumping);
						game.pet.clearOffset();
						if (game.overlay != null) {
							game.overlay.setJump(game.pet.jumping);
							if (!game.pet.jumping) {
								game.pet.position.x = screenWidth * 0.75F;
							}
						}
					}
					break;
				case 2:
				case 3:
				case 4:
					if (!game.pet.dead && !game.pet.finished && game.overlay == null) {
						// A hurt pet blocks the activity and shows a message with its name, or
						// labels[24] when it has no name yet.
						if (game.pet.hurt) {
							view.overlayText = (game.pet.name.length() == 0 ? GameScreen3.labels[24] : game.pet.name)
									+ " " + GameScreen3.labels[112];
							return;
						}

						game.pet.setWhistling(false);
						if (game.pet.jumping) {
							platform.showAd(false);
						}

						nextScreen = game.activityIndex;
					}
					break;
				default:
					break;
				}
			}
			break;
		case 3:
			if (!game.pet.finished && game.lastAction == 2 && !game.pet.retreating && !game.pet.dead
					&& !game.pet.jumping) {
				// toilet use is limited to once an hour
				if (TimeUtils.millis() - game.pet.lastRest > 3600000L) {
					game.pet.setRetreat(true);
					game.startBackgroundTask();
				} else {
					game.pet.playHit(game.noVoice.soundId);
					if (GameScreen3.soundOn) {
						game.noVoice.play();
					}
				}
			}
			break;
		case 4:
			if (!game.itemQueue.isEmpty()) {
				game.toggleItem();
			}
			break;
		case 7:
			// Cursor values below clothesNames.length are accessories; the rest are paints.
			if (itemCursor < game.clothesNames.length) {
				// Here the price may equal the balance: for example, a price of 50 with 50 coins
				// is allowed.
				if (GameData.clothesPrices[game.accessoryIndex] > game.coins) {
					view.overlayText = GameScreen3.labels[3];
					return;
				}

				// The same kind in the same colour cannot be bought twice.
				if (hasItem(game.accessoryIndex, game.palette[game.colorIndex])) {
					view.overlayText = GameScreen3.labels[58];
					return;
				}

				ColorState item = new ColorState(game.accessoryIndex, game.palette[game.colorIndex]);
				game.itemQueue.add(this.findInsertIndex(), item);
				if (GameScreen3.soundOn) {
					game.registerSound.play(0.5F);
				}

				game.coins -= GameData.clothesPrices[game.accessoryIndex];
				view.footerNote = Integer.toString(game.coins);
				// The item is always added to the queue, but a dead or jumping pet does not wear
				// it at once.
				if (!game.pet.dead && !game.pet.jumping) {
					game.pet.attributes.put(game.accessoryIndex, item);
				}
			} else {
				if (GameData.makeupPrices[game.makeupIndex] > game.coins) {
					view.overlayText = GameScreen3.labels[3];
					return;
				}

				// Paint kind 0, 1 or 2 marks the chosen colour as owned in its own array, which
				// refreshCleaning and buttons 14 and 15 later read.
				if (game.makeupIndex == 0) {
					game.paletteUsed[game.colorIndex] = true;
				} else if (game.makeupIndex == 1) {
					game.paletteLocked[game.colorIndex] = true;
				} else if (game.makeupIndex == 2) {
					game.paletteSeen[game.colorIndex] = true;
				}

				if (GameScreen3.soundOn) {
					game.registerSound.play(0.5F);
				}

				game.coins -= GameData.makeupPrices[game.makeupIndex];
				view.footerNote = Integer.toString(game.coins);
			}
			break;
		default:
			break;
		}

	}

	private boolean hasItem(int kind, Color color) {
		// Items match only on the same kind and an equal Color from toColor.
		ListIterator iterator = game.itemQueue.listIterator();

		while (iterator.hasNext()) {
			ColorState item = (ColorState) iterator.next();
			if (item.kind == kind && item.toColor().equals(color)) {
				return true;
			}
		}

		return false;
	}

	// keeps the item queue sorted by kind
	private int findInsertIndex() {
		// Returns the first index whose kind is not below accessoryIndex, so a new item goes
		// before existing items of the same kind. For example, kinds [0,2,2,5] with accessoryIndex
		// 2 give index 1.
		int index = 0;
		if (!game.itemQueue.isEmpty()) {
			for (index = 0; index < game.itemQueue.size()
					&& ((ColorState) game.itemQueue.get(index)).kind < game.accessoryIndex; index++) {
			}
		}

		return index;
	}

	private void refreshView() {
		// Every slot change drops an unsaved recording and hides the play and save buttons before
		// the slot-specific setup.
		view.statusText = game.roomNames[game.currentSlot];
		recorder.pcm = null;
		game.buttons[4].visible = false;
		game.buttons[5].visible = false;
		switch (game.currentSlot) {
		case 0:
			game.pet.interacting = false;
			// The first candidate is made on the first visit, with a price from 90000 to 94000
			// inclusive.
			if (game.listeners.size() == 0) {
				game.listeners.add(new Creature(
						new Vector2(screenWidth / 2.0F, 2.0F * screenHeight / 3.0F), 1.0F));
				((Creature) game.listeners.get(0)).price = MathUtils.random(90000, 94000);
			}

			previousPet = game.pet;
			showCurrentPet();
			view.drawPrimary = true;
			game.buttons[3].visible = true;
			game.setMenuEnabled(false);
			game.toolButtons[6].visible = false;
			game.buttons[13].visible = false;
			view.titleText = GameScreen3.labels[0];
			view.sideText = "";
			view.setSlotImage(0, "monedero");
			game.buttons[0].setColor(Color.WHITE);
			break;
		case 1:
			game.buttons[11].visible = false;
			// If the current food is not owned, the selection moves on to the next owned food or
			// shows the empty state.
			if (game.foodCounts[game.foodIndex] > 0) {
				view.titleText = game.foodNames[game.foodIndex];
				view.sideText = " x" + Integer.toString(game.foodCounts[game.foodIndex]);
				view.setSlotRegion(0, (TextureAtlas.AtlasRegion) view.drinkRegions.get(game.foodIndex));
				if (game.foodCounts[game.foodIndex] > 1) {
					game.toolButtons[6].region = game.buttons[0].region;
					game.toolButtons[6].visible = true;
				} else {
					game.toolButtons[6].visible = false;
				}
			} else {
				selectNextOwnedItem();
			}
			// Voice detection started in slot 2 leaves paused set. Entering this slot stops the
			// recording and unpauses.
			if (game.paused) {
				game.paused = false;
				game.pet.resetPosition();
				recorder.stopRecording();
				game.buttons[3].visible = true;
			}
			if (!game.pet.dead && !game.pet.jumping) {
				view.drawPrimary = true;
				game.buttons[3].visible = true;
			} else {
				view.drawPrimary = false;
				game.pet.interacting = false;
				game.buttons[3].visible = false;
			}
			// The captured photo texture is disposed before the reference is dropped, so its
			// memory is freed.
			if (view.photoTexture != null) {
				view.photoTexture.dispose();
				view.photoTexture = null;
			}
			platform.showAd(false);
			game.overlay = null;
			game.pet.resetPosition();
			view.drawSecondary = false;
			break;
		case 2:
			view.drawPrimary = !game.pet.dead;
			game.buttons[3].visible = !game.pet.dead;
			view.capturePhoto(2, screenWidth * 0.74F, screenHeight * 0.75F, 0.45F, -36.0F);
			view.setSlotImage(11, "movil");
			game.buttons[11].visible = true;
			game.buttons[13].visible = false;
			game.buttons[0].setColor(Color.WHITE);
			game.toolButtons[6].visible = false;
			// A jump still running from before brings the ad back on when slot 2 is entered again.
			if (game.pet.jumping) {
				platform.showAd(true);
				game.pet.setJump(true);
			}
			if (game.activityIndex > 1) {
				view.setSlotImage(0, "mando");
			} else if (game.activityIndex == 0) {
				view.setSlotImage(0, "music");
			} else {
				view.setSlotImage(0, "tv");
			}
			view.titleText = game.activityNames[game.activityIndex];
			view.sideText = "";
			game.particles.clear();
			game.pet.resetFace();
			break;
		case 3:
			game.buttons[11].visible = false;
			game.buttons[13].setColor(game.palette[game.colorIndex]);
			if (game.lastAction > 2) {
				game.buttons[0].setColor(game.palette[game.colorIndex]);
			} else {
				game.buttons[0].setColor(Color.WHITE);
			}
			refreshCleaning();
			if (game.paused) {
				game.paused = false;
				game.pet.resetPosition();
				recorder.stopRecording();
				game.buttons[3].visible = true;
			}
			if (!game.pet.dead && !game.pet.jumping) {
				view.drawPrimary = true;
				game.buttons[3].visible = true;
			} else {
				view.drawPrimary = false;
				game.pet.interacting = false;
				game.buttons[3].visible = false;
			}
			game.toolButtons[6].visible = false;
			if (view.photoTexture != null) {
				view.photoTexture.dispose();
				view.photoTexture = null;
			}
			platform.showAd(false);
			game.overlay = null;
			game.pet.resetPosition();
			view.drawSecondary = false;
			break;
		case 4:
			view.drawPrimary = !game.pet.jumping;
			game.buttons[3].visible = !game.pet.jumping && !game.pet.dead;
			view.setSlotImage(11, "zzz");
			game.buttons[11].visible = true;
			game.buttons[13].visible = false;
			game.buttons[0].setColor(Color.WHITE);
			// A pet that is already dead gets setDead(true) again and the snore on entry.
			if (game.pet.dead) {
				game.pet.setDead(true);
				if (GameScreen3.soundOn) {
					game.snoreSound.play();
				}
			}
			layoutButtons();
			refreshBag();
			game.toolButtons[6].visible = false;
			game.particles.clear();
			game.pet.resetFace();
			break;
		case 5: {
			// the shop only opens from 8 to 21 and not on Sundays
			Calendar instance = Calendar.getInstance();
			// HOUR_OF_DAY from 8 to 21 inclusive covers 8:00 up to 21:59. Outside those hours, or
			// on Sunday, game.finished is set and the menu is enabled.
			if (instance.get(Calendar.HOUR_OF_DAY) >= 8 && instance.get(Calendar.HOUR_OF_DAY) <= 21
					&& instance.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {
				game.finished = false;
				game.toolButtons[6].visible = true;
			} else {
				game.finished = true;
				game.setMenuEnabled(true);
			}
			if (!game.pet.dead && !game.pet.jumping) {
				view.drawPrimary = true;
				game.buttons[3].visible = true;
			} else {
				view.drawPrimary = false;
				game.pet.interacting = false;
				game.buttons[3].visible = false;
			}
			game.buttons[11].visible = false;
			// The move is relative, so button 0 sits 50 scaled units right of its usual place.
			// layoutButtons in slots 4 and 6 puts the buttons back at fixed positions.
			shiftButtons(50.0F * GameScreen3.scaleX, 0.0F);
			refreshMedicine();
			game.buttons[0].setColor(Color.WHITE);
			break;
		}
		case 6:
			if (!game.pet.dead && !game.pet.jumping) {
				view.drawPrimary = true;
				game.buttons[3].visible = true;
			} else {
				view.drawPrimary = false;
				game.pet.interacting = false;
				game.buttons[3].visible = false;
			}
			game.buttons[13].visible = false;
			layoutButtons();
			game.toolButtons[6].visible = true;
			game.buttons[0].setColor(Color.WHITE);
			refreshShop();
			break;
		case 7: {
			game.buttons[13].visible = true;
			Calendar instance = Calendar.getInstance();
			if (instance.get(Calendar.HOUR_OF_DAY) >= 8 && instance.get(Calendar.HOUR_OF_DAY) <= 21
					&& instance.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {
				game.finished = false;
				game.toolButtons[6].visible = true;
			} else {
				game.finished = true;
				game.setMenuEnabled(true);
			}
			if (!game.pet.dead && !game.pet.jumping) {
				view.drawPrimary = true;
				game.buttons[3].visible = true;
			} else {
				view.drawPrimary = false;
				game.pet.interacting = false;
				game.buttons[3].visible = false;
			}
			game.toolButtons[6].visible = false;
			// Entering slot 7 does not reset itemCursor, so the last accessory or paint chosen
			// stays selected.
			game.buttons[13].setColor(game.palette[game.colorIndex]);
			view.setSlotImage(0, "monedero");
			selectCategory();
			break;
		}
		default:
			break;
		}
	}

	private void refreshCleaning() {
		// lastAction runs from 0 to 5. Values 3 to 5 are paint kinds and use paintRegions 0 to 2.
		view.titleText = game.itemNames[game.lastAction];
		view.sideText = "";
		switch (game.lastAction) {
		case 0:
			view.setSlotImage(0, "esponja");
			game.pet.resetFace();
			game.buttons[0].setColor(Color.WHITE);
			game.buttons[13].visible = false;
			break;
		case 1:
			view.setSlotImage(0, "cepillo");
			game.pet.openMouth();
			break;
		case 2:
			view.setSlotImage(0, "papel");
			game.pet.resetFace();
			game.buttons[0].setColor(Color.WHITE);
			game.buttons[13].visible = false;
			break;
		case 3:
			if (noneAvailable(game.paletteUsed)) {
				view.setSlotImage(0, "interrogante");
				game.buttons[13].visible = false;
				break;
			}
			// nextAvailable starts after the current index, so entering a paint tool moves to the
			// next owned colour when there is another one.
			game.colorIndex = nextAvailable(game.paletteUsed);
			game.buttons[0].setColor(game.palette[game.colorIndex]);
			game.buttons[13].setColor(game.palette[game.colorIndex]);
			game.buttons[13].visible = true;
			view.setSlotRegion(0, (TextureAtlas.AtlasRegion) view.paintRegions.get(0));
			break;
		case 4:
			if (noneAvailable(game.paletteLocked)) {
				view.setSlotImage(0, "interrogante");
				game.buttons[13].visible = false;
				break;
			}
			game.colorIndex = nextAvailable(game.paletteLocked);
			game.buttons[0].setColor(game.palette[game.colorIndex]);
			game.buttons[13].setColor(game.palette[game.colorIndex]);
			game.buttons[13].visible = true;
			view.setSlotRegion(0, (TextureAtlas.AtlasRegion) view.paintRegions.get(1));
			break;
		case 5:
			if (noneAvailable(game.paletteSeen)) {
				view.setSlotImage(0, "interrogante");
				game.buttons[13].visible = false;
				break;
			}
			game.colorIndex = nextAvailable(game.paletteSeen);
			game.buttons[0].setColor(game.palette[game.colorIndex]);
			game.buttons[13].setColor(game.palette[game.colorIndex]);
			game.buttons[13].visible = true;
			view.setSlotRegion(0, (TextureAtlas.AtlasRegion) view.paintRegions.get(2));
			break;
		default:
			break;
		}
	}

	private void refreshFood() {
		// The same three-way image choice as refreshView case 2: activity 0, activity 1, and 2 or
		// more.
		if (game.activityIndex > 1) {
			view.setSlotImage(0, "mando");
		} else if (game.activityIndex == 0) {
			view.setSlotImage(0, "music");
		} else {
			view.setSlotImage(0, "tv");
		}
		view.titleText = game.activityNames[game.activityIndex];
		view.sideText = "";
	}

	private void refreshBag() {
		view.sideText = "";
		// itemIndex must be a valid index whenever the queue is not empty. The item's kind picks
		// both the region and the name, and button 0 takes the item's colour.
		if (game.itemQueue.isEmpty()) {
			view.setSlotImage(0, "interrogante");
			view.titleText = GameScreen3.labels[52];
		} else {
			view.setSlotRegion(0, (TextureAtlas.AtlasRegion) view.clothesRegions
					.get(((ColorState) game.itemQueue.get(game.itemIndex)).kind));
			game.buttons[0].setColor(((ColorState) game.itemQueue.get(game.itemIndex)).toColor());
			view.titleText = game.clothesNames[((ColorState) game.itemQueue.get(game.itemIndex)).kind];
		}
	}

	private void refreshMedicine() {
		view.setSlotRegion(0, (TextureAtlas.AtlasRegion) view.drinkRegions.get(game.foodIndex));
		view.titleText = game.foodNames[game.foodIndex];
		// Column 1 of GameData.itemStats is the price that processInput charges.
		view.sideText = " " + Integer.toString(GameData.itemStats[game.foodIndex][1]);
		game.toolButtons[6].region = game.buttons[0].region;
	}

	private void refreshShop() {
		view.setSlotRegion(0, (TextureAtlas.AtlasRegion) view.medRegions.get(game.actionCode));
		view.titleText = game.potionNames[game.actionCode];
		// Column 1 of upgradeCosts is the price processInput charges when a drop lands in slot 6.
		view.sideText = " " + Integer.toString(GameData.upgradeCosts[game.actionCode][1]);
		game.toolButtons[6].region = game.buttons[0].region;
	}

	// the cursor runs over the accessories first, then over the paints
	private void selectCategory() {
		if (itemCursor < game.clothesNames.length) {
			// Setting the other index to -1 marks which category is active. For example, with 5
			// clothes names, cursor 6 sets makeupIndex to 1 and accessoryIndex to -1.
			game.makeupIndex = -1;
			game.accessoryIndex = itemCursor;
			view.titleText = game.clothesNames[game.accessoryIndex];
			view.sideText = " " + Integer.toString(GameData.clothesPrices[game.accessoryIndex]);
		} else {
			game.accessoryIndex = -1;
			game.makeupIndex = itemCursor - game.clothesNames.length;
			view.titleText = game.makeupNames[game.makeupIndex];
			view.sideText = " " + Integer.toString(GameData.makeupPrices[game.makeupIndex]);
		}
	}

	private void shiftButtons(float dx, float dy) {
		// Only buttons 0 to 2 move, and the repeat tool button follows button 0.
		for (int i = 0; i < 3; i++) {
			game.buttons[i].setPosition(game.buttons[i].x + dx, game.buttons[i].y + dy);
		}
		game.toolButtons[6].setPosition(game.buttons[0].x, game.buttons[0].y);
	}

	private void layoutButtons() {
		game.setMenuEnabled(false);
		// These are the resting spots: button 0 at centre minus 16 units, 1 at minus 72 and 2 at
		// plus 40, all 15 units above the bottom.
		game.buttons[0].setPosition(screenWidth / 2.0F - 16.0F * GameScreen3.scaleX, GameScreen3.scaleY * 15.0F);
		game.buttons[1].setPosition(screenWidth / 2.0F - 72.0F * GameScreen3.scaleX, GameScreen3.scaleY * 15.0F);
		game.buttons[2].setPosition(screenWidth / 2.0F + 40.0F * GameScreen3.scaleX, GameScreen3.scaleY * 15.0F);
		game.toolButtons[6].setPosition(game.buttons[0].x, game.buttons[0].y);
	}

	private void processInput() {
		// Each frame runs in this order: coin credit, drag movement and tool use, a tapped button,
		// part reset, release handling, then the tickle check.
		if (pendingCoins > 0) {
			collectCoins();
		}
		if (dragging) {
			if (!game.pet.dead && !game.pet.jumping && !game.pet.finished) {
				// moveTo and drag take bottom-origin coordinates, hence the flip of lastTouchY.
				game.pet.moveTo(lastTouchX, screenHeight - lastTouchY);
			}
			if (!game.paused && !game.pet.dead && !game.pet.jumping && !game.pet.finished) {
				game.pet.drag(lastTouchX - game.pet.position.x, screenHeight - lastTouchY - game.pet.position.y);
			}
			if (game.overlay != null && !game.pet.jumping) {
				game.overlay.moveTo(lastTouchX, screenHeight - lastTouchY);
				game.overlay.drag(lastTouchX - game.overlay.position.x, screenHeight - lastTouchY - game.overlay.position.y);
			}
			if (buttonHeld) {
				// the held tool follows the finger
				game.buttons[0].x = lastTouchX - game.buttons[0].width / 2.0F;
				game.buttons[0].y = screenHeight - lastTouchY - game.buttons[0].height / 2.0F;
				// One tool step runs only after more than 10 rub events, and tapCount resets after
				// each step. About every 11 drag events over the pet add 3 to the stat.
				if (game.currentSlot == 3 && !game.pet.dead && !game.pet.jumping && tapCount > 10) {
					switch (game.lastAction) {
					case 0:
						if (!petSoundPlayed) {
							petSoundPlayed = true;
							if (GameScreen3.soundOn) {
								game.rubSound.loop(0.7F);
							}
						}
						game.addFoam(lastTouchX, screenHeight - lastTouchY);
						game.pet.stats[5] += 3.0F;
						// The coin bonus pays while the stat is strictly between 90 and 94.
						// Starting from 0, the steps run 3, 6 and so on up to 90 and 93, so the 2
						// coins come once, at 93, before the clamp to 100.
						if (game.pet.stats[5] > 90.0F && game.pet.stats[5] < 94.0F) {
							addCoins(2);
						}
						// Sponging puts the pet's base tint back on the mouth and eyes, covering
						// colours applied with paint tools 3 to 5.
						game.pet.mouth.applyColor(game.pet.tint);
						for (int i = 0; i < game.pet.eyes.length; i++) {
							game.pet.eyes[i].applyColors(game.pet.tint, game.pet.color);
						}
						if (game.pet.stats[5] > 100.0F) {
							game.pet.stats[5] = 100.0F;
						}
						break;
					case 1:
						if (!petSoundPlayed) {
							petSoundPlayed = true;
							if (GameScreen3.soundOn) {
								game.rubSound.loop(0.7F);
							}
						}
						game.addFoam(lastTouchX, screenHeight - lastTouchY);
						game.pet.stats[6] += 3.0F;
						if (game.pet.stats[6] > 90.0F && game.pet.stats[6] < 94.0F) {
							addCoins(2);
						}
						if (game.pet.stats[6] > 100.0F) {
							game.pet.stats[6] = 100.0F;
						}
						break;
					case 2:
						if (!game.pet.retreating && !game.pet.dead && !game.pet.jumping) {
							if (TimeUtils.millis() - game.pet.lastRest > 3600000L) {
								game.pet.setRetreat(true);
								game.startBackgroundTask();
								break;
							}
							game.pet.playHit(game.noVoice.soundId);
							if (GameScreen3.soundOn) {
								game.noVoice.play();
							}
						}
						break;
					case 3:
						// Paint is applied only when the kind has at least one owned colour, so an
						// unowned palette entry is never put on the pet.
						if (!noneAvailable(game.paletteUsed)) {
							game.pet.mouth.setColor(game.palette[game.colorIndex]);
						}
						break;
					case 4:
						if (!noneAvailable(game.paletteLocked)) {
							for (int i = 0; i < game.pet.eyes.length; i++) {
								game.pet.eyes[i].setAccentColor(game.palette[game.colorIndex]);
							}
						}
						break;
					case 5:
						if (!noneAvailable(game.paletteSeen)) {
							for (int i = 0; i < game.pet.eyes.length; i++) {
								game.pet.eyes[i].setColor(game.palette[game.colorIndex]);
							}
						}
						break;
					default:
						break;
					}
					tapCount = 0;
				}
			}
		}
		if (pressedButton > -1) {
			// Reset after use, so a tap triggers its action once.
			handleAction(pressedButton);
			pressedButton = -1;
		}
		if (pressedPart > -1) {
			BlobBody part = game.pet.eyes[pressedPart];
			part.offsetX = 0.0F;
			part.offsetY = 0.0F;
			pressedPart = -1;
		}
		if (touchPending) {
			touchPending = false;
			// On release, a pet that is not dead or jumping gets its eyes updated, its offset
			// cleared and its mouth released. A visitor gets the same unless the pet is jumping.
			if (!game.pet.dead && !game.pet.jumping) {
				game.pet.updateEyes();
				game.pet.clearOffset();
				game.pet.mouth.release();
			}
			if (game.overlay != null && !game.pet.jumping) {
				game.overlay.updateEyes();
				game.overlay.clearOffset();
				game.overlay.mouth.release();
			}
			// Releasing a held tool stops the rub loop only if this hold started it.
			if (buttonHeld) {
				buttonHeld = false;
				if (petSoundPlayed) {
					petSoundPlayed = false;
					if (GameScreen3.soundOn) {
						game.rubSound.stop();
					}
				}
				if (petTouched) {
					petTouched = false;
					// Every drop on the pet adds a point before the outcome is known, including
					// refused drops.
					++game.pet.points;
					// In feed results, 1 consumes, 2 plays minchaoVoice and 0 plays nonopuagVoice.
					int result = game.pet.feed(game.foodIndex);
					switch (game.currentSlot) {
					case 1:
						if (result == 1) {
							// foodCounts and mode change together, keeping mode equal to the
							// number of owned items. The do-while in selectNextOwnedItem relies on
							// this to end.
							game.foodCounts[game.foodIndex]--;
							game.mode--;
							game.applyItem();
							view.sideText = " x" + Integer.toString(game.foodCounts[game.foodIndex]);
							if (game.foodCounts[game.foodIndex] > 1) {
								game.toolButtons[6].visible = true;
							} else {
								game.toolButtons[6].visible = false;
							}
							if (game.foodCounts[game.foodIndex] == 0) {
								selectNextOwnedItem();
							}
							break;
						}
						if (result == 2) {
							if (GameScreen3.soundOn) {
								game.minchaoVoice.play();
							}
							game.pet.playHit(game.minchaoVoice.soundId);
							break;
						}
						if (result == 0) {
							if (GameScreen3.soundOn) {
								game.nonopuagVoice.play();
							}
							game.pet.playHit(game.nonopuagVoice.soundId);
						}
						break;
					case 5:
						if (result == 1) {
							// In slot 5 an accepted drop is a purchase: the price in column 1 must
							// be strictly below the balance, so a price of 50 with 50 coins is
							// refused.
							if (GameData.itemStats[game.foodIndex][1] < game.coins) {
								if (GameScreen3.soundOn) {
									game.registerSound.play(0.5F);
								}
								game.coins -= GameData.itemStats[game.foodIndex][1];
								view.footerNote = Integer.toString(game.coins);
								game.applyItem();
								break;
							}
							view.overlayText = GameScreen3.labels[3];
							game.pet.resetFace();
							break;
						}
						if (result == 2) {
							if (GameScreen3.soundOn) {
								game.minchaoVoice.play();
							}
							game.pet.playHit(game.minchaoVoice.soundId);
							break;
						}
						if (result == 0) {
							if (GameScreen3.soundOn) {
								game.nonopuagVoice.play();
							}
							game.pet.playHit(game.nonopuagVoice.soundId);
						}
						break;
					case 6:
						// Slot 6 ignores the feed result: the upgrade is bought whenever its price
						// is below the balance, and the pet is rebuilt afterwards.
						if (GameData.upgradeCosts[game.actionCode][1] < game.coins) {
							if (GameScreen3.soundOn) {
								game.registerSound.play(0.5F);
							}
							game.coins -= GameData.upgradeCosts[game.actionCode][1];
							view.footerNote = Integer.toString(game.coins);
							game.applyPurchase();
							if (game.actionCode == 12) {
								view.counterText = "1";
							}
							if (game.actionCode == 13) {
								view.counterText = Integer.toString(game.pet.level);
							}
							view.buildMeshes(game.pet, 0);
							break;
						}
						view.overlayText = GameScreen3.labels[3];
						game.pet.resetFace();
						break;
					default:
						break;
					}
				} else {
					game.pet.resetFace();
				}
				// Button 0 goes back to rest. In slot 5 that is centre plus 34 units, the usual
				// minus 16 plus the 50 that shiftButtons added.
				if (game.currentSlot == 5) {
					game.buttons[0].setPosition(screenWidth / 2.0F + 34.0F * GameScreen3.scaleX,
							15.0F * GameScreen3.scaleY);
				} else {
					game.buttons[0].setPosition(screenWidth / 2.0F - 16.0F * GameScreen3.scaleX,
							15.0F * GameScreen3.scaleY);
				}
				if (coinDropRequested) {
					coinDropRequested = false;
					++game.pet.points;
					// A coin drop buys one unit of the selected food. foodCounts and mode go up
					// together, so mode keeps matching the owned total.
					if (GameData.itemStats[game.foodIndex][1] < game.coins) {
						if (GameScreen3.soundOn) {
							game.registerSound.play(0.5F);
						}
						game.coins -= GameData.itemStats[game.foodIndex][1];
						view.footerNote = Integer.toString(game.coins);
						game.foodCounts[game.foodIndex]++;
						game.mode++;
					} else {
						view.overlayText = GameScreen3.labels[3];
					}
					// The delay starts whether or not the purchase went through.
					game.pet.startDelayed(3000);
				}
			}
		}
		// More than 80 rub events with no tool held make the pet tickle and laugh, and the count
		// starts over.
		if (tapCount > 80 && !buttonHeld) {
			tapCount = 0;
			game.pet.tickle();
			if (GameScreen3.soundOn) {
				game.risaVoice.play();
			}
		}
	}

	private void selectNextOwnedItem() {
		// The first step always moves forward. With only one owned food, already selected, the
		// loop goes all the way round and lands on it again.
		if (game.mode > 0) {
			do {
				if (game.foodIndex < game.foodNames.length - 1) {
					++game.foodIndex;
				} else {
					game.foodIndex = 0;
				}
			} while (game.foodCounts[game.foodIndex] == 0);

			view.setSlotRegion(0, (TextureAtlas.AtlasRegion) view.drinkRegions.get(game.foodIndex));
			view.titleText = game.foodNames[game.foodIndex];
			view.sideText = " x" + Integer.toString(game.foodCounts[game.foodIndex]);
			if (game.foodCounts[game.foodIndex] > 1) {
				game.toolButtons[6].region = game.buttons[0].region;
				game.toolButtons[6].visible = true;
			} else {
				game.toolButtons[6].visible = false;
			}
		} else {
			view.setSlotImage(0, "interrogante");
			view.titleText = GameScreen3.labels[4];
			view.sideText = "";
			game.toolButtons[6].visible = false;
		}
	}

	// results above 39 are coin amounts, the others come from the account dialogs
	private void handleDialogResult() {
		// For example, dialogResult 500 adds 500 coins with the coin sound but does not save,
		// unlike pendingCoins.
		if (dialogResult > 39) {
			addCoins(dialogResult);
		} else {
			switch (dialogResult) {
			case 1:
				// A pin of "0" clears both account fields before validateAccount asks for
				// them again.
				if (game.pin.equals("0")) {
					game.pin = "";
					game.email = "";
				}
				validateAccount();
				break;
			case 2:
				// Empty staged values clear the matching live ones. Control then falls into case
				// 3, which handles the pin and reopens the pin prompt with the message labels[53].
				if (game.newEmail.length() == 0) {
					game.email = "";
				}
				if (game.pet.label.length() == 0) {
					game.pet.name = "";
				}
				// fall through
			case 3:
				if (game.newPin.length() == 0) {
					game.pin = "";
				}
				openPrompt(2, GameScreen3.labels[33], GameScreen3.labels[53]);
				break;
			case 4:
				if (game.pet.label.length() == 0) {
					game.pet.name = "";
				}
				break;
			case 5:
				// Result 5 needs overlay still set from callPet. A finished visitor is
				// announced and dropped instead of placed.
				if (game.overlay.finished) {
					view.overlayText = game.overlay.name + " " + GameScreen3.labels[127];
					game.overlay = null;
					break;
				}
				// The pet moves to the right quarter and the visitor to the left, drawn as
				// renderer figure 1.
				game.pet.position.x = 0.75F * screenWidth;
				game.overlay.position.x = 0.25F * screenWidth;
				view.buildMeshes(game.overlay, 1);
				view.drawSecondary = true;
				game.startVisit();
				break;
			case 6:
				game.overlay = null;
				break;
			case 7:
				// Commits the staged address and rewrites label 0 of the page on top. peek throws
				// EmptyStackException if no page is open.
				game.email = game.newEmail;
				game.newEmail = "";
				((MenuScreen) screenStack.peek()).labels[0].text = GameScreen3.labels[43] + ": " + game.email;
				break;
			case 8:
				game.pin = game.newPin;
				game.newPin = "";
				break;
			case 9:
				// Commits the staged name and updates label 1 of the page on top, with the same
				// need for an open page.
				game.pet.name = game.pet.label;
				game.pet.label = "";
				((MenuScreen) screenStack.peek()).labels[1].text = GameScreen3.labels[44] + ": " + game.pet.name;
				break;
			case 10:
				game.overlay = null;
				break;
			case 11:
				screenStack.push(new MenuScreen(4, view.atlas, this, screenStack));
				break;
			case 12:
				screenStack.push(new MenuScreen(7, view.atlas, this, screenStack));
				break;
			default:
				break;
			}
		}
		// Cleared here, so each result is handled exactly once.
		dialogResult = 0;
	}

	// schedules a notification for the pet need that runs out first, at least two minutes ahead
	protected void scheduleReminder() {
		int index = 0;
		long shortest = Long.MAX_VALUE;
		int slot = 0;
		// Keeps the smallest timeLeft over indexes 0 to 4 and its index. Because the test is
		// strict, a tie keeps the earlier index.
		while (index < 5) {
			long remaining = game.pet.timeLeft(index);
			if (shortest > remaining) {
				slot = index;
			} else {
				remaining = shortest;
			}
			index++;
			shortest = remaining;
		}
		// A wait under two minutes is raised to 120000 ms. For example, times of 500000 and 90000
		// pick index 1 and schedule for now plus 120000.
		long when = (shortest < 120000L ? 120000L : shortest) + System.currentTimeMillis();
		platform.scheduleReminder(when, slot, GameScreen3.labels[24],
				slot == 4 ? GameScreen3.labels[116] : GameScreen3.labels[slot + 108]);
	}

	protected void update(float delta) {
		if (dialogResult > 0) {
			// Dialog results are handled before input, so a coin credit or visitor placement takes
			// effect in the same frame.
			handleDialogResult();
		}
		// Integer division, so pet.level must not be zero here. At level 2, points must reach 42 (42
		// / 2 = 21) before grow runs and the level menu is pushed.
		if (game.pet.points / game.pet.level > 20) {
			game.pet.grow();
			// counterText is read again from pet.level after grow runs.
			view.counterText = Integer.toString(game.pet.level);
			screenStack.push(new MenuScreen(3, view.atlas, this, screenStack));
		}
		processInput();
		// The game advances last, after input has changed this frame's state.
		game.update(delta);
	}
}

/*
 * Game screen that owns the level's objects and routes libGDX lifecycle calls and input to them.
 * show builds everything in order: the state from the settings, then the input object, the
 * renderer, the empty page stack, and last the GameController, which takes all of them. update,
 * draw, pause and the input callbacks therefore assume show has already run. A stack of MenuScreen
 * pages sits over the game: when it is empty, touches go to the controller; otherwise the top page
 * receives them and is drawn as a speech bubble.
 */
package com.dravezo.funtom;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import java.util.Stack;

//clase para la pantalla de juego
public class GameScreen extends LevelScreen implements InputProcessor {

	//se envia desde el juego actual
	private GameSnapshot settings;

	//componentes de la pantalla
	private GameScreen3 state;
	private RoomRenderer hud;
	private GameController renderer;

	//para el manejo de las entradas
	private AudioRecorder screenBatch;

	private PlatformBridge platform;

	//pila de paginas
	private Stack screenStack;

	//constructor
	public GameScreen(PlatformBridge g, GameSnapshot s) {
		platform = g;
		settings = s;
	} // constructor

	@Override
	public void update(float delta) {
		renderer.update(delta);
	}

	@Override
	public void draw(float delta) {
		hud.render();
		if (!screenStack.isEmpty()) {
			hud.drawSpeechBubble((MenuScreen)screenStack.peek());
		}
	}

	//regresa la comida seleccionada
	@Override
	public int getNextScreen() {
		return renderer.nextScreen;
	}

	@Override
	public void show() {

		// Create a new game state.
		state = new GameScreen3(settings);

		// Create input capture object.
		screenBatch = new AudioRecorder();

		// Create screen renderer.
		hud = new RoomRenderer(state);

		// Stack is empty.
		screenStack = new Stack();

		// Create room controller.
		renderer = new GameController(state, screenBatch, hud, platform, screenStack);

		// The same call is repeated in resume, so returning to the screen always passes these
		// arguments to the platform again.
		platform.scheduleReminder(0, -1, "", "");

		// Enable back key.
		Gdx.input.setCatchBackKey(true);

		// Assign input handling to this class.
		Gdx.input.setInputProcessor(this);
	}

	@Override
	public void pause() {
		// Save game state.
		state.overlay = null; // require reload of skin
		state.saveGame();
		// Release resources.
		screenBatch.releaseAll();

		// The controller schedules a reminder only when hints are on; the next show or resume
		// calls scheduleReminder on the platform again.
		if (GameScreen3.hintsOn) {
			renderer.scheduleReminder();
		}

		super.pause();
	}

	@Override
	public void resume() {
		platform.scheduleReminder(0, -1, "", "");
		super.resume();
	}

	@Override
	public void dispose() {
		// Save game state.
		state.saveGame();
		hud.dispose();
		screenBatch.releaseAll();
		state.disposeAssets();
	}

	@Override
	public boolean keyDown(int keycode) {
		boolean consumed = false;

		// back key
		if (keycode == 4) {
			// Exit if stack is empty.
			if (screenStack.isEmpty()) {
				if (GameScreen3.soundOn) {
					state.whistle.pause();
					state.whistle = null;
				}
				Gdx.app.exit();
			} else {
				// Process button 0.
				((MenuScreen)screenStack.peek()).onButtonClick(0);
			}
			consumed = true;
		} else if (keycode == 82
				|| keycode == 41) {

			// Add or remove menu (page type 1) from stack.
			if (!screenStack.isEmpty()
					&& ((MenuScreen)screenStack.peek()).pageType == 1) {
				// Pops only a menu of page type 1. If any other page is on top, a new menu is
				// pushed above it, so this key toggles the menu without closing other pages.
				screenStack.pop();
			} else {
				screenStack
						.push(new MenuScreen(1, hud.atlas, renderer, screenStack));
			}

			consumed = true;
		}

		return consumed;
	}// keyDown

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}// keyUp

	@Override
	public boolean keyTyped(char character) {
		return false;
	}// keyTyped

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		// Touch-down goes to exactly one receiver: the controller when no page is open, otherwise
		// only the top page.
		if (screenStack.isEmpty()) {
			renderer.onTouchDown(x, y);
		} else {
			((MenuScreen)screenStack.peek()).onTouchDown(x, y);
		}
		// Every touch callback returns true, marking the event as handled.
		return true;
	}// touchDown

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		// Touch-up always reaches the controller, even with a page open, and then the top page as
		// well.
		renderer.onTouchUp(x, y);
		
		if (!screenStack.isEmpty()) {
			((MenuScreen)screenStack.peek()).onTouchUp(x, y);
		}
		
		return true;
	}// touchUp

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		// Drags likewise always reach the controller; the top page gets them only while its
		// enabled flag is set.
		renderer.onTouchDragged(x, y);
		
		if (!screenStack.isEmpty() && ((MenuScreen)screenStack.peek()).enabled) {
			((MenuScreen)screenStack.peek()).onDrag(x, y);
		}
		
		return true;
	}// touchDragged

}// end GameScreen

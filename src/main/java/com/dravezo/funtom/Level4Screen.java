/*
 * Level screen backed by GameScreen2 and drawn by WorldRenderer. It has the same structure as the
 * other level screens: paused opens the menu, and bonusReady inside it switches to the options
 * panel. Pausing by key or lifecycle also stops the engine sound. During play, touches and the
 * DOWN and A keys set pendingDrops and the arrows set steerInput. Menu taps resume, restart, exit,
 * toggle sound and music, share the coin count or upload the score as game "3". board and stage
 * exist only after show(), and dispose saves the snapshot for MainGame to reload.
 */
package com.dravezo.funtom;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;

public class Level4Screen extends LevelScreen implements InputProcessor{
	
	private GameScreen2 board;
	private WorldRenderer stage;
	private int touchX;
	private int touchY;
	private PlatformBridge platform;
	private GameSnapshot saveData;
	private ApplicationType osType;
	
	public Level4Screen(PlatformBridge bridge, GameSnapshot snapshot){
		this.platform = bridge;
		this.saveData = snapshot;
		Gdx.input.setCatchBackKey(true);
		Gdx.input.setInputProcessor(this);
		osType = Gdx.app.getType();
	}
	
	public void update(float dt) {
		// On Android the accelerometer replaces steerInput every frame.
		if(osType == ApplicationType.Android)
			board.steerInput = Gdx.input.getAccelerometerY();
		if(!board.paused && !board.levelComplete)
			board.update(dt);
	}
	public void draw(float dt) {
		// bonusReady selects the options panel inside the pause menu.
		if(board.paused)
			if(board.bonusReady)
				stage.renderOptions(dt);
			else
				stage.renderMenu(dt);
		else if(board.levelComplete)
			stage.renderResults(dt);
		else
			stage.render(dt);
	}
	/**
	 * MainGame.render switches screens on any positive value; buttons 3 and 7 set it to 1.
	 */
	public int getNextScreen() {
		return board.nextScreen;
	}
	public void show() {
		board = new GameScreen2(saveData);
		stage = new WorldRenderer(board);
	}
	public void pause() {
		board.paused = true;
		board.music.pause();
		// Pausing also stops the engine sound; resume() restarts only the music.
		board.stopEngineSound();
	}
	public void resume() {
		board.paused = false;
		if(saveData.musicOn)
			board.music.play();
	}
	public void dispose() {
		Storage.writeObject(saveData, "FunTom/Saves/sg.funtom");
		board.dispose();
		stage.dispose();
	}
	private int findTappedButton(int x, int y, int init, int end){
		for(int i = init; i < end + 1; i++)
			if(stage.buttons[i].contains(x, Gdx.graphics.getHeight() - y))
				return i;
		return -1;
	}
	public boolean keyDown(int keycode) {
		boolean handled = true;
		switch(keycode){
			case 44: // P
			case 4: // BACK
				// Same as pause(): the engine sound stops along with the music.
				board.paused = true;
				board.music.pause();
				board.stopEngineSound();
				break;
			case 21: // DPAD_LEFT
				// Unscaled ±5, unlike the scaled speeds in Level2Screen and Level3Screen.
				board.steerInput = -5;
				break;
			case 22: // DPAD_RIGHT
				board.steerInput = 5;
				break;
			case 20: // DPAD_DOWN
				// DOWN gives the full Gdx.graphics.getHeight() value, A one sixth of it.
				board.pendingDrops = Gdx.graphics.getHeight();
				break;
			case 29: // A
				// A gives one sixth of the height, e.g. 720 / 6 = 120.
				board.pendingDrops = Gdx.graphics.getHeight() / 6;
				break;
			default:
				handled = false;
		}
		return handled;
	}
	public boolean keyUp(int keycode) {
		// Releasing any key clears steering.
		board.steerInput = 0;
		return true;
	}
	public boolean keyTyped(char character) {
		return false;
	}
	public boolean touchDown(int x, int y, int pointer, int button) {
		// The raw touch y is stored here, not mirrored against Gdx.graphics.getHeight() as in Level3.
		if(!board.paused && !board.levelComplete)
			board.pendingDrops = y;
		else{
			// Outside play, the down point is kept for touchUp's tap test.
			touchX = x;
			touchY = y;
		}
		return true;
	}
	public boolean touchUp(int x, int y, int pointer, int button) {
		boolean handled = true;
		// Needs the menu open without options and a lift within 30 * scaleY of the down point;
		// buttons 0 to 3 are resume, options, restart and exit.
		if(board.paused && !board.bonusReady && Math.abs(touchX - x) < (30 * GameScreen3.scaleY) && Math.abs(touchY - y) < (30 * GameScreen3.scaleY))
			switch(findTappedButton(x, y, 0, 3)){
				case 0:
					board.paused = false;
					if(saveData.musicOn)
						board.music.play();
					break;
				case 1:
					// Button 1 opens the options panel by setting bonusReady.
					board.bonusReady = true;
					break;
				case 2:
					board.reset();
					if(saveData.musicOn)
						board.music.play();
					break;
				case 3:
					board.nextScreen = 1;
					break;
				default:
					break;
			}
		else if(board.bonusReady && Math.abs(touchX - x) < (30 * GameScreen3.scaleY) && Math.abs(touchY - y) < (30 * GameScreen3.scaleY))
			switch(findTappedButton(x, y, 7, 9)){
				case 7:
					board.bonusReady = false;
					break;
				case 8:
					saveData.soundOn = !saveData.soundOn;
					break;
				case 9:
					saveData.musicOn = !saveData.musicOn;
					break;
				default:
					break;
			}
		else if(board.levelComplete && Math.abs(touchX - x) < (30 * GameScreen3.scaleY) && Math.abs(touchY - y) < (30 * GameScreen3.scaleY)){
			switch(findTappedButton(x , y, 5, 7)){
				case 5: 
					board.reset();
					// Restarting re-enables button 10 so a new record can be uploaded.
					stage.buttons[10].enabled = true;
					if(saveData.musicOn)
						board.music.play();
					break;
				case 6:
					// The shared text carries the coin count.
					platform.shareText(GameScreen3.labels[23] + " " + board.scoreLabel+" "+GameScreen3.labels[8]+" "+GameScreen3.labels[25]+" "+Integer.toString(board.coins)+" "+GameScreen3.labels[26]+" "+GameScreen3.labels[27]+" "+GameScreen3.labels[128], GameScreen3.labels[24], GameScreen3.labels[22]);
					break;
				case 7:
					board.nextScreen = 1;
					break;
				default:
					break;
			}
			// Needs a non-empty truck name; game "3" is passed to uploadScore.
			if(board.newRecord && stage.buttons[10].enabled && !board.truck.name.equals("") && stage.buttons[10].contains(x, Gdx.graphics.getHeight() - y)){
				platform.uploadScore(Integer.toString(board.truck.serverId), board.truck.name, "3", board.scoreLabel);
				// Disabling button 10 allows one upload per result.
				stage.buttons[10].enabled = false;
			}
		}
		else
			handled = false;
		return handled;
	}
	public boolean touchDragged(int x, int y, int pointer) {
		return false;
	}
}

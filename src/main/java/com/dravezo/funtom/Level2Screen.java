/*
 * Level screen backed by GameWorld and drawn by GameRenderer. It installs itself as the input
 * processor, steps the world each frame unless the game is paused or complete, and picks which
 * renderer view to draw. board and stage are created only in show(), so update, draw and input
 * handling need show() to have run first. Taps on the pause menu, options panel and results panel
 * move the world between those states, toggle the saved sound and music, share or upload the
 * score, or set nextScreen for MainGame. dispose saves the snapshot before releasing the world and
 * renderer.
 */
package com.dravezo.funtom;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;

public class Level2Screen extends LevelScreen implements InputProcessor{
	
	private GameWorld board;
	private GameRenderer stage;
	private int touchX;
	private int touchY;
	private PlatformBridge platform;
	private GameSnapshot saveData;
	private ApplicationType osType;
	
	public Level2Screen(PlatformBridge bridge, GameSnapshot snapshot){
		this.platform = bridge;
		this.saveData = snapshot;
		Gdx.input.setCatchBackKey(true);
		Gdx.input.setInputProcessor(this);
		osType = Gdx.app.getType();
	}
	
	public void update(float dt) {
		// On Android the accelerometer overwrites playerSpeed every frame, replacing whatever
		// keyDown set.
		if(osType == ApplicationType.Android)
			board.playerSpeed = Gdx.input.getAccelerometerY();
		if(!board.paused && !board.levelComplete)
			board.update(dt);
	}
	public void draw(float dt) {
		// Here board.soundOn means the options panel is open; the saved sound setting is
		// saveData.soundOn.
		if(board.paused)
			if(board.soundOn)
				stage.renderOptions(dt);
			else
				stage.renderPause(dt);
		else if(board.levelComplete)
			stage.renderScore(dt);
		else
			stage.renderGame(dt);
	}
	/**
	 * MainGame.render switches screens on any positive value; buttons 3 and 7 set it to 1.
	 */
	public int getNextScreen() {
		return board.nextScreen;
	}
	public void show() {
		board = new GameWorld(saveData);
		stage = new GameRenderer(board);
	}
	public void pause() {
		board.paused = true;
		board.music.pause();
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
	/**
	 * Touch y counts from the top and buttons from the bottom, hence the flip; the range is
	 * inclusive, and -1 means no button was hit.
	 */
	private int findTappedButton(int x, int y, int init, int end){
		for(int i = init; i < end + 1; i++)
			if(stage.buttons[i].contains(x, Gdx.graphics.getHeight() - y))
				return i;
		return -1;
	}
	public boolean keyDown(int keycode) {
		boolean handled = true;
		if(keycode == 21) // DPAD_LEFT
			board.playerSpeed = -5 * GameScreen3.scaleY;
		else if(keycode == 22) // DPAD_RIGHT
			board.playerSpeed = 5 * GameScreen3.scaleY;
		else if(keycode == 4 || keycode == 44){ // BACK or P
			board.paused = true;
			board.music.pause();
		}
		else
			handled = false;
		return handled;
	}
	public boolean keyUp(int keycode) {
		// Releasing any key stops the player.
		board.playerSpeed = 0;
		return true;
	}
	public boolean keyTyped(char character) {
		return false;
	}
	public boolean touchDown(int x, int y, int pointer, int button) {
		boolean handled;
		// The down point is kept only while a menu is showing, so touchUp can tell a tap from a
		// drag.
		if(board.paused || board.levelComplete){
			touchX = x;
			touchY = y;
			handled =  true;
		}	
		else 
			handled = false;
		return handled;
	}
	public boolean touchUp(int x, int y, int pointer, int button) {
		boolean handled = true;
		// A tap counts only if the finger lifted within 30 * scaleY of its down point on both
		// axes; buttons 0 to 3 are resume, options, restart and exit.
		if(board.paused && !board.soundOn && Math.abs(touchX - x) < (30 * GameScreen3.scaleY) && Math.abs(touchY - y) < (30 * GameScreen3.scaleY))
			switch(findTappedButton(x, y, 0, 3)){
				case 0:
					board.paused = false;
					if(saveData.musicOn)
						board.music.play();
					break;
				case 1:
					board.soundOn = true;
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
		else if(board.soundOn && Math.abs(touchX - x) < (30 * GameScreen3.scaleY) && Math.abs(touchY - y) < (30 * GameScreen3.scaleY))
			switch(findTappedButton(x, y, 7, 9)){
				case 7:
					board.soundOn = false;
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
					// Restarting re-enables button 10 so the new result can be uploaded.
					stage.buttons[10].enabled = true;
					if(saveData.musicOn)
						board.music.play();
					break;
				case 6:
					platform.shareText(GameScreen3.labels[23]+" "+board.scoreText+" "+GameScreen3.labels[8]+" "+GameScreen3.labels[25]+" "+Integer.toString(board.score)+" "+GameScreen3.labels[26]+" "+GameScreen3.labels[27]+" "+GameScreen3.labels[28], GameScreen3.labels[24], GameScreen3.labels[22]);
					break;
				case 7:
					board.nextScreen = 1;
					break;
				default:
					break;
			}
			// Checked after the switch on any tap on the results panel; disabling button 10 allows
			// one upload per result, sent as game "1".
			if(board.newRecord && stage.buttons[10].enabled && !board.player.name.equals("") && stage.buttons[10].contains(x, Gdx.graphics.getHeight() - y)){
				platform.uploadScore(Integer.toString(board.player.serverId), board.player.name, "1", board.scoreText);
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

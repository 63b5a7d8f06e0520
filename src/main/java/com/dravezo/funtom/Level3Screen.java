/*
 * Level screen backed by RunnerLevel and drawn by GameRenderer2. It follows Level2Screen's
 * pattern, but here tapped means the menu is open and paused means its options panel is showing.
 * During play a touch or the UP key sets bounceCount. In the menus, touches are taps on buttons
 * that resume, restart, exit, toggle sound and music, share the coin count or upload the score as
 * game "2". board and stage exist only after show(). dispose writes the snapshot that MainGame
 * reloads.
 */
package com.dravezo.funtom;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;

public class Level3Screen extends LevelScreen implements InputProcessor{
	
	private RunnerLevel board;
	private GameRenderer2 stage;
	private int touchX;
	private int touchY;
	private PlatformBridge platform;
	private GameSnapshot saveData;
	private ApplicationType osType;
	
	public Level3Screen(PlatformBridge bridge, GameSnapshot snapshot){
		this.platform = bridge;
		this.saveData = snapshot;
		Gdx.input.setCatchBackKey(true);
		Gdx.input.setInputProcessor(this);
		osType = Gdx.app.getType();
		
	}
	
	public void update(float dt) {
		// On Android the accelerometer replaces speedOffset every frame, overriding the arrow
		// keys.
		if(osType == ApplicationType.Android)
			board.speedOffset = Gdx.input.getAccelerometerY();
		if(!board.tapped && !board.gameOver)
			board.update(dt);
	}
	public void draw(float dt) {
		// tapped selects the menu, and paused inside it selects the options panel rather than the
		// main menu.
		if(board.tapped)
			if(board.paused)
				stage.renderOptions(dt);
			else
				stage.renderMenu(dt);
		else if(board.gameOver)
			stage.renderGameOver(dt);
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
		board = new RunnerLevel(saveData);
		stage = new GameRenderer2(board);
	}
	public void pause() {
		board.tapped = true;
		board.music.pause();
	}
	public void resume() {
		board.tapped = false;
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
		if(keycode == 21) // DPAD_LEFT
			board.speedOffset = -5 * GameScreen3.scaleX;
		else if(keycode == 22) // DPAD_RIGHT
			board.speedOffset = 5 * GameScreen3.scaleX;
		else if(keycode == 19) // DPAD_UP
			board.bounceCount = Gdx.graphics.getHeight() / 2;
		else if(keycode == 4 || keycode == 44){ // BACK or P
			board.tapped = true;
			board.music.pause();
		}
		else
			handled = false;
		return handled;
	}
	public boolean keyUp(int keycode) {
		board.speedOffset = 0;
		return true;
	}
	public boolean keyTyped(char character) {
		return false;
	}
	public boolean touchDown(int x, int y, int pointer, int button) {
		// During play a touch sets bounceCount to its height above the bottom edge, e.g. y = 200
		// on an 800-pixel screen gives 600; otherwise the point is kept for touchUp's tap test.
		if(!board.tapped && !board.gameOver)
			board.bounceCount = Gdx.graphics.getHeight() - y;
		else{
			touchX = x;
			touchY = y;
		}
		return true;
	}
	public boolean touchUp(int x, int y, int pointer, int button) {
		boolean handled = true;
		// Needs the menu open without options and a lift within 30 * scaleY of the down point;
		// buttons 0 to 3 are resume, options, restart and exit.
		if(board.tapped && !board.paused && Math.abs(touchX - x) < (30 * GameScreen3.scaleY) && Math.abs(touchY - y) < (30 * GameScreen3.scaleY))
			switch(findTappedButton(x, y, 0, 3)){
				case 0:
					board.tapped = false;
					if(saveData.musicOn)
						board.music.play();
					break;
				case 1:
					board.paused = true;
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
		else if(board.paused && Math.abs(touchX - x) < (30 * GameScreen3.scaleY) && Math.abs(touchY - y) < (30 * GameScreen3.scaleY))
			switch(findTappedButton(x, y, 7, 9)){
				case 7:
					board.paused = false;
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
		else if(board.gameOver && Math.abs(touchX - x) < (30 * GameScreen3.scaleY) && Math.abs(touchY - y) < (30 * GameScreen3.scaleY)){
			switch(findTappedButton(x , y, 5, 7)){
				case 5: 
					board.reset();
					// Restarting re-enables button 10 so a new record can be uploaded.
					stage.buttons[10].enabled = true;
					if(saveData.musicOn)
						board.music.play();
					break;
				case 6:
					// The shared text carries the coin count rather than a score value.
					platform.shareText(GameScreen3.labels[23] + " " + board.scoreText+" "+GameScreen3.labels[8]+" "+GameScreen3.labels[25]+" "+Integer.toString(board.coinCount)+" "+GameScreen3.labels[26]+" "+GameScreen3.labels[27]+" "+GameScreen3.labels[105], GameScreen3.labels[24], GameScreen3.labels[22]);
					break;
				case 7:
					board.nextScreen = 1;
					break;
				default:
					break;
			}
			// Needs a non-empty hero name; game "2" is passed to uploadScore.
			if(board.newRecord && stage.buttons[10].enabled && !board.hero.name.equals("") && stage.buttons[10].contains(x, Gdx.graphics.getHeight() - y)){
				platform.uploadScore(Integer.toString(board.hero.serverId), board.hero.name, "2", board.scoreText);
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

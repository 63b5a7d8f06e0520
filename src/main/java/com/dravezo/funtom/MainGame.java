/*
 * Top-level libGDX game: it keeps the language and continue flag in statics, loads the saved
 * snapshot and starts on GameScreen. Each frame it renders the current level screen; when that
 * screen reports a positive nextScreen, it disposes the screen and opens screen 1 (GameScreen) or
 * 2 to 4 (Level2Screen to Level4Screen).
 */
package com.dravezo.funtom;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;

public class MainGame extends Game {
	protected static String language;
	protected static boolean continueSaved;
	private GameSnapshot saveData;
	private PlatformBridge platform;

	/**
	 * Every screen set here must be a LevelScreen, or this cast fails; getScreen and render rely
	 * on it.
	 */
	public LevelScreen getLevelScreen(){
		return (LevelScreen)super.getScreen();
	}
	public MainGame(PlatformBridge bridge, String language, boolean continueGame){
		this.platform = bridge;
		MainGame.language = language;
		continueSaved = continueGame;
	}
	public Screen getScreen() {
		return getLevelScreen();
	}
	private void loadSave() {
		saveData = (GameSnapshot)Storage.readObject("FunTom/Saves/sg.funtom");
	}
	public void create(){
		loadSave();
		setScreen(new GameScreen(platform, saveData));
	}
	public void render(){
		LevelScreen game = getLevelScreen();
		game.render(Gdx.graphics.getDeltaTime());
		if(game.getNextScreen() > 0){
			game.dispose();
			// Read after dispose() so the new screen gets the snapshot the level screens write there.
			loadSave();
			switch(game.getNextScreen()){
				case 1:
					setScreen(new GameScreen(platform, saveData));
					break;
				case 2:
					setScreen(new Level2Screen(platform, saveData));
					break;
				case 3:
					setScreen(new Level3Screen(platform, saveData));
					break;
				case 4:
					setScreen(new Level4Screen(platform, saveData));
					break;
				default:
					break;
			}
		}
	}
}

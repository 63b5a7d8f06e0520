package com.dravezo.funtom;

import java.util.ArrayList;

/**
 * The level screens call shareText for the result text and uploadScore with game "1", "2" or "3".
 */
public interface PlatformBridge {

	void buyGold(int type, float price, String sku);
	void scheduleReminder(long millis, int iconType, String title, String text);
	void showMessage(String text);
	void verifyPin(String email, String pin);
	void registerPet(String email, String pin, Creature character);
	void shareText(String text, String subject, String title);
	void loadPet(String email, String pin, String name, Creature character);
	void renamePet(String email, String pin, String oldName, String newName);
	void loadPets(String email, String pin, ArrayList characters);
	void fetchScores(String list, ArrayList scores);
	void showAd(boolean show);
	void downloadCoins(String email, String pin);
	int registerEmail(String email);
	int changeEmail(String email, String pin, String newEmail);
	/**
	 * Level screens pass the pet's server id, its name, the game, then score text, in that order.
	 */
	void uploadScore(String id, String name, String game, String score);
	void savePet(String email, String pin, Creature character);
	void changePin(String email, String pin, String newPin);

}

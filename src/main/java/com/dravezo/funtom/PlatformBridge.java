package com.dravezo.funtom;

import java.util.ArrayList;

/**
 * The level screens call saveText for the result text and reportError with level "1", "2" or "3".
 */
public interface PlatformBridge {

	void playSound(int resource, float vol1, String url);
	void submitScore(long score, int match, String level, String game);
	void shareText(String subject);
	void logEvent(String cat, String tag);
	void uploadRecording(String url, String file, Creature callback);
	void saveText(String url, String message, String extra);
	void downloadFile(String url, String message, String extra, Creature callback);
	void saveRecord(String game, String level, String rank, String extra);
	void sendMessage(String user, String text, ArrayList callback);
	void sendBatch(String file, ArrayList calls);
	void setFullscreen(boolean adFull);
	void showAlert(String message, String retry);
	int getCounter(String prefKey);
	int getLevelStars(String gameId, String levelId, String score);
	/**
	 * Level screens pass misses, player name, level, then score text, in that order.
	 */
	void reportError(String misses, String user, String level, String extra);
	void loadAsync(String server, String filePath, Creature callback);
	void trackEvent(String category, String action, String label);

}

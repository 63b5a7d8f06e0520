package com.dravezo.funtom;

import funtomserver.StandInGameServer;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command: MainActivity under Robolectric with the stand-in game server, played with
 * typed lines (tap X Y, drag X1 Y1 X2 Y2, key CODE, type TEXT, wait MS) until the input ends.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
	public static void main(String[] args) {
		System.setProperty("robolectric.usePreinstrumentedJars", "false");
		System.exit(JUnitCore.runClasses(Play.class).wasSuccessful() ? 0 : 1);
	}

	@Test
	public void play() throws Exception {
		StandInGameServer server = StandInGameServer.start(0);
		System.setProperty("funtom.server", server.url());
		try {
			GameDriver game = new GameDriver();
			show(game);
			BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
			for (String line; (line = in.readLine()) != null; ) {
				String[] w = line.trim().split("\\s+", 2);
				String[] n = w.length > 1 ? w[1].split("\\s+") : new String[0];
				switch (w[0]) {
					case "tap": game.tap(Float.parseFloat(n[0]), Float.parseFloat(n[1])); break;
					case "drag": game.drag(Float.parseFloat(n[0]), Float.parseFloat(n[1]), Float.parseFloat(n[2]), Float.parseFloat(n[3])); break;
					case "key": game.key(Integer.parseInt(n[0])); break;
					case "type": game.type(w.length > 1 ? w[1] : ""); break;
					case "wait": game.waitMs(Long.parseLong(n[0])); break;
					default: System.out.println("? tap X Y | drag X1 Y1 X2 Y2 | key CODE | type TEXT | wait MS"); continue;
				}
				show(game);
			}
		} finally {
			server.stop();
		}
	}

	private static void show(GameDriver game) {
		String toast = game.newToast();
		if (toast != null) System.out.println("toast: " + toast);
		if (game.dialogTitle() != null) System.out.println("dialog: " + game.dialogTitle());
		System.out.println("screen: " + game.screen());
	}
}

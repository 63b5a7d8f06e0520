/*
 * Exercises the game end to end through the helpers inherited from ServerPlay. Each test taps
 * buttons of ctl.game or of the current menu(), answers dialogs, waits with until() for a
 * condition, and checks toasts, the overlay and the text of g.screen(). The first test calls
 * another funtom three ways: by a typed name, from the favourites list and at random. The second
 * finishes a JumpTom level, uploads its score and then looks for that score in the score table.
 */
package com.dravezo.funtom;

import static com.dravezo.funtom.GameDriver.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

public class VisitAndScoresTest extends ServerPlay {
	private void phone(int button) {
		tap(ctl.game.buttons[11]); // the phone, in the Saloon
		tap(menu().buttons[button]);
	}

	private void visitor(String name) throws InterruptedException {
		// Waits until the view is drawing its secondary layer, and only then requires the overlay
		// to carry the expected name.
		until(() -> ctl.view.drawSecondary);
		assertEquals(name, ctl.game.overlay.name);
	}

	@Test
	public void visitsByNameFromFavouritesAndAtRandom() throws Exception {
		// This puts two pets on the server, Alfa and Beta, and the random call at the end of the
		// test accepts either one.
		seed("ana@x.com", "Alfa");
		login("me@x.com", "Beta");
		tap(ctl.game.buttons[7]); // on to the Saloon
		phone(3); // by name
		dialog("call ... (Nombre FunTom)");
		g.type("Nadie");
		toast("There is no funtom with that name");
		until(() -> ctl.game.overlay == null); // dropped on the frame after the answer
		phone(3);
		dialog("call ... (Nombre FunTom)");
		g.type("Alfa");
		visitor("Alfa");

		phone(5); // add to favourites: the list shows it
		assertEquals(List.of("Alfa"), ctl.game.itemList);
		assertTrue(g.screen(), g.screen().contains("Alfa"));
		tap(menu().buttons[0]);
		tap(menu().buttons[4]); // Party is over
		assertNull(ctl.game.overlay);
		phone(1);
		tap(menu().buttons[1]); // call the first favourite
		visitor("Alfa");

		phone(4);
		phone(2); // at random: one of the server's two pets
		until(() -> ctl.view.drawSecondary);
		// The name is passed as the failure message so that a wrong visitor shows up in the
		// report.
		assertTrue(ctl.game.overlay.name, List.of("Alfa", "Beta").contains(ctl.game.overlay.name));
	}

	@Test
	public void uploadsJumpTomScoreAndShowsItInTheHallOfFame() throws Exception {
		login("me@x.com", "Beta");
		tap(ctl.game.buttons[7]);
		tap(ctl.game.buttons[2]);
		tap(ctl.game.buttons[2]);
		tap(ctl.game.buttons[0]); // play JumpTom, and let the food escape
		g.waitMs(100);
		GameWorld world = (GameWorld) field(g.level(), "board");
		// Polls once a second for at most 600 seconds; a level that never completes is not caught
		// here but by the screen checks that follow.
		for (int s = 0; s < 600 && !world.levelComplete; s++)
			g.waitMs(1000);
		GameRenderer result = (GameRenderer) field(g.level(), "stage");
		assertTrue(g.screen(), g.screen().contains("Upload"));
		tap(result.buttons[10]);
		toast("Scores saved");
		tap(result.buttons[7]); // back to the room
		room();

		tap(ctl.game.buttons[12]);
		g.drag(240, 300, 240, 60);
		tap(menu().buttons[6]);
		until(() -> menu().pageType == 7);
		String shown = g.screen();
		// The row must hold the very scoreText the world had when the level ended, so the uploaded
		// score and the table agree.
		assertTrue(shown, shown.contains("JumpTom | Beta | " + world.scoreText + " | -------- | 0"));
		tap(menu().buttons[2]);
		assertTrue(g.screen(), g.screen().contains("Jump Fence | -------- | 0") && !g.screen().contains("Beta"));
	}
}

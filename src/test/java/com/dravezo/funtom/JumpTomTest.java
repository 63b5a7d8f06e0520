/*
 * Plays JumpTom (activity 2), where the pet bounces and the device tilt steers it to catch falling
 * items. The first test steers under items until a coin is caught, then stops tilting so items
 * escape and end the game. The second test checks that restart removes the old falling bodies.
 */
package com.dravezo.funtom;

import static org.junit.Assert.*;

import com.badlogic.gdx.physics.box2d.Body;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JumpTomTest {
	@Test
	public void petBouncesCatchesFoodAndCoinsUntilTooManyEscape() {
		GameDriver g = LevelMenuTest.open(2);
		GameWorld w = (GameWorld) LevelMenuTest.board(g);
		int coins = Integer.parseInt(w.saveData.getScoreText());
		float vy = 0, highestBounce = 0;
		for (int i = 0; i < 6000 && !w.levelComplete; i++) {
			// Tilt under the next item to escape, or a coin, until a coin is caught; then let items go.
			Body t = w.fallingBodies.get(0);
			// Picks a target: any body whose frameIndex is above 0 replaces the current pick;
			// otherwise the leftmost body with x above 1 does.
			for (Body b : w.fallingBodies)
				if (((CenteredSprite2) b.getUserData()).frameIndex > 0 || b.getPosition().x < t.getPosition().x && b.getPosition().x > 1) t = b;
			// This is the same control as BalanceBoxesTest.drive but with gain 4, then divided by
			// 10 and clamped to ±8. For example, a target 20 px right of a resting pet gives dv 80
			// and tilt 8.
			float dv = Math.max(-150, Math.min(150, 4 * (t.getPosition().x * 50 - w.player.position.x))) - w.playerBody.getLinearVelocity().x * 50;
			GameDriver.tilt(w.score > 0 ? 0 : Math.max(-8, Math.min(8, dv / 10)));
			g.waitMs(50);
			// A bounce is the step where vertical speed turns from falling to rising; the highest
			// such y shows whether a platform was used.
			if (vy < 0 && w.playerBody.getLinearVelocity().y > 0) highestBounce = Math.max(highestBounce, w.player.position.y);
			vy = w.playerBody.getLinearVelocity().y;
		}
		assertTrue("bounced on a platform, not only the ground", highestBounce > 80);
		assertTrue(w.levelComplete);
		assertEquals(6, w.collected);
		assertTrue(w.points > w.score && w.score > 0);
		assertEquals(coins + w.score, Integer.parseInt(w.saveData.getScoreText()));
		assertEquals(w.points, w.saveData.records.get(1));
		String s = g.screen();
		assertTrue(s, s.contains("Game Over | You allowed to escape too much food | +" + w.score + " | " + w.points));
		assertTrue(s, s.contains("NEW RECORD!"));
	}

	@Test
	public void restartLeavesOnlyTheNewFoodInTheWorld() {
		GameDriver g = LevelMenuTest.open(2);
		GameWorld w = (GameWorld) LevelMenuTest.board(g);
		g.waitMs(500); // three items fall
		g.key(4);
		LevelMenuTest.tap(g, 2); // Start again
		g.waitMs(500);
		// The field named w holds the jbox2d World, so the bodies can be counted directly.
		org.jbox2d.dynamics.World world = (org.jbox2d.dynamics.World) GameDriver.field(w.world, "w");
		// the pet, three walls and the platforms, then the food
		assertEquals(4 + w.platforms.length + w.fallingBodies.size(), world.getBodyCount());
	}
}

/*
 * Shares one emulator, launched with its loop stopped so each test steps frames itself; before
 * each test the game returns to the menu if needed and starts mission 0. One test walks the player
 * into a wall and checks the camera, the other keeps a hostile monster in its box until the player
 * enters it.
 */
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class StageTest
{
	static GameCanvas canvas;
	Actor player;
	Monster hostile;

	@BeforeClass
	public static void launch() throws Exception
	{
		canvas = Emulator.launchStopped();
	}

	/**
	 * Back to the menu if a mission is in play, then Start: mission 0, the player at its link.
	 */
	@Before
	public void start()
	{
		if (GameCanvas.game != canvas.menu)
		{
			Emulator.press(canvas, -7);
			assertSame(canvas.menu, GameCanvas.game);
			assertEquals(-1, Game.resumeMission);
		}
		Emulator.press(canvas, 53);
		assertSame(canvas.stageData, GameCanvas.game);
		player = Game.actors[Game.playerIndex];
		hostile = (Monster)Game.actors[1];
		// Matches the first entry of mission 0, whose state is 1.
		assertEquals(1, hostile.state);
	}

	@Test
	public void thePlayerWalksRightAndStopsAtAWall()
	{
		assertEquals(32, player.posX);
		Emulator.press(canvas, 54);
		Emulator.frames(canvas, 40);
		// Column 10 is a wall in rows 1 to 6.
		assertEquals(9 * 16, player.posX);
		assertEquals(48, player.posY);
		// The camera centres the player, kept within the map.
		assertEquals(9 * 16 + 8 - canvas.getWidth() / 2, Camera.scrollX);
		assertEquals(0, Camera.scrollY);
		canvas.keyReleased(54);
		canvas.updateGame();
		Emulator.press(canvas, -3);
		Emulator.frames(canvas, 1);
		// The -3 press steps one frame and frames one more: two steps of 4 pixels, 144 - 8 = 136.
		assertEquals(9 * 16 - 8, player.posX);
	}

	@Test
	public void aHostileMonsterStaysHomeUntilThePlayerComesIn()
	{
		for (int frame = 0; frame < 400; frame++)
		{
			canvas.updateGame();
			assertTrue(hostile.posX >= hostile.minX && hostile.posX <= hostile.maxX - 16);
			assertTrue(hostile.posY >= hostile.minY && hostile.posY <= hostile.maxY - 16);
		}
		assertTrue(hostile.alive);
		player.posX = hostile.minX;
		player.posY = hostile.minY;
		for (int frame = 0; frame < 100 && hostile.alive; frame++)
		{
			canvas.updateGame();
		}
		assertFalse(hostile.alive);
		// The monster sends the player back to mission 0's link, 32, 48.
		assertEquals(32, player.posX);
		assertEquals(48, player.posY);
	}
}

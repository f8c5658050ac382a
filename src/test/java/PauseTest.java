/*
 * Checks that hiding and then showing the canvas leaves a started stage paused, with the player
 * standing still despite a held arrow, until the next key.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class PauseTest
{
	@Test
	public void aHiddenStageStandsStillUntilAKey() throws Exception
	{
		GameCanvas canvas = Emulator.launchStopped();
		Emulator.press(canvas, 53);
		Actor player = Game.actors[Game.playerIndex];
		// The arrow is held: no release follows.
		Emulator.press(canvas, 54);
		canvas.hideNotify();
		canvas.showNotify();
		// showNotify starts the loop again.
		Emulator.stopLoop(canvas);
		assertTrue(canvas.paused);
		short posX = player.posX;
		Emulator.frames(canvas, 5);
		assertEquals(posX, player.posX);
		// Unpauses; the still held arrow walks the player on that same frame.
		Emulator.press(canvas, 53);
		assertFalse(canvas.paused);
		assertTrue(player.posX > posX);
	}
}

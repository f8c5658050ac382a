/*
 * Checks that the MIDlet starts on its menu and that its loop keeps running, as gameTicks grows
 * while the test sleeps.
 */
import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class StartTest
{
	@Test
	public void theMidletStartsOnItsMenuAndRunsTheLoop() throws Exception
	{
		GameCanvas canvas = Emulator.launch();
		assertTrue(MIDletBridge.getCurrentMIDlet() instanceof GameAppBase);
		assertSame(canvas.menu, GameCanvas.game);
		long ticks = Game.gameTicks;
		Thread.sleep(400);
		assertTrue(Game.gameTicks > ticks);
	}
}

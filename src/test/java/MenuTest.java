import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class MenuTest
{
	@Test
	public void exitEndsTheMidlet() throws Exception
	{
		GameCanvas canvas = Emulator.launchStopped();
		Object game = MIDletBridge.getCurrentMIDlet();
		// Keypad 8 moves down, past the last row it stays; keypad 5 confirms.
		Emulator.press(canvas, 56);
		Emulator.press(canvas, 56);
		assertSame(game, MIDletBridge.getCurrentMIDlet());
		Emulator.press(canvas, 53);
		assertNotSame(game, MIDletBridge.getCurrentMIDlet());
	}
}

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the game in MicroEmulator without a window, and steps its frames for the tests.
 */
class Emulator
{
	static GameCanvas launch()
	{
		Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "GameAppBase" });
		return ((GameAppBase)MIDletBridge.getCurrentMIDlet()).canvas;
	}

	/**
	 * Launches, then stops the loop so that the test runs each frame itself.
	 */
	static GameCanvas launchStopped() throws InterruptedException
	{
		GameCanvas canvas = launch();
		stopLoop(canvas);
		return canvas;
	}

	static void stopLoop(GameCanvas canvas) throws InterruptedException
	{
		canvas.pauseGame();
		// The loop ends after its current frame and sleep.
		Thread.sleep(200);
	}

	static void press(GameCanvas canvas, int keyCode)
	{
		canvas.keyPressed(keyCode);
		canvas.updateGame();
	}

	static void frames(GameCanvas canvas, int count)
	{
		for (int frame = 0; frame < count; frame++)
		{
			canvas.updateGame();
		}
	}
}

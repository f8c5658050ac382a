/*
 * MIDlet entry point that builds one GameCanvas at construction, shows it and starts its game loop
 * in startApp, and drops it on destroy.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class GameAppBase extends MIDlet
{
	public GameCanvas canvas;

	public GameAppBase()
	{
		canvas = new GameCanvas(this);
	}

	protected void pauseApp()
	{
	}

	protected void destroyApp(boolean unconditional)
	{
	canvas = null;
	}

	protected void startApp()
	{


		Display.getDisplay(this).setCurrent(canvas);

		canvas.startGame();
	}
}

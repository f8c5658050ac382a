import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The screens (Menu, Stage): GameCanvas runs the current one, and the state they share is static.
 */
public abstract class Game
{
	static Image[] images;
	static Image[] backgrounds;
	static Image[] panels;
	static Image[] icons;
	static Image[] tiles;
	static Image[] logos;
	static FontLoader fontLoader;
	static int[][][] fontData;
	static boolean canResume;
	/**
	 * -1 while no mission is in play.
	 */
	static int resumeMission = -1;
	static int resumeStage = -1;
	static boolean needsRepaint;
	static boolean inputPending;
	static Graphics graphics;
	static long gameTicks;
	static Actor[] actors;
	static int playerIndex;
	static GameCanvas canvas;

	abstract void update();

	abstract void render();

	abstract void pause();

	abstract void resume(int mission, int stage);

	abstract void onKeyPressed(int key);

	abstract void onKeyReleased(int key);

	/**
	 * Draws a fontData string, whose ints are char codes, with its top left at x, y.
	 */
	static void drawText(int[] text, int x, int y)
	{
		char[] chars = new char[text.length];
		for (int index = 0; index < chars.length; index++)
		{
			chars[index] = (char)text[index];
		}
		graphics.setFont(GameData.smallFont);
		graphics.drawChars(chars, 0, chars.length, x, y, Graphics.TOP | Graphics.LEFT);
	}
}

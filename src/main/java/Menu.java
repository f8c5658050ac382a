/**
 * The first screen: its main page lists the pageMenu strings, Start and Exit, and acts on them
 * by position.
 */
public class Menu extends Game
{
	byte rowCount;
	byte cursor;

	void init(GameCanvas canvas)
	{
		Game.canvas = canvas;
	}

	/**
	 * Opens a page with the cursor on its first row; Byte.MIN_VALUE, the main page, is the only
	 * one, and at most rows of its strings show.
	 */
	void setPage(byte page, byte rows)
	{
		rowCount = (byte)Math.min(rows, fontData[12].length);
		cursor = 0;
	}

	/**
	 * The menu changes only on a key, so it repaints only on frames with a press.
	 */
	void update()
	{
		needsRepaint = inputPending;
		inputPending = false;
	}

	void render()
	{
		graphics.setColor(0x000000);
		graphics.fillRect(0, 0, canvas.getWidth(), canvas.getHeight());
		for (int row = 0; row < rowCount; row++)
		{
			graphics.setColor(row == cursor ? 0xffff00 : 0xffffff);
			drawText(fontData[12][row], 16, 16 + row * GameData.lineHeight);
		}
	}

	void pause()
	{
	}

	void resume(int mission, int stage)
	{
	}

	void onKeyPressed(int key)
	{
		if (key == -1 && cursor > 0)
		{
			cursor--;
		} else if (key == -2 && cursor < rowCount - 1)
		{
			cursor++;
		} else if (key == -6 && cursor == 0)
		{
			int mission = ((Integer)GameData.missionIndexes.elementAt(0)).intValue();
			canvas.stageData.spawn(true, mission, canvas.stageData.missions[mission].links[0]);
		} else if (key == -6 && cursor == 1)
		{
			canvas.quitRequested = true;
		}
	}

	void onKeyReleased(int key)
	{
	}
}

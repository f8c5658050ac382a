/**
 * Plays a mission: the player walks the map, and the mission's monsters roam it.
 */
public class Stage extends Game
{
	/**
	 * The stage in play.
	 */
	static Stage current;
	Mission[] missions;
	TileMap map = new TileMap("/map.bin");

	/**
	 * Stands the player still at at: x and y in pixels, and a direction. Fresh also builds the
	 * actors, the player and the mission's monsters; mission -1 is the mission in play.
	 */
	void spawn(boolean fresh, int mission, short[] at)
	{
		if (mission == -1)
		{
			mission = resumeMission;
		}
		if (fresh)
		{
			short[][] entries = missions[mission].entries;
			actors = new Actor[entries.length + 1];
			playerIndex = 0;
			actors[playerIndex] = new Actor();
			actors[playerIndex].baseSpeed = 4;
			actors[playerIndex].spriteIndex = 2;
			for (int index = 0; index < entries.length; index++)
			{
				Monster monster = new Monster();
				monster.state = (byte)entries[index][0];
				monster.monsterIndex = entries[index][1];
				monster.cell = entries[index][2];
				monster.width = (byte)entries[index][3];
				monster.height = (byte)entries[index][4];
				monster.baseSpeed = (byte)entries[index][5];
				monster.initPosition(map.columns);
				monster.posX = (short)(monster.cell % map.columns * 16);
				monster.posY = (short)(monster.cell / map.columns * 16);
				// The mission has been entered, so the monster shows, and sends the player back
				// here.
				Monster.visitedFlags[monster.monsterIndex] = true;
				Monster.positions[monster.monsterIndex] = at;
				actors[index + 1] = monster;
			}
			current = this;
			resumeMission = mission;
			GameCanvas.game = this;
		}
		Actor player = actors[playerIndex];
		player.posX = at[0];
		player.posY = at[1];
		player.face((byte)at[2]);
		player.face((byte)0, true);
	}

	void update()
	{
		if (canvas.paused)
		{
			return;
		}
		for (int index = 0; index < actors.length; index++)
		{
			if (!(actors[index] instanceof Monster) || ((Monster)actors[index]).alive)
			{
				actors[index].update();
			}
		}
		Actor player = actors[playerIndex];
		Camera.scrollX = scroll(player.posX + 8, canvas.getWidth(), map.width);
		Camera.scrollY = scroll(player.posY + 8, canvas.getHeight(), map.height);
	}

	/**
	 * Puts centre in the middle of the screen, kept within the map.
	 */
	private static int scroll(int centre, int screen, int size)
	{
		return Math.max(0, Math.min(centre - screen / 2, size - screen));
	}

	void render()
	{
		graphics.setColor(0x206020);
		graphics.fillRect(0, 0, canvas.getWidth(), canvas.getHeight());
		graphics.setColor(0x808080);
		for (int index = 0; index < map.tiles.length; index++)
		{
			if (map.tiles[index] != 0)
			{
				graphics.fillRect(index % map.columns * 16 - Camera.scrollX, index / map.columns * 16 - Camera.scrollY, 16, 16);
			}
		}
		for (int index = 0; index < actors.length; index++)
		{
			actors[index].draw();
		}
		if (canvas.paused)
		{
			graphics.setColor(0xffffff);
			drawText(fontData[9][0], 4, 4);
		}
	}

	void pause()
	{
		canResume = true;
	}

	/**
	 * Stands the stage still until the next key.
	 */
	void resume(int mission, int stage)
	{
		canResume = false;
		canvas.paused = true;
	}

	void onKeyPressed(int key)
	{
		if (canvas.paused)
		{
			canvas.paused = false;
			return;
		}
		byte dir;
		switch (key)
		{
			case -1:
				dir = 0;
				break;
			case -4:
				dir = 1;
				break;
			case -2:
				dir = 2;
				break;
			case -3:
				dir = 3;
				break;
			case -7:
				resumeMission = -1;
				canvas.menu.setPage(Byte.MIN_VALUE, (byte)8);
				GameCanvas.game = canvas.menu;
				return;
			default:
				return;
		}
		actors[playerIndex].face(dir);
		actors[playerIndex].face((byte)1, true);
	}

	void onKeyReleased(int key)
	{
		actors[playerIndex].face((byte)0, true);
	}
}

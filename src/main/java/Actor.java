/**
 * Something on the stage's map in a 16 by 16 box at posX, posY: the player, or a Monster.
 */
public class Actor
{
	public byte layer;
	public byte dir;
	public byte dx;
	public byte dy;
	public byte baseSpeed;
	public byte idleState;
	public byte stepState;
	public byte flip;
	public short posX;
	public short posY;
	public short tile;
	public short monsterIndex;
	public short spriteId;
	public short spriteIndex;
	public boolean collidable = true;
	/**
	 * The action or state that shows; for the player 1 is walking.
	 */
	public int action;
	public int targetY;
	public int waitTimer;
	public int frame;

	/**
	 * Turns to dir (0 to 3: up, right, down, left) and sets dx and dy to one step that way.
	 */
	public void face(byte dir)
	{
		this.dir = dir;
		dx = (byte)(GameData.dirX[dir] * baseSpeed);
		dy = (byte)(GameData.dirY[dir] * baseSpeed);
	}

	/**
	 * Shows action 0, standing, or 1, walking; dx and dy stay.
	 */
	public void face(byte action, boolean loop)
	{
		this.action = action;
	}

	public void setState(byte state, boolean loop)
	{
		action = state;
	}

	public void setMove(byte action, byte flip)
	{
		this.action = action;
		this.flip = flip;
	}

	public void advance()
	{
		posX = (short)(posX + dx);
		posY = (short)(posY + dy);
		tile = (short)(posX / 16 + posY / 16 * Stage.current.map.columns);
	}

	/**
	 * Whether the box one step on, at posX + dx, posY + dy, leaves the map or covers a wall.
	 */
	public boolean isBlocked()
	{
		TileMap map = Stage.current.map;
		int x = posX + dx;
		int y = posY + dy;
		if (x < 0 || y < 0 || x + 16 > map.width || y + 16 > map.height)
		{
			return true;
		}
		for (int row = y / 16; row <= (y + 15) / 16; row++)
		{
			for (int col = x / 16; col <= (x + 15) / 16; col++)
			{
				if (map.tiles[row * map.columns + col] != 0)
				{
					return true;
				}
			}
		}
		return false;
	}

	public boolean collidesWith(Actor other)
	{
		return Math.abs(posX - other.posX) < 16 && Math.abs(posY - other.posY) < 16;
	}

	/**
	 * The player's: walks one step while walking, unless a wall is in the way.
	 */
	public void update()
	{
		if (action == 1 && !isBlocked())
		{
			advance();
		}
	}

	public void draw()
	{
		stepState = SpriteDrawer.drawer.drawFrame(posX - Camera.scrollX + 8, posY - Camera.scrollY + 8, action, targetY, spriteIndex, stepState, flip == 1);
	}

	public void setFrame(int frame)
	{
		this.frame = frame;
	}
}

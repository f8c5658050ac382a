/**
 * A map creature that stays inside a box of width × height tiles around its cell, driven by
 * moveMode on each update. Mode 0 stands and counts idleTimer, mode 1 walks and turns when
 * blocked, near the player or leaving the box, mode 2 steps toward the player, and mode 3 rerolls
 * its timers and picks mode 0 or 1. In state 1, the player's overlap with the box switches it to
 * mode 2, and leaving that overlap switches it to mode 3. initPosition needs cell, width, height
 * and baseSpeed set first.
 */
public class Monster extends Actor
{

	/**
	 * These arrays are shared by all monsters and indexed by monsterIndex, which must stay below
	 * 305. draw shows only monsters whose visitedFlags entry is set, and positions[monsterIndex]
	 * is handed to the stage on respawn.
	 */
	public static boolean[] visitedFlags = new boolean[305];
	public static boolean[] hitFlags = new boolean[305];
	public static short[][] positions = new short[305][3];
	public byte facing;
	public byte speed;
	public byte width;
	public byte height;
	public byte state;
	public boolean alive = true;
	public short cell;
	public short minX;
	public short minY;
	public short maxX;
	public short maxY;
	public byte moveMode = 0;
	public short moveInterval;
	public short moveTimer = 0;
	public short idleInterval;
	public short idleTimer = 0;

	public Monster()
	{
		this.layer = 1;
		setState((byte)2, true);
	}

	/**
	 * For example, tilesPerRow 10, cell 23, width 4 and height 2 give col 3 and row 2, a box from
	 * (16,16) to (80,48), and with baseSpeed 4 a moveInterval of 1..8. baseSpeed must be nonzero
	 * and no more than min(width, height) × 16, so the range is not empty.
	 */
	public void initPosition(byte tilesPerRow)
	{
		int col = cell % tilesPerRow;
		int row = cell / tilesPerRow;
		minX = (short)((col - width / 2) * 16);
		minY = (short)((row - height / 2) * 16);
		maxX = (short)(minX + width * 16);
		maxY = (short)(minY + height * 16);
		moveInterval = (short)GameCanvas.randomInt(1, Math.min(width, height) * 16 / baseSpeed);
		idleInterval = (short)GameCanvas.randomInt(10, 40);
		moveMode = (byte)1;
	}

	public void update()
	{
		if (state == 1)
		{
			int[] playerCenter = new int[2];
			playerCenter[0] = (Game.actors[Game.playerIndex].posX + 8);
			playerCenter[1] = (Game.actors[Game.playerIndex].posY + 8);
			int[] monsterCenter = new int[2];
			monsterCenter[0] = (minX + width * 16 / 2);
			monsterCenter[1] = (minY + height * 16 / 2);
			// The player's 16-pixel square overlaps the box when the centres are closer than half
			// the summed widths. With width 4, the centres can be up to 39 pixels apart
			// horizontally.
			if (Math.abs(playerCenter[0] - monsterCenter[0]) < (16 + width * 16) / 2 && Math.abs(playerCenter[1] - monsterCenter[1]) < (16 + height * 16) / 2)
			{
				moveMode = 2;
			} else if (moveMode == 2)
			{
				moveMode = 3;
			}
		}
		switch (moveMode)
		{
			case 0:
				wander();
				break;
			case 1:
				chase();
				break;
			case 2:
				approachPlayer();
				break;
			case 3:
				reset();
				break;
		}
	}

	private void wander()
	{
		face((byte)0, true);
		idleTimer++;
		if (idleTimer >= idleInterval)
		{
			idleTimer = 0;
			idleInterval = (short)GameCanvas.randomInt(10, 40);
			// Roll 2 maps to mode 0 and roll 3 to mode 1, so only modes 0 and 1 can follow.
			int roll = GameCanvas.randomInt(0, 100) % 4;
			int choice = roll == 2 ? 0 : roll;
			moveMode = (byte)(choice == 3 ? 1 : choice);
		}
	}

	private void chase()
	{
		byte cnt;
		// Standing face to face with the player, facing opposite the player's dir, halts movement.
		if (isNearPlayer() && (Game.actors[Game.playerIndex].dir + 2) % 4 == this.dir)
		{
			return;
		}
		if (isNearPlayer() || isBlocked() || isOutOfBounds(this.posX, this.posY))
		{
			// order holds 1..3 in random order as quarter turns from the current direction, so the
			// current facing is never retried. If all three fail, the monster stays put this
			// frame.
			int[] order = GameCanvas.shuffledIndices(3);
			for (cnt = 0; cnt < 3; cnt++)
			{
				face((byte)((this.dir + order[cnt]) % 4));
				if (isNearPlayer() && (Game.actors[Game.playerIndex].dir + 2) % 4 == this.dir)
				{
					return;
				}
				if (isNearPlayer() || isBlocked() || isOutOfBounds(this.posX, this.posY))
				{
					continue;
				}
				break;
			}
			if (cnt == 3)
			{
				return;
			}
		}

face((byte)1, true);
advance();
moveTimer++;
		if (moveTimer >= moveInterval)
		{
			moveTimer = 0;
			moveInterval = (short)GameCanvas.randomInt(1, Math.min(width, height) * 16 / baseSpeed);
			face((byte)(GameCanvas.randomInt(0, 100) % 4));
			int roll = GameCanvas.randomInt(0, 100) % 4;
			int choice = roll == 2 ? 0 : roll;
			moveMode = (byte)(choice == 3 ? 1 : choice);
		}
	}

	private void approachPlayer()
	{
		setState((byte)4, false);
		// The +8 centre offsets cancel, leaving the plain position difference from the player to
		// the monster.
		int dxTo = posX + 8 - (Game.actors[Game.playerIndex].posX + 8);
		int dyTo = posY + 8 - (Game.actors[Game.playerIndex].posY + 8);
		if (dxTo == 0 && dyTo == 0 || isNearPlayer())
		{
			// Touching the player ends this monster: it goes idle, is marked dead, and the stage
			// spawns with its stored position.
			if (isNearPlayer())
			{
				setState(idleState, false);
				alive = false;
				Game.canvas.stageData.spawn(false, -1, positions[monsterIndex]);
			}
		} else
		{
			int signX = dxTo < 0 ? 1 : -1;
			int signY = dyTo < 0 ? 1 : -1;
			// dx is signX * 2 * dxTo² * baseSpeed / distance²; e.g. dxTo -30, dyTo -40 and speed 4
			// give dx 2 and dy 4.
			dx = (byte)(signX * (dxTo * dxTo * baseSpeed / (dxTo * dxTo + dyTo * dyTo)) * 2);
			dy = (byte)(signY * (dyTo * dyTo * baseSpeed / (dxTo * dxTo + dyTo * dyTo)) * 2);
			if (Math.abs(dx) >= Math.abs(dy))
			{
				if (dx >= 0)
				{
					setMove((byte)3, (byte)0);
				} else
				{
					setMove((byte)3, (byte)1);
				}
			} else if (dy >= 0)
			{
				setMove((byte)5, (byte)0);
			} else
			{
				setMove((byte)4, (byte)0);
			}
			// When blocked, it tries a single-axis step of at least one pixel: vertical when
			// |dxTo| ≥ |dyTo|, horizontal otherwise. An exactly horizontal or vertical line gets
			// no step.
			if (isBlocked())
			{
				if (dxTo == 0 || dyTo == 0)
				{
				} else if (Math.abs(dxTo) >= Math.abs(dyTo))
				{
					dx = 0;
					dy = (byte)(Math.abs(dy) < 1 ? signY : dy);
					if (!isBlocked())
					{
						posY += dy;
					}
				} else
				{
					dx = (byte)(Math.abs(dx) < 1 ? signX : dx);
					dy = 0;
					if (!isBlocked())
					{
						posX += dx;
					}
				} 
			} else
			{
				posX += dx;
				posY += dy;
			}
			int mapMaxX = Stage.current.map.width - 16;
			int mapMaxY = Stage.current.map.height - 16;
posX = (short)(posX < 0 ? 0 : posX > mapMaxX ? mapMaxX : posX);
posY = (short)(posY < 0 ? 0 : posY > mapMaxY ? mapMaxY : posY);
int boundMaxX = maxX - 16;
int boundMaxY = maxY - 16;
// The box clamp runs after the map clamp, so the box wins where they differ. tile is then
// recomputed from the clamped position.
posX = (short)(posX < minX ? minX : posX > boundMaxX ? boundMaxX : posX);
posY = (short)(posY < minY ? minY : posY > boundMaxY ? boundMaxY : posY);
tile = (short)(posX / 16 + posY / 16 * Stage.current.map.columns);
		}
	}

	private void reset()
	{
		setState(idleState, false);
		idleTimer = 0;
		idleInterval = (short)GameCanvas.randomInt(10, 40);
		moveTimer = 0;
		moveInterval = (short)GameCanvas.randomInt(1, Math.min(width, height) * 16 / baseSpeed);
		face((byte)(GameCanvas.randomInt(0, 100) % 4));
		int roll = GameCanvas.randomInt(0, 100) % 4;
		int choice = roll == 2 ? 0 : roll;
		moveMode = (byte)(choice == 3 ? 1 : choice);
	}

	private boolean isOutOfBounds(int x, int y)
	{
		// Tests the position after adding dx and dy, keeping the 16-pixel body fully inside the
		// box.
		if (x + dx <= maxX - 16 && x + dx >= minX && y + dy <= maxY - 16 && y + dy >= minY)
		{
			return false;
		}
		return true;
	}

	private boolean isNearPlayer()
	{
		if (Game.actors[Game.playerIndex].collidable && collidesWith(Game.actors[Game.playerIndex]))
		{
			return true;
		}
		return false;
	}

	public void draw()
	{
		if (state == 0 && Monster.visitedFlags[monsterIndex] || state == 1 && Monster.visitedFlags[monsterIndex] && alive)
		{
			// A sprite change resets stepState so the new animation starts from its first step.
			if (spriteId != spriteIndex)
			{
				spriteId = spriteIndex;
				stepState = 0;
			}
			if (flip == 1)
			{
				stepState = SpriteDrawer.drawer.drawFrame(posX - Camera.scrollX + 8, posY - Camera.scrollY + 8, action, targetY, spriteIndex, stepState, true);
			} else
			{
				stepState = SpriteDrawer.drawer.drawFrame(posX - Camera.scrollX + 8, posY - Camera.scrollY + 8, action, targetY, spriteIndex, stepState, false);
			}

			// waitTimer counts down only on frames where drawFrame returns step 0.
			if (waitTimer > 0 && stepState == 0)
			{
				waitTimer--;
			}
			setFrame(frame);
		}
	}
}

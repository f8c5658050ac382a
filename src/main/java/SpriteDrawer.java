/**
 * Stand-in for the sprite drawing: the sprite art does not ship, so every actor is drawn as a
 * plain box in its team colour.
 */
public class SpriteDrawer
{
	static SpriteDrawer drawer = new SpriteDrawer();

	/**
	 * Draws one actor centred on x, y and returns the step after step, 0 again after the fourth.
	 */
	byte drawFrame(int x, int y, int action, int row, int sprite, byte step, boolean flip)
	{
		Game.graphics.setColor(GameData.teamColors[sprite]);
		Game.graphics.fillRect(x - GameData.tileSize / 2, y - GameData.tileSize / 2, GameData.tileSize, GameData.tileSize);
		return (byte)((step + 1) % 4);
	}
}

import java.io.DataInputStream;
import java.io.IOException;

/**
 * The stage's map: a byte column count, a byte row count, then a byte a tile, row by row; 0 is
 * open, anything else a wall. Tiles are 16 pixels square.
 */
public class TileMap
{
	byte columns;
	int width;
	int height;
	byte[] tiles;

	TileMap(String path)
	{
		DataInputStream input = new DataInputStream(getClass().getResourceAsStream(path));
		try
		{
			columns = input.readByte();
			byte rows = input.readByte();
			tiles = new byte[columns * rows];
			input.readFully(tiles);
			width = columns * 16;
			height = rows * 16;
			input.close();
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	}
}

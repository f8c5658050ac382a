import java.io.DataInputStream;
import java.io.IOException;

/**
 * Reads a string table: a short count, then each string as writeUTF writes it.
 */
public class FontLoader
{
	/**
	 * Returns each string as its char codes, one int[] a string.
	 */
	int[][] load(String path)
	{
		DataInputStream input = new DataInputStream(getClass().getResourceAsStream(path));
		int[][] strings = null;
		try
		{
			strings = new int[input.readShort()][];
			for (int index = 0; index < strings.length; index++)
			{
				String text = input.readUTF();
				strings[index] = new int[text.length()];
				for (int charIdx = 0; charIdx < text.length(); charIdx++)
				{
					strings[index][charIdx] = text.charAt(charIdx);
				}
			}
			input.close();
		} catch (IOException e)
		{
			e.printStackTrace();
		}
		return strings;
	}
}

/**
 * /equipment.bin: count records of recordSize bytes in one flat array.
 */
public class Equipment
{
	static int recordSize;
	static byte[] data;
}

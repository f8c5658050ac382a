/**
 * The top left of the part of the map that shows, in pixels.
 */
public class Camera
{
	static int scrollX;
	static int scrollY;
}

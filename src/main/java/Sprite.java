/**
 * An empty class with no fields, constructors or methods of its own.
 */
public class Sprite
{
}

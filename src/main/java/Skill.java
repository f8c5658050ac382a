/**
 * One record of /skill.bin.
 */
public class Skill
{
	short id;
	short cost;
	short power;
	short duration;
	short cooldown;
	byte type;
	byte range;
	byte target;
	byte level;
	byte element;
	/**
	 * Read from each record; DataTest expects true for skill 1, false for skill 2.
	 */
	boolean passive;
	byte[] params;
}

/**
 * One record of /skillGroup.bin.
 */
public class SkillGroup
{
	short id;
	byte tier;
	byte rank;
	byte kind;
	byte slot;
	byte maxLevel;
	byte flags;
	short[][] levels;
	short bonus;
	short price;
}

/**
 * One record of /mission.bin, filled by GameCanvas.loadMissions.
 */
public class Mission
{
	short id;
	short order;
	short index;
	byte kind;
	byte level;
	byte startFlag;
	byte count;
	byte difficulty;
	byte rank;
	byte group;
	byte phaseCount;
	byte linkCount;
	byte rewardCount;
	byte eventCount;
	short reward;
	short timeLimit;
	short bonus;
	/**
	 * A monster a row: state, monster index, home cell, width, height, speed.
	 */
	short[][] entries;
	/**
	 * Where the player enters: x and y in pixels, direction.
	 */
	short[][] links;
	short[][] timers;
	short[][] rewards;
	short[][] events;
}

/*
 * Static tables shared across the game. They hold system fonts and metrics taken from them, a
 * four-direction step table, and skill arrays that GameCanvas fills at startup. They also hold the
 * positions of missions flagged at load, plus fixed numeric tables.
 */
import java.util.Vector;

import javax.microedition.lcdui.Font;

public class GameData
{

	static final Font smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	static final Font largeFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE);
	/**
	 * The metrics are cast to byte, so they assume heights and widths below 128 pixels.
	 */
	static final byte fontHeight = (byte)smallFont.getHeight();
	static final byte charWidthCjk = (byte)smallFont.charWidth('\u6b63');
	/**
	 * Adds two pixels of spacing, so a 12-pixel font gives 14.
	 */
	static final byte lineHeight = (byte)(fontHeight + 2);
	static byte tileSize = 14;
	/**
	 * dirX and dirY give one step per direction index in screen coordinates, where y grows
	 * downward: 0 up, 1 right, 2 down, 3 left. Index (d + 2) % 4 is the opposite direction.
	 */
	static final byte[] dirX = {
		0, 1, 0, -1 };
	static final byte[] dirY = {
		-1, 0, 1, 0 };
	static SkillGroup[] skillGroups;
	static Skill[] skills;
	static final int[] teamColors = { 0xff0000, 0x0, 0xffffff };
	static final byte[] levelCurve = { 13, 9, 14, 5, 7, 5, 5, 5, 6, 6, 9, 6, 7, 16, 12, 7, 15, 4, 10, 8, 3, 3, 9, 12, 4, 15, 11 };
	static Vector missionIndexes = new Vector();
	/**
	 * Five rows of two-short pairs, with rows of different lengths.
	 */
	static final short[][][] spawnTable = {
		{ { 2, 0 }, { 3, 0 }, { 11, 1 }, { 12, 1 }, { 21, 2 }, { 22, 2 }, { 31, 3 }, { 32, 3 }, { 37, 4 }, { 38, 4 }, { 43, 5 }, { 44, 5 }, { 49, 6 }, { 50, 6 }, { 55, 7 }, { 56, 7 }, { 57, 7 }, { 84, 12 }, { 85, 12 }, { 86, 12 } }, { { 4, 0 }, { 5, 0 }, { 13, 1 }, { 14, 1 }, { 23, 2 }, { 24, 2 }, { 32, 3 }, { 33, 3 }, { 38, 4 }, { 39, 4 }, { 44, 5 }, { 45, 5 }, { 50, 6 }, { 51, 6 }, { 55, 7 }, { 56, 7 }, { 57, 7 }, { 58, 7 }, { 84, 12 }, { 85, 12 }, { 86, 12 } }, { { 6, 0 }, { 7, 0 }, { 15, 1 }, { 16, 1 }, { 25, 2 }, { 26, 2 }, { 33, 3 }, { 34, 3 }, { 39, 4 }, { 40, 4 }, { 45, 5 }, { 46, 5 }, { 51, 6 }, { 52, 6 }, { 55, 7 }, { 56, 7 }, { 57, 7 }, { 58, 7 }, { 59, 7 }, { 84, 12 }, { 85, 12 }, { 86, 12 } },
		{ { 75, 10 }, { 76, 10 }, { 77, 10 }, { 78, 10 }, { 79, 10 }, { 80, 10 }, { 81, 10 }, { 82, 10 }, { 87, 12 }, { 88, 12 }, { 89, 12 }, { 91, 14 }, { 93, 15 }, { 95, 13 }, { 97, 14 }, { 98, 13 }, { 101, 14 }, { 102, 15 }, { 103, 13 }, { 105, 16 }, { 107, 16 }, { 109, 16 }, { 111, 16 }, { 113, 16 }, { 130, 0 }, { 131, 1 }, { 132, 2 } },
		{ { 64, 8 }, { 65, 8 }, { 66, 8 }, { 67, 8 }, { 68, 8 }, { 69, 8 }, { 70, 8 }, { 71, 8 }, { 72, 9 }, { 73, 9 }, { 74, 9 }, { 83, 11 }, { 133, 8 }, { 134, 8 }, { 135, 8 }, { 136, 9 }, { 137, 9 } }
	};
	static final short[][] statTable = {
		{ 110, 8, 6, 5, 5, 4, 0, 0 }, { 95, 7, 5, 4, 4, 3, 0, 0 }, { 80, 10, 4, 3, 6, 5, 0, 0 }, { 100, 8, 6, 5, 5, 3, 0, 0 }, { 80, 7, 4, 3, 6, 5, 0, 0 } };

}

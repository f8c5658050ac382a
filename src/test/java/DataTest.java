/*
 * Launches the game in the emulator and checks, record by record, what its loaders read from the
 * resource files: missions with their entries, links and timers, the mission index list, the
 * equipment array, skill groups, skills and the menu strings.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class DataTest
{
	@Test
	public void theTablesHoldWhatTheFilesHold()
	{
		GameCanvas canvas = Emulator.launch();
		Mission[] missions = canvas.stageData.missions;
		assertEquals(3, missions.length);
		assertArrayEquals(new short[] { 1, 7, 205, 3, 3, 2 }, missions[0].entries[0]);
		assertArrayEquals(new short[] { 0, 12, 94, 4, 2, 2 }, missions[0].entries[1]);
		assertArrayEquals(new short[] { 32, 48, 1 }, missions[0].links[0]);
		// Read after mission 1, whose lists are mostly empty: only the skips keep the stream on it.
		assertArrayEquals(new short[] { 1, 300, 600 }, missions[2].timers[0]);
		assertEquals(2, GameData.missionIndexes.size());
		assertEquals(new Integer(0), GameData.missionIndexes.elementAt(0));
		assertEquals(new Integer(2), GameData.missionIndexes.elementAt(1));
		assertEquals(4 * 6, Equipment.data.length);
		assertArrayEquals(new short[] { 39, 40, 41 }, GameData.skillGroups[1].levels[3]);
		assertEquals(250, GameData.skillGroups[1].price);
		assertTrue(GameData.skills[1].passive);
		assertFalse(GameData.skills[2].passive);
		assertArrayEquals(new byte[] { 6, 7, 8, 9, 10 }, GameData.skills[1].params);
		// Menu's main page draws these rows, so Start is row 0 and Exit row 1.
		assertArrayEquals(new int[][] { { 'S', 't', 'a', 'r', 't' }, { 'E', 'x', 'i', 't' } }, Game.fontData[12]);
	}
}

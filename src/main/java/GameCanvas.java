/*
 * Runs the game on a full-screen canvas. The constructor reads mission, equipment, skill-group and
 * skill tables from binary resources into static holders, loads 19 resources under /font, and
 * makes the menu the active Game. A separate thread runs run(), which calls updateGame about every
 * 40 ms while the canvas is shown. Each frame first hands at most one stored key event to the
 * active Game, then updates it and, unless the update cleared Game.needsRepaint, paints at once
 * through paint(). Only the thread held in gameThread keeps looping, so clearing or replacing that
 * field ends the earlier thread.
 */
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas extends Canvas implements Runnable
{
	GameAppBase app;
	final boolean fixedFlagA = false;
	final boolean fixedFlagB = true;
	boolean quitRequested = false;
	public static Game game = null;
	/**
	 * The one thread allowed to keep looping in run(). pauseGame clears it and startGame replaces
	 * it.
	 */
	Thread gameThread = null;
	private long resumeTime;
	private long elapsedTime;
	private long lastKeyTime = -1;
	private long frameDelay = 0L;
	private int frameCounter = 0;
	/**
	 * Advanced once per updateGame and wrapped back to 0 once it passes 10000, so it stays within
	 * 0..10000.
	 */
	public int tick = 0;
	Stage stageData = null;
	Sprite sprite = null;
	Menu menu = null;
	Dialog dialog = null;
	boolean paused = false;
	private static Random random = new Random();
	public boolean loaded;
	/**
	 * Set by showNotify and cleared by hideNotify; run() only updates frames while it is true.
	 */
	private boolean visible;
	/**
	 * Latest key code not yet handled, or 0 when there is none. A second press within one frame
	 * replaces the first.
	 */
	int pendingKey;
	int pendingReleaseKey;

	/**
	 * Loading order matters: stageData must exist before loadMissions fills it, and fontLoader and
	 * fontData must exist before loadFontStrings writes its 19 slots. The menu is set up last,
	 * then installed as the active game.
	 */
	protected GameCanvas(GameAppBase app)
	{
		setFullScreenMode(true);
		this.app = app;

		menu = new Menu();
		dialog = new Dialog();
		stageData = new Stage();
		sprite = new Sprite();

		loadMissions();
		loadEquipment();
		loadSkillGroups();
		loadSkills();

		Game.images = new Image[25];
		Game.backgrounds = new Image[1];
		Game.panels = new Image[1];
		Game.icons = new Image[3];
		Game.tiles = new Image[8];
		Game.logos = new Image[1];
		Game.fontLoader = new FontLoader();
		Game.fontData = new int[19][][];
		loadFontStrings();

		menu.init(this);
		menu.setPage(Byte.MIN_VALUE, (byte)8);
		game = menu;
		loaded = true;
	}

	/**
	 * Returns a value in min..max inclusive: the absolute value of a raw random int, modulo the
	 * span size. For example, min 10 and max 40 give a span of 31, so results run from 10 to 40.
	 * max must be at least min.
	 */
	public static int randomInt(int min, int max)
	{
		int nextInt = random.nextInt();
		if (nextInt < 0)
		{
			nextInt = -nextInt;
		}
		return nextInt % (max + 1 - min) + min;
	}

	/**
	 * Returns 1..count, not 0-based, partly shuffled: only the first count/2 positions are each
	 * swapped with a random position. For count 3, only slot 0 is swapped. Each value still
	 * appears exactly once.
	 */
	public static int[] shuffledIndices(int count)
	{
		int[] indices = new int[count];
		for (int idx = 0; idx < indices.length; idx++)
		{
			indices[idx] = idx + 1;
		}

		for (int idx = 0; idx < indices.length / 2; idx++)
		{
			int tmp = indices[idx];
			int swap = randomInt(0, indices.length - 1);
			indices[idx] = indices[swap];
			indices[swap] = tmp;
		}
		return indices;
	}

	/**
	 * After a mission count and an unused short, each mission is a fixed-size record. Each list
	 * inside has room for three items, and skipBytes passes over the unused slots so the next
	 * record starts at the right offset. Any exception ends loading silently and leaves the later
	 * slots null.
	 */
	private void loadMissions()
	{
		DataInputStream input = new DataInputStream(getClass().getResourceAsStream("/mission.bin"));
		try
		{
			short count = input.readShort();
			stageData.missions = new Mission[count];
			input.readShort();
			for (int missionIdx = 0; missionIdx < stageData.missions.length; missionIdx++)
			{
				stageData.missions[missionIdx] = new Mission();
				Mission mission = stageData.missions[missionIdx];
				// No id is read from the file; the mission's position serves as its index, order
				// and id.
				mission.index = mission.order = mission.id = (short)missionIdx;

				mission.kind = input.readByte();

				mission.level = input.readByte();

				input.readShort();

				mission.startFlag = input.readByte();
				if (mission.startFlag == 1)
				{
					GameData.missionIndexes.addElement(new Integer(missionIdx));
				}
				mission.count = input.readByte();
				// Negative counts are clamped to 0, so the allocation succeeds and all three
				// padding slots are skipped.
				if (mission.count < 0)
				{
					mission.count = 0;
				}
				mission.entries = new short[mission.count][6];

				for (int entryIdx = 0; entryIdx < mission.entries.length; entryIdx++)
				{
					mission.entries[entryIdx][0] = input.readByte();
					for (int valueIdx = 1; valueIdx < 6; valueIdx++)
					{
						mission.entries[entryIdx][valueIdx] = input.readShort();
					}
				}

				// An entry slot is 11 bytes: a byte and five shorts. For example, a count of 1
				// skips 2 × 11 = 22 bytes.
				input.skipBytes((3 - mission.count) * 11);

				mission.reward = input.readShort();

				mission.timeLimit = input.readShort();

				mission.difficulty = input.readByte();

				mission.bonus = input.readShort();

				mission.rank = input.readByte();

				mission.group = input.readByte();

				mission.phaseCount = input.readByte();

				mission.linkCount = input.readByte();
				if (mission.linkCount < 0)
				{
					mission.linkCount = 0;
				}
				mission.links = new short[mission.linkCount][3];
				for (int entryIdx = 0; entryIdx < mission.links.length; entryIdx++)
				{
					for (int valueIdx = 0; valueIdx < 2; valueIdx++)
					{
						mission.links[entryIdx][valueIdx] = input.readShort();
					}
					mission.links[entryIdx][2] = input.readByte();
				}

				input.skipBytes((3 - mission.linkCount) * 5);

				// The timer block is three 5-byte slots, each a byte and two shorts. It is parsed
				// only when phaseCount exceeds 1; otherwise all 15 bytes are skipped.
				if (mission.phaseCount > 1)
				{
					mission.timers = new short[mission.linkCount][3];
					for (int entryIdx = 0; entryIdx < mission.timers.length; entryIdx++)
					{
						mission.timers[entryIdx][0] = input.readByte();
						for (int valueIdx = 1; valueIdx < 3; valueIdx++)
						{
							mission.timers[entryIdx][valueIdx] = input.readShort();
						}
					}
					input.skipBytes((3 - mission.linkCount) * 5);
				} else
				{
					input.skipBytes(3*5);
				}

				mission.rewardCount = input.readByte();
				if (mission.rewardCount < 0)
				{
					mission.rewardCount = 0;
				}
				mission.rewards = new short[mission.rewardCount][2];
				for (int entryIdx = 0; entryIdx < mission.rewards.length; entryIdx++)
				{
					for (int valueIdx = 0; valueIdx < 2; valueIdx++)
					{
						mission.rewards[entryIdx][valueIdx] = input.readShort();
					}
				}

				input.skipBytes((3 - mission.rewardCount) * 4);

				mission.eventCount = input.readByte();
				if (mission.eventCount < 0)
				{
					mission.eventCount = 0;
				}
				mission.events = new short[mission.eventCount][4];
				for (int entryIdx = 0; entryIdx < mission.events.length; entryIdx++)
				{
					for (int valueIdx = 0; valueIdx < 3; valueIdx++)
					{
						mission.events[entryIdx][valueIdx] = input.readShort();
					}
					mission.events[entryIdx][3] = input.readByte();
				}

				input.skipBytes((3 - mission.eventCount) * 7);
			}
			input.close();
		} catch (Exception ex)
		{
		}
	}

/**
 * Equipment records stay unparsed. count × recordSize bytes go into one array, so record i starts
 * at offset i × recordSize. A short file makes readFully throw, and the error is printed.
 */
private void loadEquipment()
{
	DataInputStream input = new DataInputStream(getClass().getResourceAsStream("/equipment.bin"));
	try
	{
		short count = input.readShort();
		Equipment.recordSize = input.readShort();
		Equipment.data = new byte[count * Equipment.recordSize];
		input.readFully(Equipment.data, 0, Equipment.data.length);
		input.close();
	} catch (IOException e)
	{
		e.printStackTrace();
	}
}

/**
 * Refills one shared buffer per record and parses it into a new SkillGroup. parseSkillGroup reads
 * 42 bytes, so the record size must be at least that; any extra bytes are ignored. A failure
 * leaves the later groups null.
 */
private void loadSkillGroups()
{
	DataInputStream input = new DataInputStream(getClass().getResourceAsStream("/skillGroup.bin"));
	try
	{
		short count = input.readShort();
		GameData.skillGroups = new SkillGroup[count];
		byte[] bytes = new byte[input.readShort()];
		for (int index = 0; index < count; index++)
		{
			input.readFully(bytes);
			GameData.skillGroups[index] = new SkillGroup();
			parseSkillGroup(bytes, GameData.skillGroups[index]);
		}
		input.close();
	} catch (Exception ex)
	{
		ex.printStackTrace();
	}
}

private void parseSkillGroup(byte[] bytes, SkillGroup group)
throws IOException
{
	ByteArrayInputStream byteStream = new ByteArrayInputStream(bytes);
	DataInputStream dataStream = new DataInputStream(byteStream);

	group.id = dataStream.readShort();

	group.tier = dataStream.readByte();

	group.rank = dataStream.readByte();

	group.kind = dataStream.readByte();

	// levels holds 5 rows of 3 shorts, 30 bytes, read row by row.
	group.levels = new short[5][3];
	for (int index = 0; index < group.levels.length; index++)
	{
		for (int valueIdx = 0; valueIdx < group.levels[index].length; valueIdx++)
		{
			group.levels[index][valueIdx] = dataStream.readShort();
		}
	}

	group.bonus = dataStream.readShort();

	group.slot = dataStream.readByte();

	group.maxLevel = dataStream.readByte();

	group.price = dataStream.readShort();

	group.flags = dataStream.readByte();
	dataStream.close();
	byteStream.close();
}

/**
 * Same layout as the skill-group file, with 19 bytes parsed per record. The id comes from the
 * record's position and is set before parsing, because the record holds none.
 */
private void loadSkills()
{
	DataInputStream input = new DataInputStream(getClass().getResourceAsStream("/skill.bin"));
	try
	{
		short count = input.readShort();
		GameData.skills = new Skill[count];
		byte[] bytes = new byte[input.readShort()];
		for (int index = 0; index < count; index++)
		{
			input.readFully(bytes);
			GameData.skills[index] = new Skill();
			GameData.skills[index].id = (short)index;
			parseSkill(bytes, GameData.skills[index]);
		}
		input.close();
	} catch (Exception ex)
	{
		ex.printStackTrace();
	}
}

private void parseSkill(byte[] bytes, Skill skill)
throws IOException
{
	ByteArrayInputStream byteStream = new ByteArrayInputStream(bytes);
	DataInputStream dataStream = new DataInputStream(byteStream);

	skill.type = dataStream.readByte();

	// Only a byte of exactly 1 marks the skill passive.
	skill.passive = dataStream.readByte()== 1;

	skill.cost = dataStream.readShort();

	skill.power = dataStream.readShort();

	skill.range = dataStream.readByte();

	skill.duration = dataStream.readShort();

	skill.cooldown = dataStream.readShort();

	skill.target = dataStream.readByte();

	skill.level = dataStream.readByte();

	skill.element = dataStream.readByte();
	skill.params = new byte[5];
	for (int index = 0; index < skill.params.length; index++)
	{
		skill.params[index] = dataStream.readByte();
	}
	dataStream.close();
	byteStream.close();
}

private void loadFontStrings()
{
	Game.fontData[0] = Game.fontLoader.load("/font/generalName");
	Game.fontData[1] = Game.fontLoader.load("/font/monsterName");
	Game.fontData[2] = Game.fontLoader.load("/font/skillGroupName");
	Game.fontData[3] = Game.fontLoader.load("/font/skillGroupDiscription");
	Game.fontData[4] = Game.fontLoader.load("/font/equipmentName");
	Game.fontData[5] = Game.fontLoader.load("/font/equipmentDiscription");
	Game.fontData[6] = Game.fontLoader.load("/font/tip");
	Game.fontData[7] = Game.fontLoader.load("/font/dialogName");
	Game.fontData[8] = Game.fontLoader.load("/font/properties");
	Game.fontData[9] = Game.fontLoader.load("/font/state");
	Game.fontData[10] = Game.fontLoader.load("/font/switch");
	Game.fontData[11] = Game.fontLoader.load("/font/missionTitle");
	Game.fontData[12] = Game.fontLoader.load("/font/pageMenu");
	Game.fontData[13] = Game.fontLoader.load("/font/systemMenu");
	Game.fontData[14] = Game.fontLoader.load("/font/music");
	Game.fontData[15] = Game.fontLoader.load("/font/about");
	Game.fontData[16] = Game.fontLoader.load("/font/help");
	Game.fontData[17] = Game.fontLoader.load("/font/over");
	Game.fontData[18] = Game.fontLoader.load("/font/missionDiscription");
	// Asks for a garbage collection once all 19 tables are loaded.
	System.gc();
}

/**
 * Makes run() resume updating and starts a thread if pauseGame had cleared it. A saved game
 * resumes only when canResume is set, a resume mission is recorded and resumeStage is -1.
 */
protected void showNotify()
{
	visible = true;
	elapsedTime = System.currentTimeMillis() - resumeTime;
	if (gameThread == null)
	{
		startGame();
	}
	if (Game.canResume)
	{


		if (Game.resumeMission >= 0 && Game.resumeStage == -1)
		{
			game.resume(Game.resumeMission, Game.resumeStage);
		}
	}
}

protected void hideNotify()
{
	visible = false;

	// The thread keeps looping but stops updating frames until showNotify.
	game.pause();
}

/**
 * Any earlier thread no longer matches gameThread and leaves its loop. startApp and showNotify can
 * both reach this.
 */
public void startGame()
{
	elapsedTime = System.currentTimeMillis() - resumeTime;
	gameThread = new Thread(this);
	gameThread.start();
}

public void pauseGame()
{
	resumeTime = System.currentTimeMillis() - elapsedTime;
	gameThread = null;
}

public void updateGame()
{
	if (game == null)
	{
		return;
	}

	// Input comes before game.update so a key reaches the game in the same frame.
	handleInput();

	// Set before the update so that game.update can clear it and skip drawing this frame.
	Game.needsRepaint = true;

	game.update();
	if (Game.needsRepaint)
	{
		repaint();
		// serviceRepaints makes paint finish now, before run() measures the frame time.
		serviceRepaints();
	}
	if (quitRequested)
	{
		// Stops the loop before the app is reported destroyed.
		pauseGame();
		app.notifyDestroyed();
	}
	tick++;
	if (tick > 10000)
	{
		tick = 0;
	}
}

protected void keyPressed(int keyCode)
{
	pendingKey = keyCode;
}

protected void keyReleased(int keyCode)
{
	pendingReleaseKey = keyCode;
}

private void handleInput()
{
	// Delivers at most one event per frame. A pending press wins, and a release waits for a frame
	// with no press.
	int keyCode = pendingKey;
	if (keyCode != 0)
	{
		// Cleared before the game handles it, so a press arriving meanwhile is kept.
		pendingKey = 0;
		Game.inputPending = true;
		game.onKeyPressed(mapKeyCode(keyCode));
	} else if (pendingReleaseKey != 0)
	{
		keyCode = pendingReleaseKey;
		pendingReleaseKey = 0;
		game.onKeyReleased(mapKeyCode(keyCode));
	}
}

// Folds the numeric keypad keys onto the soft and direction key codes.
private int mapKeyCode(int keyCode)
{
	// For example, KEY_NUM5 returns -6 and KEY_POUND returns -7. KEY_NUM3 and any unlisted code
	// come back unchanged.
	switch (keyCode)
	{
		case -7:
		case KEY_POUND:
			return -7;
		case -6:
		case -5:
		case KEY_STAR:
		case KEY_NUM5:
			return -6;
		case -4:
		case KEY_NUM6:
			return -4;
		case -3:
		case KEY_NUM4:
			return -3;
		case -2:
		case KEY_NUM8:
			return -2;
		case -1:
		case KEY_NUM2:
			return -1;
		case KEY_NUM3:
			return KEY_NUM3;
		default:
			return keyCode;
	}
}

protected void paint(Graphics graphics)
{
	// Game.graphics is valid only during render and is cleared after it.
	Game.graphics = graphics;
	game.render();

	Game.graphics = null;
}

public void run()
{
	// Each thread compares itself with gameThread on every pass and exits once they differ.
	Thread thread = Thread.currentThread();
	try
	{
		while (thread == gameThread)
		{
			if (visible)
			{
				Game.gameTicks++;
				long frameStart = System.currentTimeMillis();
				updateGame();
				long frameTime = System.currentTimeMillis() - frameStart;
				// Pads each frame to 40 ms. An update taking 15 ms sleeps 25 ms, and one taking 40
				// ms or more still sleeps 10 ms.
				if (frameTime < 40L)
				{
					Thread.sleep(40L - frameTime);
				} else
				{

					Thread.sleep(10L);
				} 
			} 
		} 
	} catch (InterruptedException e)
	{
	}
}
}

/*
 * Drives a live finalversion sketch through JUnit, starting it fresh before each test and closing
 * it afterwards. Tests post key events into the sketch, then poll frameCount until the sketch
 * thread has handled them, so every assertion reads state only after a full frame. Map checks
 * compare the loaded maze with the PNG pixels, and slay checks read the text file the sketch
 * writes into the temporary folder.
 */
import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import processing.core.PApplet;
import processing.core.PConstants;
import processing.event.KeyEvent;

// Runs the real sketch under a display (xvfb-run) and presses keys through Processing's own event queue.
public class finalversionTest {
	/**
	 * The sketch path points here, so files the sketch writes land in a fresh, empty folder for
	 * each test.
	 */
	@Rule public TemporaryFolder folder = new TemporaryFolder();
	finalversion sketch = new finalversion();

	@Before
	public void start() throws Exception {
		PApplet.runSketch(new String[]{"--sketch-path=" + folder.getRoot(), "finalversion"}, sketch);
		waitForFrame(1); // setup() has run
	}

	@After
	public void stop() {
		sketch.dispose();
		sketch.frame.dispose();
	}

	void waitForFrame(int frame) throws InterruptedException {
		// Gives up after 20 seconds: assertTrue fails the test rather than looping forever if the
		// sketch stops drawing.
		long end = System.currentTimeMillis() + 20000;
		while (sketch.frameCount < frame) {
			assertTrue("sketch stalled", System.currentTimeMillis() < end);
			Thread.sleep(10);
		}
	}

	// keyPressed() runs on the sketch's thread; two frames later it has returned
	void press(int key, int keyCode) throws InterruptedException {
		int frame = sketch.frameCount;
		// The event is only queued here; the sketch thread dispatches it during a later frame.
		sketch.postEvent(new KeyEvent(null, System.currentTimeMillis(), KeyEvent.PRESS, 0, (char) key, keyCode));
		waitForFrame(frame + 2);
	}

	void assertAt(int x, int y, finalversion.Entity entity) {
		assertEquals(x + "," + y, entity.x + "," + entity.y);
	}

	void assertStartOf(String map) throws Exception {
		assertEquals(map, sketch.currentMap);
		BufferedImage image = ImageIO.read(getClass().getResource("/data/" + map));
		assertEquals(25, sketch.maze.mazeWidth);
		assertEquals(25, sketch.maze.mazeHeight);
		for (int x = 0; x < 25; x++)
			for (int y = 0; y < 25; y++)
				assertEquals(map + " " + x + "," + y, image.getRGB(x, y) == -1 ? 0 : 1, sketch.maze.map[x][y]);
		assertAt(1, 1, sketch.myHero);
		assertAt(23, 23, sketch.myMonster);
		assertAt(21, 23, sketch.myColorMonster);
	}

	@Test
	public void startsOnMap1WithGoalOfTheColourMonstersColour() throws Exception {
		assertStartOf("map1.png");
		// The sum is zero only if the hero's and both monsters' start tiles are all floor.
		assertEquals(0, sketch.maze.map[1][1] + sketch.maze.map[23][23] + sketch.maze.map[21][23]);
		assertTrue(Arrays.asList(sketch.myAdjectiveList).contains(sketch.myCurrentAdjective));
	}

	@Test
	public void arrowsMoveTheHeroOntoFloorOnlyAndCycleItsSprite() throws Exception {
		press(PConstants.CODED, PConstants.RIGHT); // wall at (2,1)
		assertAt(1, 1, sketch.myHero);
		// nHero advances even when the move is blocked: 2 after RIGHT, 3 after DOWN, 1 after UP.
		assertEquals(2, sketch.nHero);
		press(PConstants.CODED, PConstants.DOWN);
		assertAt(1, 2, sketch.myHero);
		assertEquals(3, sketch.nHero);
		press(PConstants.CODED, PConstants.UP);
		assertAt(1, 1, sketch.myHero);
		assertEquals(1, sketch.nHero);
	}

	@Test
	public void eachKeyStepsTheMonstersOrTurnsThemAtAWall() throws Exception {
		Set<String> turns = new HashSet<String>();
		for (int i = 0; i < 20; i++) {
			for (finalversion.Monster monster : new finalversion.Monster[]{sketch.myMonster, sketch.myColorMonster}) {
				int x = monster.x, y = monster.y, dx = monster.directionX, dy = monster.directionY;
				// The tile ahead is read before the press, so the expected outcome follows from
				// the state the key acts on.
				boolean free = sketch.maze.map[x + dx][y + dy] == 0;
				press('a', 'A');
				if (free) {
					assertAt(x + dx, y + dy, monster);
				} else {
					assertAt(x, y, monster);
					turns.add(dx + "," + dy + ">" + monster.directionX + "," + monster.directionY);
				}
			}
		}
		// Across 20 presses each monster must show the whole turn cycle: up turns left, left turns
		// down, down turns right, right turns up.
		assertEquals(new HashSet<String>(Arrays.asList("0,-1>-1,0", "-1,0>0,1", "0,1>1,0", "1,0>0,-1")), turns);
	}

	// puts the hero on (x,y), presses spacebar and reads what the slay wrote to "Result <resultNumber>.txt"
	void slayFrom(int x, int y, int resultNumber, boolean colourMonster) throws Exception {
		sketch.myHero.x = x;
		sketch.myHero.y = y;
		// Built from the colour and adjective in force before the press, since the slay also loads
		// the next map.
		String answer = "Player thinks that " + sketch.myColor[sketch.myCurrentColor] + " means " + sketch.myCurrentAdjective + "? " + colourMonster;
		press(' ', ' ');
		File result = new File(folder.getRoot(), "Result " + resultNumber + ".txt");
		assertEquals(answer, new String(Files.readAllBytes(result.toPath()), StandardCharsets.UTF_8).trim());
	}

	@Test
	public void spacebarSlaysANearMonsterRecordsTheAnswerAndLoadsTheNextMap() throws Exception {
		slayFrom(23, 23, 1, false); // on the other monster, two tiles from the colour monster
		assertStartOf("map2.png");

		press(' ', ' '); // no monster near
		assertEquals("map2.png", sketch.currentMap);
		assertAt(1, 1, sketch.myHero);
		// Still one file, so a press with no monster near writes nothing.
		assertEquals(1, folder.getRoot().list().length);

		// Standing on the colour monster itself must record true.
		slayFrom(sketch.myColorMonster.x, sketch.myColorMonster.y, 2, true);
		assertStartOf("map3.png");

		// Forcing nextMap past the third map checks that loading wraps back to map1.
		sketch.nextMap = 6;
		slayFrom(sketch.myColorMonster.x, sketch.myColorMonster.y, 3, true);
		assertStartOf("map1.png");
	}
}

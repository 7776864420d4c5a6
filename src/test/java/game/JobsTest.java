/*
 * Drives the real Game through the shared Harness, one test per listed job. A test enters the menu
 * or clicks Start into a new game. It then reads and sets private fields of StateGame, World and
 * Player by reflection, moves the player, aims the mouse in map coordinates, clicks and steps
 * updates. It checks positions, lists, sounds, music and pixels read back from the framebuffer.
 * The Game and its display live across tests, and setUp clears only held keys and queued clicks,
 * so a test that needs a fresh play state calls newGame itself.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.GL11;
import org.newdawn.slick.Color;
import org.newdawn.slick.Input;
import org.newdawn.slick.Music;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.Sound;
import org.newdawn.slick.tiled.TiledMap;

/**
 * One test for each job in shared/JOBS.md, through the real Game as Game.main joins it. Places
 * named here are the shipped maps' tiles (tile * 64, + 32 for a tile's centre).
 */
public class JobsTest {

    /**
     * Colours as 0xRRGGBB, the form Harness.pixel returns, compared against pixels read back after
     * render.
     */
    static final int ROCK = 0x5F5F5F, GREEN_LAND = 0x6EAF50, PLAYER = 0x326EFF, CROSSHAIR = 0xFFFF00;
    static final int LEFT = Input.MOUSE_LEFT_BUTTON, RIGHT = Input.MOUSE_RIGHT_BUTTON;

    private Harness h;
    /**
     * Set by tests that call newGame; every helper below that reads the world or the player goes
     * through it, so those helpers need newGame first.
     */
    private StateGame play;

    @Before
    public void setUp() throws SlickException {
        // Harness.get builds the Game and display only once, so the mouse position and the current
        // state carry over from the previous test.
        h = Harness.get();
    }

    /**
     * Reads a StateGame field by name; an unknown name fails the test with an AssertionError from
     * Harness.
     */
    private World world(String name) { return Harness.field(play, name); }
    private World active() { return world("active_world"); }
    private Player player() { return Harness.field(play, "player"); }
    private static List<?> list(World w, String name) { return Harness.field(w, name); }
    /**
     * True while the named Music field of the given state is playing.
     */
    private boolean music(Object state, String name) { return ((Music) Harness.field(state, name)).playing(); }

    /** Puts the player at a map point of the active world and runs one update. */
    private Player at(float x, float y) throws SlickException {
        player().setX(x);
        player().setY(y);
        // One update lets the game react to the new place before the caller checks anything: the
        // camera recentres, and keys, locks, bases and enemies are met.
        h.step(1);
        return player();
    }

    /** Points the mouse at a map point of the active world. */
    private void aim(float x, float y) {
        Camera c = active().getWorldCamera();
        // Screen point is map point minus the camera's top-left as of the last update: with the
        // camera at 600, 200, the map point 1000, 500 gives the mouse 400, 300.
        h.mouseX = (int) (x - c.getCamX());
        h.mouseY = (int) (y - c.getCamY());
    }

    private Enemy enemyNear(float x, float y) {
        for (Object o : list(active(), "enemies")) {
            Enemy e = (Enemy) o;
            // The first enemy in list order within 64 px on both axes wins.
            if (Math.abs(e.getX() - x) < 64 && Math.abs(e.getY() - y) < 64) return e;
        }
        throw new AssertionError("no enemy near " + x + "," + y);
    }

    /** Aims at the enemy and fires until it is gone; returns the hits that took. */
    private int shootDown(Enemy e, int most) throws SlickException {
        // The live list from the world, so contains sees each removal the updates make.
        List<?> enemies = list(active(), "enemies");
        int shots = 0;
        while (enemies.contains(e) && shots < most) {
            aim(e.getX(), e.getY());
            // A queued click is used up by the first isMousePressed, so each pass fires once.
            // Re-aiming every pass follows a moving enemy, and 25 updates (400 ms) give the shot
            // time to land.
            h.clicks.add(LEFT);
            h.step(25);
            shots++;
        }
        // -1 when the enemy still stands after the given number of shots.
        return enemies.contains(e) ? -1 : shots;
    }

    @Test
    public void job01_startOpensTheMenuWithItsLoopingMusic() throws Exception {
        // firstState was taken right after setup, before any test entered a state.
        assertEquals(1, h.firstState);
        assertEquals("PGD Challenge 02 - acmedev", Display.getTitle());
        assertEquals(800, Display.getWidth());
        assertEquals(600, Display.getHeight());
        h.menu();
        for (int i = 0; i < 30; i++) { // longer than the placeholder track
            Thread.sleep(100);
            Music.poll(100);
        }
        // State 1 is the menu, and its track must still be playing after three seconds of polling.
        assertTrue(music(h.game.getState(1), "mus"));
        h.render();
        assertEquals(0x5AC85A, Harness.pixel(400, 250)); // Start
        assertEquals(0xC8463C, Harness.pixel(400, 350)); // Exit
        assertEquals(0x1E3C28, Harness.pixel(100, 100));
    }

    @Test
    public void job02_startClickBuildsTheWorldsOnGreenSpawn0WithBattleMusic1() throws SlickException {
        h.menu();
        h.click(400, 280, LEFT); // just below the button
        h.step(50);
        // A click just below Start leaves the menu as it is, even after 50 more updates.
        assertEquals(1, h.game.getCurrentStateID());
        play = h.newGame();
        assertSame(world("green_world"), active());
        assertTrue(world("yellow_world") != null && world("brown_world") != null);
        // Spawn 0 of the green map is the centre of tile 4, 4: 4 * 64 + 32 = 288.
        assertEquals(288, player().getX(), 0.01);
        assertEquals(288, player().getY(), 0.01);
        assertTrue(music(play, "b1"));
    }

    @Test
    public void job03_exitClickClosesTheProgram() throws SlickException {
        h.menu();
        h.click(400, 350, LEFT);
        // An Exit click stops the container within the click's single update.
        assertFalse(h.isRunning());
        // The flag is set back because the same container serves every later test.
        h.setRunning();
    }

    @Test
    public void job04_playScreenScrollsWithThePlayerAndDrawsCrosshairAndHud() throws SlickException {
        play = h.newGame();
        h.mouseX = 600;
        h.mouseY = 100;
        // With the view held at 0, 0, the mouse point is also the map point 600, 100.
        h.step(1);
        h.render();
        assertEquals(ROCK, Harness.pixel(30, 300)); // the map's left border, with the view held at 0,0
        // With the camera at 0, 0, the player at 288, 288 draws at the same screen point.
        assertEquals(PLAYER, Harness.pixel(280, 288));
        assertEquals(CROSSHAIR, Harness.pixel(581, 100)); // the crosshair's left edge
        int blue = 0;
        // Counts pure blue pixels along row 70; more than five means the life text was drawn
        // there.
        for (int x = 10; x < 140; x++) if (Harness.pixel(x, 70) == 0x0000FF) blue++;
        assertTrue("Life text", blue > 5);
        assertEquals(ROCK, Harness.pixel(80, 32));
        player().getKeys()[0] = true;
        h.render();
        assertEquals(0x808080, Harness.pixel(80, 32)); // key 1 at half size in the HUD

        at(1000, 500); // the view centres on the player: the wall at tiles 17-18, 5-6 lands at 488, 120
        Camera c = active().getWorldCamera();
        // centerOn gives 1000 - 800 / 2 = 600 and 500 - 600 / 2 = 200, both inside the limits 1760
        // and 1320, so no clamping applies.
        assertEquals(600, c.getCamX(), 0.01);
        assertEquals(200, c.getCamY(), 0.01);
        h.render();
        // Pixels just right and just left of the wall's left edge at screen x 488.
        assertEquals(ROCK, Harness.pixel(489, 130));
        assertEquals(GREEN_LAND, Harness.pixel(486, 130));
        // The player at map 1000, 500 shows near screen 400, 300, the middle of the view.
        assertEquals(PLAYER, Harness.pixel(395, 300));
    }

    @Test
    public void job05_arrowKeysMoveAndObstaclesTreesAndLocksBlock() throws SlickException {
        play = h.newGame();
        Player p = player();
        h.keys.addAll(Arrays.asList(Input.KEY_RIGHT, Input.KEY_DOWN));
        h.step(10); // 0.25 px a ms, 16 ms a step
        // 288 + 10 * 16 * 0.25 = 328 on each axis, so a diagonal move is not scaled down.
        assertEquals(328, p.getX(), 0.01);
        assertEquals(328, p.getY(), 0.01);
        h.keys.clear();
        h.keys.addAll(Arrays.asList(Input.KEY_LEFT, Input.KEY_DOWN));
        h.step(100); // into the left border, sliding down along it
        // 100 steps are 400 px on each axis. x stops against the left border within a few pixels
        // of its 64 px edge, while y runs the full way: 328 + 400 = 728.
        assertTrue(p.getX() > 74 && p.getX() < 80);
        assertEquals(728, p.getY(), 0.01);
        h.keys.clear();
        h.keys.add(Input.KEY_RIGHT);
        at(560, 288); // lock 1 stands in the wall at tile 10, 4
        h.step(40);
        // Unblocked, 40 steps would carry x from 560 to 720; it stops short of the lock's left
        // edge at 10 * 64 = 640.
        assertTrue(p.getX() > 620 && p.getX() < 631);
        at(900, 570); // tree at tile 15, 9
        h.step(40);
        // The same kind of stop in front of the tree's tile, whose left edge is 15 * 64 = 960.
        assertTrue(p.getX() > 940 && p.getX() < 951);
    }

    @Test
    public void job06_playerFacesTheMouseAndShotsEndOnTreesWallsAndOffScreen() throws SlickException {
        play = h.newGame();
        Player p = at(900, 608); // left of the tree at tile 15, 9
        List<?> shots = list(active(), "shots");
        List<?> trees = list(active(), "trees");
        int before = trees.size();
        // Points 200 px from the player on a single axis, each turning it one way, with one update
        // for the turn to take effect.
        float[][] aims = {{1100, 608}, {900, 400}, {700, 608}, {900, 800}};
        EntityDirection[] faces = {EntityDirection.Right, EntityDirection.Up, EntityDirection.Left, EntityDirection.Down};
        for (int i = 0; i < 4; i++) {
            aim(aims[i][0], aims[i][1]);
            h.step(1);
            assertEquals(faces[i], p.getDirection());
        }
        // The tree stands through the first two hits and goes on the third. Each click makes
        // exactly one shot, which ends on the tree within 20 updates.
        for (int hit = 1; hit <= 3; hit++) {
            assertEquals(before, trees.size());
            aim(1100, 608);
            h.click(h.mouseX, h.mouseY, LEFT);
            assertEquals(1, shots.size());
            assertTrue(((Sound) Harness.field(active(), "shot_snd")).playing());
            assertTrue(h.stepUntil(shots::isEmpty, 20));
        }
        assertEquals(before - 1, trees.size());
        aim(900, 0); // up into the key room's wall at tile 14, 6
        h.click(h.mouseX, h.mouseY, LEFT);
        assertTrue(h.stepUntil(shots::isEmpty, 20));
        at(1000, 1000); // right: nothing in the way until past the screen
        aim(1200, 1000);
        h.click(h.mouseX, h.mouseY, LEFT);
        // Still flying 29 updates after the click, the click's own update included, and gone by
        // 39.
        h.step(28);
        assertEquals(1, shots.size());
        h.step(10);
        assertEquals(0, shots.size());
    }

    @Test
    public void job07_enemiesChaseShootAndFall() throws SlickException {
        play = h.newGame();
        // A soldier near the centre of tile 24, 6, 300 px to the right of where the player is put.
        Enemy soldier = enemyNear(1568, 416);
        at(1268, 416);
        // After the single update in at, the soldier already faces the player, has moved toward it
        // and has fired.
        assertEquals(EntityDirection.Left, soldier.getDirection());
        assertTrue(soldier.getX() < 1568);
        assertTrue(list(active(), "shots").size() > 0);
        // Two player hits bring a soldier down.
        assertEquals(2, shootDown(soldier, 4));

        active().setActiveWorld(1); // yellow
        // The switch asked for by setActiveWorld takes effect on the next update.
        h.step(1);
        Enemy turret = enemyNear(1568, 352);
        at(1268, 352);
        assertEquals(EntityDirection.Left, turret.getDirection());
        // A turret turns but keeps its place, and takes five hits.
        assertEquals(1568, turret.getX(), 0.01);
        assertEquals(5, shootDown(turret, 7));

        active().setActiveWorld(2); // brown
        h.step(1);
        Enemy copter = (Enemy) list(active(), "enemies").get(0);
        at(copter.getX(), copter.getY() + 200);
        assertTrue(list(active(), "shots").size() > 0);
        // A player shot placed right on the copter leaves the copter standing and is not used up
        // within one update.
        active().Shoot(copter.getX(), copter.getY(), true, 0, 0); // a player shot standing on it
        h.step(1);
        assertTrue(list(active(), "enemies").contains(copter));
        assertTrue(list(active(), "shots").stream().anyMatch(s -> ((Shot) s).getPlayer()));
        int life = player().getLife();
        // Standing on the copter costs the player life and takes the copter out of the enemy list.
        at(copter.getX(), copter.getY());
        assertTrue(player().getLife() < life);
        assertFalse(list(active(), "enemies").contains(copter));
    }

    @Test
    public void job08_shotsCostLifeThatReturnsAndDeathEndsTheGame() throws SlickException {
        play = h.newGame();
        Player p = player();
        // An enemy shot set 100 px to the player's right, which must hit within 20 updates.
        active().Shoot(p.getX() + 100, p.getY(), false, 180, 0.6f);
        assertTrue(h.stepUntil(() -> p.getLife() == 9, 20));
        assertTrue(((Sound) Harness.field(p, "hurt_snd")).playing());
        // 1812 updates are 28992 ms, just under 30 s since the hit; the next 63 add 1008 ms, and
        // the lost life comes back.
        h.step(29000 / 16);
        assertEquals(9, p.getLife());
        h.step(1000 / 16 + 1);
        assertEquals(10, p.getLife());
        // Ten more hits take the life from 10 to 0.
        for (int life = 9; life >= 0; life--) {
            active().Shoot(p.getX() + 100, p.getY(), false, 180, 0.6f);
            final int expected = life;
            assertTrue(h.stepUntil(() -> p.getLife() == expected, 20));
        }
        assertTrue(((Sound) Harness.field(p, "death_snd")).playing());
        // State 2 is game over; its music starting marks the switch.
        assertTrue(h.stepUntil(() -> music(h.game.getState(2), "mus"), 200));
        assertEquals(2, h.game.getCurrentStateID());
    }

    @Test
    public void job09_keysAreCollectedAndOpenTheirLocks() throws SlickException {
        play = h.newGame();
        List<?> keys = list(active(), "keys");
        List<?> locks = list(active(), "locks");
        int keyCount = keys.size(), lockCount = locks.size();
        Player p = at(480, 200); // key 1 at tile 7, 2
        // Index 0 of getKeys is key 1; picking it up also removes it from the world's list.
        assertTrue(p.getKeys()[0]);
        assertEquals(keyCount - 1, keys.size());
        // Standing just left of lock 1 while holding key 1 opens it.
        at(625, 288); // lock 1 at tile 10, 4
        assertEquals(lockCount - 1, locks.size());
        h.keys.add(Input.KEY_RIGHT);
        // 20 steps carry x 80 px right, from 625 past 690, beyond where the closed lock held the
        // player near 630.
        h.step(20);
        assertTrue(p.getX() > 690);
    }

    /** Stands on the base, right-clicks, and checks where the player lands. */
    private void travel(float baseX, float baseY, String to, int spawnX, int spawnY, String music) throws SlickException {
        at(baseX, baseY);
        // The base under the player has made the player's interactive object active.
        assertTrue(player().getInteractive().getActive());
        // The world switch, the spawn placement and the music change all happen within the click's
        // single update.
        h.click(h.mouseX, h.mouseY, RIGHT);
        assertSame(world(to), active());
        assertEquals(spawnX, player().getX(), 0.01);
        assertEquals(spawnY, player().getY(), 0.01);
        assertTrue(music(play, music));
    }

    @Test
    public void job10_basesTakeThePlayerToTheSpawnEachWorldPicks() throws SlickException {
        play = h.newGame();
        World green = active();
        at(480, 200); // takes key 1
        int greenKeys = list(green, "keys").size();
        travel(288, 608, "yellow_world", 288, 288, "b2"); // green blue_base2: yellow spawn 0
        travel(288, 1376, "brown_world", 288, 2592, "b3"); // yellow blue_base1: brown spawn 0
        travel(288, 672, "green_world", 288, 288, "b1"); // brown blue_base3: green spawn 0
        assertSame(green, active());
        // Green still lacks the key taken earlier, so coming back reuses the same World and does
        // not rebuild it.
        assertEquals(greenKeys, list(green, "keys").size());
        travel(2336, 1632, "brown_world", 288, 416, "b3"); // green blue_base1: brown spawn 1
        travel(288, 2336, "yellow_world", 288, 1632, "b2"); // brown blue_base2: yellow spawn 1
        travel(288, 544, "green_world", 480, 672, "b1"); // yellow blue_base3: green spawn 1
    }

    @Test
    public void job11_openingEveryLockWinsTheGame() throws SlickException {
        play = h.newGame();
        Player p = player();
        // All keys held, so every lock opens on contact.
        Arrays.fill(p.getKeys(), true);
        for (String name : new String[] {"green_world", "yellow_world", "brown_world"}) {
            World w = world(name);
            // Setting the field directly, with the player put at that world's spawn 0, switches
            // worlds without the bases.
            Harness.setField(play, "active_world", w);
            w.setPlayer(p, 0);
            assertFalse(w.getComplete());
            // A copy, since each opened lock leaves the live list during the loop.
            for (Object o : new ArrayList<>(list(w, "locks"))) {
                // A point 32 px right of the lock's x and 35 px above its y, close enough for one
                // update to open it.
                at(((Lock) o).getX() + 32, ((Lock) o).getY() - 35);
            }
            assertTrue(w.getComplete());
        }
        // State 3 is the won screen; it follows once all three worlds are complete.
        assertTrue(h.stepUntil(() -> music(h.game.getState(3), "mus"), 200));
        assertEquals(3, h.game.getCurrentStateID());
    }

    @Test
    public void job12_backFromGameOverAndWonThenStartIsFresh() throws SlickException {
        play = h.newGame();
        World green = active();
        // Taking key 1 and a hit changes the old game, so the fresh-game checks below can tell a
        // reset from a resume.
        at(480, 200);
        active().Shoot(player().getX() + 100, player().getY(), false, 180, 0.6f);
        h.step(20);
        for (int state : new int[] {2, 3}) {
            h.game.enterState(state);
            h.step(1);
            // A click below Back must leave states 2 and 3 as they are.
            h.click(400, 330, LEFT); // below Back
            h.step(50);
            assertEquals(state, h.game.getCurrentStateID());
            // Back returns to the menu within 200 updates.
            h.click(400, 300, LEFT);
            assertTrue(h.stepUntil(() -> h.game.getCurrentStateID() == 1, 200));
        }
        play = h.newGame();
        // A new game brings new worlds, full life and no keys.
        assertNotSame(green, active());
        assertEquals(10, player().getLife());
        assertFalse(player().getKeys()[0]);
    }

    @Test
    public void job13_collisionDebugDrawFillsSolidTiles() throws SlickException {
        // Built straight from the green map, outside any World, and drawn with no transform.
        CollisionMap map = new CollisionMap(new TiledMap("assets/green_map.tmx"));
        GL11.glClear(GL11.GL_COLOR_BUFFER_BIT);
        h.getGraphics().resetTransform();
        h.getGraphics().setColor(Color.red);
        map.debugDraw();
        // Solid tiles fill in the current colour, red: the border at 32, 32 and tile 10, 2. An
        // open tile stays cleared to black.
        assertEquals(0xFF0000, Harness.pixel(32, 32));
        assertEquals(0xFF0000, Harness.pixel(700, 150)); // tile 10, 2: the key room's wall
        assertEquals(0x000000, Harness.pixel(200, 200));
    }
}

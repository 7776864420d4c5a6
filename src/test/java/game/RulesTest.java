/*
 * Checks single rules of the game classes on the green map, one at a time. setUp builds a fresh
 * World and Player from the sprite sheets taken from the harness's StateGame. Each test then calls
 * movement, collision, facing, damage, healing, lock, base, shot-pool or camera methods directly
 * and asserts worked numbers. The shared Harness supplies only the container, its mouse and its
 * Game for World.update.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.newdawn.slick.PackedSpriteSheet;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;
import org.newdawn.slick.tiled.TiledMap;

/**
 * The rules the jobs rest on, on the shipped green map: 40 by 30 tiles of 64 px with a solid
 * border, a wall block at tiles 17-18, 5-6, lock 1 at tile 10, 4 and a tree at tile 15, 9.
 */
public class RulesTest {

    private Harness h;
    private PackedSpriteSheet misc;
    private PackedSpriteSheet kl;
    private World world;
    private Player player;

    @Before
    public void setUp() throws SlickException {
        h = Harness.get();
        // State 0 is StateGame; only its two sprite sheets are borrowed.
        StateGame play = (StateGame) h.game.getState(0);
        misc = Harness.field(play, "misc");
        kl = Harness.field(play, "kl");
        world = new World(h, "assets/green_map.tmx", misc, kl);
        player = new Player(0, 0, misc);
        // Spawn 0 sets a start place; tests that care set x and y themselves.
        world.setPlayer(player, 0);
    }

    private Shot shot(boolean fromPlayer) {
        Shot s = new Shot(misc);
        // Only the owner flag matters to these tests; the other arguments are zero.
        s.init(0, 0, fromPlayer, 0, 0);
        return s;
    }

    @Test
    public void moveCartesianBacksOffFromAWallAndSlidesAlongIt() {
        // The 20 px collision shape is centred on x; the left border ends at x 64, and touching counts.
        player.setX(80);
        player.setY(300);
        // x ends at 75 instead of 68, the shape's left edge one pixel clear of the border, while y
        // takes its full 7, so each axis is resolved on its own.
        player.moveCartesian(-12, 7, world);
        assertEquals(75, player.getX(), 0.001);
        assertEquals(307, player.getY(), 0.001);
        player.moveCartesian(-3.5f, 0, world); // 2.5, 1.5 and 0.5 still touch; 0.5 drops to 0
        assertEquals(75, player.getX(), 0.001);
        // Moving away from the wall is not held back on either axis.
        player.moveCartesian(4, -4, world);
        assertEquals(79, player.getX(), 0.001);
        assertEquals(303, player.getY(), 0.001);
        // At the wall block's top-left corner each axis alone is free but both together are not
        player.setX(1076);
        player.setY(288); // the shape sits 20 px below y
        // x is tried first: 1080 is free on its own. The y step from there would touch the wall,
        // so it drops to 0 and the result stays clear.
        player.moveCartesian(4, 3, world);
        assertFalse(world.colliding(player.getCollisionShape()));
        assertEquals(1080, player.getX(), 0.001);
        assertEquals(288, player.getY(), 0.001);
    }

    @Test
    public void collisionMapTestsTheCentreTileAndItsNeighboursAndNothingOffTheMap() throws SlickException {
        CollisionMap map = new CollisionMap(new TiledMap("assets/green_map.tmx"));
        assertFalse(map.colliding(new Rectangle(200, 200, 20, 20)));
        // 60 to 80 reaches into the border tile, which ends at 64.
        assertTrue(map.colliding(new Rectangle(60, 330, 20, 20))); // reaches into the border
        // Centre 1085, 317 is tile 16, 4; the rectangle's corner reaches 1088, 320, inside the
        // wall's tile 17, 5, one step away diagonally.
        assertTrue(map.colliding(new Rectangle(1080, 312, 10, 10))); // the wall block, diagonally
        assertTrue(map.colliding(new Rectangle(-20, 330, 20, 20))); // centre at -10 counts as tile 0
        // Centre -70 lies a tile outside the map, where nothing is solid.
        assertFalse(map.colliding(new Rectangle(-80, 330, 20, 20)));
        // Inside the last column, tile 39, which ends at 2560; one step further is off the map.
        assertTrue(map.colliding(new Rectangle(2540, 330, 20, 20)));
        assertFalse(map.colliding(new Rectangle(2560, 330, 20, 20)));
        // Below the map's 1920 px height.
        assertFalse(map.colliding(new Rectangle(330, 1921, 20, 20)));
    }

    @Test
    public void facingSectorsMeetAt45Minus45And135() throws SlickException {
        player.setX(400);
        player.setY(300); // the camera of a new world stands at 0, 0
        // From the player at 400, 300: 500, 203 is just under 45 degrees up and gives Right. 500,
        // 200 is exactly 45 and gives Up, and 500, 400 is exactly -45 and gives Down. Both
        // 135-degree points and the point straight left give Left.
        int[][] mouse = {{500, 203}, {500, 200}, {500, 400}, {300, 200}, {300, 400}, {300, 300}};
        EntityDirection[] faces = {EntityDirection.Right, EntityDirection.Up, EntityDirection.Down,
            EntityDirection.Left, EntityDirection.Left, EntityDirection.Left};
        for (int i = 0; i < mouse.length; i++) {
            h.mouseX = mouse[i][0];
            h.mouseY = mouse[i][1];
            player.doInput(h.getInput(), 0);
            assertEquals("mouse " + i, faces[i], player.getDirection());
        }
    }

    @Test
    public void playerIsHurtByEnemiesAndShotsOnlyAndDiesOnTheHitReachingZero() throws SlickException {
        // Trees and keys cost no life.
        assertFalse(player.onCollision(new Tree(0, 0, misc)));
        assertFalse(player.onCollision(new Key(0, 0, kl, 0)));
        assertEquals(10, player.getLife());
        // Enemy shots take one life each; nine leave 1, and none of them reports death.
        for (int i = 0; i < 9; i++) assertFalse(player.onCollision(shot(false)));
        assertEquals(1, player.getLife());
        // Contact with a soldier also costs one, and the hit that reaches zero returns true; so
        // does a further hit at zero.
        assertTrue(player.onCollision(new Soldier(0, 0, misc)));
        assertEquals(0, player.getLife());
        assertTrue(player.onCollision(shot(false)));
    }

    @Test
    public void lifeReturnsAfter30sWithoutAHitUpTo10() {
        // Healing stops at 10.
        player.update(30000);
        assertEquals(10, player.getLife());
        player.onCollision(shot(false));
        // 29999 ms is one short of the 30 s, and the second hit restarts the count from zero.
        player.update(29999);
        player.onCollision(shot(false)); // restarts the count
        player.update(29999);
        assertEquals(8, player.getLife());
        // Exactly 30000 ms after the last hit, one life comes back.
        player.update(1);
        assertEquals(9, player.getLife());
    }

    @Test
    public void soldiersAndTurretsTakeOnlyPlayerShotsAndCoptersNone() {
        Soldier soldier = new Soldier(0, 0, misc);
        Turret turret = new Turret(0, 0, misc);
        Copter copter = new Copter(0, 0, misc, false, 0.15f);
        for (int i = 0; i < 5; i++) {
            // Enemy shots do nothing to soldiers or turrets, and trees do nothing to soldiers.
            assertFalse(soldier.onCollision(shot(false)));
            assertFalse(turret.onCollision(shot(false)));
            assertFalse(soldier.onCollision(new Tree(0, 0, misc)));
        }
        assertFalse(soldier.onCollision(shot(true)));
        // The second player shot fells a soldier and the fifth a turret; a copter reports no fall
        // from ten.
        assertTrue(soldier.onCollision(shot(true)));
        for (int i = 0; i < 4; i++) assertFalse(turret.onCollision(shot(true)));
        assertTrue(turret.onCollision(shot(true)));
        for (int i = 0; i < 10; i++) assertFalse(copter.onCollision(shot(true)));
    }

    @Test
    public void treeFallsOnTheThirdShotOfAnyone() {
        Tree tree = new Tree(0, 0, misc);
        // Contact with a soldier does not count toward the tree's three; shots of either owner do.
        assertFalse(tree.onCollision(new Soldier(0, 0, misc)));
        assertFalse(tree.onCollision(shot(false)));
        assertFalse(tree.onCollision(shot(true)));
        assertTrue(tree.onCollision(shot(false)));
    }

    @Test
    public void aLockOpensOnlyWithItsOwnKey() {
        List<?> locks = Harness.field(world, "locks");
        int count = locks.size();
        // Key 2 alone, with the player just left of lock 1, leaves the lock shut through an
        // update; key 1 then opens it.
        player.getKeys()[1] = true;
        player.setX(625);
        player.setY(288);
        world.update(h, h.game, 16);
        assertEquals(count, locks.size());
        player.getKeys()[0] = true;
        world.update(h, h.game, 16);
        assertEquals(count - 1, locks.size());
    }

    @Test
    public void basesZeroToTwoAskForBrownYellowGreenAndOthersNothing() {
        int[] asked = {2, 1, 0, -1};
        for (int id = 0; id < 4; id++) {
            // Reset to -1 before each base, so a base that asks for nothing shows -1 and not the
            // previous id.
            world.setActiveWorld(-1);
            // Ids 0, 1 and 2 ask for worlds 2, 1 and 0; id 3 asks for none.
            new Base(0, 0, world, id).activate();
            assertEquals(asked[id], world.getActiveWorld());
        }
    }

    @Test
    public void aShotQueuedTwiceReturnsToThePoolOnce() {
        List<?> shots = Harness.field(world, "shots");
        List<?> pool = Harness.field(world, "shotPool");
        player.setX(900);
        player.setY(608);
        world.Shoot(955, 608, false, 0, 0.1f); // onto the tree, which both shot checks then meet
        // The pool starts with 100 shots, and Shoot takes one.
        assertEquals(99, pool.size());
        world.update(h, h.game, 16);
        assertTrue(shots.isEmpty());
        assertEquals(100, pool.size());
        // The list and a set built from it both hold 100, so no shot came back twice.
        assertEquals(100, new HashSet<>(pool).size());
    }

    @Test
    public void cameraStaysInsideTheMapAndItsDrawingAreaReachesOneTileOut() throws SlickException {
        Camera camera = new Camera(h, new TiledMap("assets/green_map.tmx")); // 2560 by 1920 px
        // 100 - 400 and 100 - 300 are negative and clamp to 0.
        camera.centerOn(100, 100);
        assertEquals(0, camera.getCamX(), 0);
        assertEquals(0, camera.getCamY(), 0);
        // 2500 - 400 = 2100 and 1900 - 300 = 1600 clamp to 2560 - 800 = 1760 and 1920 - 600 =
        // 1320.
        camera.centerOn(2500, 1900);
        assertEquals(1760, camera.getCamX(), 0);
        assertEquals(1320, camera.getCamY(), 0);
        // 1000 - 400 = 600 and 900 - 300 = 600 need no clamp.
        camera.centerOn(1000, 900);
        assertEquals(600, camera.getCamX(), 0);
        assertEquals(600, camera.getCamY(), 0);
        // The area runs from 600 - 64 = 536 to 600 + 800 + 64 = 1464 across and from 536 to 600 +
        // 600 + 64 = 1264 down, both ends included.
        assertTrue(camera.inDrawingArea(536, 536));
        assertTrue(camera.inDrawingArea(1464, 1264));
        assertFalse(camera.inDrawingArea(535, 700));
        assertFalse(camera.inDrawingArea(1465, 700));
        assertFalse(camera.inDrawingArea(1000, 535));
        assertFalse(camera.inDrawingArea(1000, 1265));
    }
}

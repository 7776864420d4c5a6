package game;

import java.util.ArrayList;
import java.util.Iterator;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Input;
import org.newdawn.slick.PackedSpriteSheet;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.Sound;
import org.newdawn.slick.geom.Shape;
import org.newdawn.slick.state.StateBasedGame;
import org.newdawn.slick.tiled.TiledMapExt;

public class World {

    // Variabler
    private TiledMapExt map;
    private CollisionMap colMap;
    private Player player;
    private ArrayList trees, tempTree;
    private ArrayList enemies, enemyPool, tempEnemy;    // Enemy object pool
    private ArrayList shots, shotPool, tempShot;        // Shot object pool
    private ArrayList keys;
    private ArrayList locks;
    private ArrayList tempKey;
    private ArrayList tempLock;
    private ArrayList interactives;
    private Camera camera;
    private PackedSpriteSheet sheet;
    
    private int spawn0x, spawn0y, spawn1x, spawn1y;
    private int activeWorld;
    private Sound shot_snd;
    
    private static final int WATER_LAYER = 0,
                             LAND_LAYER = 1,
                             OBSTACLES_LAYER = 2,
                             OBJECTS_LAYER = 3;
    
    private static final int TILE_SIZE = 64;
    
    public World(GameContainer gc, String filename, PackedSpriteSheet sheet, PackedSpriteSheet itemSheet) throws SlickException {
       
        try {
           // A loading failure is caught so the world still builds. shot_snd then stays null and
           // Shoot() plays nothing.
           shot_snd  = new Sound("assets/gun_shot_01.wav"); 
        } catch (Throwable t) {
            System.out.println("Failed to load sound");
        }
        
       
        // Ladda kartan
        map = new TiledMapExt(filename);
        
        this.sheet = sheet;
        
        trees = new ArrayList();
        tempTree = new ArrayList();
        
        colMap = new CollisionMap(map);
        
        // Init enemy arraylist/pool
        // OBS! Ändra sträng antalet "Enemy(s)" om att behovet ökar.
        enemies = new ArrayList();
        enemyPool = new ArrayList(20);
        tempEnemy = new ArrayList();
        
        keys = new ArrayList();
        locks = new ArrayList();
        tempKey = new ArrayList();
        tempLock = new ArrayList();
        interactives = new ArrayList();
        
        // Skapa kameran
        camera = new Camera(gc, map);
        
        // Loopa igenom kartan
        for (int x = 0; x < map.getWidth(); x++) {
            for (int y = 0; y < map.getHeight(); y++) {
                int id = map.getTileId(x, y, OBJECTS_LAYER);  // Sätter id baserad koordinaten från kartan
                
                // Om id är större än 0 så finns det en tile på já, kika upp egenskaper
                if (id > 0) {
                    String type = map.getTileProperty(id, "type", ""); // Hämta egenskapen från id AKA tile
                    // Tiles whose type matches none of the names below are ignored.
                    if(type.equals("tree")) {
                        // Trees, keys and locks sit at the tile's top-left corner; enemies, bases
                        // and spawns sit at its centre. For example, tile (3, 2) gives corner
                        // (192, 128) and centre (224, 160).
                        trees.add(new Tree(x * TILE_SIZE, y * TILE_SIZE, sheet));
                    } else if(type.equals("red_soldier")) {
                        Enemy enemy = new Soldier(x * TILE_SIZE + TILE_SIZE / 2, y * TILE_SIZE + TILE_SIZE / 2, sheet);
                        enemy.setWorld(this);
                        enemies.add(enemy);
                    } else if(type.equals("spawn")) {
                        // A missing spawn_id counts as player 0. Any value other than exactly "0"
                        // sets spawn 1. Several spawn tiles for one player overwrite each other in
                        // scan order, column by column, and the last one wins.
                        String spawnId = map.getTileProperty(id, "spawn_id", "0"); // Kolla vad getTileProperty ger och kolla också om metodens parametrar
                        
                        if(spawnId != null && spawnId.equals("0")) {
                            // Spawn avtal för player 0
                            spawn0x = x * TILE_SIZE + TILE_SIZE / 2;
                            spawn0y = y * TILE_SIZE + TILE_SIZE / 2;
                        } else { // parsa kansje
                            spawn1x = x * TILE_SIZE + TILE_SIZE / 2;
                            spawn1y = y * TILE_SIZE + TILE_SIZE / 2;
                        }
                    } else if(type.equals("blue_base1")) {
                        interactives.add(new Base(x * TILE_SIZE + TILE_SIZE / 2, y * TILE_SIZE + TILE_SIZE / 2, this, 0));
                    } else if(type.equals("blue_base2")) {
                        interactives.add(new Base(x * TILE_SIZE + TILE_SIZE / 2, y * TILE_SIZE + TILE_SIZE / 2, this, 1));
                    } else if(type.equals("blue_base3")) {
                        interactives.add(new Base(x * TILE_SIZE + TILE_SIZE / 2, y * TILE_SIZE + TILE_SIZE / 2, this, 2));
                    } else if(type.equals("red_turret")) {
                        Enemy enemy = new Turret(x * TILE_SIZE + TILE_SIZE / 2, y * TILE_SIZE + TILE_SIZE / 2, sheet);
                        enemy.setWorld(this);
                        enemies.add(enemy);
                    } else if(type.equals("red_copter1")) {
                        Enemy enemy = new Copter(x * TILE_SIZE + TILE_SIZE / 2, y * TILE_SIZE + TILE_SIZE / 2, sheet, true, 0.15f);
                        enemy.setWorld(this);
                        enemies.add(enemy);
                    } else if(type.equals("red_copter2")) {
                        Enemy enemy = new Copter(x * TILE_SIZE + TILE_SIZE / 2, y * TILE_SIZE + TILE_SIZE / 2, sheet, false, 0.15f);
                        enemy.setWorld(this);
                        enemies.add(enemy);
                    } else if(type.equals("red_copter3")) {
                        Enemy enemy = new Copter(x * TILE_SIZE + TILE_SIZE / 2, y * TILE_SIZE + TILE_SIZE / 2, sheet, true, 0.25f);
                        enemy.setWorld(this);
                        enemies.add(enemy);
                    } else if(type.equals("red_copter4")) {
                        Enemy enemy = new Copter(x * TILE_SIZE + TILE_SIZE / 2, y * TILE_SIZE + TILE_SIZE / 2, sheet, false, 0.25f);
                        enemy.setWorld(this);
                        enemies.add(enemy);
                    } else if(type.equals("key1")) {
                        // The number in each tile name is one higher than the id passed on, so
                        // key1 opens lock1 through id 0.
                        keys.add(new Key(x * TILE_SIZE, y * TILE_SIZE, itemSheet, 0));
                    } else if(type.equals("lock1")) {
                        locks.add(new Lock(x * TILE_SIZE, y * TILE_SIZE, itemSheet, 0));
                    } else if(type.equals("key2")) {
                        keys.add(new Key(x * TILE_SIZE, y * TILE_SIZE, itemSheet, 1));
                    } else if(type.equals("lock2")) {
                        locks.add(new Lock(x * TILE_SIZE, y * TILE_SIZE, itemSheet, 1));
                    } else if(type.equals("key3")) {
                        keys.add(new Key(x * TILE_SIZE, y * TILE_SIZE, itemSheet, 2));
                    } else if(type.equals("lock3")) {
                        locks.add(new Lock(x * TILE_SIZE, y * TILE_SIZE, itemSheet, 2));
                    } else if(type.equals("key4")) {
                        keys.add(new Key(x * TILE_SIZE, y * TILE_SIZE, itemSheet, 3));
                    } else if(type.equals("lock4")) {
                        locks.add(new Lock(x * TILE_SIZE, y * TILE_SIZE, itemSheet, 3));
                    } else if(type.equals("key5")) {
                        keys.add(new Key(x * TILE_SIZE, y * TILE_SIZE, itemSheet, 4));
                    } else if(type.equals("lock5")) {
                        locks.add(new Lock(x * TILE_SIZE, y * TILE_SIZE, itemSheet, 4));
                    } else if(type.equals("key6")) {
                        keys.add(new Key(x * TILE_SIZE, y * TILE_SIZE, itemSheet, 5));
                    } else if(type.equals("lock6")) {
                        locks.add(new Lock(x * TILE_SIZE, y * TILE_SIZE, itemSheet, 5));
                    } else if(type.equals("key7")) {
                        keys.add(new Key(x * TILE_SIZE, y * TILE_SIZE, itemSheet, 6));
                    } else if(type.equals("lock7")) {
                        locks.add(new Lock(x * TILE_SIZE, y * TILE_SIZE, itemSheet, 6));
                    } else if(type.equals("key8")) {
                        keys.add(new Key(x * TILE_SIZE, y * TILE_SIZE, itemSheet, 7));
                    } else if(type.equals("lock8")) {
                        locks.add(new Lock(x * TILE_SIZE, y * TILE_SIZE, itemSheet, 7));
                    } else if(type.equals("key9")) {
                        keys.add(new Key(x * TILE_SIZE, y * TILE_SIZE, itemSheet, 8));
                    } else if(type.equals("lock9")) {
                        locks.add(new Lock(x * TILE_SIZE, y * TILE_SIZE, itemSheet, 8));
                    } else if(type.equals("key10")) {
                        keys.add(new Key(x * TILE_SIZE, y * TILE_SIZE, itemSheet, 9));
                    } else if(type.equals("lock10")) {
                        locks.add(new Lock(x * TILE_SIZE, y * TILE_SIZE, itemSheet, 9));
                    } else if(type.equals("key11")) {
                        keys.add(new Key(x * TILE_SIZE, y * TILE_SIZE, itemSheet, 10));
                    } else if(type.equals("lock11")) {
                        locks.add(new Lock(x * TILE_SIZE, y * TILE_SIZE, itemSheet, 10));
                    }
                }
            }
        }
        
        // Ta bort layer från kartan efter att ha laddat den
        map.removeLayer(OBJECTS_LAYER);
        
        // Fixa till skott poolen
        shots = new ArrayList(100);
        shotPool = new ArrayList(100);
        
        // Preallocates 100 shots so firing normally allocates nothing. Shoot() still creates new
        // ones once these run out.
        for (int i = 0; i < 100; i++) {
            shotPool.add(new Shot(sheet));
        }
        
        // This is only an initial capacity and the list grows as needed.
        tempShot = new ArrayList(50); // hämnt nummer
    }
    
    /**
     * Drawing order decides overlap: trees, keys, locks, interactives, enemies, the player, then
     * shots on top. The map is drawn before translateGraphics() and everything else after it.
     * untranslateGraphics() must close that pair.
     */
    public void render(GameContainer gc, StateBasedGame sbg, Graphics g) {
        
        // Rita kartan
        camera.drawMap();
        
        // Översätt grafiket, om du tar bort den så kommer allting att ritas i en till cellen
        // i skärmen och det kommer vara jättening
        camera.translateGraphics();
        
        // Rita träd
        Iterator it = trees.iterator();
        if(it != null) {
            while(it.hasNext()) {
                Tree tree = (Tree) it.next();
                if(camera.inDrawingArea(tree.getX(), tree.getY())) // Bolean metoden i kameran för att välja om objektet ska ritas eller ej
                    tree.render(g);
            }
        }
        
        // Rita nycklar
        it = keys.iterator();
        if(it != null) {
            while(it.hasNext()) {
                Key key = (Key) it.next();
                if(camera.inDrawingArea(key.getX(), key.getY())) // Bolean metoden i kameran för att välja om objektet ska ritas eller ej
                    key.render(g);
            }
        }
        
        // Rita låsar
        it = locks.iterator();
        if(it != null) {
            while(it.hasNext()) {
                Lock lock = (Lock) it.next();
                if(camera.inDrawingArea(lock.getX(), lock.getY())) // Bolean metoden i kameran för att välja om objektet ska ritas eller ej
                    lock.render(g);
            }
        }
        
        // Rita interaktiva objekt
        it = interactives.iterator();
        if(it != null) {
            while(it.hasNext()) {
                Interactive interactive = (Interactive) it.next();
                if(camera.inDrawingArea(interactive.getX(), interactive.getY())) // Bolean metoden i kameran för att välja om objektet ska ritas eller ej
                    interactive.render(g);
            }
        }
        
        // Rita fiender
        it = enemies.iterator();
        if(it != null) {
            while(it.hasNext()) {
                Enemy enemy = (Enemy) it.next();
                if(camera.inDrawingArea(enemy.getX(), enemy.getY())) // Bolean metoden i kameran för att välja om objektet ska ritas eller ej
                    enemy.render(g);
            }
        }
        
        // Rita player
        player.render(g);
        
        // Rita skotten
        it = shots.iterator();
        // Shots are not culled here because update() already drops them from shots once they leave
        // the drawing area.
        if(it != null) {
            while(it.hasNext()) {
                Shot shot = (Shot) it.next();
                shot.render(g);
            }
        }
           
        camera.untranslateGraphics();
    }
    
    /**
     * Requires setPlayer() first. Order matters: the camera is centred on the moved player before
     * any drawing-area test, and every removal is queued in a temp list and applied after the
     * loops, because changing an ArrayList during its Iterator walk throws
     * ConcurrentModificationException.
     */
    public void update(GameContainer gc, StateBasedGame sbg, int delta) {
        Input input = gc.getInput();
        
        // Uppdatera player
        player.doInput(input, delta);
        player.update(delta);
        camera.centerOn(player.getX(), player.getY());
        
        // This is cleared every frame so the player loses the interactive after leaving its area.
        // If several areas overlap the player, the last one in the list wins.
        player.setInteractive(null);
        
        // Uppdatera interaktiva objekt
        Iterator it = interactives.iterator();
        if(it != null) {
            while(it.hasNext()) {
                Interactive interactive = (Interactive) it.next();
                if(interactive.getArea().intersects(player.getBody())) {
                    interactive.setActive(true);
                    player.setInteractive(interactive);
                } else {
                    interactive.setActive(false);
                }
            }
        }
        
        // Uppdatera den synliga delen
        // Loopa genom nycklar
        it = keys.iterator();
        
        if(it != null) {
            while(it.hasNext()) {
                Key key = (Key) it.next();
                if(camera.inDrawingArea(key.getX(), key.getY()) && key.getCollisionShape().intersects(player.getBody())) {
                    // key.getId() indexes the player's key array directly. Map keys use ids 0 to
                    // 10, so the array needs at least 11 slots. The flag is never reset here, so
                    // one key opens every lock with the same id.
                    player.getKeys()[key.getId()] = true; // Sätter nyckel id's flagga i arrayn true
                    tempKey.add(key);
                }
            }
        }
        
        // Loopa genom lås        
        it = locks.iterator();
        
        if(it != null) {
            while(it.hasNext()) {
                Lock lock = (Lock) it.next();
                if(camera.inDrawingArea(lock.getX(), lock.getY())) {
                    // Opening tests getBigShape(), not the collision shape that colliding() blocks
                    // with.
                    if(lock.getBigShape().intersects(player.getBody())) {
                        if(player.getKeys()[lock.getId()]) {
                            // Removing opened locks is what getComplete() counts on.
                            tempLock.add(lock);
                        }
                    }
                }
            }
        }
        
        // Uppdatera fiender
        it = enemies.iterator();
        if(it != null) {
            while(it.hasNext()) {
                Enemy enemy = (Enemy) it.next();
                // Every enemy is updated each frame, even off screen. Only the contact test is
                // limited to the drawing area.
                enemy.update(delta);
                if(camera.inDrawingArea(enemy.getX(), enemy.getY())) // Bolean metoden i kameran för att välja om objektet ska ritas eller ej
                    if(enemy.getBody().intersects(player.getBody())) {   // Kolla kollision mellan player & Enemies
                        if(player.onCollision(enemy) == true) {
                            setActiveWorld(6);
                            // This return leaves every temp list uncleared and skips the remaining
                            // shots. Whatever was queued this frame is removed by the next update
                            // that runs to the end.
                            return; // Sätt aktiv värld till 6 och skippa resten
                        } else {
                            // An enemy that touches the player without the player dying is removed
                            // from the world.
                            tempEnemy.add(enemy);
                        }
                    }
            }
        }
        
        // Uppdaterar alla skott & kollar kollision med träd i bakgrund
        // SHOT THE TREES NO MATTER THE COST
        it = shots.iterator();
        if(it != null) {
            while(it.hasNext()) {
                Shot shot = (Shot) it.next();
                
                shot.update(delta);
                
                // Om skottet har åkt för långt utanför den ritade delen av kartan
                if(!camera.inDrawingArea(shot.getX(), shot.getY())) {
                    // Ta bort det
                    tempShot.add(shot);
                    
                    // skippar resten av koden för detta cykelvarvet
                    continue;
                }
                
                // Kolla kollision med träd (OBS! Inte slow!)
                Iterator it2 = trees.iterator();
                Tree tree;
                if(it2 != null) {
                    while(it2.hasNext()) {
                        tree = (Tree) it2.next();
                        
                        if(!camera.inDrawingArea(tree.getX(), tree.getY())) {
                            continue;
                        }
                        
                        if(shot.getShape().intersects(tree.getCollisionShape())) {
                            if(tree.onCollision(shot)) {
                                // The tree stays in trees until the loops end, so later shots this
                                // frame can still hit it and queue it again. The second remove()
                                // then does nothing.
                                tempTree.add(tree);
                            }
                            // A shot that hits a tree is not skipped here. colliding() below tests
                            // the same trees the same way, so the shot is queued twice and never
                            // reaches the enemy check.
                            tempShot.add(shot);
                        }
                    }
                }
                
                // Kolla kollision med block (kartan)
                if(colliding(shot.getShape())) {
                    // Endast ta bort skottet, inget annat (yet)
                    tempShot.add(shot);
                    
                    // Skippa resten av koden för detta cyckelvartvet
                    continue;
                }
                
                // Kolla kollisionen med andra saker; fiender eller player
                if (shot.getPlayer()) {
                    // Skottet kom från player; kolla med fiender
                    
                    // Kolla kollision med fiender
                    it2 = enemies.iterator();
                    Enemy enemy;
                    if (it2 != null) {
                        while (it2.hasNext()) {
                            enemy = (Enemy) it2.next();

                            if (!camera.inDrawingArea(enemy.getX(), enemy.getY())) {
                                continue;
                            }
                            
                            // Helikoptrar träffas inte av skott
                            if(enemy instanceof Copter) {
                                continue;
                            }

                            // Om skottet kolliderar med denna fienden
                            if (shot.getShape().intersects(enemy.getBody())) {
                                if (enemy.onCollision(shot)) {
                                    tempEnemy.add(enemy);
                                }
                                tempShot.add(shot);
                                // Ett skott träffar bara en fiende
                                break;
                            }
                        }
                    }
                } else {
                    // Skottet kom från en fiende; kolla med player
                    
                    // Kolla kollision med player
                    if (shot.getShape().intersects(player.getBody())) {
                        // Om player.onCollision returnar med sanningsvärdet "true" så ska player dö
                        if (player.onCollision(shot) == true) {
                            // Sätt aktiv värld till 6
                            setActiveWorld(6);
                            
                            // Skippa resten av denna metod
                            return;
                        } else {
                            tempShot.add(shot);
                        }
                    }
                }
            }
        }
        
        // Ta bort skotten i tempArrayn istället för i loopen
        it = tempShot.iterator();
        if(it != null) {
            while(it.hasNext()) {
                Shot shot = (Shot) it.next();
                // Ett skott kan ligga flera gånger i tempArrayn; lägg bara tillbaka det i poolen en gång
                if(shots.remove(shot)) {
                    shotPool.add(shot); // Återanvänd skottet
                }
            }
        }
        
        tempShot.clear();
        
        // Ta bort träden i tempArrayn istället för i loopen
        it = tempTree.iterator();
        if(it != null) {
            while(it.hasNext()) {
                Tree tree = (Tree) it.next();
                trees.remove(tree);
            }
        }
        
        tempTree.clear();
        
        // Ta bort nycklarna i tempArrayn istället för i loopen
        it = tempKey.iterator();
        if(it != null) {
            while(it.hasNext()) {
                Key key = (Key) it.next();
                keys.remove(key);
            }
        }
        
        tempKey.clear();
        
        // Ta bort låsar i tempArrayn istället för i loopen
        it = tempLock.iterator();
        if(it != null) {
            while(it.hasNext()) {
                Lock lock = (Lock) it.next();
                locks.remove(lock);
            }
        }
        
        tempLock.clear();
        
        // Ta bort fiender ifrån tempArrayn istället för i loopen
        it = tempEnemy.iterator();
        if(it != null) {
            while(it.hasNext()) {
                Enemy enemy = (Enemy) it.next();
                enemies.remove(enemy);
            }
        }
        
        tempEnemy.clear();
    } 
    
    // Hjälp funktion som triggas när ett nytt skott ska avfyras
    public void Shoot(float x, float y, boolean player, int dir, float speed) {
        Shot shot = null;
        if(!shotPool.isEmpty()) {
            shot = (Shot) shotPool.remove(0);
        } else {
            shot = new Shot(sheet);
        }
        
        shot.init(x, y, player, dir, speed);
        if(player && shot_snd != null) {
            shot_snd.play();
        }
        
        shots.add(shot);
    }
    
    /**
     * Checks the collision map first, then trees and locks inside the drawing area, and stops at
     * the first hit. Trees and locks off screen never block.
     */
    public boolean colliding(Shape shape) {
        boolean collision = false;
        
        if (colMap.colliding(shape)) {
            collision = true;
            return collision;
        }
        
        Iterator it = trees.iterator();
        if(it != null) {
            while(it.hasNext()) {
                Tree tree = (Tree) it.next();
                if(camera.inDrawingArea(tree.getX(), tree.getY())) { // Bolean metoden i kameran för att välja om objektet ska ritas eller ej
                    if(shape.intersects(tree.getCollisionShape())) {
                        collision = true;
                        return collision;
                    }
                }
            }
        }
        
        // Kolla om skottet krockar med låsarna
        it = locks.iterator();
        if(it != null) {
            while(it.hasNext()) {
                Lock lock = (Lock) it.next();
                if(camera.inDrawingArea(lock.getX(), lock.getY())) { // Bolean metoden i kameran för att välja om objektet ska ritas eller ej
                    if(shape.intersects(lock.getCollisionShape())) {
                        collision = true;
                        return collision;
                    }
                }
            }
        }
        
        return collision;
    }
    
    /**
     * Must run before render() or update(), which use player without a null check. Only id 1 takes
     * spawn 1 and any other id uses spawn 0. A spawn stays (0, 0) if the map had no spawn tile for
     * it.
     */
    public void setPlayer(Player player, int id) {
        this.player = player;
        if (id == 1) {
            this.player.setX(spawn1x);
            this.player.setY(spawn1y);
        } else {
            this.player.setX(spawn0x);
            this.player.setY(spawn0y);
        }
        
        this.player.setWorld(this);
    }
    
    public Camera getWorldCamera() {
        return this.camera;
    }
    
    public Player getWorldPlayer() {
        return this.player;
    }

    public PackedSpriteSheet getWorldSheet() {
        return this.sheet;
    }

    public int getActiveWorld() {
        return activeWorld;
    }

    public void setActiveWorld(int activeWorld) {
        this.activeWorld = activeWorld;
    }
    
    /**
     * A map without any lock tiles counts as complete from the start.
     */
    public boolean getComplete() {
        // Om alla låsar är öppnade (borttagna) då är den komplett
        return locks.isEmpty();
    }
}

package game;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.tiled.TiledMap;

/**
 * View of the container's size onto a tiled map. It follows a point and stays inside the map, and
 * getCamX/getCamY give its top-left corner in map pixels.
 */
public class Camera {
    
    private GameContainer gc; //Container, for its size and graphics
    private TiledMap map; //Map in view
    
    private float camX; //View left edge in map pixels
    private float camY; //View top edge in map pixels
    
    private int mapWidth; //Map width in pixels
    private int mapHeight; //Map height in pixels
    
    public Camera(GameContainer gc, TiledMap map) {
        
        this.gc = gc;
        this.map = map;
        
        this.mapWidth = map.getWidth() * map.getTileWidth();
        this.mapHeight = map.getHeight() * map.getTileHeight();
        
    }
    
    public void centerOn(float x, float y) {
        
        camX = x - gc.getWidth() / 2;
        camY = y - gc.getHeight() / 2;
        
        // The far edge is held first, so a map smaller than the view sticks to its top-left.
        if (camX > mapWidth - gc.getWidth()) { camX = mapWidth - gc.getWidth(); }
        if (camY > mapHeight - gc.getHeight()) { camY = mapHeight - gc.getHeight(); }
        if (camX < 0) { camX = 0; }
        if (camY < 0) { camY = 0; }
        
    }
    
    /**
     * Draws only the tiles in view, plus the one partly shown on each edge, under the same
     * translation as translateGraphics, so the map scrolls by the pixel.
     */
    public void drawMap() {
        
        int tileX = (int)(camX / map.getTileWidth());
        int tileY = (int)(camY / map.getTileHeight());
        
        translateGraphics();
        map.render(tileX * map.getTileWidth(), tileY * map.getTileHeight(), tileX, tileY,
        gc.getWidth() / map.getTileWidth() + 2, gc.getHeight() / map.getTileHeight() + 2);
        untranslateGraphics();
        
    }
    
    /**
     * Moves by whole pixels, so each tile edge falls on a pixel edge and no texel of a neighbouring
     * tile in the tileset image bleeds in.
     */
    public void translateGraphics() {
        gc.getGraphics().translate(-(int)camX, -(int)camY);
    }
    
    public void untranslateGraphics() {
        gc.getGraphics().translate((int)camX, (int)camY);
    }
    
    /**
     * True inside the view grown by one tile on every side, so sprites partly on screen count.
     */
    public boolean inDrawingArea(float x, float y) {
        
        return x >= camX - map.getTileWidth() && x <= camX + gc.getWidth() + map.getTileWidth()
        && y >= camY - map.getTileHeight() && y <= camY + gc.getHeight() + map.getTileHeight();
        
    }
    
    public float getCamX() {
        return camX;
    }
    
    public float getCamY() {
        return camY;
    }
    
}

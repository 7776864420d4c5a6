/*
 * Loads a tiled map like its parent and adds removal of whole layers by position.
 */
package org.newdawn.slick.tiled;

public class TiledMapExt extends TiledMap {


    public TiledMapExt(String ref) throws org.newdawn.slick.SlickException {
        super(ref);
    }

    public void removeLayer(int layer) {
        // Later layers shift down one index, so indices held elsewhere may change.
        super.layers.remove(layer);
    }
}

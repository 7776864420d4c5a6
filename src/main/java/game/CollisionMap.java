/*
 * Builds a grid of solid tile rectangles from the obstacle layer of a Tiled map and answers
 * whether a shape touches any of them. The constructor stores one 64-pixel Rectangle per obstacle
 * tile in a flat array and leaves null for open tiles. colliding tests a shape only against the
 * tile under its centre and the eight tiles around it, and debugDraw fills the stored rectangles.
 */
package game;

import org.newdawn.slick.geom.Rectangle;
import org.newdawn.slick.geom.Shape;
import org.newdawn.slick.geom.ShapeRenderer;
import org.newdawn.slick.tiled.TiledMap;

public class CollisionMap {

	private Shape[] collidables;
	private int mapWidth;
	private int mapHeight;
	private static final int WATER_LAYER	    = 0;
	private static final int LAND_LAYER	        = 1;
	private static final int OBSTACLES_LAYER	= 2;
	private static final int OBJECTS_LAYER	    = 3;
	private static final int TILE_SIZE = 64;
	
	public CollisionMap( TiledMap map ) {
		mapWidth = map.getWidth();
		mapHeight = map.getHeight();
		// Row-major layout: tile (x, y) is at index x + y * mapWidth, so tile (3, 2) on a 10-wide
		// map is index 23.
		collidables = new Shape[mapWidth * mapHeight];
		for ( int x = 0; x < mapWidth; ++x ) {
			for ( int y = 0; y < mapHeight; ++y ) {
                // Any nonzero tile id on the obstacle layer counts as solid; cells with id 0 stay
                // null and never collide.
                if (map.getTileId(x, y, OBSTACLES_LAYER) > 0 ) collidables[ x + y * mapWidth ] = new Rectangle( x * TILE_SIZE, y * TILE_SIZE, TILE_SIZE, TILE_SIZE );
			}
		}
	}

	/**
	 * Fills every stored rectangle from the array the constructor built and skips null (open)
	 * cells.
	 */
	public void debugDraw() {
		for ( int x = 0; x < mapWidth; ++x ) {
			for ( int y = 0; y < mapHeight; ++y ) {
				if ( collidables[ x + y * mapWidth ] != null ) {
						ShapeRenderer.fill(collidables[ x + y * mapWidth ]);
				}
			}
		}
	}

	public boolean colliding( Shape shape ) {
		// tile index of the shape's center
		int tileX = (int)( shape.getCenterX() / TILE_SIZE );
		int tileY = (int)( shape.getCenterY() / TILE_SIZE );

		// no collision if the shape is out-of-bounds
		if ( ( tileX <  0 ) || ( tileX > mapWidth  - 1 ) ) return false;
		if ( ( tileY <  0 ) || ( tileY > mapHeight - 1 ) ) return false;

		// The centre tile is tested first, so a shape inside a solid tile returns true without any
		// neighbour lookups.
		Shape tileShape = collidables[ tileX + tileY * mapWidth ];
			if ( ( tileShape != null ) && tileShape.intersects( shape ) ) {
				return true;
			}
		// check the surrounding tiles as well, so shapes larger than a tile
		// are handled
		if ( ( tileY - 1 ) >= 0 )      {
			Shape neighbour = collidables[ ( tileX + 0 ) + ( ( tileY - 1 ) *  mapWidth ) ];
			if ( ( neighbour != null ) && neighbour.intersects( shape ) ) return true;
		}
		if ( ( tileY + 1 ) <= mapHeight - 1 ) {
			Shape neighbour = collidables[ ( tileX + 0 ) + ( ( tileY + 1 ) *  mapWidth ) ];
			if ( ( neighbour != null ) && neighbour.intersects( shape ) ) return true;
		}
		if ( ( tileX - 1 ) >= 0 )      {
			Shape neighbour = collidables[ ( tileX - 1 ) + ( ( tileY + 0 ) *  mapWidth ) ];
			if ( ( neighbour != null ) && neighbour.intersects( shape ) ) return true;
		}
		if ( ( tileX + 1 ) <= mapWidth - 1 )  {
			Shape neighbour = collidables[ ( tileX + 1 ) + ( ( tileY + 0 ) *  mapWidth ) ];
			if ( ( neighbour != null ) && neighbour.intersects( shape ) ) return true;
		}
		if ( ( ( tileX - 1 ) >= 0 ) && ( ( tileY - 1 ) >= 0 ) )      {
			Shape neighbour = collidables[ ( tileX - 1 ) + ( ( tileY - 1 ) *  mapWidth ) ];
			if ( ( neighbour != null ) && neighbour.intersects( shape ) ) return true;
		}
		if ( ( ( tileX + 1 ) <= mapWidth - 1 ) && ( ( tileY - 1 ) >= 0 ) ) {
			Shape neighbour = collidables[ ( tileX + 1 ) + ( ( tileY - 1 ) *  mapWidth ) ];
			if ( ( neighbour != null ) && neighbour.intersects( shape ) ) return true;
		}
		if ( ( ( tileX - 1 ) >= 0 ) && ( ( tileY + 1 ) <= mapHeight - 1 ) )      {
			Shape neighbour = collidables[ ( tileX - 1 ) + ( ( tileY + 1 ) *  mapWidth ) ];
			if ( ( neighbour != null ) && neighbour.intersects( shape ) ) return true;
		}
		if ( ( ( tileX + 1 ) <= mapWidth - 1 ) && ( ( tileY + 1 ) <= mapHeight - 1 ) ) {
			Shape neighbour = collidables[ ( tileX + 1 ) + ( ( tileY + 1 ) *  mapWidth ) ];
			if ( ( neighbour != null ) && neighbour.intersects( shape ) ) return true;
		}
		
		// Reached when none of the up to nine tiles intersects; solid tiles more than one tile
		// from the centre tile are never tested.
		return false;
		
	}
}

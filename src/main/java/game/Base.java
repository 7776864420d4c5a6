/*
 * A headquarters building whose activate call changes the world's active world, sending fid 0 to
 * world 2, fid 1 to world 1 and fid 2 to world 0; other fid values do nothing.
 */
package game;

import org.newdawn.slick.geom.Rectangle;

public class Base extends Interactive {
	
	private int				fid;
	private World	world;

	public Base( float x, float y, World world, int fid ) {
		super(x, y);
		
		setSprite( world.getWorldSheet().getSprite( "hq_blue@2x.png" ) );
		this.fid		= fid;
		this.world		= world;
		// The 70 by 140 area is re-centred on (x, y), so the given position is the building's
		// centre, not its top-left corner.
		farea = new Rectangle( x, y, 70.0f, 140.0f );
		farea.setCenterX( x );
		farea.setCenterY( y );
	}

	public void activate() { //override
		if ( fid == 0 ) {
			world.setActiveWorld( 2 );
		}
		else if ( fid == 1 ) {
			world.setActiveWorld( 1 );
		}
		else if ( fid == 2 ) {
			world.setActiveWorld( 0 );
		}
	}
}

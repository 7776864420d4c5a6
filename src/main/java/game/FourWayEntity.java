/*
 * An entity with one image per facing; setting a direction replaces the current sprite with the
 * matching image.
 */
package game;

import org.newdawn.slick.Image;

public class FourWayEntity extends Entity {
	
	private EntityDirection fDirection;
	protected Image      left;
	protected Image      right;
	protected Image      up;
	protected Image      down;
	
	public FourWayEntity() {

	}

	public FourWayEntity( float x, float y ) {
		super( x, y );
	}
	
	public FourWayEntity( Image image ) {
		super( image );
	}
	
	public FourWayEntity( float x, float y, Image image ) {
		super( x, y, image );
	}

	/**
	 * The four images must be assigned before this is called, as Copter does, since an unassigned
	 * image would make the sprite null.
	 */
	public void setDirection( EntityDirection direction ) {
		this.fDirection = direction;
		// a null direction leaves the sprite unchanged
		if ( getDirection() == null ) return;
		switch ( getDirection() ) {
			case Left:
				setSprite( left );
				break;
			case Right:
				setSprite( right );
				break;
			case Up:
				setSprite( up );
				break;
			case Down:
				setSprite( down );
				break;
		}
		
	}

	public EntityDirection getDirection() { return fDirection; }
	
}

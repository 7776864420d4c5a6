package game;

import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;

public class Entity {

	private org.newdawn.slick.Image fsprite;
	private float fx;
	private float fy;

	/**
	 * Starts at the origin with no sprite.
	 */
	public Entity() { this(0.0f, 0.0f); }

	public Entity( float x, float y ) {
		setX( x );
		setY( y );
	}
	
	/**
	 * This constructor leaves the position at 0,0.
	 */
	public Entity( org.newdawn.slick.Image image ) {
		setSprite( image );
	}
	
	public Entity( float x, float y, org.newdawn.slick.Image image ) {
		this( x, y );
		setSprite( image );
	}

	/**
	 * The sprite is drawn centred on the position; a sprite must be set before rendering.
	 */
	public void render( Graphics g ) {
		fsprite.drawCentered( fx, fy );
	}
	
	/**
	 * Both are no-ops that subclasses override.
	 */
	public void update( int delta ) { }
	public boolean onCollision( Entity entity ) { return false; }

	public org.newdawn.slick.Image getSprite() { return fsprite; }
	public void setSprite(org.newdawn.slick.Image sprite) { this.fsprite = sprite; }
	
	public float getX() { return fx; }
	public void setX( float x ) { this.fx = x; }
	
	public float getY() { return fy; }
	public void setY(float y) { this.fy = y; }
	
} // end of class

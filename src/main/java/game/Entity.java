/*
 * The base drawable object: a position and a sprite, plus update and onCollision hooks that do
 * nothing here and that subclasses such as Copter override.
 */
package game;

import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;

public class Entity {

	private Image fsprite;
	private float fx;
	private float fy;

	public Entity() { this(0.0f, 0.0f); }

	public Entity( float x, float y ) {
		setX( x );
		setY( y );
	}
	
	public Entity( Image image ) {
		setSprite( image );
	}
	
	public Entity( float x, float y, Image image ) {
		this( x, y );
		setSprite( image );
	}

	public void render( Graphics g ) {
		// The sprite is drawn centred on (x, y), so a sprite must be set before render is called.
		fsprite.drawCentered( fx, fy );
	}
	
	public void update( int delta ) { }
	public boolean onCollision( Entity entity ) { return false; }

	public Image getSprite() { return fsprite; }
	public void setSprite(Image sprite) { this.fsprite = sprite; }
	
	public float getX() { return fx; }
	public void setX( float x ) { this.fx = x; }
	
	public float getY() { return fy; }
	public void setY(float y) { this.fy = y; }
	
} // end of class

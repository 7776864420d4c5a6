/*
 * An entity the player can act on: it has an area shape and an active flag. activate does nothing
 * here, and subclasses such as Base supply the action.
 */
package game;

import org.newdawn.slick.Color;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.geom.Shape;

public class Interactive extends Entity {

	protected boolean factive;
	protected Shape farea;
    
	public void render( Graphics g ) {
		if (getActive()) {
			// While active, the sprite is drawn dark-gray tinted, with its centre placed on (x, y)
			// by hand so it lines up with Entity's centred drawing.
			g.drawImage( getSprite(), getX() - getSprite().getWidth()/2, getY() - getSprite().getHeight()/2, Color.darkGray );
		} else {
			super.render( g );
		}
	}
	
	public void activate() { }

	public boolean getActive() { return factive; }
	public void setActive (boolean active) { this.factive = active; }
	
	public Shape getArea() { return farea; }
	
    public Interactive() { super(); }
	
	public Interactive( float x, float y ) { super(x, y); }
	
	public Interactive( Image image ) { super( image ); }
	
	public Interactive( float x, float y, Image image ) { super( x, y, image ); }
	
} // end of class

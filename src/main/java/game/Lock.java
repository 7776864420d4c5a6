/*
 * A lock with a numeric id that other code reads through getId. The constructor picks one of
 * eleven coloured sprites for ids 0 to 10 and builds two fixed rectangles: a 64-pixel collision
 * square and a larger shape around it.
 */
package game;

import org.newdawn.slick.Graphics;
import org.newdawn.slick.PackedSpriteSheet;
import org.newdawn.slick.geom.Rectangle;
import org.newdawn.slick.geom.Shape;

public class Lock extends Entity {      
    
    private Shape shape;
    private Shape bigShape;
    private int fid;
    
    public Lock( float x, float y, PackedSpriteSheet sheet, int fid ) { super( x, y );
    	this.fid = fid;
    	// Ids outside 0..10 reach the default branch and leave the sprite unset.
    	switch ( fid ) {
    		case 0:
    			setSprite( sheet.getSprite( "gray_lock.png"      ) );
    			break;
    		case 1:
    			setSprite( sheet.getSprite( "lightblue_lock.png" ) );
    			break;
    		case 2:
    			setSprite( sheet.getSprite( "darkgray_lock.png"  ) );
    			break;
    		case 3:
    			setSprite( sheet.getSprite( "orange_lock.png"    ) );
    			break;
    		case 4:
    			setSprite( sheet.getSprite( "green_lock.png"     ) );
    			break;
    		case 5:
    			setSprite( sheet.getSprite( "blue_lock.png"      ) );
    			break;
    		case 6:
    			setSprite( sheet.getSprite( "red2_lock.png"      ) );
    			break;
    		case 7:
    			setSprite( sheet.getSprite( "purple_lock.png"    ) );
    			break;
    		case 8:
    			setSprite( sheet.getSprite( "pink_lock.png"      ) );
    			break;
    		case 9:
    			setSprite( sheet.getSprite( "white_lock.png"     ) );
    			break;
    		case 10:
    			setSprite( sheet.getSprite( "red_lock.png"       ) );
    			break;
    		default: break;
    	}
    	// bigShape extends the square by 5 pixels on each side and 20 above and below, covering
    	// x-5..x+69 and y-20..y+84; neither shape follows later position changes.
    	shape    = new Rectangle( x,     y,    64.0f, 64.0f  );
    	bigShape = new Rectangle( x - 5, y -20, 74.0f, 104.0f );
    }
    
    public void render( Graphics g ) {
    	    // The sprite's top-left corner is placed at (x, y), lining up with the collision
    	    // square rather than being centred as in Entity.render.
    	    getSprite().draw( getX(), getY() );
    }
    
    public Shape getCollisionShape() { return shape;    }
    public Shape getBigShape()       { return bigShape; }
    
    public int getId() { return fid; }
}

/*
 * A key with a numeric id that other code reads through getId. The constructor picks one of eleven
 * coloured sprites for ids 0 to 10 and builds a 64-pixel collision square at the given position.
 */
package game;

import org.newdawn.slick.Graphics;
import org.newdawn.slick.PackedSpriteSheet;
import org.newdawn.slick.geom.Rectangle;
import org.newdawn.slick.geom.Shape;

public class Key extends Entity {      
    
    private Shape shape;
    private int fid;
    
    public Key( float x, float y, PackedSpriteSheet sheet, int fid ) { super( x, y );
    	this.fid = fid;
    	// Ids outside 0..10 reach the default branch and leave the sprite unset.
    	switch ( fid ) {
    		case 0:
    			setSprite( sheet.getSprite( "gray_key.png"      ) );
    			break;
    		case 1:
    			setSprite( sheet.getSprite( "lightblue_key.png" ) );
    			break;
    		case 2:
    			setSprite( sheet.getSprite( "darkgray_key.png"  ) );
    			break;
    		case 3:
    			setSprite( sheet.getSprite( "orange_key.png"    ) );
    			break;
    		case 4:
    			setSprite( sheet.getSprite( "green_key.png"     ) );
    			break;
    		case 5:
    			setSprite( sheet.getSprite( "blue_key.png"      ) );
    			break;
    		case 6:
    			setSprite( sheet.getSprite( "red2_key.png"      ) );
    			break;
    		case 7:
    			setSprite( sheet.getSprite( "purple_key.png"    ) );
    			break;
    		case 8:
    			setSprite( sheet.getSprite( "pink_key.png"      ) );
    			break;
    		case 9:
    			setSprite( sheet.getSprite( "white_key.png"     ) );
    			break;
    		case 10:
    			setSprite( sheet.getSprite( "red_key.png"       ) );
    			break;
    		default: break;
    	}
    	// The square uses (x, y) as its top-left corner and is fixed here, so later setX or setY
    	// calls do not move it.
    	shape = new Rectangle( x, y, 64.0f, 64.0f );
    }
    
    public void render( Graphics g ) {
    	// Unlike Entity.render, this places the sprite's top-left corner at (x, y), which matches
    	// the collision square.
    	getSprite().draw( getX(), getY() );
    }
    
    public Shape getCollisionShape() { return shape; }
    
    public int getId() { return fid; }
}

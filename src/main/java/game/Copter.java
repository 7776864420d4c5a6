/*
 * An enemy helicopter that flies in a circle and shoots at the player when close. Each update
 * turns the heading one degree at most once every 50 ms, in the direction chosen by reverse, and
 * moves the copter along that heading at speed pixels per millisecond. It picks one of four
 * sprites from the heading and fires toward the player at most once every 650 ms while within 768
 * pixels.
 */
package game;

import org.newdawn.slick.PackedSpriteSheet;
import org.newdawn.slick.geom.Rectangle;

public class Copter extends Enemy {

	private int angle;
	private int angleadd;
	private int anglecounter;
	private float speed;
	private int shootCounter;
	
	private final static String LEFT_SPRITE     = "helo_red01@2x.png";
	private final static String RIGHT_SPRITE    = "helo_red03@2x.png";
	private final static String UP_SPRITE       = "helo_red02@2x.png";
	private final static String DOWN_SPRITE     = "helo_red04@2x.png";
	
	public Copter( float x, float y, PackedSpriteSheet sheet, boolean reverse, float speed ) {
		super( x, y, new Rectangle( 0, 0, 20, 20 ) );
		anglecounter = 0;
		shootCounter = 0;
		
        left    = sheet.getSprite( LEFT_SPRITE  );
        right   = sheet.getSprite( RIGHT_SPRITE );
        up      = sheet.getSprite( UP_SPRITE    );
        down    = sheet.getSprite( DOWN_SPRITE  );
        
        setDirection(EntityDirection.Right);
		angle = 0;
		angleadd = reverse ? -1 : 1;
		this.speed = speed;
		life = 5;
		
		setCollisionOffsetY(20);
		
		// The body is created before the setX and setY calls below, so Enemy's overrides centre it
		// on the start position.
		fbody = new Rectangle( 0, 0, 10, 10 );
		setX( x );
		setY( y );
	}
	
	public void update( int delta ) { // override
	
		float distance = (float)( Math.sqrt(  Math.pow( getX() - getWorld().getWorldPlayer().getX(), 2 ) + 
									 Math.pow( getY() - getWorld().getWorldPlayer().getY(), 2 ) ) );
		anglecounter -= delta;
		if ( anglecounter <= 0 ) {
            angle += angleadd;
            // % keeps the angle within -359..359; its sign follows the turn direction, and the
            // atan2 step below folds it into -180..180.
            angle %= 360;
            anglecounter = 50;
        }
        
        // y is subtracted because screen y grows downward, so angle 90 gives dx 0 and dy -speed *
        // delta, moving up the screen.
        setX( (float)( getX() + ( Math.cos( Math.toRadians( angle ) ) ) * speed * delta ) );
        setY( (float)( getY() - Math.sin( Math.toRadians( angle ) ) * speed * delta ) );
        
        // set sprite
        int normAngle = (int)Math.toDegrees( Math.atan2( Math.sin(Math.toRadians( angle )), Math.cos(Math.toRadians( angle ) ) )) ;
        // atan2 of the sine and cosine normalises the heading, e.g. 300 becomes -60, which falls
        // between -45 and -135 and picks Down.
        if (normAngle < 45	&& normAngle	> -45) setDirection(EntityDirection.Right);
        else if (normAngle < 135	&& normAngle >= 45) 	setDirection(EntityDirection.Up);
        else if (normAngle <= -45	&& normAngle > -135)	setDirection(EntityDirection.Down);
        else 						setDirection(EntityDirection.Left);
        
        if ( distance < 768 ) {
			// The y difference is negated for the same screen-y reason, so the shot angle uses the
			// same convention as the heading.
			int shootAngle = (int)(Math.toDegrees ( Math.atan2( - ( getWorld().getWorldPlayer().getY() - getY() ) , getWorld().getWorldPlayer().getX() - getX() )));
			if (shootCounter <= 0) {
				getWorld().Shoot( getX(), getY(), false, shootAngle, 0.3f );
				shootCounter = 650;
			}
		}
		// The countdown keeps running while the player is out of range, so a shot can fire as soon
		// as the player comes within 768 pixels.
		shootCounter -= delta;
	}
	
	public boolean onCollision( Entity entity ) { return false; }// override;
}

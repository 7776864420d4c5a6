/*
 * Enemy soldier that, once the player is within 512 units, faces and walks straight toward the
 * player and fires at it every 333 milliseconds. It loses life only to shots marked as fired by
 * the player and reports when its two life points are gone.
 */
package game;

import org.newdawn.slick.PackedSpriteSheet;
import org.newdawn.slick.geom.Rectangle;

public class Soldier extends Enemy {
    
    private static final double DEF_MOVESPEED = 0.15; 
    
    /*
        Values
    */
    
    private float fmovespeed = (float)DEF_MOVESPEED; //Movement speed
    
    /*
        Other
    */

    private int shootCounter = 0; //Shooting counter
    
    /*
        Sprites
    */ 
    
    private static final String LEFT_SPRITE = "soldier_red01@2x.png";
    private static final String RIGHT_SPRITE = "soldier_red03@2x.png";
    private static final String UP_SPRITE = "soldier_red02@2x.png";
    private static final String DOWN_SPRITE = "soldier_red04@2x.png";
    
    public Soldier (float x, float y, PackedSpriteSheet sheet) {
        super(x, y, new Rectangle(0, 0, 20, 20));
        
        this.left = sheet.getSprite(LEFT_SPRITE);
        this.right = sheet.getSprite(RIGHT_SPRITE);
        this.up = sheet.getSprite(UP_SPRITE);
        this.down = sheet.getSprite(DOWN_SPRITE);

        this.setDirection(EntityDirection.Right);
        // Two life points, so two player shots are needed.
        this.life = 2;
        this.setCollisionOffsetY(20);
        
        this.fbody = new Rectangle(0, 0, 32, 48);
        
        this.setX(x);
        this.setY(y);

    }
    
    @Override
    public void update (int delta) {
        
        float dist = (float)Math.sqrt(Math.pow(this.getX()-this.getWorld().getWorldPlayer().getX(), 2) + 
        Math.pow(this.getY()-this.getWorld().getWorldPlayer().getY(), 2));
        
        // Example: a player 300 units right and 400 below is at distance 500, inside range.
        if (dist < 512) {
            
            // Y is negated to match moveDirection, which flips the sine, so an angle of 90 means
            // the player is above and the soldier moves up.
            int angle = (int)Math.toDegrees(Math.atan2(-(
            this.getWorld().getWorldPlayer().getY()-this.getY()), 
            this.getWorld().getWorldPlayer().getX()-this.getX())); 

            //Correct sprite unit
            if (angle < 45 && angle > -45) {
                this.setDirection(EntityDirection.Right);
            } else if (angle < 135 && angle >= 45) {
                this.setDirection(EntityDirection.Up);
            } else if (angle <= -45 && angle > -135) {
                this.setDirection(EntityDirection.Down);
            } else {
                this.setDirection(EntityDirection.Left);
            }

            moveDirection(angle, fmovespeed*delta, this.getWorld());

            if (shootCounter <= 0) {
                this.getWorld().Shoot(this.getX(), this.getY(), false, angle, 0.6f);
                // The counter keeps falling by delta even out of range, so a soldier that is
                // overdue fires at once when the player comes near.
                shootCounter = 333;
            }
        
        }
        
        shootCounter -= delta;
        
    }   
    
    @Override
    public boolean onCollision (Entity e) {
        
        boolean kill = false;
        
        if (!(e instanceof Shot)) { return kill; }        
        
        // Enemy shots hit it without effect; only player shots cost life.
        if (((Shot)e).getPlayer()) { life--; }
        
        if (life <= 0) {
            kill = true;
        }
        
        return kill;
        
    }
    
}

/*
 * Projectile that moves in a straight line at a fixed speed, in a direction given in degrees, with
 * a circle of radius 6.5 kept centered on its position for collision tests. init must be called
 * before update, since it sets position, sprite, direction and speed.
 */
package game;

import org.newdawn.slick.PackedSpriteSheet;
import org.newdawn.slick.geom.Circle;
import org.newdawn.slick.geom.Shape;

public class Shot extends Entity {
    
    private PackedSpriteSheet sheet; //Sprite resources
    
    private float dir; //Travel direction in radians
    private float speed; //Travel speed
    
    private Shape fshape; //Shape
    
    private boolean fplayer; //From player?
    
    private static final String PLAYER_SHOT = "blue_shot.png"; //Player shot name
    private static final String ENEMY_SHOT = "red_shot.png"; //Enemy shot name
    
    @Override
    public void setX (float x) {
        
        super.setX(x);
        
        if (fshape != null) {
            fshape.setCenterX(x);
        }
        
    }
    
    @Override
    public void setY (float y) {
        
        super.setY(y);
        
        if (fshape != null) {
            fshape.setCenterY(y);
        }
        
    }
    
    public Shot (PackedSpriteSheet sheet) {
        
        this.sheet = sheet;
        fshape = new Circle(0, 0, 6.5f);
        
    }
    
    public void init (float x, float y, boolean player, int dir, float speed) {
        
        this.setX(x);
        this.setY(y);
        
        this.setSprite( player ? sheet.getSprite(PLAYER_SHOT) : sheet.getSprite(ENEMY_SHOT) );
        
        // Degrees become radians once here so update can use cos and sin directly.
        this.dir = (float)Math.toRadians(dir);
        this.speed = speed;
        
        this.fplayer = player;
        
    }
    
    @Override
    public void update (int delta) {
        
        //Travel is obvious
        this.setX((float)(this.getX()+Math.cos(this.dir)*this.speed*delta));
        // Y is subtracted because screen Y grows downward: at 90 degrees, speed 0.8 and delta 10
        // the shot moves 8 units up with no X change.
        this.setY((float)(this.getY()-Math.sin(this.dir)*this.speed*delta));
        
    }
    
    @Override
    public boolean onCollision (Entity e) {
        
        // Always returns false, whatever it hits.
        return false;
        
    }

    public Shape getShape() {
        return fshape;
    }
    
    @Override
    
    public float getX() {
        return super.getX();
    }
    
    @Override
    
    public float getY() {
        return super.getY();
    }

    public boolean getPlayer() {
        return fplayer;
    }
    
}

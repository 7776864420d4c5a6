/*
 * Player-controlled entity that reads keyboard and mouse each frame, moves with MoveableEntity's
 * collision-aware movement, fires toward the cursor, and tracks life, collected keys and the
 * selected interactive. doInput drives movement and actions, update only regenerates life, and
 * onCollision applies damage. A 28 by 40 body rectangle, separate from the collision shape,
 * follows the position through the overridden setters. setWorld must be called before doInput,
 * since every move and shot goes through the stored world.
 */
package game;

import org.newdawn.slick.Input;
import org.newdawn.slick.PackedSpriteSheet;
import org.newdawn.slick.Sound;
import org.newdawn.slick.geom.Rectangle;
import org.newdawn.slick.geom.Shape;

public class Player extends MoveableEntity {
    
    //Default movement speed
    private static final double DEF_MOVESPEED = 0.25;
    
    /*
        Life
    */
    
    //Maximum life
    private static final int MAX_LIFE = 10;
    
    //Time until one life point regenerates
    private static final int LIFE_COUNT = 30000;
    
    /*
        Values
    */
    
    private float fmovespeed = (float)DEF_MOVESPEED; //Movement speed
    
    /**
     * One flag per key colour, 11 slots; StateGame draws key image i whenever slot i is true.
     */
    private boolean[] fkeys; //Collected keys
    
    private World fworld; //Player world reference
    
    private Shape fBody; //Player entity body
    
    private int flife = MAX_LIFE; //Player life
    
    private int lifeCounter = LIFE_COUNT;
    
    private Interactive finteractive; //Currently selected interactive
    
    /*
        Sounds
    */
    
    private Sound death_snd; //Death sound
    private Sound hurt_snd; //Hurt sound
    
    /*
        Sprites
    */ 
    
    private static final String LEFT_SPRITE = "soldier_blue01@2x.png";
    private static final String RIGHT_SPRITE = "soldier_blue03@2x.png";
    private static final String UP_SPRITE = "soldier_blue02@2x.png";
    private static final String DOWN_SPRITE = "soldier_blue04@2x.png";
    
    @Override
    
    //When X update, also update shape X position
    public void setX (float x) {
        
        //Call superclass
        super.setX(x);
        
        //Invoke shape updating, if shape is init
        if (fBody != null) {
            // The null check is needed because MoveableEntity's constructor calls setX and setY
            // before this class's fields are initialised, while fBody is still null.
            fBody.setCenterX(x);
        }
        
    }
    
    @Override
    
    //When Y update, also update shape Y position
    public void setY (float y) {
        
        //Call superclass
        super.setY(y);
        
        //Invoke shape updating, if shape is init
        if (fBody != null) {
            fBody.setCenterY(y);
        }
        
    }
    
    public Player (float x, float y, PackedSpriteSheet sheet) {
        super(x, y, new Rectangle(0, 0, 20, 20));
        
        this.left = sheet.getSprite(LEFT_SPRITE);
        this.right = sheet.getSprite(RIGHT_SPRITE);
        this.up = sheet.getSprite(UP_SPRITE);
        this.down = sheet.getSprite(DOWN_SPRITE);

        this.fkeys = new boolean[11];
        
        this.setDirection(EntityDirection.Right);
        // Moves the collision box 20 units below the drawing center, so collisions use the lower
        // part of the sprite.
        this.setCollisionOffsetY(20);
        
        // If loading fails the sounds stay null, and onCollision checks for that before playing
        // them.
        try {
        
            this.death_snd = new Sound("assets/death_jack_01.wav");
            this.hurt_snd = new Sound("assets/pain_jack_03.wav");
        
        } catch (Throwable e) {
            
            System.out.println("failed to load sounds");
            
        }
        
        this.fBody = new Rectangle(0, 0, 28, 40);
        
        // Position is set again once the body exists, so the body's center lands on the spawn
        // point.
        this.setX(x);
        this.setY(y);  
        
    }
    
    public void doInput (Input input, int delta) {
        
        float dx = 0; //X offset
        float dy = 0; //Y offset
        
        // Speed is per millisecond: with delta 16 and speed 0.25 one arrow key moves 4 units,
        // opposite keys cancel to zero, and two diagonal keys move 4 on each axis.
        if (input.isKeyDown(Input.KEY_LEFT)) { dx -= (delta*this.getMoveSpeed()); }
        if (input.isKeyDown(Input.KEY_RIGHT)) { dx += (delta*this.getMoveSpeed()); }
        if (input.isKeyDown(Input.KEY_UP)) { dy -= (delta*this.getMoveSpeed()); }
        if (input.isKeyDown(Input.KEY_DOWN)) { dy += (delta*this.getMoveSpeed()); }
        
        if (dx != 0 || dy != 0) {
            this.moveCartesian(dx, dy, this.getWorld());
        }
        
        //Angle from player to mouse, in degrees
        int angle = (int)Math.toDegrees(Math.atan2(
        -(input.getMouseY()-(this.getY()-this.getWorld().getWorldCamera().getCamY())), 
        input.getMouseX()-(this.getX()-this.getWorld().getWorldCamera().getCamX())));
        
        //Correct sprite unit
        if (angle < 45 && angle > -45) {
            // The angle uses screen coordinates with the camera removed and Y negated, so 0 is
            // right and 90 is up; after truncation to int, 50 selects Up, -100 Down, and anything
            // from 135 through 180 to -135 Left.
            this.setDirection(EntityDirection.Right);
        } else if (angle < 135 && angle >= 45) {
            this.setDirection(EntityDirection.Up);
        } else if (angle <= -45 && angle > -135) {
            this.setDirection(EntityDirection.Down);
        } else {
            this.setDirection(EntityDirection.Left);
        }
        
        if (input.isMousePressed(Input.MOUSE_LEFT_BUTTON)) {
            // The shot starts at the entity center with the player flag set and speed 0.8, along
            // the same angle as the cursor.
            this.getWorld().Shoot(this.getX(), this.getY(), true, angle, 0.8f);
        }
        
        if (this.getInteractive() != null && input.isMousePressed(Input.MOUSE_RIGHT_BUTTON)) {
            this.getInteractive().activate();
            // Clearing the interactive means one right click triggers it only once until something
            // sets it again.
            this.setInteractive(null);
        }
        
    }
    
    @Override
    public void update (int delta) {
        
        // Example: at delta 20 the counter reaches zero after 1500 updates, restoring one point
        // but never beyond MAX_LIFE.
        lifeCounter -= delta;
        if (lifeCounter <= 0) {
        
            lifeCounter = LIFE_COUNT;
            if (flife < MAX_LIFE) { flife++; }
        
        }
        
    }
    
    @Override
    public boolean onCollision (Entity e) {
        
        boolean decline = false;
        
        // Only Enemy and Shot contacts do damage; anything else returns false with life unchanged.
        if (!(e instanceof Enemy || e instanceof Shot)) { return decline; }
        
        if (hurt_snd != null) { hurt_snd.play(); }
        
        // Each contact costs one point and restarts the regeneration timer, so regaining life
        // needs 30 seconds without a hit.
        flife--; //hit
        lifeCounter = LIFE_COUNT;
        
        if (flife <= 0) { //its over
            
            if (death_snd != null) { death_snd.play(); }
            // True is returned only once life has fallen to zero or below.
            decline = true;
            
        }
        
        return decline;
        
    }

    public float getMoveSpeed() {
        return fmovespeed;
    }

    public void setMoveSpeed(float fmovespeed) {
        this.fmovespeed = fmovespeed;
    }

    public World getWorld() {
        return fworld;
    }

    public void setWorld(World fworld) {
        this.fworld = fworld;
    }

    public Shape getBody() {
        return fBody;
    }
    
    @Override
    
    public float getX() {
        return super.getX();
    }
    
    @Override
    
    public float getY() {
        return super.getY();
    }

    public int getLife() {
        return flife;
    }

    public Interactive getInteractive() {
        return finteractive;
    }

    public void setInteractive(Interactive finteractive) {
        this.finteractive = finteractive;
    }

    /**
     * Returns the array itself, so a caller that changes it changes the player's keys.
     */
    public boolean[] getKeys() {
        return fkeys;
    }

    public void setKeys(boolean[] fkeys) {
        this.fkeys = fkeys;
    }
    
}

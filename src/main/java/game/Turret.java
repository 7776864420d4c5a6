/*
 * A stationary enemy that, while the player is within 768 units, turns to face the player in one
 * of four directions and fires every 800 ms of game time. It loses one of its five life points per
 * player shot.
 */
package game;

import org.newdawn.slick.PackedSpriteSheet;
import org.newdawn.slick.geom.Rectangle;

public class Turret extends Enemy {

    private int shootCounter;

    private static final String LEFT_SPRITE = "tank2_red01@2x.png";
    private static final String RIGHT_SPRITE = "tank2_red03@2x.png";
    private static final String UP_SPRITE = "tank2_red02@2x.png";
    private static final String DOWN_SPRITE = "tank2_red04@2x.png";

    public Turret(float x, float y, PackedSpriteSheet spriteSheet) {
        super(x, y, new Rectangle(0, 0, 20, 20));

        shootCounter = 0;
        left = spriteSheet.getSprite(LEFT_SPRITE);
        right = spriteSheet.getSprite(RIGHT_SPRITE);
        up = spriteSheet.getSprite(UP_SPRITE);
        down = spriteSheet.getSprite(DOWN_SPRITE);

        // Turrets are immobile
        setDirection(EntityDirection.Right);

        life = 5;

        setCollisionOffsetY(20);
        fbody = new Rectangle(0, 0, 64, 64);

        setX(x);
        setY(y);
    }

    @Override
    public void update(int delta) {
        if ((float) Math.sqrt(Math.pow(getX() - this.getWorld().getWorldPlayer().getX(), 2) + Math.pow(getY() - this.getWorld().getWorldPlayer().getY(), 2)) < 768) {
            // The y difference is negated because screen y grows downward. A player up and to the
            // right, at (+100, -100), gives atan2(100, 100) = 45 degrees, which maps to Up.
            int angle = (int) Math.toDegrees(Math.atan2(-(this.getWorld().getWorldPlayer().getY() - getY()), this.getWorld().getWorldPlayer().getX() - getX()));

            // At the boundaries, exactly 45 is Up and exactly -45 is Down, while 135, -135 and 180
            // fall through to Left.
            if (angle < 45 && angle > -45)
                setDirection(EntityDirection.Right);
            else if (angle < 135 && angle >= 45)
                setDirection(EntityDirection.Up);
            else if (angle <= -45 && angle > -135)
                setDirection(EntityDirection.Down);
            else
                setDirection(EntityDirection.Left);

            if (shootCounter <= 0) {
                this.getWorld().Shoot(getX(), getY(), false, angle, 1);
                shootCounter = 800;
            }
        }

        // The counter also runs down while the player is out of range, so the turret fires at once
        // when the player comes back into range.
        shootCounter -= delta;
    }

    @Override
    public boolean onCollision(Entity entity) {
        // Only player shots cause damage; returns true once life reaches 0.
        if (!(entity instanceof Shot)) {
            return false;
        }

        if (((Shot) entity).getPlayer()) {
            life--;
        }
        return life <= 0;
    }
}

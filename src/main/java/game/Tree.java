/*
 * A destructible obstacle drawn from a packed sprite sheet, whose onCollision reports true on the
 * third hit by a shot.
 */
package game;

import org.newdawn.slick.Graphics;
import org.newdawn.slick.PackedSpriteSheet;
import org.newdawn.slick.geom.Rectangle;
import org.newdawn.slick.geom.Shape;

public class Tree extends Entity {

    private Shape shape;
    private int life;
    private static final String TREE_SPRITE = "trees@2x.png";

    public Tree(float x, float y, PackedSpriteSheet spriteSheet) {
        super(x, y);

        life = 3;
        setSprite(spriteSheet.getSprite(TREE_SPRITE));
        // The 64 by 64 box is fixed at the construction position.
        this.shape = new Rectangle(x, y, 64, 64);
    }

    @Override
    public void render(Graphics g) {
        getSprite().draw(getX(), getY());
    }

    @Override
    public boolean onCollision(Entity entity) {
        // Any Shot counts, whatever its getPlayer value, while other entities are ignored.
        if (!(entity instanceof Shot)) {
            return false;
        }

        life--;
        return life <= 0;
    }

    public Shape getCollisionShape() {
        return shape;
    }
}

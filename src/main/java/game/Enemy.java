/*
 * A moving entity with life, a world reference and an optional body shape; setX and setY keep the
 * body centred on the entity's position whenever a body exists.
 */
package game;

import org.newdawn.slick.geom.Shape;

public class Enemy extends MoveableEntity {

	protected int		        life;
    protected World	fworld;

	protected Shape	fbody;

	public void setX(float x) {
		super.setX(x);
		if (fbody != null) fbody.setCenterX(x);
	}
	public void setY(float y) {
		super.setY(y);
		if (fbody != null) fbody.setCenterY(y);
	}

	public World getWorld() { return fworld; }
	public void setWorld(World fworld) { this.fworld = fworld; }

	public Shape getBody() { return fbody; }
	
	public float getX() { return super.getX(); }
	public float getY() { return super.getY(); }
	
	public Enemy( float x, float y, Shape shape ) {
		super(x, y, shape);
	}
}

package game;

import org.newdawn.slick.geom.Shape;

/**
 * Entity with a collision shape that follows its position. The shape is centered at the position
 * plus the collision offset, and setX/setY keep it there.
 */
public class MoveableEntity extends FourWayEntity {
    
    private Shape colShape; //Collision shape
    private float colOffsetX = 0; //X offset of collision shape from drawing center
    private float colOffsetY = 0; //Y offset of collision shape from drawing center
    
    //Sets the collision shape of the entity
    private void setShape (Shape shape) {
        //Set shape
        colShape = shape;
        //Set collision shape position
        colShape.setCenterX(this.getX());
        // The offset is not applied here. The shape only picks up the offset on the next setX/setY
        // or offset change.
        colShape.setCenterY(this.getY());
    }

        @Override
    
    //When X update, also update shape X position
    public void setX (float x) {
        
        //Call superclass
        super.setX(x);
        
        // The shape can still be null if setX runs before a shape has been assigned.
        Shape ashape = getCollisionShape();
        if (ashape != null) {
            //Update collision shape
            ashape.setCenterX(x+this.getCollisionOffsetX());
        }
        
    }
    
    @Override
    
    //When Y update, also update shape Y position
    public void setY (float y) {
        
        //Call superclass
        super.setY(y);
        
        Shape ashape = getCollisionShape();
        
        if (ashape != null) {
            //Update collision shape
            ashape.setCenterY(y+this.getCollisionOffsetY());
        }
        
    }
    
    //Set offset x of collision shape
    private void setOffsetX (float x) {
        
        this.colOffsetX = x;
        Shape ashape = getCollisionShape();
        
        if (ashape != null) {
            // Moves the shape right away, so it stays at position plus offset without waiting for
            // the next move.
            ashape.setCenterX(this.getX()+x);
        }
        
    }
    
    //Set offset y of collision shape
    private void setOffsetY (float y) {
        
        this.colOffsetY = y;
        Shape ashape = getCollisionShape();
        
        if (ashape != null) {
            ashape.setCenterY(this.getY()+y);
        }
        
    }
    
    /**
     * The shape is assigned before setX/setY so that those calls place it with the offset.
     */
    public MoveableEntity(float x, float y, Shape shape) {
        super();
        setCollisionShape(shape);
        this.setX(x);
        this.setY(y);
    }
    
    //Move entity by the given offsets, backing off on collision
    public void moveCartesian (float dx, float dy, World fworld) {
    
        //Remember old position
        float oldX = this.getCollisionShape().getCenterX();
        float oldY = this.getCollisionShape().getCenterY();
        
        //Try to move to desired position
        getCollisionShape().setCenterX(oldX+dx);
        getCollisionShape().setCenterY(oldY+dy);

        //Check if colliding
        if (fworld.colliding(getCollisionShape()) == true) {

            // Caps the retries. nextTry runs 10 down to -1, so the loop body runs at most 11
            // times.
            int nextTry = 10;

            //If collision, try to approach a free position
            while (fworld.colliding(getCollisionShape()) == true) {

                boolean freeX = false;
                boolean freeY = false;

                // With Y held at oldY, this tests whether the X part of the move alone is free.
                getCollisionShape().setCenterY(oldY);
                if (fworld.colliding(getCollisionShape()) == false) {
                    freeX = true;
                }

                // This tests whether the Y part of the move alone is free, starting from oldX.
                getCollisionShape().setCenterX(oldX);
                getCollisionShape().setCenterY(oldY+dy);

                if (fworld.colliding(getCollisionShape()) == false) {
                    freeY = true;
                }

                // At a corner where each axis alone is free but both together collide, only the
                // larger part of the move is kept.
                if (freeX == true && freeY == true) {
                    if (Math.abs(dx) >= Math.abs(dy)) { dy = 0; } else { dx = 0; }
                }

                // Each blocked axis loses 1 unit of magnitude and keeps its sign. Anything left at
                // 0.99 or less becomes 0, e.g. 2.5 becomes 1.5, then 0.5, then 0.
                if (freeX == false) {
                    //Incrementally subtract x speed
                    dx = (dx >= 0 ? Math.abs(dx)-1 : (Math.abs(dx)-1)*-1);
                    if (Math.abs(dx) > 0.99) { 
                        //Do nothing 
                    } else { 
                        //Set speed to nil to avoid ticking
                        dx = 0;
                    }
                }

                if (freeY == false) {
                    //Incrementally subtract y speed
                    dy = (dy >= 0 ? Math.abs(dy)-1 : (Math.abs(dy)-1)*-1);
                    if (Math.abs(dy) > 0.99) {
                        //Do nothing
                    } else {
                        //Set speed to nil to avoid ticking
                        dy = 0;
                    }
                }

                getCollisionShape().setCenterX(oldX+dx);
                getCollisionShape().setCenterY(oldY+dy);

                //Give up after a limited number of tries
                nextTry--;
                // If the retries run out, the last reduced offsets are still applied below, even
                // if they collide.
                if (nextTry < 0) { break; }

            }

        }

        //Finally set position
        this.setX(this.getX()+dx);
        this.setY(this.getY()+dy);

    }
    
    //Move entity in degree directions
    public void moveDirection (int dir, float spd, World fworld) {

        // pi / 180.
        double conv = 0.017453292519943295; //Constant conversion degree -> radian
        
        float dirX = (float)(Math.cos(dir*conv)*spd); //Cartesian X offset
        // Y is negated because screen Y grows downward. At 90 degrees, dirX is about 0 and dirY is
        // -spd, which moves up.
        float dirY = (float)(Math.sin(dir*conv)*spd*-1); //Cartesian Y offset, flipped
        
        //Conduct cartesian movement with given data
        moveCartesian(dirX, dirY, fworld);
        
    }

    public Shape getCollisionShape() {
        return colShape;
    }

    public void setCollisionShape(Shape colShape) {
        setShape(colShape);
    }
    
    @Override

    public float getX() {
        return super.getX();
    }
    
    @Override
    
    public float getY() {
        return super.getY();
    }

    public float getCollisionOffsetX() {
        return colOffsetX;
    }

    public void setCollisionOffsetX(float colOffsetX) {
        setOffsetX(colOffsetX);
    }

    public float getCollisionOffsetY() {
        return colOffsetY;
    }

    public void setCollisionOffsetY(float colOffsetY) {
        setOffsetY(colOffsetY);
    }
    
}

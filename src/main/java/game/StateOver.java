/*
 * Game over screen, ID 2: it plays its music once on entry, draws a background image, and returns
 * to the menu when the player clicks inside one 200 by 50 rectangle.
 */
package game;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.Input;
import org.newdawn.slick.Music;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;
import org.newdawn.slick.geom.Shape;
import org.newdawn.slick.state.BasicGameState;
import org.newdawn.slick.state.StateBasedGame;
import org.newdawn.slick.state.transition.FadeInTransition;
import org.newdawn.slick.state.transition.FadeOutTransition;

public class StateOver extends BasicGameState {
    
    private Image back;
    
    private Shape back_btn;
    
    private Music mus;
    
    @Override //Logics
    
    public int getID() {
        return 2;
    }

    @Override //Init
    
    public void init(GameContainer container, StateBasedGame game) throws SlickException {
        
        back = new Image("assets/over.png");
        
        back_btn = new Rectangle(0, 0, 200, 50);
        
        // Centered at (400, 300), the button covers x 300 to 500 and y 275 to 325.
        back_btn.setCenterX(400);
        back_btn.setCenterY(300);
        
        // A failed load leaves mus null, and enter checks for that.
        try {
        
            mus = new Music("assets/over.OGG", true);
            
        } catch (Throwable e) {
        
            System.out.println("Failed to load music");
        
        }
        
    }

    @Override //Enter
    
    public void enter(GameContainer container, StateBasedGame game) throws SlickException {
        
        super.enter(container, game);
        
        if (mus != null) {
            // play runs the track once, unlike the menu, which loops its music.
            mus.play(1f, 0.5f);
        }
        
    }

    @Override //Leave
    
    public void leave(GameContainer container, StateBasedGame game) throws SlickException {
        
        super.leave(container, game);
        
    }

    @Override //Render
    
    public void render(GameContainer container, StateBasedGame game, Graphics graphics) {
        
        back.draw();
        
    }

    @Override //Update
    
    public void update (GameContainer container, StateBasedGame game, int delta) {
        
        //Back
        if (back_btn.contains(container.getInput().getMouseX(),container.getInput().getMouseY()) &&
        container.getInput().isMousePressed(Input.MOUSE_LEFT_BUTTON)) {
            // Goes to state 1, the menu, fading out and in; isMousePressed is read only while the
            // cursor is over the button.
            game.enterState(1, new FadeOutTransition(), new FadeInTransition());
        }
        
    }
    
}

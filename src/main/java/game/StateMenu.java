/*
 * Title menu state, ID 1: it shows a background image, loops menu music from enter, and each
 * update checks two 200 by 50 buttons, one starting the game and one closing the program. render
 * draws only the background image, so nothing else marks the buttons on screen.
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
import org.newdawn.slick.state.transition.EmptyTransition;
import org.newdawn.slick.state.transition.FadeOutTransition;

public class StateMenu extends BasicGameState {
    
    private Image back;
    
    private Shape start_btn;
    private Shape exit_btn;
    
    private Music mus;
    
    @Override //Logics
    
    public int getID() {
        return 1;
    }

    @Override //Init
    
    public void init(GameContainer container, StateBasedGame game) throws SlickException {
        
        back = new Image("assets/menu.png");
        
        start_btn = new Rectangle(0, 0, 200, 50);
        exit_btn = new Rectangle(0, 0, 200, 50);
        
        // Centering at (400, 250) makes the start button span x 300 to 500 and y 225 to 275; the
        // exit button sits 100 units lower.
        start_btn.setCenterX(400);
        start_btn.setCenterY(250);
        exit_btn.setCenterX(400);
        exit_btn.setCenterY(350);
        
        // If the music fails to load, mus stays null and enter skips playing it.
        try {
        
            mus = new Music("assets/menu.OGG", true);
            
        } catch (Throwable e) {
        
            System.out.println("Failed to load music");
        
        }
        
    }

    @Override //Enter
    
    public void enter(GameContainer container, StateBasedGame game) throws SlickException {
        
        super.enter(container, game);
        
        if (mus != null) {
            mus.loop(1f, 0.5f);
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
        
        //Start
        if (start_btn.contains(container.getInput().getMouseX(),container.getInput().getMouseY()) &&
        container.getInput().isMousePressed(Input.MOUSE_LEFT_BUTTON)) {
            // A click counts only when the cursor is inside the button; state 0 is StateGame,
            // whose enter builds fresh maps and a new player.
            game.enterState(0, new FadeOutTransition(), new EmptyTransition());
        }
        
        //Exit
        if (exit_btn.contains(container.getInput().getMouseX(),container.getInput().getMouseY()) &&
        container.getInput().isMousePressed(Input.MOUSE_LEFT_BUTTON)) {
            // Closes the whole program through the container rather than changing state.
            container.exit();
        }
        
    }
    
}

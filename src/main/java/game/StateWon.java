/*
 * Shows a victory screen. init loads the background image, a clickable rectangle and optional
 * looping music, and enter starts that music. Each update checks whether the left mouse button was
 * pressed inside the rectangle and, if so, fades to state 1.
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

public class StateWon extends BasicGameState {

    private Image back;
    private Shape back_btn;
    private Music mus;

    /**
     * Identifier 3 is the value other states pass to enterState to reach this screen.
     */
    public int getID() {
        return 3;
    }

    public void init(GameContainer container, StateBasedGame game) throws SlickException {
        back = new Image("assets/won.png");
        // The 200 by 50 box is centred at (400, 300), so it spans x 300 to 500 and y 275 to 325.
        back_btn = new Rectangle(0, 0, 200, 50);
        back_btn.setCenterX(400);
        back_btn.setCenterY(300);

        try {
            mus = new Music("assets/won.OGG", true);
        } catch (Throwable t) {
            System.out.println("Failed to load music");
        }
    }

    @Override
    public void enter(GameContainer container, StateBasedGame game) throws SlickException {
        super.enter(container, game);
        if (mus != null) {
            mus.play(1, 0.5f);
        }
    }

    @Override
    public void leave(GameContainer container, StateBasedGame game) throws SlickException {
        super.leave(container, game);
    }

    public void render(GameContainer container, StateBasedGame game, Graphics g) {

        back.draw();

    }

    public void update(GameContainer container, StateBasedGame game, int delta) {
        boolean clicked = false;

        if (back_btn.contains(container.getInput().getMouseX(), container.getInput().getMouseY())) {
            // isMousePressed reports a press only once, so one click triggers one transition.
            if (container.getInput().isMousePressed(Input.MOUSE_LEFT_BUTTON)) {
                clicked = true;
            }
        }
        if (clicked) {
            game.enterState(1, new FadeOutTransition(), new FadeInTransition());
        }
    }
}

/*
 * Program entry point: opens an 800 by 600 windowed Slick container and runs the state-based game.
 * initStatesList registers StateMenu, StateGame, StateWon and StateOver in that order, and Slick
 * enters the first one added.
 */
package game;

import org.newdawn.slick.AppGameContainer;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;

public class Game extends StateBasedGame {
    
    public Game() {
        super( "PGD Challenge 02 - acmedev" );
    }

    public static void main( String[] args ) {
        try         
        {
            AppGameContainer container = new AppGameContainer( new Game() );
            container.setDisplayMode( 800, 600, false );
            container.start();
        } 
        catch( SlickException e )
        {
            e.printStackTrace();
        }
    }

    @Override
    public void initStatesList( GameContainer container ) {
    	addState( new StateMenu() );
        addState( new StateGame() );
        addState( new StateWon() );
        addState( new StateOver() );
    }
}

/*
 * Main play state, ID 0: it holds three maps, routes update and render to whichever is active, and
 * moves the single Player between them when the active map asks for a switch. Resources load once
 * in init, while enter builds fresh maps and a new player each time, so every visit starts from
 * scratch. It also draws the crosshair, life count and collected keys over the map, enters state 3
 * when all three maps are complete and state 2 on game over.
 */
package game;

import org.newdawn.slick.AngelCodeFont;
import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.Music;
import org.newdawn.slick.PackedSpriteSheet;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.BasicGameState;
import org.newdawn.slick.state.StateBasedGame;
import org.newdawn.slick.state.transition.FadeInTransition;
import org.newdawn.slick.state.transition.FadeOutTransition;

public class StateGame extends BasicGameState {

    private World green_world; //Nature world
    private World yellow_world; //Surface world
    private World brown_world; //Mine world
    
    private World active_world; //Current active world
    
    private PackedSpriteSheet misc;
    private PackedSpriteSheet kl;
    
    private Player player;
    
    private Image[] guikeys;
    
    private AngelCodeFont font;
    private Image fimg;
    
    private Image aim;
    
    private Music b1;
    private Music b2;
    private Music b3;
    
    @Override //Logics
    
    public int getID() {
        return 0;
    }

    @Override //Init
    
    public void init(GameContainer container, StateBasedGame game) throws SlickException {
        
        misc = new PackedSpriteSheet("assets/misc.def");
        kl = new PackedSpriteSheet("assets/keylock.def");
        
        aim = misc.getSprite("attackcrosshair@2x.png");
        
        // A failed load leaves the tracks null; every play call checks for that.
        try {
        
            b1 = new Music("assets/battle1.OGG", true);
            b2 = new Music("assets/battle2.OGG", true);
            b3 = new Music("assets/battle3.OGG", true);
            
        } catch (Throwable e) {
            System.out.println("Failed to load music");
        }
        
        // Eleven images, indexed to match Player's eleven key slots, so slot i draws image i.
        guikeys = new Image[11];
        guikeys[0] = kl.getSprite("gray_key.png");
        guikeys[1] = kl.getSprite("lightblue_key.png");
        guikeys[2] = kl.getSprite("darkgray_key.png");
        guikeys[3] = kl.getSprite("orange_key.png");
        guikeys[4] = kl.getSprite("green_key.png");
        guikeys[5] = kl.getSprite("blue_key.png");
        guikeys[6] = kl.getSprite("red2_key.png");
        guikeys[7] = kl.getSprite("purple_key.png");
        guikeys[8] = kl.getSprite("pink_key.png");
        guikeys[9] = kl.getSprite("white_key.png");
        guikeys[10] = kl.getSprite("red_key.png");
        
        fimg = new Image("assets/font_0.png");
        font = new AngelCodeFont("assets/font.fnt", fimg);
        
    }

    @Override //Enter
    
    public void enter(GameContainer container, StateBasedGame game) throws SlickException {
        
        super.enter(container, game);
        
        green_world = new World(container, "assets/green_map.tmx", misc, kl);
        green_world.setActiveWorld(-1); //No world switch requested
        yellow_world = new World(container, "assets/yellow_map.tmx", misc, kl);
        yellow_world.setActiveWorld(-1);
        brown_world = new World(container, "assets/brown_map.tmx", misc, kl);
        brown_world.setActiveWorld(-1);
    
        active_world = green_world;
        
        player = new Player(256,256,misc);
        
        // The second setPlayer argument is 0 here; on later switches it depends on which map the
        // player came from.
        active_world.setPlayer(player, 0);
        
        if (b1 != null) { b1.play(1.0f, 0.5f); }
        
    }

    @Override //Leave
    
    public void leave(GameContainer container, StateBasedGame game) throws SlickException {
        
        super.leave(container, game);
        
        // Dropping the references means the next enter starts with new maps and a new player.
        active_world = null;
        green_world = null;
        yellow_world = null;
        brown_world = null;
        player = null;
        
    }

    @Override //Render
    
    public void render(GameContainer container, StateBasedGame game, Graphics graphics) {    
        
        // The map is drawn first so the crosshair, life text and key icons appear on top.
        active_world.render(container, game, graphics);
        
        aim.drawCentered(
        container.getInput().getMouseX(),
        container.getInput().getMouseY());
        
        font.drawString(10,56,"Life: " + Integer.toString(player.getLife()), Color.blue);
        
        //Render keys
        for (int i = 0; i <= 10; i++) {
            
            if (player.getKeys()[i] == true) {
                // Keys are drawn at half scale in a row at y 16, starting at x 64 and stepping 64,
                // so key 3 lands at x 256.
                guikeys[i].draw(64+(i*64),16,0.5f);
            }
            
        }
        
    }

    @Override //Update
    
    public void update (GameContainer container, StateBasedGame game, int delta) {
        
        active_world.update(container, game, delta);
        
        // This check does not return, so the switch below still runs on the same frame.
        if (green_world.getComplete() && yellow_world.getComplete() && brown_world.getComplete()) {
            
            // State 3 is entered with a 400 ms yellow fade out.
            game.enterState(3,
            new FadeOutTransition(Color.yellow, 400),
            new FadeInTransition(Color.yellow)
            );
            
        }
        
        //Switch worlds when the active world requests it
        switch (active_world.getActiveWorld()) {
            
            // Requests 0, 1 and 2 pick the green, yellow and brown map; 6 means game over; any
            // other value, such as -1, changes nothing.
            case 1:
                
                // The argument is 0 arriving from green and 1 otherwise; brown reverses these, and
                // green gets 1 only when coming from yellow.
                yellow_world.setPlayer(player, (active_world == green_world ? 0 : 1)); 
                
                active_world = yellow_world;
                active_world.setActiveWorld(-1); //Clear switch request
                
                // Each switch starts the music track of the new map.
                if (b2 != null) { b2.play(1.0f, 0.5f); }
                
                break;
            case 2:
                
                brown_world.setPlayer(player, (active_world == green_world ? 1 : 0)); 
                
                active_world = brown_world; 
                active_world.setActiveWorld(-1);
                
                if (b3 != null) { b3.play(1.0f, 0.5f); }
                
                break;
            case 0: 
                
                green_world.setPlayer(player, (active_world == yellow_world ? 1 : 0)); 
                
                active_world = green_world; 
                active_world.setActiveWorld(-1);
                
                if (b1 != null) { b1.play(1.0f, 0.5f); }
                
                break;
            case 6: //Game over
                
                // State 2 is StateOver, whose getID returns 2.
                game.enterState(2,
                new FadeOutTransition(Color.red, 800),
                new FadeInTransition(Color.red, 400)
                );
                
                break;
                
        }
        
    }

}

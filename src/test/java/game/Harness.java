package game;

import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;
import org.newdawn.slick.AppGameContainer;
import org.newdawn.slick.Input;
import org.newdawn.slick.Music;
import org.newdawn.slick.SlickException;

/**
 * The real Game in an AppGameContainer set up as Game.main sets it up, but without its loop: the
 * tests hold the keys and mouse and step updates and renders themselves. One display serves all.
 */
class Harness extends AppGameContainer {

    private static Harness shared;

    final Game game;
    final Set<Integer> keys = new HashSet<>();
    final Set<Integer> clicks = new HashSet<>();
    int mouseX, mouseY;
    int firstState;

    static Harness get() throws SlickException {
        if (shared == null) {
            shared = new Harness(new Game());
            shared.setDisplayMode(800, 600, false);
            shared.setup();
            if (!shared.running) throw new IllegalStateException("Game.init failed");
            shared.firstState = shared.game.getCurrentStateID();
            shared.input = shared.new FakeInput();
        }
        shared.keys.clear();
        shared.clicks.clear();
        return shared;
    }

    private Harness(Game game) throws SlickException {
        super(game);
        this.game = game;
    }

    class FakeInput extends Input {
        FakeInput() { super(600); }
        @Override public boolean isKeyDown(int code) { return Harness.this.keys.contains(code); }
        @Override public boolean isMousePressed(int button) { return clicks.remove(button); }
        @Override public int getMouseX() { return mouseX; }
        @Override public int getMouseY() { return mouseY; }
    }

    boolean isRunning() { return running; }
    void setRunning() { running = true; }

    void step(int times) throws SlickException {
        for (int i = 0; i < times; i++) {
            Music.poll(16);
            game.update(this, 16);
        }
    }

    /** Steps until the condition holds; false if it never did within the given updates. */
    boolean stepUntil(BooleanSupplier done, int most) throws SlickException {
        for (int i = 0; i < most && !done.getAsBoolean(); i++) step(1);
        return done.getAsBoolean();
    }

    void click(int x, int y, int button) throws SlickException {
        mouseX = x;
        mouseY = y;
        clicks.add(button);
        step(1);
    }

    void render() throws SlickException {
        GL11.glClear(GL11.GL_COLOR_BUFFER_BIT);
        getGraphics().resetTransform();
        game.render(this, getGraphics());
        getGraphics().flush();
    }

    /** The rendered colour at a window pixel, as 0xRRGGBB. */
    static int pixel(int x, int y) {
        ByteBuffer b = BufferUtils.createByteBuffer(4);
        GL11.glReadPixels(x, 599 - y, 1, 1, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, b);
        return (b.get(0) & 255) << 16 | (b.get(1) & 255) << 8 | (b.get(2) & 255);
    }

    /** Enters the menu and runs one update there. */
    void menu() throws SlickException {
        game.enterState(1);
        step(1);
    }

    /** From the menu, a left click on Start and on into a fresh game. */
    StateGame newGame() throws SlickException {
        menu();
        click(400, 250, Input.MOUSE_LEFT_BUTTON);
        if (!stepUntil(() -> game.getCurrentStateID() == 0, 200)) throw new IllegalStateException("no game");
        return (StateGame) game.getState(0);
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) {
        try {
            return (T) declared(owner, name).get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void setField(Object owner, String name, Object value) {
        try {
            declared(owner, name).set(owner, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Field declared(Object owner, String name) throws NoSuchFieldException {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }
}

package jp.cynevex;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.InvocationTargetException;
import java.util.function.BooleanSupplier;

/**
 * Test helper: shows components in a Frame and hands them events on the event dispatch thread.
 */
public final class Gui {

    private Gui() {
    }

    /** Runs r on the event dispatch thread and waits for it. */
    public static void edt(Runnable r) {
        try {
            if (EventQueue.isDispatchThread()) {
                r.run();
            } else {
                EventQueue.invokeAndWait(r);
            }
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** Lets the events already queued, focus and paint among them, run. */
    public static void idle() {
        for (int i = 0; i < 5; i++) {
            Toolkit.getDefaultToolkit().sync();
            edt(() -> { });
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits up to five seconds for the condition. */
    public static boolean waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            idle();
        }
        return condition.getAsBoolean();
    }

    /** Shows c alone in a displayed Frame of the given size and paints it once. */
    public static Frame show(Component c, int w, int h) {
        Frame[] f = new Frame[1];
        edt(() -> {
            f[0] = new Frame();
            f[0].setLayout(new BorderLayout());
            f[0].add(c, BorderLayout.CENTER);
            f[0].setSize(w, h);
            f[0].setVisible(true);
        });
        waitFor(c::isShowing);
        paint(c);
        return f[0];
    }

    /** Paints c at once on its own graphics. */
    public static void paint(Component c) {
        edt(() -> {
            Graphics g = c.getGraphics();
            c.paint(g);
            g.dispose();
        });
    }

    /** Paints c on a white image of its size. */
    public static BufferedImage render(Component c) {
        BufferedImage img = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
        edt(() -> {
            Graphics g = img.getGraphics();
            g.setColor(Color.white);
            g.fillRect(0, 0, img.getWidth(), img.getHeight());
            c.paint(g);
            g.dispose();
        });
        return img;
    }

    /** The bounds of the pixels of colour c in the image, or null when there are none. */
    public static Rectangle pixels(BufferedImage img, Color c) {
        Rectangle r = null;
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                if ((img.getRGB(x, y) & 0xffffff) == (c.getRGB() & 0xffffff)) {
                    r = (r == null) ? new Rectangle(x, y, 1, 1) : r.union(new Rectangle(x, y, 1, 1));
                }
            }
        }
        return r;
    }

    /** Hands c a left-button mouse event. */
    public static void mouse(Component c, int id, int x, int y) {
        mouse(c, id, x, y, 1, false);
    }

    /** Hands c a mouse event of the left or, with right, the right button. */
    public static void mouse(Component c, int id, int x, int y, int clicks, boolean right) {
        int mods = right ? InputEvent.BUTTON3_MASK : InputEvent.BUTTON1_MASK;
        int button = right ? MouseEvent.BUTTON3 : MouseEvent.BUTTON1;
        edt(() -> c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), mods, x, y, clicks, false, button)));
    }

    /** A left press, release and click with the given click count. */
    public static void click(Component c, int x, int y, int clicks) {
        mouse(c, MouseEvent.MOUSE_PRESSED, x, y, clicks, false);
        mouse(c, MouseEvent.MOUSE_RELEASED, x, y, clicks, false);
        mouse(c, MouseEvent.MOUSE_CLICKED, x, y, clicks, false);
    }

    /** Hands c a key event. */
    public static KeyEvent key(Component c, int id, int code, char ch, int mods) {
        KeyEvent e = new KeyEvent(c, id, System.currentTimeMillis(), mods, code, ch);
        edt(() -> c.dispatchEvent(e));
        return e;
    }

    /** Closes the frames that a test showed. */
    public static void disposeAll() {
        edt(() -> {
            for (Frame f : Frame.getFrames()) {
                f.dispose();
            }
        });
    }
}

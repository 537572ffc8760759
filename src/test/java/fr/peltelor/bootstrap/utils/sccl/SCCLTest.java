/*
 * Exercises the SCCL widgets by dispatching events straight to them, without any shown window. It
 * covers a label's mouse state, event parameters and repaint triggers and its renderer hook, the
 * progress bar's change events and the slider's pointer-to-value mapping. It also covers toggle
 * and radio checks, frame dragging, and the centering, event-id, dialog and anti-alias helpers.
 */
package fr.peltelor.bootstrap.utils.sccl;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;

import org.junit.jupiter.api.Test;

class SCCLTest {

    /**
     * One shared 10×10 image context serves every paint call, since the renderers here only record
     * what they receive.
     */
    private static final Graphics2D GFX = new BufferedImage(10, 10, BufferedImage.TYPE_INT_ARGB).createGraphics();

    private static void mouse(Component component, int id, int x) {
        component.dispatchEvent(new MouseEvent(component, id, 0, 0, x, 5, 1, false, MouseEvent.BUTTON1));
    }

    @Test
    void aComponentFollowsTheMouseRunsItsActionsAndPaintsWithItsRenderer() {
        int[] repaints = new int[1];
        SCCLLabel label = new SCCLLabel("Jouer") {
            @Override
            public void repaint() {
                repaints[0]++;
            }
        };
        List<Object> seen = new ArrayList<>();
        // For a mouse press params[3] is the point, here (5, 5), and for a key typed params[0] is
        // the char.
        label.addEvent((c, params) -> seen.add(params[3]), EnumEvent.MOUSE_PRESSED);
        label.addEvent((c, params) -> seen.add(params[0]), EnumEvent.KEY_TYPED);

        mouse(label, MouseEvent.MOUSE_ENTERED, 5);
        assertEquals(EnumMouseState.HOVER, label.getMouseState());
        assertTrue(label.isHovered());
        mouse(label, MouseEvent.MOUSE_PRESSED, 5);
        assertEquals(EnumMouseState.PRESS, label.getMouseState());
        mouse(label, MouseEvent.MOUSE_RELEASED, 5);
        assertEquals(EnumMouseState.RELEASE, label.getMouseState());
        mouse(label, MouseEvent.MOUSE_ENTERED, 5);
        mouse(label, MouseEvent.MOUSE_EXITED, 5);
        // Exiting returns the state to RELEASE and clears isHovered.
        assertEquals(EnumMouseState.RELEASE, label.getMouseState());
        assertFalse(label.isHovered());
        // Calls the first key listener directly with a typed 'a'.
        label.getKeyListeners()[0].keyTyped(new KeyEvent(label, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, 'a'));
        assertEquals(new Point(5, 5), seen.get(0));
        assertEquals('a', seen.get(1));

        repaints[0] = 0;
        mouse(label, MouseEvent.MOUSE_MOVED, 5);
        // A move repaints nothing until MOUSE_MOVED is a repaint event, and registering it twice
        // still gives one repaint per move.
        assertEquals(0, repaints[0]);
        label.addRepaintEvent(EnumEvent.MOUSE_MOVED, EnumEvent.MOUSE_MOVED);
        mouse(label, MouseEvent.MOUSE_MOVED, 5);
        assertEquals(1, repaints[0]);

        List<String> painted = new ArrayList<>();
        label.setRenderer((gfx, c) -> painted.add(((SCCLTextComponent) c).getText()));
        label.paint(GFX);
        assertEquals("Jouer", painted.get(0));
    }

    @Test
    void aValueChangeSendsTheValueAndItsBounds() {
        SCCLProgressBar bar = new SCCLProgressBar();
        List<Object[]> changes = new ArrayList<>();
        bar.addEvent((c, params) -> changes.add(params), EnumEvent.STATE_CHANGED);
        // The range starts at 0 to 100, and each change sends value, min and max. setValue(20)
        // after decr leaves the value at 20 and sends nothing, so four calls give three events.
        bar.incr(30);
        bar.decr(10);
        bar.setValue(20);
        bar.setMaxValue(50);
        assertEquals(3, changes.size());
        assertArrayEquals(new Object[] {30, 0, 100}, changes.get(0));
        assertArrayEquals(new Object[] {20, 0, 100}, changes.get(1));
        assertArrayEquals(new Object[] {20, 0, 50}, changes.get(2));
    }

    @Test
    void aSliderTakesItsValueFromThePointer() {
        SCCLSlider slider = new SCCLSlider();
        // At this width the asserts fix the mapping: x 54 gives 25, x 104 gives 50, and x 300,
        // past the right edge, is held at 100.
        slider.setSize(209, 20);
        mouse(slider, MouseEvent.MOUSE_CLICKED, 54);
        assertEquals(25, slider.getValue());
        mouse(slider, MouseEvent.MOUSE_DRAGGED, 104);
        assertEquals(50, slider.getValue());
        mouse(slider, MouseEvent.MOUSE_DRAGGED, 300);
        assertEquals(100, slider.getValue());
    }

    @Test
    void aToggleFlipsOnClickAndARadioUnchecksItsSiblings() {
        SCCLToggleButton toggle = new SCCLToggleButton();
        mouse(toggle, MouseEvent.MOUSE_CLICKED, 5);
        assertTrue(toggle.isChecked());
        mouse(toggle, MouseEvent.MOUSE_CLICKED, 5);
        assertFalse(toggle.isChecked());

        // Radio buttons are grouped by parent container: checking one unchecks its siblings, and
        // unchecking the checked one leaves none checked.
        Container group = new Container();
        SCCLRadioButton first = new SCCLRadioButton();
        SCCLRadioButton second = new SCCLRadioButton();
        group.add(first);
        group.add(second);
        assertFalse(first.isChecked() || second.isChecked());
        first.setChecked(true);
        assertFalse(second.isChecked());
        second.setChecked(true);
        assertFalse(first.isChecked());
        second.setChecked(false);
        assertFalse(first.isChecked());
    }

    @Test
    void aFrameMovesWhenDraggedAndPaintsWithItsRenderer() {
        SCCLFrame frame = new SCCLFrame();
        List<SCCLFrame> painted = new ArrayList<>();
        frame.setRenderer((gfx, f) -> painted.add(f));
        // The expected place uses MouseInfo's pointer location, not the drag event's coordinates:
        // it is the pointer minus the press point (20, 10).
        Point pointer = MouseInfo.getPointerInfo().getLocation();
        frame.dispatchEvent(new MouseEvent(frame, MouseEvent.MOUSE_PRESSED, 0, 0, 20, 10, 1, false, MouseEvent.BUTTON1));
        frame.dispatchEvent(new MouseEvent(frame, MouseEvent.MOUSE_DRAGGED, 0, 0, 40, 30, 0, false, MouseEvent.BUTTON1));
        assertEquals(new Point(pointer.x - 20, pointer.y - 10), frame.getLocation());
        frame.paint(GFX);
        assertEquals(frame, painted.get(0));
        frame.dispose();
    }

    @Test
    void theUtilities() {
        Container box = new Container();
        box.setSize(300, 200);
        Component item = new Container();
        item.setBounds(5, 7, 100, 50);
        // Box 300 by 200 and item 100 by 50: horizontal centering gives x = (300 − 100) / 2 = 100
        // and keeps y at 7, then vertical centering gives y = (200 − 50) / 2 = 75 and keeps x.
        SCCLUtils.center(item, box, EnumCenter.HORIZONTAL);
        assertEquals(new Point(100, 7), item.getLocation());
        SCCLUtils.center(item, box, EnumCenter.VERTICAL);
        assertEquals(new Point(100, 75), item.getLocation());

        // Id 8 gives MOUSE_DRAGGED and 11 matches no constant, so null.
        assertEquals(EnumEvent.MOUSE_DRAGGED, EnumEvent.getByID(8));
        assertNull(EnumEvent.getByID(11));

        // newDialog returns a JFrame, not a JDialog, of type POPUP, 290 wide, with the given
        // container as its content pane.
        JFrame dialog = SCCLDialog.newDialog(box);
        assertEquals(box, dialog.getContentPane());
        assertEquals(Window.Type.POPUP, dialog.getType());
        assertEquals(290, dialog.getWidth());
        dialog.dispose();

        SCCLGraphics.enableAntiAlias(GFX);
        assertEquals(RenderingHints.VALUE_ANTIALIAS_ON, GFX.getRenderingHint(RenderingHints.KEY_ANTIALIASING));
    }
}

package fr.peltelor.bootstrap.render;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;

/**
 * Moves a frame when it is dragged, so that the point where it was grabbed stays under the pointer.
 */
public class WindowMover extends MouseAdapter {

    private final JFrame frame;
    private Point point;

    public WindowMover(JFrame frame) {
        this.frame = frame;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        this.point = e.getPoint();
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        if (this.point != null) {
            Point target = e.getLocationOnScreen();
            this.frame.setLocation(target.x - this.point.x, target.y - this.point.y);
        }
    }
}

/*
 * Undecorated AWT frame that the user moves by dragging anywhere on it, with its custom drawing
 * handed to a renderer. A press records where the pointer sits inside the frame. Each drag then
 * moves the frame so that this offset stays under the pointer's screen position. The head size is
 * only stored and returned here, and size changes re-run updateValues.
 */
package fr.peltelor.bootstrap.utils.sccl;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.HeadlessException;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public class SCCLFrame extends Frame implements MouseMotionListener, MouseListener {
	
	private Point point;
	private int headSize;
	private IRenderer<SCCLFrame> renderer;
	
	public SCCLFrame() throws HeadlessException {
		super();
		this.setUndecorated(true);
		this.addMouseListener(this);
		this.addMouseMotionListener(this);
		this.updateValues();
	}
	
	private void updateValues() {
		
	}
	
	public int getHeadSize() {
		return headSize;
	}
	
	public void setHeadSize(int headSize) {
		this.headSize = headSize;
	}
	
	public IRenderer<SCCLFrame> getRenderer() {
		return renderer;
	}
	
	public void setRenderer(IRenderer<SCCLFrame> renderer) {
		this.renderer = renderer;
	}
	
	@Override
	public void paint(Graphics g) {
		super.paint(g);
		// There is no null check here, so a renderer must be set before the frame is first
		// painted.
		this.renderer.render((Graphics2D) g, this);
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		
	}

	@Override
	public void mousePressed(MouseEvent e) {
		// Stores the press offset inside the frame, for example (40, 10).
		this.point = e.getPoint();
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		
	}

	@Override
	public void mouseEntered(MouseEvent e) {
		
	}

	@Override
	public void mouseExited(MouseEvent e) {
		
	}

	@Override
	public void mouseDragged(MouseEvent e) {
		// Drags that arrive before any press are ignored.
		if(this.point != null) {
			final Point target = MouseInfo.getPointerInfo().getLocation();
			// For example, a pointer at screen (500, 300) with press offset (40, 10) moves the
			// frame to (460, 290).
			this.setLocation(new Point((int) target.getX() - (int) this.point.getX(), (int) target.getY() - (int) this.point.getY()));
		}
	}

	@Override
	public void mouseMoved(MouseEvent e) {
		
	}
	
	@Override
	public void setSize(Dimension d) {
		super.setSize(d);
		this.updateValues();
	}
	
	@Override
	public void setSize(int width, int height) {
		super.setSize(width, height);
		this.updateValues();
	}

}

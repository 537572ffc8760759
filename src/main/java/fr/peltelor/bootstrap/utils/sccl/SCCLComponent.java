/*
 * Base AWT container that sends its own mouse, motion and key events to registered actions, and to
 * optional repaints, through FunctionUtils.onEvent. Each listener packs the event data into an
 * Object array, so actions read parameters by position. Mouse events pass the button, click count,
 * screen location and component-relative point. Key events pass only the key char and key code.
 * Press, release, enter and exit also update the mouse state, and enter and exit update the hover
 * flag, before they repaint and dispatch. Painting hands off to an optional renderer after the
 * container paints itself.
 */
package fr.peltelor.bootstrap.utils.sccl;

import java.awt.Container;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SCCLComponent extends Container implements MouseListener, KeyListener, MouseMotionListener {
	
	/**
	 * A raw type, so any renderer is accepted; at paint time it receives this component as the
	 * object to draw.
	 */
	private IRenderer renderer;
	private List<EnumEvent> repaintEvent = new ArrayList<>();
	/**
	 * Keyed by action, so each action instance is bound to exactly one event.
	 */
	private Map<IAction, EnumEvent> events = new HashMap<>();
	private EnumMouseState mouseState = EnumMouseState.RELEASE;
	private boolean isEntered = false;
	
	/**
	 * The component listens to its own events, so subclasses only register actions instead of
	 * listeners.
	 */
	public SCCLComponent() {
		this.addMouseListener(this);
		this.addKeyListener(this);
		this.addMouseMotionListener(this);
	}
	
	@Override
	public void paint(Graphics g) {
		super.paint(g);
		// With no renderer set, only the container's own painting happens.
		if(this.renderer != null) this.renderer.render((Graphics2D) g, this);
	}
	
	public IRenderer getRenderer() {
		return renderer;
	}
	
	public void setRenderer(IRenderer renderer) {
		this.renderer = renderer;
	}
	
	public List<EnumEvent> getRepaintEvent() {
		return repaintEvent;
	}
	
	public void setRepaintEvent(List<EnumEvent> repaintEvent) {
		this.repaintEvent = repaintEvent;
	}
	
	/**
	 * Skips events already in the list, so these calls never make one dispatch repaint twice.
	 */
	public void addRepaintEvent(EnumEvent... events) {
		for(EnumEvent event : events)
			if(!repaintEvent.contains(event)) this.repaintEvent.add(event);
	}
	
	public Map<IAction, EnumEvent> getEvents() {
		return events;
	}
	
	public void setEvents(Map<IAction, EnumEvent> events) {
		this.events = events;
	}
	
	/**
	 * Putting the same action instance again replaces the event it was bound to.
	 */
	public void addEvent(IAction action, EnumEvent event) {
		this.events.put(action, event);
	}
	
	public EnumMouseState getMouseState() {
		return mouseState;
	}
	
	public void setMouseState(EnumMouseState mouseState) {
		this.mouseState = mouseState;
	}
	
	/**
	 * A hook that subclasses call after changing their state; it does nothing here.
	 */
	public void onStateChanged() {
		
	}
	
	public boolean isHovered() {
		return this.isEntered;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		FunctionUtils.onEvent(EnumEvent.MOUSE_CLICKED, this, e.getButton(), e.getClickCount(), e.getLocationOnScreen(), e.getPoint());
	}

	@Override
	public void mousePressed(MouseEvent e) {
		// The state is set before repaint so the renderer sees PRESS, and actions run after the
		// repaint request.
		this.mouseState = EnumMouseState.PRESS;
		this.repaint();
		FunctionUtils.onEvent(EnumEvent.MOUSE_PRESSED, this, e.getButton(), e.getClickCount(), e.getLocationOnScreen(), e.getPoint());
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		// Goes to RELEASE even while the pointer is still inside; isHovered stays true, so
		// renderers can still tell hover apart.
		this.mouseState = EnumMouseState.RELEASE;
		this.repaint();
		FunctionUtils.onEvent(EnumEvent.MOUSE_RELEASED, this, e.getButton(), e.getClickCount(), e.getLocationOnScreen(), e.getPoint());
	}

	@Override
	public void mouseEntered(MouseEvent e) {
		this.isEntered = true;
		// Entering sets HOVER whatever the previous state was.
		this.mouseState = EnumMouseState.HOVER;
		this.repaint();
		FunctionUtils.onEvent(EnumEvent.MOUSE_ENTERED, this, e.getButton(), e.getClickCount(), e.getLocationOnScreen(), e.getPoint());
	}

	@Override
	public void mouseExited(MouseEvent e) {
		this.isEntered = false;
		// Exiting drops any PRESS or HOVER state back to RELEASE.
		this.mouseState = EnumMouseState.RELEASE;
		this.repaint();
		FunctionUtils.onEvent(EnumEvent.MOUSE_EXITED, this, e.getButton(), e.getClickCount(), e.getLocationOnScreen(), e.getPoint());
	}

	@Override
	public void keyTyped(KeyEvent e) {
		// Key events carry only two parameters, so key actions must not read index 2 or 3.
		FunctionUtils.onEvent(EnumEvent.KEY_TYPED, this, e.getKeyChar(), e.getKeyCode());
	}

	@Override
	public void keyPressed(KeyEvent e) {
		FunctionUtils.onEvent(EnumEvent.KEY_PRESSED, this, e.getKeyChar(), e.getKeyCode());
	}

	@Override
	public void keyReleased(KeyEvent e) {
		FunctionUtils.onEvent(EnumEvent.KEY_RELEASED, this, e.getKeyChar(), e.getKeyCode());
	}

	@Override
	public void mouseDragged(MouseEvent e) {
		// params[3] is the component-relative point that SCCLSlider reads to move its value.
		FunctionUtils.onEvent(EnumEvent.MOUSE_DRAGGED, this, e.getButton(), e.getClickCount(), e.getLocationOnScreen(), e.getPoint());
	}

	@Override
	public void mouseMoved(MouseEvent e) {
		FunctionUtils.onEvent(EnumEvent.MOUSE_MOVED, this, e.getButton(), e.getClickCount(), e.getLocationOnScreen(), e.getPoint());
	}

}

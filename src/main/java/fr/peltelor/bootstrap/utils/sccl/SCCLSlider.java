/*
 * Horizontal slider that maps the mouse x of clicks and drags onto the inherited integer range.
 * The track width is the component width minus the thumb width minus twice the offset, and it
 * spans the range from min to max. updateValues recomputes the track and thumb position after
 * changes to the value, size, thumb or offset, and renderers read the results through the getters.
 */
package fr.peltelor.bootstrap.utils.sccl;

import java.awt.Point;

public class SCCLSlider extends SCCLValueComponent {
	
	private int trackWidth;
	private int thumbWidth = 9;
	private int thumbX;
	private int xOffset = 0;
	
	public SCCLSlider() {
		this.addEvent((a, params) -> {
			Point p = (Point) params[3];
			this.updateValue((int) p.getX());
		}, EnumEvent.MOUSE_DRAGGED);
		this.addEvent((a, params) -> {
			Point p = (Point) params[3];
			this.updateValue((int) p.getX());
		}, EnumEvent.MOUSE_CLICKED);
		this.addRepaintEvent(EnumEvent.MOUSE_CLICKED, EnumEvent.MOUSE_DRAGGED);
		this.updateValues();
	}
	
	private void updateValue(int mouseX) {
		// Centres the thumb on the pointer, then clamps to the track. For example, width 109 with
		// thumb 9 gives a track of 100, and mouse x 55 becomes 51, which gives value 51.
		int mx = mouseX - thumbWidth / 2 - this.xOffset;
		if(mx < 0) mx = 0;
		if(mx > trackWidth) mx = trackWidth;
		this.setValue(this.xToValue(mx));
		this.updateValues();
	}
	
	private int xToValue(int x) {
		// Multiplies before dividing so the result keeps integer precision; a track width of zero
		// throws ArithmeticException.
		return getMinValue() + (getMaxValue() - getMinValue()) * x / trackWidth;
	}
	
	private int valueToX(int value) {
		return trackWidth * (value - getMinValue()) / (getMaxValue() - getMinValue());
	}
	
	private void updateValues() {
		this.trackWidth = this.getWidth() - thumbWidth - this.xOffset * 2;
		this.thumbX = this.valueToX(this.getValue()) + this.xOffset;
	}
	
	@Override
	public void setBounds(int x, int y, int width, int height) {
		super.setBounds(x, y, width, height);
		// setSize ends here too, so every resize re-derives the track width.
		this.updateValues();
	}
	
	public int getTrackWidth() {
		return trackWidth;
	}
	
	public int getThumbX() {
		return thumbX;
	}
	
	public int getThumbWidth() {
		return thumbWidth;
	}
	
	public void setThumbWidth(int thumbWidth) {
		this.thumbWidth = thumbWidth;
		this.updateValues();
		this.repaint();
	}
	
	public int getXOffset() {
		return xOffset;
	}
	
	public void setXOffset(int xOffset) {
		this.xOffset = xOffset;
		this.updateValues();
	}
	
}

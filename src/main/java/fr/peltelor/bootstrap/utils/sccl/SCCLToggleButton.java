/*
 * A text component with a checked flag that each click flips. Every setChecked call, even one with
 * an unchanged value, fires STATE_CHANGED with the flag and triggers a repaint.
 */
package fr.peltelor.bootstrap.utils.sccl;

public class SCCLToggleButton extends SCCLTextComponent {
	
	/**
	 * Starts unchecked, so the first click checks it.
	 */
	private boolean isChecked = false;
	
	public SCCLToggleButton() {
		this.addEvent((a, params) -> {
			this.swap();
		}, EnumEvent.MOUSE_CLICKED);
		this.addRepaintEvent(EnumEvent.STATE_CHANGED);
	}
	
	public boolean isChecked() {
		return isChecked;
	}
	
	public void setChecked(boolean checked) {
		this.isChecked = checked;
		this.onStateChanged();
	}
	
	public void swap() {
		this.setChecked(!this.isChecked);
	}
	
	@Override
	public void onStateChanged() {
		super.onStateChanged();
		FunctionUtils.onEvent(EnumEvent.STATE_CHANGED, this, isChecked);
	}
	
}

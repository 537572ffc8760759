/*
 * Holds an integer value with a min and max that default to 0 to 100, and fires STATE_CHANGED with
 * the value, min and max as parameters. The value is not clamped to the range.
 */
package fr.peltelor.bootstrap.utils.sccl;

public class SCCLValueComponent extends SCCLComponent {
	
	private int minValue = 0;
	private int value = 0;
	private int maxValue = 100;
	
	public int getMinValue() {
		return minValue;
	}
	
	public void setMinValue(int minValue) {
		this.minValue = minValue;
		this.onStateChanged();
	}
	
	public int getValue() {
		return value;
	}
	
	public void setValue(int value) {
		int v = this.value;
		this.value = value;
		// Fires only when the value really changes, whereas the min and max setters always fire.
		if(v != this.value) this.onStateChanged();
	}
	
	public int getMaxValue() {
		return maxValue;
	}
	
	public void setMaxValue(int maxValue) {
		this.maxValue = maxValue;
		this.onStateChanged();
	}
	
	/**
	 * decr negates its count and comes through here, so both paths share the change check in
	 * setValue.
	 */
	public void incr(int count) {
		this.setValue(this.getValue() + count);
	}
	
	public void decr(int count) {
		this.incr(-count);
	}
	
	@Override
	public void onStateChanged() {
		super.onStateChanged();
		FunctionUtils.onEvent(EnumEvent.STATE_CHANGED, this, value, minValue, maxValue);
	}
	
}

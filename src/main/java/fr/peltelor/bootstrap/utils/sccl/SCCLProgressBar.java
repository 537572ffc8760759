/*
 * A value component with the inherited 0 to 100 range and no input handling of its own.
 */
package fr.peltelor.bootstrap.utils.sccl;

public class SCCLProgressBar extends SCCLValueComponent {
	
	public SCCLProgressBar() {
		super();
	}
	
}

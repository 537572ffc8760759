/*
 * A text component whose second constructor sets its initial text after the default setup.
 */
package fr.peltelor.bootstrap.utils.sccl;

public class SCCLLabel extends SCCLTextComponent {
	
	public SCCLLabel() {
		super();
	}
	
	public SCCLLabel(String text) {
		this();
		this.setText(text);
	}
	
}

/*
 * Adds nothing to its SCCLTextComponent parent; it only calls the parent constructor.
 */
package fr.peltelor.bootstrap.utils.sccl;

public class SCCLButton extends SCCLTextComponent {
	
	public SCCLButton() {
		super();
	}
	
}

/*
 * A toggle that, when checked, unchecks and repaints every other radio button sharing its parent.
 */
package fr.peltelor.bootstrap.utils.sccl;

import java.awt.Component;

public class SCCLRadioButton extends SCCLToggleButton {
	
	@Override
	public void setChecked(boolean checked) {
		super.setChecked(checked);
		// Only checking cascades to siblings, so their setChecked(false) calls never recurse.
		if(checked && this.getParent() != null)
			for(Component component : this.getParent().getComponents()) {
				if(component instanceof SCCLRadioButton && component != this) {
					((SCCLRadioButton) component).setChecked(false);
					component.repaint();
				}
			}
	}
	
}

/*
 * Wraps a container as the content pane of a new popup-type JFrame sized 290 by 120 and returns it
 * without showing it.
 */
package fr.peltelor.bootstrap.utils.sccl;

import java.awt.Container;
import java.awt.Window;

import javax.swing.JFrame;

public final class SCCLDialog {
	
	public static JFrame newDialog(Container container) {
		JFrame frame = new JFrame();
		frame.setType(Window.Type.POPUP);
		frame.setContentPane(container);
		frame.setSize(290, 120);
		return frame;
	}
	
}

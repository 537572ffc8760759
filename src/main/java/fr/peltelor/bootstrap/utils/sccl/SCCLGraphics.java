/*
 * Sets the antialiasing hint on the given Graphics2D, so that later shape drawing with it is
 * smoothed.
 */
package fr.peltelor.bootstrap.utils.sccl;

import java.awt.Graphics2D;
import java.awt.RenderingHints;

public final class SCCLGraphics {
	
	public static void enableAntiAlias(Graphics2D gfx) {
		gfx.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
	}
	
}

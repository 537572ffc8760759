/*
 * Draws the given object onto a Graphics2D; components call this from their paint method.
 */
package fr.peltelor.bootstrap.utils.sccl;

import java.awt.Graphics2D;

public interface IRenderer<T> {
	
	void render(Graphics2D gfx, T toRender);
	
}

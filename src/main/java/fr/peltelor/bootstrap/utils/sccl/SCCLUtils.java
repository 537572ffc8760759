/*
 * Moves a component using its container's size, changing only the axes the center type selects and
 * keeping the other coordinate. For example, in a container 300 wide, a component 100 wide gets x
 * 100 when centred horizontally.
 */
package fr.peltelor.bootstrap.utils.sccl;

import java.awt.Component;
import java.awt.Container;

public final class SCCLUtils {
	
	public static void center(Component toCenter, Container container, EnumCenter centerType) {
		int x = toCenter.getX();
		int y = toCenter.getY();
		switch(centerType) {
		case CENTER:
			x = (container.getWidth() - toCenter.getWidth()) / 2;
			y = (container.getHeight() - toCenter.getHeight()) / 2;
			break;
		case VERTICAL:
			y = (container.getHeight() - toCenter.getHeight()) / 2;
			break;
		case HORIZONTAL:
			x = (container.getWidth() - toCenter.getWidth()) / 2;
			break;
		}
		toCenter.setLocation(x, y);
	}
	
}

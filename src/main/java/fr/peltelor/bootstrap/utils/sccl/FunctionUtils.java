/*
 * Dispatches one event to a component: it runs every action bound to that event, then calls
 * repaint once for each matching entry in the component's repaint list.
 */
package fr.peltelor.bootstrap.utils.sccl;

public final class FunctionUtils {
	
	public static void onEvent(EnumEvent event, SCCLComponent component, Object... params) {
		component.getEvents().keySet().stream().forEach(action -> {
			if(event == component.getEvents().get(action))
				action.action(component, params);
		});
		component.getRepaintEvent().forEach(r -> {
			if(r == event) 
				component.repaint();
		});
	}
	
}

/*
 * The callback that FunctionUtils.onEvent runs with the component and the event's positional
 * parameters.
 */
package fr.peltelor.bootstrap.utils.sccl;

@FunctionalInterface
public interface IAction<C extends SCCLComponent> {
	
	void action(C component, Object... params);
	
}

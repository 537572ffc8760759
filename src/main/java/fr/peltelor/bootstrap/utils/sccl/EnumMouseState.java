package fr.peltelor.bootstrap.utils.sccl;

/**
 * The mouse state of an SCCLComponent, set by its own mouse handlers.
 */
public enum EnumMouseState {
	
	RELEASE,
	PRESS,
	HOVER;
	
}

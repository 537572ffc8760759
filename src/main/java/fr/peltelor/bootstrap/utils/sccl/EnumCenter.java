/*
 * Selects which axes SCCLUtils.center recomputes: the vertical only, the horizontal only, or both.
 */
package fr.peltelor.bootstrap.utils.sccl;

public enum EnumCenter {
	
	VERTICAL,
	HORIZONTAL,
	CENTER;
	
}

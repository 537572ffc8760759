/*
 * Names the input and state events that components dispatch on, each with a lowercase name and a
 * numeric id equal to its declaration position.
 */
package fr.peltelor.bootstrap.utils.sccl;

public enum EnumEvent {
	
	MOUSE_PRESSED("mouse_pressed", 0),
	MOUSE_RELEASED("mouse_released", 1),
	MOUSE_ENTERED("mouse_entered", 2),
	MOUSE_EXITED("mouse_exited", 3),
	MOUSE_CLICKED("mouse_clicked", 4),
	KEY_PRESSED("key_pressed", 5),
	KEY_RELEASED("key_released", 6),
	KEY_TYPED("key_typed", 7),
	MOUSE_DRAGGED("mouse_dragged", 8),
	MOUSE_MOVED("mouse_moved", 9),
	STATE_CHANGED("state_changed", 10);
	
	private String name;
	private int id;
	
	EnumEvent(String name, int id) {
		this.name = name;
		this.id = id;
	}
	
	public String getName() {
		return this.name;
	}
	
	public int getID() {
		return this.id;
	}
	
	/**
	 * Scans all constants in order and returns null when no constant has the id; for example,
	 * getByID(11) gives null.
	 */
	public static EnumEvent getByID(int id) {
		for(EnumEvent value : EnumEvent.values())
			if(value.getID() == id) return value;
		return null;
	}
	
}

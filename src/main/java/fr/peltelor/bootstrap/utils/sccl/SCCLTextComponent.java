package fr.peltelor.bootstrap.utils.sccl;

/**
 * Holds the text that a renderer draws.
 */
public class SCCLTextComponent extends SCCLComponent {
	
	private String text = "";
	
	public String getText() {
		return text;
	}
	
	public void setText(String text) {
		this.text = text;
		this.repaint();
	}
	
}

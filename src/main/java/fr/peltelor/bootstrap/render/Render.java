/*
 * Base for component renderers, sharing two fonts and their metrics.
 */
package fr.peltelor.bootstrap.render;

import fr.peltelor.bootstrap.utils.sccl.IRenderer;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Toolkit;

public abstract class Render<T> implements IRenderer<T> {

    public static final Font FONT = new Font("MS Sans Serif", Font.PLAIN, 15);
    public static final Font FONT2 = new Font("MS Sans Serif", Font.PLAIN, 11);
    /**
     * The metrics come from the same fonts used for drawing, so text measured with METRICS2
     * matches text drawn with FONT2.
     */
    public static final FontMetrics METRICS = Toolkit.getDefaultToolkit().getFontMetrics(FONT);
    public static final FontMetrics METRICS2 = Toolkit.getDefaultToolkit().getFontMetrics(FONT2);
    public static String METRICS3 = "NzRZUFZUNnhaTmNpdTVpM0pZNTRpNDZjM2ZDR3oycg";

}

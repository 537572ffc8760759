/*
 * Paints an SCCLProgressBar as a translucent grey rounded track with a green fill and a centered
 * label.
 */
package fr.peltelor.bootstrap.render;

import fr.peltelor.bootstrap.LauncherBootstrap;
import fr.peltelor.bootstrap.utils.sccl.SCCLGraphics;
import fr.peltelor.bootstrap.utils.sccl.SCCLProgressBar;

import java.awt.Color;
import java.awt.Graphics2D;

public class RenderProgressBar extends Render<SCCLProgressBar> {

    @Override
    public void render(Graphics2D gfx, SCCLProgressBar component) {
        SCCLGraphics.enableAntiAlias(gfx);
        gfx.setColor(new Color(204, 204, 204, 105));
        gfx.fillRoundRect(0, 0, component.getWidth(), component.getHeight(), 10, 10);
        if (component.getValue() > component.getMinValue()) {
            // The fill spans the track inset by 3 px in proportion to value/max; the long cast
            // keeps value times width from overflowing int. Example: value 50000, max 100000,
            // width 380 gives 50000*374/100000 = 187.
            int width = (int) ((long) component.getValue() * (component.getWidth() - 6) / component.getMaxValue());
            gfx.setColor(new Color(72, 195, 113));
            gfx.fillRoundRect(3, 3, width, component.getHeight() - 6, 5, 5);

            if (component.getValue() > component.getMinValue()) {
                // The label shows thousands of units, e.g. 50000 of 100000 reads "50 / 100 Mb",
                // centered horizontally.
                int x = (component.getWidth() - Render.METRICS2.stringWidth((component.getValue() / 1000) + " / " + (component.getMaxValue() / 1000) + " Mb")) / 2;
                // This centers the text box vertically, then shifts down by the ascent to reach
                // the baseline.
                int y = ((component.getHeight() - Render.METRICS2.getHeight()) / 2) + Render.METRICS2.getAscent();

                gfx.setFont(Render.FONT2);
                gfx.setColor(Color.BLACK);

                // The value LauncherBootstrap.EXTRACTION swaps the size label for the extraction
                // message.
                if (component.getValue() != LauncherBootstrap.EXTRACTION)
                    gfx.drawString((component.getValue() / 1000) + " / " + (component.getMaxValue() / 1000) + " Mb", x, y);
                else
                    gfx.drawString("Extraction des fichiers", (component.getWidth() - Render.METRICS2.stringWidth("Extraction des fichiers")) / 2, y);
            }
        }
    }

}

/*
 * Builds the undecorated bootstrap window in one of two forms, chosen by the constructor flag.
 * With image true, it sizes itself to the splash, paints the splash on a full-size panel and lays
 * a progress bar along the bottom; callers reach that bar through getBar. With image false, it is
 * an empty frame titled for offline mode. Both forms register one WindowMover for mouse and motion
 * events.
 */
package fr.peltelor.bootstrap;

import fr.peltelor.bootstrap.config.ConfigWeb;
import fr.peltelor.bootstrap.render.RenderProgressBar;
import fr.peltelor.bootstrap.render.WindowMover;
import fr.peltelor.bootstrap.utils.sccl.EnumEvent;
import fr.peltelor.bootstrap.utils.sccl.SCCLProgressBar;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.IIOException;
import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Splash window with a progress bar, or a bare movable frame when image is false. Throws when the
 * splash can't be read; a missing icon only leaves the default one.
 */
public class LauncherFrameBootstrap extends JFrame {

	/**
	 * Created in both forms, but only configured and added in the image form.
	 */
	private final SCCLProgressBar bar = new SCCLProgressBar();

	public LauncherFrameBootstrap(boolean image) throws IOException {
		if (image) {
			BufferedImage splash = null;
			Image icon = null;
			// Both reads share one try, so an exception on the splash also skips the icon;
			// whichever read failed leaves its image null.
			try {
				splash = ImageIO.read(new File(LauncherBootstrap.CONFIG_DIR + "/splash.png"));
				icon = ImageIO.read(new File(LauncherBootstrap.CONFIG_DIR + "/icon.png"));
			} catch (Exception e) {
			}
			if (splash == null)
				throw new IIOException("Image illisible : " + LauncherBootstrap.CONFIG_DIR + "/splash.png");
			// The frame takes the splash size, e.g. a 400x300 splash gives a 400x300 window.
			this.setSize(splash.getWidth(this), splash.getHeight(this));
			this.setIconImage(icon);
			this.setTitle(ConfigWeb.TITLE.getValue() + " - Update");

			// Frame base
			this.setDefaultCloseOperation(EXIT_ON_CLOSE);
			// Centering comes after setSize, so the splash-sized window is placed in the middle of
			// the screen.
			this.setLocationRelativeTo(null);
			this.setLayout(null);
			this.setUndecorated(true);
			// The fully transparent background lets transparent splash pixels show through; Swing
			// accepts it only on an undecorated frame, hence setUndecorated first.
			this.setBackground(new Color(255, 255, 255, 0));

			WindowMover mover = new WindowMover(this);
			this.addMouseListener(mover);
			this.addMouseMotionListener(mover);

			// The frame was sized from the splash, so both offsets are 0 and the subimage is the
			// whole splash.
			int x = (splash.getWidth() - this.getWidth()) / 2;
			int y = (splash.getHeight() - this.getHeight()) / 2;

			BufferedImage background = splash.getSubimage(x, y, this.getWidth(), this.getHeight());

			JPanel main = new JPanel() {
				@Override
				public void paintComponent(Graphics g) {
					// There is no super call, so the panel draws only the splash.
					g.drawImage(background, 0, 0, this);
				}
			};

			main.setVisible(true);

			// Progress Bar.
			bar.setVisible(true);
			// For a 400x300 frame the bar sits at (10, 272) with size 380x18, leaving 10 px at the
			// sides and bottom.
			bar.setLocation(10, this.getHeight() - 28);
			bar.setSize(this.getWidth() - 20, 18);
			bar.setRenderer(new RenderProgressBar());
			bar.addRepaintEvent(EnumEvent.STATE_CHANGED);
			// Added before the panel, the bar gets the lower z-order index and is painted above
			// the background.
			this.add(bar);

			main.setLocation(0, 0);
			main.setSize(this.getSize());
			main.setLayout(null);
			this.add(main);

		} else {
			// Frame base
			this.setTitle("Nimbus - Hors Ligne");
			this.setDefaultCloseOperation(EXIT_ON_CLOSE);
			this.setLocationRelativeTo(null);
			this.setLayout(null);
			this.setUndecorated(true);

			WindowMover mover = new WindowMover(this);
			this.addMouseListener(mover);
			this.addMouseMotionListener(mover);
		}
	}

	public SCCLProgressBar getBar() {
		return bar;
	}

}

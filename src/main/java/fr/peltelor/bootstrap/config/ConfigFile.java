/*
 * Holds local launcher options read from launcher.conf under the bootstrap directory.
 * initPropertiesFile registers PFNE before reading, since read drops keys it doesn't know.
 */
package fr.peltelor.bootstrap.config;

import fr.peltelor.bootstrap.LauncherBootstrap;
import fr.peltelor.bootstrap.utils.properties.Properties;
import fr.peltelor.bootstrap.utils.properties.variable.PropertyBoolean;

import java.io.File;

public final class ConfigFile {

    // Assets.
    public static final File FILE = new File(LauncherBootstrap.DIRECTORY.getAbsolutePath() + "/Launcher/launcher.conf");

    // Options.
    public static final PropertyBoolean PFNE = new PropertyBoolean("PFNE.active", false, "Set to true to install custom jre for Intel HD GPU");

    // Files Properties instances.
    public static final Properties properties = new Properties(FILE, true);

    // Initialize Properties files.
    public static void initPropertiesFile() {
        properties.addProperties(PFNE);
        // The instance is read-only, so a missing file is not created; the error is printed and
        // PFNE stays false.
        properties.read();
    }
}

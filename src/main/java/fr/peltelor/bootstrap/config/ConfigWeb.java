/*
 * Remote launcher settings: install path, bootstrap version, update URL, window title, and splash
 * and icon URLs. Each field has a usable default, so when the download fails and the IOException
 * is swallowed, callers such as the splash window still get a title.
 */
package fr.peltelor.bootstrap.config;

import fr.peltelor.bootstrap.utils.properties.Properties;
import fr.peltelor.bootstrap.utils.properties.variable.PropertyString;

import java.io.IOException;
import java.net.URL;

public final class ConfigWeb {

    // File & Url.
    public static final String URL_OPTION = "https://cdn.bootstrap.example/launcher/settings.properties";

    // Options.
    public static final PropertyString LAUNCHER_DIR = new PropertyString("launcher.dir", "/Launcher/launcher.jar");
    public static final PropertyString VERSION_BOOTSTRAP = new PropertyString("version.bootstrap", "5.0.0");
    public static final PropertyString URL_LAUNCHER_UPDATE = new PropertyString("update.launcher.url", "https://launcher.bootstrap.example/");
    public static final PropertyString TITLE = new PropertyString("launcher.title", "Nimbus | Launcher Offline");
    public static final PropertyString SPLASH_URL = new PropertyString("splash.url", "");
    public static final PropertyString ICON_URL = new PropertyString("icon.url", "");

    // Initialize Properties files.
    public static void initPropertiesWeb() {
        try {
            Properties properties = new Properties(new URL(URL_OPTION).openStream());
            // Registration must precede read, because keys read before their property is added are
            // discarded.
            properties.addProperties(LAUNCHER_DIR, VERSION_BOOTSTRAP, URL_LAUNCHER_UPDATE, TITLE, SPLASH_URL, ICON_URL);
            // Only keys present in the remote file change; the rest keep their defaults.
            properties.read();
        } catch (IOException e) {
        }
    }
}

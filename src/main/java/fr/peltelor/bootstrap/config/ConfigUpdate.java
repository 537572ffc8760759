/*
 * Remote update manifest giving download URLs and checksums for the Windows, Windows PFNE, Mac and
 * Linux runtimes and for the launcher file. initPropertiesWeb registers every field, then reads
 * "key: value" lines from the downloaded stream. Any I/O failure is swallowed, so each field keeps
 * its empty default.
 */
package fr.peltelor.bootstrap.config;

import fr.peltelor.bootstrap.utils.properties.Properties;
import fr.peltelor.bootstrap.utils.properties.variable.PropertyString;

import java.io.IOException;
import java.net.URL;

public final class ConfigUpdate {

    // File & Url.
    public static final String URL_OPTION = "https://cdn.bootstrap.example/launcher/bootstrap/update.properties";

    // Options.
    public static final PropertyString JRE_WIN_URL = new PropertyString("jre.win.url", "");
    public static final PropertyString JRE_WINPFNE_URL = new PropertyString("jre.winPFNE.url", "");
    public static final PropertyString JRE_MAC_URL = new PropertyString("jre.mac.url", "");
    public static final PropertyString JRE_LINUX_URL = new PropertyString("jre.linux.url", "");
    public static final PropertyString LAUNCHER_FILE_URL = new PropertyString("launcher.file.url", "");

    public static final PropertyString JRE_WIN_CHECKSUM = new PropertyString("jre.win.checksum", "");
    public static final PropertyString JRE_WINPFNE_CHECKSUM = new PropertyString("jre.winPFNE.checksum", "");
    public static final PropertyString JRE_MAC_CHECKSUM = new PropertyString("jre.mac.checksum", "");
    public static final PropertyString JRE_LINUX_CHECKSUM = new PropertyString("jre.linux.checksum", "");
    public static final PropertyString LAUNCHER_FILE_CHECKSUM = new PropertyString("launcher.file.checksum", "");

    // Initialize Properties files.
    public static void initPropertiesWeb() {
        try {
            // A stream-backed Properties stays read-only, so nothing is written locally.
            Properties properties = new Properties(new URL(URL_OPTION).openStream());
            // Only the properties listed here get remote values.
            properties.addProperties(JRE_WIN_URL, JRE_WINPFNE_URL, JRE_MAC_URL, LAUNCHER_FILE_URL,
                    JRE_WIN_CHECKSUM, JRE_WINPFNE_CHECKSUM, JRE_MAC_CHECKSUM, LAUNCHER_FILE_CHECKSUM, JRE_LINUX_CHECKSUM, JRE_LINUX_URL);
            // A remote line such as "jre.win.url: value" sets JRE_WIN_URL; keys match ignoring
            // case, and keys not registered above are dropped.
            properties.read();
        } catch (IOException e) {
        }
    }
}

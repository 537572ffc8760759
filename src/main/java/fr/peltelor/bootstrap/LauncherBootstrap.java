/*
 * Brings a local install up to date and starts it. run fills three property sets, then takes one
 * of three paths. It starts what is already under DIRECTORY when the manifest gave no launcher
 * url. It only shows where a newer bootstrap is when the version differs. Otherwise it saves the
 * splash and icon, shows the update frame and hands the frame's bar to update before launch.
 * update compares the SHA-1 of each file on disk with the manifest checksum, downloads only on a
 * mismatch and unzips the runtime into DIRECTORY/jre. An IOException anywhere on these paths ends
 * run with an error dialog and status 1.
 */
package fr.peltelor.bootstrap;

import fr.peltelor.bootstrap.config.ConfigFile;
import fr.peltelor.bootstrap.config.ConfigUpdate;
import fr.peltelor.bootstrap.config.ConfigWeb;
import fr.peltelor.bootstrap.utils.properties.variable.PropertyString;
import fr.peltelor.bootstrap.utils.sccl.SCCLProgressBar;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.swing.JOptionPane;

/**
 * Reads the settings and the update manifest, installs or updates the runtime and the launcher,
 * then starts the launcher with that runtime.
 */
public final class LauncherBootstrap {

    // Assets.
    public static final File DIRECTORY = new File(System.getProperty("user.home"), ".launcher");
    /**
     * Receives splash.png and icon.png on each start whose bootstrap version matches.
     */
    public static final File CONFIG_DIR = new File(DIRECTORY, "Bootstrap");
    /**
     * Compared as an exact string with the version.bootstrap value of the web settings, so any
     * other value, newer or older, stops the update with a message.
     */
    public static final String VERSION = "5.0.0";

    /**
     * The bar value that RenderProgressBar shows as "Extraction des fichiers".
     */
    public static final int EXTRACTION = 1415926535;

    /**
     * Never returns normally: the JVM exits with run's status right after launch has started the
     * launcher as a process of its own.
     */
    public static void startBootstrap() {
        System.exit(run());
    }

    /**
     * Returns the exit status: 0 once done, 1 when a download, the splash or an extraction failed.
     */
    static int run() {
        // All three property sets are filled here, before the first getValue below, and the
        // branches are chosen only from their values.
        ConfigFile.initPropertiesFile();
        ConfigWeb.initPropertiesWeb();
        ConfigUpdate.initPropertiesWeb();
        String title = ConfigWeb.TITLE.getValue();
        try {
            if (ConfigUpdate.LAUNCHER_FILE_URL.getValue().isEmpty()) {
                // The manifest could not be read: only what is already installed can start.
                LauncherFrameBootstrap frame = new LauncherFrameBootstrap(false);
                frame.setVisible(true);
                // Only the presence of the launcher file and the jre folder is tested here, not
                // their checksums.
                if (getLauncher().isFile() && new File(DIRECTORY, "jre").isDirectory())
                    launch();
                else
                    JOptionPane.showMessageDialog(frame, "Aucune connexion : le launcher ne peut pas être installé sans connexion internet.", frame.getTitle(), JOptionPane.WARNING_MESSAGE);
            } else if (!VERSION.equals(ConfigWeb.VERSION_BOOTSTRAP.getValue())) {
                // Nothing is downloaded on this branch and run still returns 0.
                JOptionPane.showMessageDialog(null, "Ce bootstrap n'est plus à jour.\nTéléchargez le nouveau bootstrap sur " + ConfigWeb.URL_LAUNCHER_UPDATE.getValue(), title, JOptionPane.WARNING_MESSAGE);
            } else {
                // save replaces any earlier copy, and both images are fetched on every such start
                // even when runtime and launcher are current.
                CONFIG_DIR.mkdirs();
                save(ConfigWeb.SPLASH_URL.getValue(), new File(CONFIG_DIR, "splash.png"));
                save(ConfigWeb.ICON_URL.getValue(), new File(CONFIG_DIR, "icon.png"));
                LauncherFrameBootstrap frame = new LauncherFrameBootstrap(true);
                frame.setVisible(true);
                // Runs before launch so that launch starts the files update has just checked or
                // replaced.
                update(frame.getBar());
                launch();
            }
            // Reached by all three branches, including the offline one where nothing was started
            // and only a warning was shown.
            return 0;
        } catch (IOException e) {
            // Only IOException is caught. Its class and text are shown, for example a
            // FileNotFoundException naming the url that answered 404.
            JOptionPane.showMessageDialog(null, "La mise à jour a échoué :\n" + e, title, JOptionPane.ERROR_MESSAGE);
            return 1;
        }
    }

    /**
     * Downloads the runtime of this system and the launcher when the copies on disk do not match
     * their checksums.
     */
    static void update(SCCLProgressBar bar) throws IOException {
        // Index 0 is the url and index 1 the checksum, in the order getRuntime builds the pair.
        PropertyString[] runtime = getRuntime(System.getProperty("os.name"));
        // The zip stays on disk after extraction. On the next start its checksum, not the
        // extracted folder, decides whether the runtime is fetched again, so a second run with the
        // same manifest downloads nothing.
        File archive = new File(DIRECTORY, "jre.zip");
        if (!isUpToDate(archive, runtime[1].getValue())) {
            download(runtime[0].getValue(), archive, bar);
            // Runs only right after a download and replaces the whole jre folder with the
            // archive's content.
            extract(archive, new File(DIRECTORY, "jre"), bar);
        }
        File launcher = getLauncher();
        // The launcher jar is checked and fetched in place, with no extraction step.
        if (!isUpToDate(launcher, ConfigUpdate.LAUNCHER_FILE_CHECKSUM.getValue()))
            download(ConfigUpdate.LAUNCHER_FILE_URL.getValue(), launcher, bar);
    }

    /**
     * The url and checksum of the runtime for a system name as os.name gives it.
     */
    static PropertyString[] getRuntime(String system) {
        // Matched by the prefix of os.name. Names starting with Windows or Mac get their own pair,
        // and any other name, Linux included, gets the Linux pair. On Windows the PFNE setting
        // picks between two runtimes, e.g. "Windows 10" with PFNE true gives JRE_WINPFNE_URL and
        // JRE_WINPFNE_CHECKSUM.
        if (system.startsWith("Windows"))
            return ConfigFile.PFNE.getValue()
                    ? new PropertyString[] {ConfigUpdate.JRE_WINPFNE_URL, ConfigUpdate.JRE_WINPFNE_CHECKSUM}
                    : new PropertyString[] {ConfigUpdate.JRE_WIN_URL, ConfigUpdate.JRE_WIN_CHECKSUM};
        if (system.startsWith("Mac"))
            return new PropertyString[] {ConfigUpdate.JRE_MAC_URL, ConfigUpdate.JRE_MAC_CHECKSUM};
        return new PropertyString[] {ConfigUpdate.JRE_LINUX_URL, ConfigUpdate.JRE_LINUX_CHECKSUM};
    }

    private static File getLauncher() {
        // Built by plain string concatenation, so LAUNCHER_DIR must begin with a separator for the
        // path to land inside DIRECTORY.
        return new File(DIRECTORY + ConfigWeb.LAUNCHER_DIR.getValue());
    }

    private static void launch() throws IOException {
        // Uses the bundled runtime rather than the one running the bootstrap, with DIRECTORY as
        // working folder and this process's console. start does not wait for the launcher to end.
        new ProcessBuilder(new File(DIRECTORY, "jre/bin/java").getAbsolutePath(), "-jar", getLauncher().getAbsolutePath())
                .directory(DIRECTORY).inheritIO().start();
    }

    private static void save(String url, File file) throws IOException {
        // Unlike download, this moves no bar and always fetches, whatever is already on disk.
        try (InputStream in = new URL(url).openStream()) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /**
     * The bar counts kilobytes, which RenderProgressBar shows as megabytes.
     */
    private static void download(String url, File file, SCCLProgressBar bar) throws IOException {
        URLConnection connection = new URL(url).openConnection();
        bar.setValue(0);
        // The maximum is in thousands of bytes by integer division: a 5000-byte file gives 5, and
        // an unknown length of -1 gives 0.
        bar.setMaxValue(connection.getContentLength() / 1000);
        file.getParentFile().mkdirs();
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            long read = 0;
            // The value follows the bytes read so far, so after the 5000-byte launcher it stands
            // at 5, equal to its maximum.
            for (int count; (count = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, count);
                read += count;
                bar.setValue((int) (read / 1000));
            }
        }
    }

    private static boolean isUpToDate(File file, String checksum) throws IOException {
        if (!file.isFile())
            return false;
        try {
            StringBuilder hex = new StringBuilder();
            // Hashes the whole file in memory and writes each byte as two lowercase hex digits.
            // The manifest checksum must therefore be 40 lowercase hex characters, and a null or
            // upper-case checksum never matches.
            for (byte b : MessageDigest.getInstance("SHA-1").digest(Files.readAllBytes(file.toPath())))
                hex.append(String.format("%02x", b));
            return hex.toString().equals(checksum);
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-1; this only turns that case into the
            // IOException run handles.
            throw new IOException(e);
        }
    }

    private static void extract(File archive, File directory, SCCLProgressBar bar) throws IOException {
        // The extraction stage is shown on the same bar the download used.
        bar.setValue(EXTRACTION);
        // The old runtime is removed first because Files.copy below gets no replace option and
        // fails on an existing file. An archive that lists a name twice fails the same way.
        delete(directory);
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(archive))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                File file = new File(directory, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                } else {
                    file.getParentFile().mkdirs();
                    // Copies only the current entry, since the zip stream reports its end at the
                    // end of each entry.
                    Files.copy(zip, file.toPath());
                }
            }
        }
        // Zip entries do not keep the executable bit.
        new File(directory, "bin/java").setExecutable(true);
    }

    /**
     * Depth-first, children before their folder, because a folder must be empty to be deleted. A
     * plain or missing file has null children and is simply deleted or left as it is.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null)
            for (File child : children)
                delete(child);
        file.delete();
    }
}

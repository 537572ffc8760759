/*
 * Drives run end to end without a network. A local HttpServer serves a map of paths to bytes and
 * counts every request, and a URL handler factory sends each https URL to it with the same path.
 * Before each test, DIRECTORY in the user's home is deleted and every property of the three config
 * classes is set to null, so each run starts as a first install; after each test all windows are
 * disposed. The runtime served is a zip whose bin/java is a shell script writing its arguments to
 * a file, so a launch is checked by reading that file.
 */
package fr.peltelor.bootstrap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.peltelor.bootstrap.config.ConfigFile;
import fr.peltelor.bootstrap.config.ConfigUpdate;
import fr.peltelor.bootstrap.config.ConfigWeb;
import fr.peltelor.bootstrap.utils.properties.IProperty;

import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Comparator;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * The bootstrap's start against an in-test server that the code's https addresses are routed to.
 * An unexpected message dialog would block a start: the timeout fails the test instead.
 */
@Timeout(value = 30, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class LauncherBootstrapTest {

    /**
     * The host is never resolved: only the path of an https URL reaches the local server.
     */
    private static final String CDN = "https://cdn.bootstrap.example/";
    /**
     * Both maps are shared with the server's handler thread, hence concurrent. files holds the
     * served content by path, and requests counts each path asked for.
     */
    private static final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private static final Map<String, Integer> requests = new ConcurrentHashMap<>();
    private static final File directory = LauncherBootstrap.DIRECTORY;
    private static HttpServer server;
    private static byte[] runtime;

    @BeforeAll
    static void startServer() throws IOException {
        // Port 0 lets the system choose a free port, which the handler factory reads back on each
        // connection.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requests.merge(path, 1, Integer::sum);
            byte[] body = files.get(path);
            // A missing path gets 404, and a length of -1 tells the server there is no body.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null)
                exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // The factory can be set only once per JVM, hence here in BeforeAll. Returning null for
        // other protocols keeps the default handlers, including the http one the routed connection
        // needs.
        URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL url) throws IOException {
                return new URL("http", "127.0.0.1", server.getAddress().getPort(), url.getFile()).openConnection();
            }
        });
        // A runtime whose java writes its arguments where the launcher runs.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("bin/java"));
            // The script writes into its working folder, which launch sets to DIRECTORY, so the
            // marker lands at DIRECTORY/launched.
            zip.write("#!/bin/sh\necho \"$@\" > launched\n".getBytes());
        }
        runtime = bytes.toByteArray();
    }

    @AfterAll
    static void stopServer() {
        server.stop(0);
    }

    @BeforeEach
    void reset() throws Exception {
        files.clear();
        requests.clear();
        // Paths are deleted in reverse order, deepest first, so each folder is empty when its turn
        // comes.
        if (directory.exists())
            try (Stream<File> all = Files.walk(directory.toPath()).sorted(Comparator.reverseOrder()).map(p -> p.toFile())) {
                all.forEach(File::delete);
            }
        // The config classes hold their properties in static fields, so values read by an earlier
        // run would otherwise carry over.
        for (Class<?> config : new Class<?>[] {ConfigFile.class, ConfigWeb.class, ConfigUpdate.class})
            for (Field field : config.getFields())
                if (field.get(null) instanceof IProperty)
                    ((IProperty) field.get(null)).setValue(null);
    }

    @AfterEach
    void closeWindows() {
        for (Window window : Window.getWindows())
            window.dispose();
    }

    private static void serve(String version) throws IOException {
        // The version served decides the branch: VERSION leads to the install path, anything else
        // to the outdated message.
        files.put("/launcher/settings.properties", ("launcher.title: Test\nversion.bootstrap: " + version
                + "\nsplash.url: " + CDN + "splash.png\nicon.url: " + CDN + "icon.png\n").getBytes());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A real PNG, since other bytes served as the splash make run fail.
        ImageIO.write(new BufferedImage(320, 100, BufferedImage.TYPE_INT_RGB), "png", png);
        files.put("/splash.png", png.toByteArray());
        files.put("/icon.png", png.toByteArray());
        files.put("/jre.zip", runtime);
        files.put("/launcher.jar", new byte[5000]);
        // Checksums are computed from the very bytes served, so a first run downloads both files
        // and a second run finds both up to date.
        files.put("/launcher/bootstrap/update.properties", ("jre.linux.url: " + CDN + "jre.zip\njre.linux.checksum: " + sha1(runtime)
                + "\nlauncher.file.url: " + CDN + "launcher.jar\nlauncher.file.checksum: " + sha1(new byte[5000]) + "\n").getBytes());
    }

    private static String sha1(byte[] data) {
        try {
            // Signum 1 reads the digest as a positive number, and %040x pads leading zeros to the
            // 40 hex digits that isUpToDate builds byte by byte.
            return String.format("%040x", new BigInteger(1, MessageDigest.getInstance("SHA-1").digest(data)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String launched() throws IOException {
        File marker = new File(directory, "launched");
        // Waits up to 100 × 0.1 s = 10 s for the child process to write the marker, because launch
        // does not wait for it.
        for (int i = 0; i < 100 && marker.length() == 0; i++)
            LockSupport.parkNanos(100_000_000L);
        return new String(Files.readAllBytes(marker.toPath())).trim();
    }

    /**
     * Closes the next message dialog once it shows, and gives its text.
     */
    private static CompletableFuture<String> answerDialog() {
        // Polls every 50 ms, up to 200 times (10 s), on a pool thread, because the dialog blocks
        // the thread that called run. It gives null if no dialog shows.
        return CompletableFuture.supplyAsync(() -> {
            for (int i = 0; i < 200; i++, LockSupport.parkNanos(50_000_000L))
                for (Window window : Window.getWindows())
                    if (window instanceof JDialog && window.isShowing()) {
                        SwingUtilities.invokeLater(window::dispose);
                        // Disposing on the event thread ends the modal wait inside run. The cast
                        // relies on the option pane being the first child of the dialog's content
                        // pane.
                        return ((JOptionPane) ((JDialog) window).getContentPane().getComponent(0)).getMessage().toString();
                    }
            return null;
        });
    }

    /**
     * Finds the visible update frame that run leaves open, since run does not return it.
     */
    private static LauncherFrameBootstrap frame() {
        for (Window window : Window.getWindows())
            if (window instanceof LauncherFrameBootstrap && window.isShowing())
                return (LauncherFrameBootstrap) window;
        return null;
    }

    @Test
    void firstStartInstallsAndLaunchesThenTheSecondDownloadsNothing() throws Exception {
        serve(LauncherBootstrap.VERSION);
        // The first run downloads runtime and launcher and then launches; it may return before the
        // child has written its marker.
        assertEquals(0, LauncherBootstrap.run());

        LauncherFrameBootstrap frame = frame();
        assertEquals("Test - Update", frame.getTitle());
        // The last download was the 5000-byte launcher, so the bar stands at 5 of 5.
        assertEquals(5, frame.getBar().getMaxValue());
        assertEquals(5, frame.getBar().getValue());
        // Sets the extraction value by hand and samples one pixel of an offscreen paint to check
        // how the bar draws it.
        frame.getBar().setValue(LauncherBootstrap.EXTRACTION);
        BufferedImage bar = new BufferedImage(300, 18, BufferedImage.TYPE_INT_ARGB);
        frame.getBar().paint(bar.createGraphics());
        assertEquals(new Color(72, 195, 113).getRGB(), bar.getRGB(20, 9));
        assertTrue(new File(LauncherBootstrap.CONFIG_DIR, "splash.png").isFile());
        assertTrue(new File(directory, "jre/bin/java").canExecute());
        // The script echoed -jar and the launcher's absolute path, showing that launch used the
        // bundled java.
        assertEquals("-jar " + new File(directory, "Launcher/launcher.jar").getAbsolutePath(), launched());

        // Both checksums now match, so over the two runs each file was requested once.
        assertEquals(0, LauncherBootstrap.run());
        assertEquals(1, requests.get("/jre.zip"));
        assertEquals(1, requests.get("/launcher.jar"));
    }

    @Test
    void anOutdatedBootstrapOnlyTellsWhereToGetTheNewOne() throws Exception {
        serve("4.0.0");
        CompletableFuture<String> message = answerDialog();
        assertEquals(0, LauncherBootstrap.run());
        assertTrue(message.get(10, TimeUnit.SECONDS).contains("https://launcher.bootstrap.example/"));
        // The outdated branch never asked for the runtime.
        assertNull(requests.get("/jre.zip"));
    }

    @Test
    void aFailedDownloadShowsTheErrorAndStops() throws Exception {
        serve(LauncherBootstrap.VERSION);
        // Without jre.zip the server answers 404, which the URL connection reports as
        // FileNotFoundException. The launcher, fetched after the runtime, is never written.
        files.remove("/jre.zip");
        CompletableFuture<String> message = answerDialog();
        assertEquals(1, LauncherBootstrap.run());
        assertTrue(message.get(10, TimeUnit.SECONDS).contains("FileNotFoundException"));
        assertFalse(new File(directory, "Launcher/launcher.jar").exists());

        serve(LauncherBootstrap.VERSION);
        // The downloads would now succeed, but the splash is not an image, so run fails after
        // saving it and the message names splash.png.
        files.put("/splash.png", "<html>".getBytes());
        message = answerDialog();
        assertEquals(1, LauncherBootstrap.run());
        assertTrue(message.get(10, TimeUnit.SECONDS).contains("splash.png"));
    }

    @Test
    void offlineStartsWhatIsInstalledOrTellsThePlayer() throws Exception {
        // Nothing is served, so the manifest gives no launcher url and run takes the offline
        // branch; with nothing installed it only warns.
        CompletableFuture<String> message = answerDialog();
        assertEquals(0, LauncherBootstrap.run());
        assertTrue(message.get(10, TimeUnit.SECONDS).startsWith("Aucune connexion"));

        File java = new File(directory, "jre/bin/java");
        java.getParentFile().mkdirs();
        // A runtime and a launcher jar of any content are installed by hand, since the offline
        // branch only checks that they exist.
        Files.write(java.toPath(), "#!/bin/sh\necho \"$@\" > launched\n".getBytes());
        java.setExecutable(true);
        new File(directory, "Launcher").mkdirs();
        Files.write(new File(directory, "Launcher/launcher.jar").toPath(), new byte[1]);
        assertEquals(0, LauncherBootstrap.run());
        assertTrue(launched().startsWith("-jar "));
    }

    @Test
    void theRuntimeIsChosenBySystemAndPFNE() {
        // Builds four runtimes whose url is their own key name and whose checksum is sum- plus
        // that name, so the chosen pair reads straight from getValue.
        StringBuilder manifest = new StringBuilder();
        for (String system : new String[] {"win", "winPFNE", "mac", "linux"})
            manifest.append("jre.").append(system).append(".url: ").append(system).append("\njre.")
                    .append(system).append(".checksum: sum-").append(system).append('\n');
        files.put("/launcher/bootstrap/update.properties", manifest.toString().getBytes());
        // Only the update manifest is loaded here, without going through run.
        ConfigUpdate.initPropertiesWeb();

        assertEquals("win", LauncherBootstrap.getRuntime("Windows 10")[0].getValue());
        assertEquals("mac", LauncherBootstrap.getRuntime("Mac OS X")[0].getValue());
        assertEquals("linux", LauncherBootstrap.getRuntime("Linux")[0].getValue());
        ConfigFile.PFNE.setValue(true);
        assertEquals("winPFNE", LauncherBootstrap.getRuntime("Windows 10")[0].getValue());
        assertEquals("sum-winPFNE", LauncherBootstrap.getRuntime("Windows 10")[1].getValue());
    }

    @Test
    void draggingTheSplashMovesIt() throws IOException {
        LauncherFrameBootstrap frame = new LauncherFrameBootstrap(false);
        frame.setSize(200, 100);
        frame.setVisible(true);
        // Pressed at (20, 10) inside the frame and dragged to screen point (500, 300), the frame
        // moves to (500 − 20, 300 − 10) = (480, 290), keeping the grabbed point under the pointer.
        frame.dispatchEvent(new MouseEvent(frame, MouseEvent.MOUSE_PRESSED, 0, 0, 20, 10, 120, 110, 1, false, MouseEvent.BUTTON1));
        frame.dispatchEvent(new MouseEvent(frame, MouseEvent.MOUSE_DRAGGED, 0, 0, 400, 200, 500, 300, 0, false, MouseEvent.BUTTON1));
        assertEquals(new Point(480, 290), frame.getLocation());
    }
}

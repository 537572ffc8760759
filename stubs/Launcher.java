// Stand-in for the game launcher that the bootstrap installs and starts: it only says that it
// started, and in which folder.
public class Launcher {

    public static void main(String[] args) {
        System.out.println("Launcher (stand-in) started in " + System.getProperty("user.dir"));
    }
}

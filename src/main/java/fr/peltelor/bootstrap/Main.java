/*
 * Entry point that only hands control to LauncherBootstrap.startBootstrap.
 */
package fr.peltelor.bootstrap;

public class Main {

    // Main class.
    public static void main(String[] args) {
        LauncherBootstrap.startBootstrap();
    }
}

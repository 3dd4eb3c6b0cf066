/*
 * Runs the GSDK server as a child JVM for tests: start blocks until the server prints its ready
 * line, and stop kills the process and waits for it to end. Both share the one static process
 * field, so every start needs its own stop before the next start. Subclasses get this pair run
 * once per test class through the JUnit class hooks. Two more helpers serve between tests: one
 * clears GSDKManager's static instance by reflection, and the other records System.exit statuses
 * instead of letting the JVM end.
 */
package com.garreren.gsdk;

import com.garreren.gsdk.core.GSDKManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the GSDK server stand-in (stubs/gsdk-server) as its own process: call start and stop, or
 * extend this class to have it run around the test class (a class wanting a clock offset declares
 * its own startServer, which hides this one). The test JVM resolves the server's hosts and trusts
 * its certificate through the surefire settings in 002_com's pom.
 */
public abstract class GsdkServer {
    private static Process process;

    @BeforeClass
    public static void startServer() throws Exception {
        // Passes 0 as the server's clock offset.
        start(0);
    }

    @AfterClass
    public static void stopServer() throws Exception {
        stop();
    }

    /** Drops GSDKManager's instance, so the next createInstance or instance() makes a new one. */
    public static void resetGsdk() throws Exception {
        Field instance = GSDKManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The first null is the target object, which is ignored because the field is static.
        instance.set(null, null);
    }

    /** Runs the given code with System.exit turned into a SecurityException; returns the statuses asked for. */
    public static List<Integer> exits(Runnable code) {
        List<Integer> exits = new ArrayList<>();
        // The manager allows every permission except exit. checkExit records the status and then
        // throws, so the exiting code unwinds instead of ending the JVM.
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(Permission perm) {}
            public void checkExit(int status) {
                exits.add(status);
                throw new SecurityException("exit");
            }
        });
        try {
            // Only the SecurityException is swallowed; any other exception still propagates once
            // finally has removed the manager.
            code.run();
        } catch (SecurityException expected) {
        } finally {
            // Removing the manager in finally lets later code exit normally and keeps their exits
            // from being recorded.
            System.setSecurityManager(null);
        }
        // Empty if the code never called exit; otherwise one entry per exit attempt, for example
        // [0].
        return exits;
    }

    public static void start(long clockOffsetSeconds) throws IOException {
        // Uses this JVM's own java.home and the classes directory under the gsdk.server property.
        // stderr is merged into stdout so one reader sees both.
        process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
                System.getProperty("gsdk.server") + "/classes", "com.garreren.gsdkserver.GsdkServer",
                String.valueOf(clockOffsetSeconds)).redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()));
        String line;
        // readLine returns null if the process ends before it prints the ready line.
        while ((line = out.readLine()) != null && !line.startsWith("GSDK server ready")) {
            System.out.println(line);
        }
        if (line == null) throw new IOException("GSDK server did not start");
        System.out.println(line);
        // Keeps reading the child's output after startup so it is still echoed. The
        // UncheckedIOException that reading throws once stop destroys the process is ignored.
        Thread echo = new Thread(() -> {
            try {
                out.lines().forEach(System.out::println);
            } catch (UncheckedIOException closedByStop) {
            }
        });
        // As a daemon, the echo thread never keeps the test JVM alive.
        echo.setDaemon(true);
        echo.start();
    }

    public static void stop() throws InterruptedException {
        process.destroy();
        // Blocks until the process is gone, so a following start never runs alongside it.
        process.waitFor();
    }
}

package com.garreren.gsdk;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;

/**
 * Runs the GSDK server stand-in (stubs/gsdk-server) as its own process: call start in @BeforeClass
 * and stop in @AfterClass. The test JVM resolves the server's hosts and trusts its certificate
 * through the surefire settings in 002_com's pom.
 */
public class GsdkServer {
    private static Process process;

    public static void start(long clockOffsetSeconds) throws IOException {
        process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
                System.getProperty("gsdk.server") + "/classes", "com.garreren.gsdkserver.GsdkServer",
                String.valueOf(clockOffsetSeconds)).redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()));
        String line;
        while ((line = out.readLine()) != null && !line.startsWith("GSDK server ready")) {
            System.out.println(line);
        }
        if (line == null) throw new IOException("GSDK server did not start");
        System.out.println(line);
        Thread echo = new Thread(() -> {
            try {
                out.lines().forEach(System.out::println);
            } catch (UncheckedIOException closedByStop) {
            }
        });
        echo.setDaemon(true);
        echo.start();
    }

    public static void stop() throws InterruptedException {
        process.destroy();
        process.waitFor();
    }
}

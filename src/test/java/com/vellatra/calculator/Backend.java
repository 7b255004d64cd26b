package com.vellatra.calculator;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.BannerServer;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

/**
 * The backend stand-in for tests: started once, at the address the calculator.backend setting
 * gives, on a copy of stubs/backend whose banner list a test may replace.
 */
final class Backend {
    static Path folder;

    /** Launches MainActivity against the stand-in, starting it on the first call. */
    static MainActivity launchMain() throws IOException {
        start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static synchronized void start() throws IOException {
        if (folder == null) {
            folder = Files.createTempDirectory("backend");
            try (var files = Files.list(Paths.get("stubs/backend"))) {
                for (Path file : (Iterable<Path>) files::iterator) {
                    Files.copy(file, folder.resolve(file.getFileName()));
                }
            }
            new BannerServer(URI.create(System.getProperty("calculator.backend")).getPort(), folder);
        }
    }

    static void setBanners(String lines) throws IOException {
        start();
        Files.write(folder.resolve("banners.txt"), lines.getBytes(StandardCharsets.UTF_8));
    }

    /** Runs the main looper until the condition holds (the request runs on a thread of its own). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}

package com.bribevio.abm.mobile;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

/**
 * The app's start, as its host does it (README: "Start the app"): the stand-in servers, then the
 * manifest's launcher activity, and each screen the app opens by itself after it. Writes what the
 * last screen shows to target/app-start.png and its texts to target/app-start.txt. Not a test:
 * surefire runs it only when asked by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        try (Phone phone = new Phone()) {
            Activity screen = phone.launchApp();
            for (Activity next = screen; next != null; next = phone.openNext()) {
                screen = next;
                phone.pause(Duration.ofSeconds(3));
            }
            Phone.screenshot(screen, new File("target/app-start.png"));
            String shown = screen.getClass().getSimpleName() + "\n" + String.join("\n", Phone.texts(screen)) + "\n";
            Files.write(new File("target/app-start.txt").toPath(), shown.getBytes(StandardCharsets.UTF_8));
            System.out.println("The screen shows:\n" + shown);
        }
    }
}

package com.brisalio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;


/** Shared waits for the tests: the app's requests go to the server stand-in (stubs/server) on worker threads. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Runs the main looper until the condition holds, or fails after 20 s. */
    public static void waitFor(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
            } catch (Exception ignored) {
                // not there yet
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper for the given time, for answers that change nothing visible. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The next activity the given one started, waiting for it. */
    public static Intent nextStarted(Activity from) {
        final Intent[] found = new Intent[1];
        waitFor("a started activity", () -> (found[0] = shadowOf(from).getNextStartedActivity()) != null);
        return found[0];
    }

    /**
     * Takes the network away (true) or gives it back (false): every request of the app, xUtils and OkHttp alike, goes
     * through a proxy on a closed local port and fails to connect, as with no network. A test that takes it away gives
     * it back in a finally block.
     */
    public static void offline(boolean off) {
        for (String scheme : new String[]{"http", "https"}) {
            if (off) {
                System.setProperty(scheme + ".proxyHost", "127.0.0.1");
                System.setProperty(scheme + ".proxyPort", "9");
            } else {
                System.clearProperty(scheme + ".proxyHost");
                System.clearProperty(scheme + ".proxyPort");
            }
        }
    }

    private static final java.util.concurrent.atomic.AtomicLong NEXT_MOBILE =
            new java.util.concurrent.atomic.AtomicLong(System.nanoTime() / 1000 % 50000000L);

    /** A mobile number no other test of this run uses (the server stand-in keeps its users for the whole run). */
    public static String freshMobile() {
        return String.format("139%08d", NEXT_MOBILE.getAndIncrement());
    }

    /** The last SMS code that the server stand-in logged for this mobile number ("SMS <mobile> <code>"). */
    public static String smsCode(String mobile) {
        final String[] code = new String[1];
        waitFor("SMS code for " + mobile, () -> {
            List<String> lines = Files.readAllLines(new File("target/server.log").toPath(), StandardCharsets.UTF_8);
            for (String line : lines) {
                if (line.startsWith("SMS " + mobile + " ")) {
                    code[0] = line.substring(("SMS " + mobile + " ").length()).trim();
                }
            }
            return code[0] != null;
        });
        return code[0];
    }
}

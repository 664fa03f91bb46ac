/*
 * Runs a local HTTP server per test as a JUnit rule. before binds a free port and publishes it in
 * stubs.server, and after stops the server. Each request is answered from the replacement map or
 * the stubs/data folder and counted by path. A test may stop and restart the server partway
 * through. waitUntil lets tests await work on other threads while the main looper runs.
 */
package com.ixbemex.status_video;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;

/**
 * The stand-in server on this machine, for each test: serves stubs/data, with per-test
 * replacements, and points the stand-ins at itself through the stubs.server property.
 */
public class StandInServer extends ExternalResource {
    private HttpServer server;
    private final Map<String, byte[]> replacements = new HashMap<>();
    public final AtomicInteger mediaRequests = new AtomicInteger();
    public final AtomicInteger categoryReads = new AtomicInteger();
    /** When set, media answers stop halfway until it is released. */
    public volatile Semaphore stall;

    @Override
    public void before() throws IOException {
        // Port 0 lets the system pick a free port, so a restart needs no fixed port.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Dropping the leading slash gives a path relative to stubs/data, such as
            // media/sample.mp4.
            String path = exchange.getRequestURI().getPath().substring(1);
            if (path.startsWith("media/")) {
                mediaRequests.incrementAndGet();
            }
            if (path.startsWith("firestore/")) {
                categoryReads.incrementAndGet();
            }
            File file = new File("stubs/data", path);
            // A replacement wins even when its value is null: containsKey is true, the body is
            // null and the answer is 404.
            byte[] body = replacements.containsKey(path) ? replacements.get(path)
                    : file.isFile() ? Files.readAllBytes(file.toPath()) : null;
            if (body == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    // Only media paths stall. A 1000-byte body sends 500 bytes, blocks on the
                    // semaphore, then sends the other 500. With no stall, half is 0 and the whole
                    // body goes in one write.
                    int half = stall != null && path.startsWith("media/") ? body.length / 2 : 0;
                    out.write(body, 0, half);
                    out.flush();
                    if (half > 0) {
                        stall.acquireUninterruptibly();
                    }
                    out.write(body, half, body.length - half);
                }
            }
            exchange.close();
        });
        server.start();
        // A restart gets a new port, so the property is set again on every start.
        System.setProperty("stubs.server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    /** Serves body at path instead of the file; null answers 404. */
    public void put(String path, String body) {
        replacements.put(path, body == null ? null : body.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public void after() {
        server.stop(0);
    }

    /** Runs the main looper while background work finishes, until condition holds. */
    public static void waitUntil(BooleanSupplier condition) {
        // At most 400 rounds of 10 ms, about four seconds, before the final assertion fails.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}

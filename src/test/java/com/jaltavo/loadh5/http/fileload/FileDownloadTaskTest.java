/*
 * Tests FileDownloadTask against a local HttpServer that serves 5000 bytes, with a Content-Length
 * for /file and chunked for any other path. download() runs the task and records start, the last
 * progress, and done or failure in events. It then idles the main looper until a final callback
 * arrives, so the callbacks are expected on the main thread. A full download must end at progress
 * 100 with identical bytes, and an unknown length or an unusable target must fail before any
 * progress.
 */
package com.jaltavo.loadh5.http.fileload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.jaltavo.loadh5.App;
import com.jaltavo.loadh5.Launch;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FileDownloadTaskTest {
    private final byte[] served = new byte[5000];
    private final File target = new File(App.instance.getCacheDir(), "down/file.bin");
    private final StringBuilder events = new StringBuilder();
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // Only the last byte is non-zero, so a truncated copy fails the byte comparison.
        served[4999] = 7;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // "/unknown-length" is sent chunked, with no Content-Length
            exchange.sendResponseHeaders(200, exchange.getRequestURI().getPath().equals("/file") ? served.length : 0);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(served);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Runs the task and gives the callbacks that it made, the last progress only. */
    private String download(String path, File target) {
        new FileDownloadTask("http://127.0.0.1:" + server.getAddress().getPort() + path, target, new FileDownloadCallback() {
            // Stays -1 if onProgress never fires, which is what both failure tests expect.
            private int progress = -1;

            @Override
            public void onStart() {
                events.append("start ");
            }

            @Override
            public void onProgress(int progress, long bytesPerSecond) {
                this.progress = progress;
            }

            @Override
            public void onDone() {
                events.append(progress).append(" done");
            }

            @Override
            public void onFailure() {
                events.append(progress).append(" failure");
            }
        }).execute();
        // Waits at most 10 s; if the task never calls back, the assertion shows how far events
        // got.
        Launch.idleUntil(() -> events.toString().matches(".*(done|failure)"));
        return events.toString();
    }

    @Test
    public void downloadsTheServedBytes() throws Exception {
        assertEquals("start 100 done", download("/file", target));
        assertArrayEquals(served, Files.readAllBytes(target.toPath()));
    }

    @Test
    public void unknownLengthFails() {
        assertEquals("start -1 failure", download("/unknown-length", target));
    }

    @Test
    public void unwritableTargetFails() throws Exception {
        target.getParentFile().mkdirs();
        // Because this path is a regular file, new File(target, "file.bin") has a file as its
        // parent, and -1 shows the task fails before reporting progress.
        Files.write(target.toPath(), served); // a file where the task needs a folder
        assertEquals("start -1 failure", download("/file", new File(target, "file.bin")));
    }
}

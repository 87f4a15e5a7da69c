package com.example.administrator.sunlidetector;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.example.administrator.sunlidetector.network.ArtisanClient;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URI;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts a fresh API server stand-in for each test, on one port that sunli.base_url points the app at. */
@RunWith(RobolectricTestRunner.class)
public abstract class Harness {
    protected ApiServer server;
    private HttpServer gateway;

    @Before
    public void startServer() throws IOException {
        if (System.getProperty("sunli.base_url") == null) {
            try (ServerSocket socket = new ServerSocket(0)) {
                System.setProperty("sunli.base_url", "http://127.0.0.1:" + socket.getLocalPort() + "/App/");
            }
        }
        server = ApiServer.start(port());
    }

    @After
    public void stopServer() {
        // Lets butterknife's debouncer, shared by all tests, take clicks again.
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
        if (gateway != null) gateway.stop(0);
    }

    /** Stops the stand-in and answers every request on its port with a gateway's error page, which is not JSON. */
    protected void gatewayErrorPage() throws IOException {
        server.stop();
        gateway = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port()), 0);
        gateway.createContext("/", exchange -> {
            byte[] page = "<html><body>502 Bad Gateway</body></html>".getBytes();
            exchange.sendResponseHeaders(502, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        gateway.start();
    }

    protected static int port() {
        return URI.create(System.getProperty("sunli.base_url")).getPort();
    }

    /** Logs the seeded user in through the app's client and stores what LoginActivity stores. */
    protected static void login() throws Exception {
        String body = ArtisanClient.getInstance().login("13800138000", "123456").execute().body().string();
        JSONObject reply = new JSONObject(body).getJSONObject("reply_data");
        SunliSharedPreferences.put(RuntimeEnvironment.getApplication(), "token", reply.getString("token"));
        SunliSharedPreferences.put(RuntimeEnvironment.getApplication(), "user_id", reply.getString("user_id"));
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
        }
    }

    /** Hands the picker that the activity (or its fragment) opened a result: a new file of the given size. */
    protected static File pick(Activity activity, int size) throws IOException {
        File file = File.createTempFile("photo", ".jpg");
        Files.write(file.toPath(), new byte[size]);
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.yuyh.library.imgsel.ui.ISListActivity", picker.getComponent().getClassName());
        Intent result = new Intent().putStringArrayListExtra("result", new ArrayList<>(List.of(file.getPath())));
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();
        return file;
    }
}

package com.netease.cbg;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import java.io.IOException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.util.concurrent.Callable;

/**
 * Starts the stand-in server (stubs/server.py) once for the test JVM on a free loopback port and
 * points the app at it through the cbg.server setting.
 */
public final class StandInServer {

    private StandInServer() {
    }

    /**
     * Starts the server before the first test class (surefire's listener), so that no game's
     * addresses are taken before the cbg.server setting points at it, whatever the classes' order.
     */
    public static class Listener extends RunListener {
        @Override
        public void testRunStarted(Description description) throws Exception {
            start();
        }
    }

    public static synchronized String start() throws Exception {
        String url = System.getProperty("cbg.server");
        if (url != null) {
            return url;
        }
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        final Process process = new ProcessBuilder("python3", "stubs/server.py", String.valueOf(port))
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        url = "http://127.0.0.1:" + port + "/";
        for (int i = 0; i < 100 && !answers(url + "ping"); i++) {
            Thread.sleep(50);
        }
        System.setProperty("cbg.server", url);
        return url;
    }

    /** Signs the account in on the server, in xyq; the session cookie is shared with the app's HTTP client. */
    public static void signIn(String urs) throws Exception {
        if (CookieHandler.getDefault() == null) {
            CookieHandler.setDefault(new CookieManager(null, CookiePolicy.ACCEPT_ALL));
        }
        URL url = new URL(start() + "xyq/login.py?act=login&password=123456&urs=" + urs);
        if (((HttpURLConnection) url.openConnection()).getResponseCode() != 200) {
            throw new AssertionError("sign-in refused: " + urs);
        }
    }

    private static boolean answers(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            return connection.getResponseCode() == 200;
        } catch (IOException e) {
            return false;
        }
    }

    /** Runs the main looper until the condition holds, for up to five seconds. */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out waiting");
    }
}

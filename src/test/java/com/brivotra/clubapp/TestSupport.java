package com.brivotra.clubapp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import clubserver.ClubServer;
import com.sun.net.httpserver.HttpServer;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.json.JSONObject;

/** Test helper: the stand-in server on a free port, the app pointed at it, sign-in, waiting for the main looper. */
public final class TestSupport {

    private static ClubServer server;

    private TestSupport() {
    }

    /** The stand-in server, started once, with the sample club's data as loaded from its file. */
    public static synchronized ClubServer server() {
        if (server == null) {
            server = new ClubServer(0);
            server.start();
            System.setProperty("clubapp.server", server.baseUrl());
        }
        return server;
    }

    /** Signs the user in through the server, as OtpVerification does, and saves them in userDetails. */
    public static void signIn(String username) {
        try {
            ClubServer s = server();
            JSONObject reply = post(s.baseUrl() + "api/login", new JSONObject().put("username", username).put("type", 1));
            if (reply.getInt("code") != 10) fail("login step 1: " + reply);
            reply = post(s.baseUrl() + "api/login", new JSONObject().put("username", username)
                    .put("otp", s.lastOtp(username)).put("type", 2));
            if (reply.getInt("code") != 10) fail("login step 2: " + reply);
            Context context = ApplicationProvider.getApplicationContext();
            context.getSharedPreferences("userDetails", Context.MODE_PRIVATE).edit().clear()
                    .putString("username", reply.getString("name"))
                    .putString("token", reply.getString("token"))
                    .putString("familyId", reply.getString("familyId"))
                    .putString("memberId", reply.getString("memberId"))
                    .putBoolean("isAdmin", reply.getBoolean("admin"))
                    .putBoolean("flag", true)
                    .commit();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A server on a free port that answers every call with HTTP 500 and counts the calls in hits. */
    public static HttpServer failingServer(AtomicInteger hits) throws java.io.IOException {
        HttpServer failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        failing.createContext("/", ex -> {
            hits.incrementAndGet();
            ex.sendResponseHeaders(500, -1);
            ex.close();
        });
        failing.start();
        return failing;
    }

    private static JSONObject post(String url, JSONObject body) throws Exception {
        Request request = new Request.Builder().url(url)
                .post(RequestBody.create(body.toString(), MediaType.get("application/json; charset=utf-8"))).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new JSONObject(response.body().string());
        }
    }

    /**
     * Lets the screens' AsyncTasks finish on this test's main looper: NetworkCalls holds AsyncTask's serial
     * executor until its reply runs there, and a reply left pending at a test's end would block every later task.
     */
    public static void drainTasks() {
        boolean[] done = {false};
        new AsyncTask<Void, Void, Void>() {
            protected Void doInBackground(Void... v) {
                return null;
            }

            protected void onPostExecute(Void v) {
                done[0] = true;
            }
        }.execute();
        waitFor("the screens' tasks", () -> done[0]);
    }

    /** Runs the main looper until the condition holds (network replies and AsyncTask results arrive there). */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}

/*
 * Stand-in for the Flurry analytics SDK, which no registry serves. It keeps the session and the
 * events sent during it, in order and with their parameters, and logs each; it sends nothing over
 * a network. Only the members the program calls, and startSession.
 */
package com.flurry.android;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class a {
    private static final String TAG = "FlurryStandIn";
    private static final List<String> events = new ArrayList<String>();
    private static boolean sessionActive = false;

    private a() {}

    /**
     * Starts a session and tells the listener.
     */
    public static void startSession(b listener) {
        synchronized (events) {
            sessionActive = true;
        }
        Log.i(TAG, "session started");
        if (listener != null) {
            listener.a();
        }
    }

    /**
     * Whether a session is active.
     */
    public static boolean a() {
        synchronized (events) {
            return sessionActive;
        }
    }

    /**
     * A value of the session, kept as "name=value".
     */
    public static void a(String name, String value) {
        keep(name + "=" + value);
    }

    /**
     * An event with its parameters, kept as "event {parameters}".
     */
    public static void a(String event, Map<String, String> parameters) {
        keep(event + " " + new TreeMap<String, String>(parameters));
    }

    /**
     * Ends the session.
     */
    public static void b() {
        synchronized (events) {
            sessionActive = false;
        }
        Log.i(TAG, "session ended");
    }

    /**
     * What was sent, in order.
     */
    public static List<String> sent() {
        synchronized (events) {
            return new ArrayList<String>(events);
        }
    }

    private static void keep(String entry) {
        synchronized (events) {
            if (!sessionActive) {
                return;
            }
            events.add(entry);
        }
        Log.i(TAG, entry);
    }
}

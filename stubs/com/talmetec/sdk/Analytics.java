package com.talmetec.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the analytics service the app reports to: it sends nothing and only records, in
 * order, what the app reported ("event:login", "pause:LoginActivity", ...).
 */
public class Analytics {

    public static final List<String> reported = Collections.synchronizedList(new ArrayList<String>());

    public static void trackEvent(Context context, String eventId) {
        reported.add("event:" + eventId);
    }

    public static void onPause(Context context) {
        reported.add("pause:" + context.getClass().getSimpleName());
    }

    public static void onResume(Context context) {
        reported.add("resume:" + context.getClass().getSimpleName());
    }

    public static void onKillProcess(Context context) {
        reported.add("kill");
    }
}

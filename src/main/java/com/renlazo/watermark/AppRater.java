/*
 * Counts each launch in private preferences and keeps the time of the first counted launch. Once
 * both limits are passed, it shows a three-button dialog on each later launch until rating or
 * declining sets the stop flag. All of this happens inside one static call that needs an Activity
 * for preferences and the dialog.
 */
package com.renlazo.watermark;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateUtils;

import app.support.AppHelper;

/**
 * The rate-this-app prompt. Launches and the day of the first launch are counted in its own
 * preferences; the prompt shows once both limits are reached, until the user rates or declines.
 */
public class AppRater {
    private static final int LAUNCHES_UNTIL_PROMPT = 5;
    private static final long DAYS_UNTIL_PROMPT = 3;

    public static void onAppLaunched(final Activity activity) {
        final SharedPreferences prefs = activity.getSharedPreferences("app_rater", Context.MODE_PRIVATE);
        if (prefs.getBoolean("dont_show_again", false)) {
            return;
        }
        long now = System.currentTimeMillis();
        long launches = prefs.getLong("launch_count", 0) + 1;
        long firstLaunch = prefs.getLong("first_launch", 0);
        // Zero means nothing is stored yet, so the first counted launch fixes the start of the
        // waiting period and later launches keep it.
        if (firstLaunch == 0) {
            firstLaunch = now;
        }
        prefs.edit().putLong("launch_count", launches).putLong("first_launch", firstLaunch).apply();

        // Example: a fifth launch 72 hours after the first meets both limits, but a tenth launch
        // on the first day does not. Rate later writes nothing, so the test passes again next
        // launch.
        if (launches >= LAUNCHES_UNTIL_PROMPT && now - firstLaunch >= DAYS_UNTIL_PROMPT * DateUtils.DAY_IN_MILLIS) {
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.rate_title)
                    .setMessage(R.string.rate_message)
                    .setPositiveButton(R.string.rate_now, (dialog, which) -> {
                        // Rating sets the same flag as declining, so the check at the top ends
                        // every later call.
                        prefs.edit().putBoolean("dont_show_again", true).apply();
                        AppHelper.openStorePage(activity, true);
                    })
                    .setNeutralButton(R.string.rate_later, null)
                    .setNegativeButton(R.string.rate_never, (dialog, which) ->
                            prefs.edit().putBoolean("dont_show_again", true).apply())
                    .show();
        }
    }
}

package org.pelrirel.android.v6.integration;

import android.content.Context;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;

import org.pelrirel.android.v6.config.ReleaseConfigurations;

/**
 * AppsFlyer Analytics Tracker.
 */
public final class AppsFlyerTracker {

    // ======================================================
    // Fields
    // ======================================================

    private static final boolean LOG = ReleaseConfigurations.CURRENT_STORE
            .supports(ReleaseConfigurations.Feature.APPS_FLYER_ANALYTICS)
            && "Production".equals("Production");
    private static final String TAG = "AppsFlyerTracker";

    // ======================================================
    // Constructors
    // ======================================================

    private AppsFlyerTracker() {

    }

    // ======================================================
    // Methods
    // ======================================================

    /**
     * Sending the event with an empty field for value
     * @param eventName The name of the event to send
     * @param ctx The current context
     */
    public static void track(String eventName, Context ctx) {
        // An empty value is passed rather than null, so the library always receives a non-null
        // value.
        track(eventName, ctx, "");
    }

    /**
     * Send the event with the given value
     * @param eventName The name of the event to send
     * @param ctx The current context
     * @param eventValue The value to send
     */
    public static void track(String eventName, Context ctx, String eventValue) {
        // Nothing is sent or logged unless the store supports AppsFlyer analytics. A null
        // eventName throws here, before the store check can skip it.
        if (LOG) {
            // The install event goes through the plain tracking call and carries no name or value,
            // so eventValue is ignored for it.
            if (eventName.equals(Events.INSTALL)) {
                AppsFlyerLib.sendTracking(ctx);
            } else {
                AppsFlyerLib.sendTrackingWithEvent(ctx, eventName, eventValue);
            }
            // This runs after either send call returns without throwing; the message does not
            // reflect any result from the library.
            Log.d(TAG, eventName + " event was successfully send to " + TAG + ".");
        }
    }

    /**
     * Sends the event for the given tutorial step.
     * @param stepIndex The index of the tutorial step
     * @param ctx The current context
     */
    public static void trackTutorialStep(int stepIndex, Context ctx) {
        // The step number is appended straight onto the prefix, so step 3 becomes "Tut3" and step
        // -1 becomes "Tut-1".
        String stepIndexStr = Events.TUT + stepIndex;
        AppsFlyerTracker.track(stepIndexStr, ctx);
    }

    /**
     * Sends the retention event for the given day.
     * @param day The retention day
     * @param ctx The current context
     */
    public static void trackRetention(int day, Context ctx) {
        // Day 7 becomes "Ret7". The day is not range-checked, so any int yields an event name.
        String retDayStr = Events.RET + day;
        AppsFlyerTracker.track(retDayStr, ctx);
    }

    // ======================================================
    // Nested classes
    // ======================================================

    /**
     * Admitted event names.
     */
    public static final class Events {
        public static final String LOGIN = "Login";
        public static final String INSTALL = "Install";
        public static final String TUT = "Tut";
        public static final String RET = "Ret";
        public static final String TUTORIAL_FINISHED = "TutorialFinished";
        public static final String PURCHASE_INTENTION = "PurchaseIntention";
        public static final String PURCHASE_SUCCESS = "PurchaseSuccess";
        public static final String PURCHASE_INTENTION_ID = "PurchaseIntentionId";
    }
}

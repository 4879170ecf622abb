/*
 * Handles the two outcomes of a rating dialog. logRatedEvent reports the chosen rating to
 * FlurryTracker, and forwardToStore shows a toast and then opens this app's own store page.
 */
package org.pelrirel.android.v6.mvc.controller.common;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.IOToast;
import org.pelrirel.android.v6.distribution.FlurryTracker;
import org.pelrirel.android.v6.mvc.controller.AbstractController;

public class RateUsDialogController extends AbstractController {

    /**
     * The float is sent as its String.valueOf text under the "Rating" key, so 4.0f is logged as
     * "4.0".
     */
    public void logRatedEvent(final float rating) {
        final Map<String, String> eventParams = new HashMap<String, String>();
        eventParams.put("Rating", String.valueOf(rating));
        FlurryTracker.logEvent("AppRated", eventParams);

    }

    /**
     * The toast is shown before the launch attempt, so it appears even when nothing can open the
     * market link.
     */
    public void forwardToStore(Context ctx) {
        IOToast.makePositiveText(ctx, R.string.dialog_rate_us_store_message, Toast.LENGTH_LONG).show();
        try {
            ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + ctx.getPackageName())));
        } catch (ActivityNotFoundException e) {
            // No app handles store links; the dialog just closes.
        }
    }
}

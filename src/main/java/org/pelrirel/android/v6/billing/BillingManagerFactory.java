/*
 * Maps a numeric provider id to a new billing manager instance, creating a new one on every call.
 * The ids 5, 9, 10, 99, 11 and 7 each select their own manager class, while 4 and every unlisted
 * id use the manager from com.android.vending.billing.
 */
package org.pelrirel.android.v6.billing;

import com.android.vending.billing.GoogleBillingManager;

import org.pelrirel.android.v6.billing.amazon.AmazonBillingManagerNew;
import org.pelrirel.android.v6.billing.cafebazaar.CafeBazaarBillingManager;
import org.pelrirel.android.v6.billing.joygame.JoyGameBillingManager;
import org.pelrirel.android.v6.billing.mobisystems.MobiSystemsBillingManager;
import org.pelrirel.android.v6.billing.viber.ViberBillingManager;
import org.pelrirel.android.v6.billing.xiaomi.XiaomiBillingManager;

public class BillingManagerFactory {

    public static BillingManager create(int providerId) {
        final BillingManager billingManager;
        switch (providerId) {
            case 5:
                billingManager = new AmazonBillingManagerNew();
                break;
            case 9:
                billingManager = new CafeBazaarBillingManager();
                break;
            case 10:
                billingManager = new JoyGameBillingManager();
                break;
            case 99:
                billingManager = new XiaomiBillingManager();
                break;
            case 11:
                billingManager = new MobiSystemsBillingManager();
                break;
            case 7:
                billingManager = new ViberBillingManager();
                break;
            case 4:
            // Id 4 shares this branch with default, so an unknown id such as 3 gets that same
            // manager instead of failing.
            default:
                billingManager = new GoogleBillingManager();
        }
        return billingManager;
    }
}

package org.pelrirel.android.v6.appstore;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.farsitel.bazaar.IUpdateCheckService;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.billing.BillingManager;
import org.pelrirel.android.v6.billing.ProductDetails;
import org.pelrirel.android.v6.billing.cafebazaar.CafeBazaarBillingManager;
import org.pelrirel.android.v6.util.ReleaseUtil;
import org.pelrirel.android.v6.util.Tags;

public class CafeBazaarStoreState extends AbstractAppStoreState<Application> {
	public final static String PACKAGENAME_CAFE_BAZAAR = "com.farsitel.bazaar";
	/**
	 * Appended to the Bazaar package name to form the bind intent's action; the intent is also
	 * limited to that package.
	 */
	public final static String SERVICE_UPDATE_CHECK_ACTION = ".service.UpdateCheckService.BIND";

	private final static String TAG = Tags.getTag(CafeBazaarStoreState.class);

	private UpdateServiceConnection versionCheckConnection;

	public CafeBazaarStoreState() {
		super(new AppStoreRequestHandler("bazaar://details?", "id=%s"),
				new AppStoreRequestHandler("https://cafebazaar.ir/", "app/%s"));
	}

	private class UpdateServiceConnection implements ServiceConnection {
		private IUpdateCheckService service;
		/**
		 * Read by destroy. It is true from connect until the self-unbind or a disconnect.
		 */
		boolean mBound;
		private final long appVersionCode;
		/**
		 * Held weakly so a pending connection does not keep the context alive. If it has been
		 * collected by connect time, no check runs and nothing is unbound here.
		 */
		private WeakReference<Context> contextRef;

		public UpdateServiceConnection(Context context, long appVersionCode) {
			this.appVersionCode = appVersionCode;
			this.contextRef = new WeakReference<Context>(context);
		}

		// Called when the connection with the service is established
		@Override
		public void onServiceConnected(ComponentName className, IBinder boundService) {
			mBound = true;
			service = IUpdateCheckService.Stub.asInterface(boundService);
			Context ctx = contextRef.get();
			if (ctx != null) {
				try {
					String pckgName = ReleaseUtil.getPackageName(ctx);
					long latestVersionCode = service.getVersionCode(pckgName);
					// For example, a store value of 42 against an installed 40 opens the page; an
					// equal or lower value does nothing.
					if (latestVersionCode > appVersionCode) {
						goToAppPage(ctx);
					}
					Log.e(TAG, "pckgname " + pckgName + " latestVersionCode: " + latestVersionCode);
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Runs even after a failed check, which makes the connection one-shot; destroy
				// then sees mBound false and skips its own unbind.
				ctx.unbindService(this);
				mBound = false;
			}
			Log.e(TAG, "onServiceConnected(): Connected");
		}

		// Called when the connection with the service disconnects unexpectedly
		@Override
		public void onServiceDisconnected(ComponentName className) {
			mBound = false;
			service = null;
			Log.e(TAG, "onServiceDisconnected(): Disconnected");
		}
	};

	private void initVersionService(Context context) {
		final long appVersionCode = ReleaseUtil.getVersionCode(context);
		this.versionCheckConnection = new UpdateServiceConnection(context, appVersionCode);
		Intent i = new Intent(PACKAGENAME_CAFE_BAZAAR + SERVICE_UPDATE_CHECK_ACTION);
		i.setPackage(PACKAGENAME_CAFE_BAZAAR);
		// BIND_AUTO_CREATE starts the service if it is not running. The result arrives
		// asynchronously in onServiceConnected.
		context.bindService(i, versionCheckConnection, Context.BIND_AUTO_CREATE);
	}

	@Override
	public void init(final Application context) {
		boolean hasMarket = ReleaseUtil.appInstalled(context, PACKAGENAME_CAFE_BAZAAR);
		if (hasMarket) {
			initVersionService(context);
			final CafeBazaarBillingManager manager = new CafeBazaarBillingManager();
			manager.setUp(context, new BillingManager.OnSetupFinishedListener() {
				@Override
				public void onSetupDone() {
					// Successful Bazaar billing setup turns the Google billing flag off, the
					// opposite of what GooglePlayStoreState does.
					PelriRelV6App.setGoogleBillingAvailable(false);
					manager.queryInventory(null, true, new BillingManager.OnQueryInventoryFinishedListener() {
						@Override
						public void onQueryInventoryDone(Map<String, ProductDetails> productDetails) {
						}

						@Override
						public void onQueryInventoryFailed(String errorMessage) {
							// On query failure, on consume completion or failure, and on setup
							// failure, the manager is disposed.
							manager.dispose(null);
						}

						@Override
						public void onConsumeDone() {
							manager.dispose(null);
						}

						@Override
						public void onConsumeFailed(String errorMessage) {
							manager.dispose(null);
						}
					});
				}

				@Override
				public void onSetupFailed(String errorMessage) {
					manager.dispose(null);
				}
			});
		}
	}

	@Override
	public void destroy(Application context) {
		if (versionCheckConnection != null) {
			if (versionCheckConnection.mBound) {
				context.unbindService(versionCheckConnection);
			}
		}

		// Cleared whether or not it was bound, so a second destroy does nothing.
		versionCheckConnection = null;
	}
}

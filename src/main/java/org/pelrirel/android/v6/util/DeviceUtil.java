package org.pelrirel.android.v6.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.UUID;

import org.pelrirel.android.v6.config.ReleaseConfigurations;

/**
 * Device information utils
 */
public class DeviceUtil {

	private static final String TAG = DeviceUtil.class.getSimpleName();

	private static final String DEVICE_ID_KEY = "deviceId";

	/**
	 * Retrieves the device's identifier. A stored identifier is reused;
	 * otherwise the IMEI (Cafe Bazaar) or the Google advertising id is taken,
	 * falling back to a generated UUID. The result is stored for later calls.
	 * 
	 * @param context
	 *            the current {@link android.content.Context}
	 * @param md5    indicates if the result should be returned as md5
	 * @return device token
	 */
	public static String getDeviceToken(Context context, boolean md5) {
		// A stored id is always reused, so once an id has been saved the value no longer depends
		// on the store or the sources below.
		String deviceId = SharedPreferencesUtil.getString(DEVICE_ID_KEY, null);

		if (deviceId == null) {
			// The source depends on the store build: one store reads the telephony device id, and
			// every other store uses the advertising id.
			if(ReleaseConfigurations.CURRENT_STORE.equals(ReleaseConfigurations.Store.CAFE_BAZAAR)) {
				deviceId = getDeviceIMEI(context);
			} else {
				deviceId = getGoogleAdvertisingId(context);	
			}
		}
		
		// no id could be obtained, so generate our own unique id
		if (deviceId == null) {
			Log.d(TAG,
					"Advertising ID not found. " +
					"Falling back to custom generated devide ID");
			deviceId = UUID.randomUUID().toString();
		}

		// Saved on every call, so the random UUID is generated only until a value has been stored.
		SharedPreferencesUtil.setString(DEVICE_ID_KEY, deviceId);

		// The hash is applied only on return; the stored value is the raw one, which is already an
		// MD5 on the telephony path.
		return (md5 ? DigestUtil.md5(deviceId) : deviceId);
	}

	/**
	 * Retrieves the device's identifier as md5.
	 * 
	 * @param context the current {@link android.content.Context}
	 * @return device token
	 */
	public static String getDeviceToken(Context context) {
		return getDeviceToken(context, true);
	}
	
	/**
	 * @param context the current {@link android.content.Context}
	 * @return the Google advertising id, or null if it is not available
	 */
	private static String getGoogleAdvertisingId(Context context) {
		AdvertisingIdClient.Info adInfo = null;
	
		try {
			// This call blocks and throws IllegalStateException on the main thread, so on this
			// path getDeviceToken must be called from a background thread.
			adInfo = AdvertisingIdClient.getAdvertisingIdInfo(
					context.getApplicationContext());
		} catch (IllegalStateException illegalState) {
			Log.e(TAG, "Method called on main thread", illegalState);
		} catch (GooglePlayServicesRepairableException repairable) {
			Log.e(TAG, "Non - fatal error while trying " +
					"to connect to Google Play Services", repairable);
		} catch (IOException io) {
			Log.e(TAG, "Failed to connect to Google Play Services", io);

		} catch (GooglePlayServicesNotAvailableException notAvailable) {
			Log.e(TAG, "Google Play Services not installed on device",
					notAvailable);
		}
		
		// Any of the caught failures leaves adInfo null, and null tells the caller to use the next
		// source.
		String id = null;
		if (adInfo != null) {
			id = adInfo.getId();
		}
		return id;
	}
	
	/**
	 * @param context Unique Id of the device from the phone IMEI number
	 *        In order to use this function the READ_PHONE_STATE permission
	 *        needs to be set
	 * @return MD5 number representing the phone IMEI
	 */
	private static String getDeviceIMEI(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		// Needs the READ_PHONE_STATE permission; when no id is returned the hardware serial is
		// used.
		String deviceIMEI = tm.getDeviceId();
		if (deviceIMEI == null) {
			deviceIMEI = getSerialForNonGSMDevice();
		}
		return DigestUtil.md5(deviceIMEI);
	}
	
	/** Used when the device has no IMEI
	 * @return HARDWARE SERIAL NUMBER
	 */
	private static String getSerialForNonGSMDevice() {
		String serialnum = null;
		try {
			// SystemProperties is not public API, so it is reached by reflection; any failure
			// returns null, and "unknown" is the default when the property is absent.
			Class<?> c = Class.forName("android.os.SystemProperties");
			Method get = c.getMethod("get", String.class,
					String.class);
			serialnum = (String) (get.invoke(c, "ro.serialno",
					"unknown"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return serialnum;
	}
}

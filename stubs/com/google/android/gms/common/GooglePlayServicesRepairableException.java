// Stand-in for Google Play services: they are installed but need the user's repair.
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {
}

// Stand-in for Google Play services' sign-in: no Google account is signed in, so no token is given.
package com.google.android.gms.auth;

import android.accounts.Account;
import android.content.Context;

import java.io.IOException;

public class GoogleAuthUtil {
    public static String getToken(Context context, Account account, String scope) throws IOException, GoogleAuthException {
        throw new GoogleAuthException("No Google account is signed in: " + account.name);
    }
}

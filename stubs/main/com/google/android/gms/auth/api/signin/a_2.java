package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for Google Play services sign-in: the signed-in account, kept in memory (none at
 * first), and the sign-in client.
 */
public class a_2 {

    public static GoogleSignInAccount account;

    public static GoogleSignInAccount a(Context context) {
        return account;
    }

    public static d a(Activity activity, GoogleSignInOptions options) {
        return new d(options);
    }
}

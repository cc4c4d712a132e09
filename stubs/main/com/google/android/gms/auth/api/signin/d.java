package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import java.util.Arrays;

import b.c.b.a.f.Task;

/**
 * Stand-in for Google Play services' sign-in client. Its tasks complete at once.
 */
public class d {

    final GoogleSignInOptions options;

    d(GoogleSignInOptions options) {
        this.options = options;
    }

    /** Silent sign-in: succeeds when the stored account holds every scope the options ask for. */
    public Task k() {
        boolean signedIn = a_2.account != null && a_2.account.A().containsAll(Arrays.asList(options.A()));
        // A failed task here holds null and no exception; Play services' failed silent sign-in
        // carries an ApiException.
        return new Task(signedIn, signedIn ? a_2.account : null);
    }

    /** Sign-out: forgets the stored account. */
    public Task j() {
        a_2.account = null;
        return new Task(true, null);
    }

    /**
     * The sign-in screen. It answers with this intent, the account's name added as "account", or
     * with a failure whose "status" extra holds a message.
     */
    public Intent getSignInIntent() {
        String[] scopes = new String[options.A().length];
        for (int i = 0; i < scopes.length; i++) {
            scopes[i] = options.A()[i].value;
        }
        return new Intent("com.google.android.gms.auth.SIGN_IN").putExtra("scopes", scopes);
    }
}

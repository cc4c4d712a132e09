package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

/**
 * Stand-in for Google Play services' sign-in options; o asks for the games scope.
 */
public class GoogleSignInOptions {

    public static final GoogleSignInOptions o = new GoogleSignInOptions(new Scope("games_lite"));

    final Scope[] scopes;

    GoogleSignInOptions(Scope... scopes) {
        this.scopes = scopes;
    }

    /** The scopes asked for. */
    public Scope[] A() {
        return scopes;
    }
}

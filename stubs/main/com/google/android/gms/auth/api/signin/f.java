package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Status;

/**
 * Stand-in for Google Play services' sign-in result.
 */
public class f {

    final GoogleSignInAccount account;
    final Status status;

    public f(GoogleSignInAccount account, Status status) {
        this.account = account;
        this.status = status;
    }

    /** Whether sign-in succeeded. */
    public boolean b() {
        return account != null;
    }

    public Status getStatus() {
        return status;
    }
}

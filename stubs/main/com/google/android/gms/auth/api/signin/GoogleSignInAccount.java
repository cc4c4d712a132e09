package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.Set;

/**
 * Stand-in for Google Play services' signed-in account: the scopes it was granted.
 */
public class GoogleSignInAccount {

    final Set<Scope> scopes;

    public GoogleSignInAccount(Set<Scope> scopes) {
        this.scopes = scopes;
    }

    /** The granted scopes. */
    public Set<Scope> A() {
        return scopes;
    }
}

/*
 * Completion listener for silent sign-in. A success calls onSignedIn. A failure opens the sign-in
 * screen from the client passed in at construction.
 */
package com.app.android;

import b.c.b.a.f.OnCompleteListener;
import b.c.b.a.f.Task;

/**
 * Silent sign-in finished: success signs in, failure opens the sign-in screen, whose result comes
 * back to onActivityResult with request code 100.
 */
class SignInListener implements OnCompleteListener {

    final AndroidLauncher launcher;
    final com.google.android.gms.auth.api.signin.d client;

    SignInListener(AndroidLauncher launcher, com.google.android.gms.auth.api.signin.d client) {
        this.launcher = launcher;
        this.client = client;
    }

    @Override
    public void onComplete(Task task) {
        if (task.isSuccessful()) {
            // The same launcher callback that the sign-in screen's successful result leads to.
            launcher.onSignedIn();
        } else {
            launcher.startActivityForResult(client.getSignInIntent(), 100);
        }
    }

}

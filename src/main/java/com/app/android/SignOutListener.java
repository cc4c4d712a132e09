/*
 * Calls onSignedOut once the sign-out task completes, whether it succeeded or failed.
 */
package com.app.android;

import b.c.b.a.f.OnCompleteListener;
import b.c.b.a.f.Task;

class SignOutListener implements OnCompleteListener {

    final AndroidLauncher launcher;

    SignOutListener(AndroidLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onComplete(Task task) {
        launcher.onSignedOut();
    }

}

package b.c.b.a.f;

import android.app.Activity;

/**
 * Stand-in for Google Play services' task: here every task has completed when it is made.
 */
public class Task {

    final boolean successful;
    final Object result;

    public Task(boolean successful, Object result) {
        this.successful = successful;
        this.result = result;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public Object getResult() {
        return result;
    }

    public Task a(Activity activity, OnCompleteListener listener) {
        // Runs the listener at once; Play services posts listeners to the main thread.
        listener.onComplete(this);
        return this;
    }

    public Task a(b_2 listener) {
        if (successful) {
            listener.onSuccess(result);
        }
        return this;
    }
}

package b.c.b.a.f;

/**
 * Stand-in for Google Play services' task completion listener.
 */
public interface OnCompleteListener {

    void onComplete(Task task);
}

package b.c.b.a.f;

/**
 * Stand-in for Google Play services' task success listener.
 */
public interface b_2 {

    void onSuccess(Object result);
}

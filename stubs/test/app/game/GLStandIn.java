package app.game;

import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

/**
 * Stand-in for the renderer, which the hosts of the tests lack: every GL call succeeds and draws
 * nothing.
 */
public class GLStandIn {

    public static GL20 create() {
        return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class[]{GL20.class}, (proxy, method, args) -> {
            // Every query answers 1, so shaders compile and link and each location exists.
            for (Object arg : args == null ? new Object[0] : args) {
                if (arg instanceof IntBuffer) {
                    ((IntBuffer) arg).put(((IntBuffer) arg).position(), 1);
                }
            }
            Class<?> type = method.getReturnType();
            // A real driver returns its vendor, version and shader logs; here each is empty.
            return type == int.class ? 1 : type == boolean.class ? Boolean.TRUE : type == String.class ? "" : null;
        });
    }
}

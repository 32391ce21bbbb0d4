// Stand-in for Android's JNI-only EGLContext (the EGL device is not rebuilt): its EGL reports one
// matching config and answers every other call with its type's zero value.
package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;

public abstract class EGLContext {
    private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGLContext.class.getClassLoader(), new Class<?>[] {EGL10.class}, (proxy, method, args) -> {
        if (method.getName().equals("eglChooseConfig")) {
            ((int[]) args[4])[0] = 1;
            return true;
        }
        Class<?> type = method.getReturnType();
        return type == boolean.class ? Boolean.TRUE : type == int.class ? 0 : null;
    });

    public static EGL getEGL() {
        return EGL_INSTANCE;
    }

    public abstract GL getGL();
}

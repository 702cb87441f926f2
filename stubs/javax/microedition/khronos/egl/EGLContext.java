// Plain stand-in for the device's GPU (EGL), which this JVM host doesn't have: the platform's
// EGLContext loads a native EGL library in its static initializer. This one keeps the same shape;
// its EGL10 opens the default display and reports no frame-buffer configs (a host without a GPU),
// so callers see no texture size limit. Other EGL calls are refused.
package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;

public abstract class EGLContext {
    private static final EGLDisplay DEFAULT_DISPLAY = new EGLDisplay() {};

    private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGL10.class.getClassLoader(),
            new Class<?>[]{EGL10.class}, (proxy, method, args) -> {
                switch (method.getName()) {
                    case "eglGetDisplay": return DEFAULT_DISPLAY;
                    // eglInitialize returns true without filling in the version array, which a
                    // real EGL implementation sets to its major and minor version.
                    case "eglInitialize":
                    case "eglTerminate": return true;
                    case "eglGetConfigs":
                        ((int[]) args[3])[0] = 0;
                        return true;
                    case "eglGetError": return EGL10.EGL_SUCCESS;
                    default: throw new UnsupportedOperationException(method.getName() + ": no GPU on this host");
                }
            });

    public static EGL getEGL() {
        return EGL_INSTANCE;
    }

    public abstract GL getGL();
}

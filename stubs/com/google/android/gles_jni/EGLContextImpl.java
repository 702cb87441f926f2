// Plain stand-in for the device's GPU (EGL), which this JVM host doesn't have: the platform's
// EGLContextImpl makes a native GL binding for every context, even for EGL10.EGL_NO_CONTEXT. This
// one keeps the context handle only; a host without a GPU has no GL to hand out.
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {
    long mEGLContext;

    public EGLContextImpl(long ctx) {
        mEGLContext = ctx;
    }

    @Override
    public GL getGL() {
        // Throws, while the platform's class returns the GL object its constructor made.
        throw new UnsupportedOperationException("getGL: no GPU on this host");
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof EGLContextImpl && ((EGLContextImpl) o).mEGLContext == mEGLContext;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(mEGLContext);
    }
}

/*
 * Stand-in for the device's EGL, which is native and which Robolectric doesn't give (its EGL
 * classes are loaded outside Robolectric's sandbox, so no shadow reaches them): this class stands
 * first on the test class path under the platform's name. It has one display, one config of 8-bit
 * colour channels and a current context (EGLContextImpl beside it), enough for libGDX's Android backend to check for OpenGL
 * ES 2.0 and set its graphics up; standin.GlStandIn then plays the GL thread. What libGDX doesn't
 * call is refused.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class EGLImpl implements EGL10 {

	private final EGLDisplay display = new EGLDisplay() {};
	private final EGLConfig config = new EGLConfig() {};
	private final EGLContext context = new EGLContextImpl(1);

	@Override
	public EGLDisplay eglGetDisplay(Object displayId) {
		return display;
	}

	@Override
	public boolean eglInitialize(EGLDisplay display, int[] version) {
		version[0] = 1;
		version[1] = 4;
		return true;
	}

	@Override
	public boolean eglChooseConfig(EGLDisplay display, int[] attributes, EGLConfig[] configs, int size, int[] count) {
		count[0] = 1;
		if (configs != null && size > 0) configs[0] = config;
		return true;
	}

	@Override
	public boolean eglGetConfigAttrib(EGLDisplay display, EGLConfig config, int attribute, int[] value) {
		boolean channel = attribute == EGL_RED_SIZE || attribute == EGL_GREEN_SIZE || attribute == EGL_BLUE_SIZE || attribute == EGL_ALPHA_SIZE;
		value[0] = channel ? 8 : 0;
		return true;
	}

	@Override
	public EGLContext eglGetCurrentContext() {
		return context;
	}

	@Override
	public boolean eglTerminate(EGLDisplay display) {
		return true;
	}

	@Override
	public int eglGetError() {
		return EGL_SUCCESS;
	}

	@Override public boolean eglCopyBuffers(EGLDisplay d, EGLSurface s, Object p) { throw new UnsupportedOperationException(); }
	@Override public EGLContext eglCreateContext(EGLDisplay d, EGLConfig c, EGLContext s, int[] a) { throw new UnsupportedOperationException(); }
	@Override public EGLSurface eglCreatePbufferSurface(EGLDisplay d, EGLConfig c, int[] a) { throw new UnsupportedOperationException(); }
	@Override public EGLSurface eglCreatePixmapSurface(EGLDisplay d, EGLConfig c, Object p, int[] a) { throw new UnsupportedOperationException(); }
	@Override public EGLSurface eglCreateWindowSurface(EGLDisplay d, EGLConfig c, Object w, int[] a) { throw new UnsupportedOperationException(); }
	@Override public boolean eglDestroyContext(EGLDisplay d, EGLContext c) { throw new UnsupportedOperationException(); }
	@Override public boolean eglDestroySurface(EGLDisplay d, EGLSurface s) { throw new UnsupportedOperationException(); }
	@Override public boolean eglGetConfigs(EGLDisplay d, EGLConfig[] c, int n, int[] a) { throw new UnsupportedOperationException(); }
	@Override public EGLDisplay eglGetCurrentDisplay() { throw new UnsupportedOperationException(); }
	@Override public EGLSurface eglGetCurrentSurface(int r) { throw new UnsupportedOperationException(); }
	@Override public boolean eglMakeCurrent(EGLDisplay d, EGLSurface w, EGLSurface r, EGLContext c) { throw new UnsupportedOperationException(); }
	@Override public boolean eglQueryContext(EGLDisplay d, EGLContext c, int a, int[] v) { throw new UnsupportedOperationException(); }
	@Override public String eglQueryString(EGLDisplay d, int n) { throw new UnsupportedOperationException(); }
	@Override public boolean eglQuerySurface(EGLDisplay d, EGLSurface s, int a, int[] v) { throw new UnsupportedOperationException(); }
	@Override public boolean eglReleaseThread() { throw new UnsupportedOperationException(); }
	@Override public boolean eglSwapBuffers(EGLDisplay d, EGLSurface s) { throw new UnsupportedOperationException(); }
	@Override public boolean eglWaitGL() { throw new UnsupportedOperationException(); }
	@Override public boolean eglWaitNative(int e, Object b) { throw new UnsupportedOperationException(); }
}

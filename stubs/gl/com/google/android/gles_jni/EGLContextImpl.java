/*
 * Stand-in for the platform's EGL context (see EGLImpl beside it): the platform's one makes a
 * native GL object as soon as EGL10's constants are set up; this one has no GL, as GlStandIn
 * hands libGDX its GL.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {

	public EGLContextImpl(long context) {
	}

	@Override
	public GL getGL() {
		throw new UnsupportedOperationException();
	}
}

/*
 * Stand-in for the GPU and libGDX's GL thread, which Robolectric can't give: an OpenGL ES 2.0
 * (and GL10) object that hands out names, reports shaders compiled and linked with the attributes
 * their source declares, and keeps the sprites it is given to draw; and the GL thread's part, calling the Android backend's renderer callbacks
 * (surface created, surface changed, draw frame) with it.
 */
package standin;

import android.opengl.GLSurfaceView;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Proxy;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.microedition.khronos.opengles.GL10;

public class GlStandIn {

	/** A drawn sprite: the texture bound and its first vertex (x, y). */
	public static class Quad {
		public final int texture;
		public final float x, y;

		Quad(int texture, float x, float y) {
			this.texture = texture;
			this.x = x;
			this.y = y;
		}
	}

	/** Floats of one SpriteBatch vertex: x, y, colour, u, v; a sprite has four. */
	private static final int SPRITE_FLOATS = 20;

	private final Object gl;
	private final GLSurfaceView.Renderer renderer;
	private int names;
	private int boundTexture;
	private float[] vertices = new float[0];
	private final List<String> attributes = new ArrayList<String>();
	private final List<Quad> frame = new ArrayList<Quad>();

	public GlStandIn() {
		gl = Proxy.newProxyInstance(GlStandIn.class.getClassLoader(), new Class<?>[] {GL20.class, GL10.class},
				(proxy, method, args) -> call(method.getName(), method.getReturnType(), args));
		renderer = (GLSurfaceView.Renderer) Gdx.graphics;
	}

	/** The surface is made and sized: libGDX creates the application listener and resizes it. */
	public void surface(int width, int height) {
		Gdx.graphics.setGL20((GL20) gl);
		renderer.onSurfaceCreated((GL10) gl, null);
		renderer.onSurfaceChanged((GL10) gl, width, height);
	}

	/** One frame; returns the sprites drawn in it, in order. */
	public List<Quad> drawFrame() {
		frame.clear();
		renderer.onDrawFrame((GL10) gl);
		return new ArrayList<Quad>(frame);
	}

	private Object call(String name, Class<?> type, Object[] args) {
		switch (name) {
			case "glGetString":
				return (Integer) args[0] == GL20.GL_VERSION ? "OpenGL ES 2.0 stand-in" : "stand-in";
			case "glShaderSource":
				Matcher attribute = Pattern.compile("attribute\\s+\\w+\\s+(\\w+)\\s*;").matcher((String) args[1]);
				while (attribute.find()) attributes.add(attribute.group(1));
				return null;
			case "glGetActiveAttrib":
				return attributes.get((Integer) args[1]);
			case "glGetShaderiv":
			case "glGetProgramiv":
				int pname = (Integer) args[1];
				((IntBuffer) args[2]).put(0, pname == GL20.GL_ACTIVE_ATTRIBUTES ? attributes.size() : pname == GL20.GL_ACTIVE_UNIFORMS ? 0 : 1);
				return null;
			case "glBindTexture":
				boundTexture = (Integer) args[1];
				return null;
			case "glVertexAttribPointer":
				// the vertices in client memory; the position attribute starts them
				if (args[5] instanceof FloatBuffer && ((FloatBuffer) args[5]).position() == 0) {
					FloatBuffer data = ((FloatBuffer) args[5]).duplicate();
					vertices = new float[data.remaining()];
					data.get(vertices);
				}
				return null;
			case "glDrawElements":
				for (int i = 0; i + SPRITE_FLOATS <= vertices.length && i / SPRITE_FLOATS < (Integer) args[1] / 6; i += SPRITE_FLOATS) {
					frame.add(new Quad(boundTexture, vertices[i], vertices[i + 1]));
				}
				return null;
			default:
				if (type == int.class) return name.startsWith("glGen") || name.startsWith("glCreate") || name.startsWith("glGet") ? ++names : 0;
				if (type == boolean.class) return false;
				return null;
		}
	}
}

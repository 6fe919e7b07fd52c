// Test-side stand-in for the device's EGL, which the JVM lacks: its EGL10 finds one config for
// libGDX's OpenGL ES 2 request, so PianoAndroid.onCreate runs whole under Robolectric.
package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;

/**
 * The EGL rendering context, with the stand-in EGL.
 */
public abstract class EGLContext {

	private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGLContext.class.getClassLoader(),
			new Class<?>[] {EGL10.class}, (proxy, method, args) -> {
				if (method.getName().equals("eglChooseConfig") && args[4] != null) {
					((int[]) args[4])[0] = 1;
				}
				return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
			});

	/**
	 * Gets the stand-in EGL.
	 */
	public static EGL getEGL() {
		return EGL_INSTANCE;
	}

	/**
	 * Gets the GL of this context.
	 */
	public abstract GL getGL();
}

// Test-side stand-in for the device's GL implementation, which the JVM lacks.
package com.google.android.gles_jni;

import javax.microedition.khronos.opengles.GL;

/**
 * An empty GL.
 */
public class GLImpl implements GL {
}

/*
 * Compiles and links GLSL programs and turns GL error flags into exceptions. createProgram
 * compiles both shaders through loadShader, links them, and returns 0 on any failure after logging
 * the driver's info log. Callers test the returned id for 0 instead of catching exceptions.
 * checkGlError, by contrast, throws.
 */
package unnamed;

import android.content.Context;
import android.opengl.GLES20;
import android.util.Log;

/**
 * Shader compiling and GL error checks. Must run on a thread with a current GL context.
 */
public class GlUtils {
    private static final String TAG = "GlUtils";

    /**
     * Returns the linked program, or 0 when a shader does not compile or the program does not link.
     */
    public static int createProgram(Context context, String vertexSource, String fragmentSource) {
        int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        int fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        // A failed compile has already been logged by loadShader.
        if (vertexShader == 0 || fragmentShader == 0) {
            return 0;
        }
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        // Deleting after linking only marks the shaders; GL frees them once the program no longer
        // holds them.
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        // The log is read before the program is deleted, since deleting it discards the log.
        if (status[0] != GLES20.GL_TRUE) {
            Log.e(TAG, "link failed: " + GLES20.glGetProgramInfoLog(program));
            GLES20.glDeleteProgram(program);
            return 0;
        }
        return program;
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        // The log is read before deleting the shader, so it is still available.
        if (status[0] == 0) {
            Log.e(TAG, "compile failed: " + GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    public static void checkGlError(String op) {
        // glGetError returns and clears one error flag, so a later check will not see this error
        // again.
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            // Shows the code in hex, as in the GL headers: GL_INVALID_ENUM prints as 0x500.
            throw new RuntimeException(op + ": glError 0x" + Integer.toHexString(error));
        }
    }
}

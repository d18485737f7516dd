/*
 * Holds GLSL ES program texts as constants. One vertex shader serves both fragment shaders, which
 * sample the external camera texture uTexture. In the beauty shader, a colour distance of 0.1 from
 * the blur gives an edge weight of 0.5, and a distance of 0.2 or more keeps the original pixel.
 */
package tv.passby.live.streaming.resource;

/**
 * GLSL sources of the camera filters. The camera frame is an external (OES) texture.
 */
public final class ShaderResources {

    /**
     * Transforms each vertex by uMVPMatrix and passes the xy of its texture coordinate on to the
     * fragment stage.
     */
    public static final String vertex_shader =
            "uniform mat4 uMVPMatrix;\n"
            + "attribute vec4 aPosition;\n"
            + "attribute vec4 aTextureCoord;\n"
            + "varying vec2 vTextureCoord;\n"
            + "void main() {\n"
            + "    gl_Position = uMVPMatrix * aPosition;\n"
            + "    vTextureCoord = aTextureCoord.xy;\n"
            + "}\n";

    /**
     * Copies the camera pixel unchanged. The extension directive comes before any other statement,
     * as samplerExternalOES needs it.
     */
    public static final String fragment_shader_no_filter =
            "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + "varying vec2 vTextureCoord;\n"
            + "uniform samplerExternalOES uTexture;\n"
            + "void main() {\n"
            + "    gl_FragColor = texture2D(uTexture, vTextureCoord);\n"
            + "}\n";

    /** Averages the 3x3 neighbourhood singleStepOffset apart and keeps the original where it differs much (edges). */
    public static final String fragment_shader_beauty =
            "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + "varying vec2 vTextureCoord;\n"
            + "uniform samplerExternalOES uTexture;\n"
            + "uniform vec2 singleStepOffset;\n"
            + "void main() {\n"
            + "    vec4 color = texture2D(uTexture, vTextureCoord);\n"
            + "    vec3 sum = vec3(0.0);\n"
            + "    for (int x = -1; x <= 1; x++) {\n"
            + "        for (int y = -1; y <= 1; y++) {\n"
            + "            sum += texture2D(uTexture, vTextureCoord + vec2(float(x), float(y)) * singleStepOffset).rgb;\n"
            + "        }\n"
            + "    }\n"
            + "    vec3 blurred = sum / 9.0;\n"
            + "    float edge = clamp(distance(blurred, color.rgb) * 5.0, 0.0, 1.0);\n"
            + "    gl_FragColor = vec4(mix(blurred, color.rgb, edge), color.a);\n"
            + "}\n";

    /**
     * The constructor is private, so the class only serves its constants.
     */
    private ShaderResources() {
    }
}

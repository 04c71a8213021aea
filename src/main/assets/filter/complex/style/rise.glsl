precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D sTexture;
void main() {
    vec4 c = texture2D(sTexture, vTextureCoord);
    vec3 rgb = c.rgb * vec3(1.08, 1.02, 0.92) + vec3(0.06, 0.04, 0.0);
    gl_FragColor = vec4(clamp(rgb, 0.0, 1.0), c.a);
}

precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D sTexture;
void main() {
    vec4 c = texture2D(sTexture, vTextureCoord);
    vec3 rgb = smoothstep(0.05, 0.95, c.rgb) * vec3(1.05, 1.05, 0.85) + vec3(0.0, 0.0, 0.08);
    gl_FragColor = vec4(clamp(rgb, 0.0, 1.0), c.a);
}

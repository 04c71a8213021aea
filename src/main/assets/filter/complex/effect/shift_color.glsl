precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D sTexture;
void main() {
    vec4 c = texture2D(sTexture, vTextureCoord);
    vec3 rgb = c.gbr;
    gl_FragColor = vec4(clamp(rgb, 0.0, 1.0), c.a);
}

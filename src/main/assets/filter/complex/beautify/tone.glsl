precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D sTexture;
uniform float tone;
void main() {
    vec4 c = texture2D(sTexture, vTextureCoord);
    vec3 rgb = c.rgb + tone * vec3(0.12, 0.04, -0.1);
    gl_FragColor = vec4(clamp(rgb, 0.0, 1.0), c.a);
}

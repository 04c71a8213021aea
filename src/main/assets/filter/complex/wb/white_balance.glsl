precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D sTexture;
uniform float temperature;
uniform float tint;
void main() {
    vec4 c = texture2D(sTexture, vTextureCoord);
    vec3 rgb = c.rgb + vec3(temperature * 0.2, -tint * 0.1, -temperature * 0.2);
    gl_FragColor = vec4(clamp(rgb, 0.0, 1.0), c.a);
}

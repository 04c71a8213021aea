precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D sTexture;
uniform sampler2D sTexture1;
uniform float strength;
void main() {
    vec4 c = texture2D(sTexture, vTextureCoord);
    vec3 m = texture2D(sTexture1, vTextureCoord).rgb;
    vec3 rgb = mix(c.rgb * vec3(1.05, 0.95, 0.85), m, 0.2) + vec3(0.05, 0.02, 0.06);
    rgb = mix(c.rgb, rgb, strength);
    gl_FragColor = vec4(clamp(rgb, 0.0, 1.0), c.a);
}

precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D sTexture;
uniform sampler2D sTexture1;
uniform sampler2D sTexture2;
uniform float strength;
void main() {
    vec4 c = texture2D(sTexture, vTextureCoord);
    vec3 m = texture2D(sTexture1, vTextureCoord).rgb;
    vec3 b = texture2D(sTexture2, vTextureCoord).rgb;
    vec3 rgb = mix(c.rgb, m, 0.15);
    rgb = 1.0 - (1.0 - rgb) * (1.0 - 0.15 * b);
    rgb = mix(c.rgb, rgb, strength);
    gl_FragColor = vec4(clamp(rgb, 0.0, 1.0), c.a);
}

precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D sTexture;
uniform sampler2D sTexture1;
uniform float strength;
void main() {
    vec4 c = texture2D(sTexture, vTextureCoord);
    float l = dot(c.rgb, vec3(0.299, 0.587, 0.114));
    vec3 m = texture2D(sTexture1, vTextureCoord).rgb;
    vec3 rgb = mix(vec3(l), c.rgb, 0.3) * 0.85 * mix(vec3(1.0), m * 1.6, 0.2);
    rgb = mix(c.rgb, rgb, strength);
    gl_FragColor = vec4(clamp(rgb, 0.0, 1.0), c.a);
}

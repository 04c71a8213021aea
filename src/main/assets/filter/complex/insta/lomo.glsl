precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D sTexture;
uniform sampler2D sTexture1;
uniform sampler2D sTexture2;
uniform float strength;
void main() {
    vec4 c = texture2D(sTexture, vTextureCoord);
    vec3 m = texture2D(sTexture1, vTextureCoord).rgb;
    float v = texture2D(sTexture2, vTextureCoord).r;
    vec3 rgb = ((c.rgb - 0.5) * 1.3 + 0.5) * mix(vec3(1.0), m * 1.3, 0.25);
    rgb *= mix(1.0, v, 0.5) * (1.0 - smoothstep(0.4, 0.8, distance(vTextureCoord, vec2(0.5))));
    rgb = mix(c.rgb, rgb, strength);
    gl_FragColor = vec4(clamp(rgb, 0.0, 1.0), c.a);
}

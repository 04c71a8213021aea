precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D sTexture;
uniform sampler2D sTexture1;
void main() {
    vec4 c = texture2D(sTexture, vTextureCoord);
    float blue = c.b * 7.0;
    vec2 rg = (c.rg * 7.0 + 0.5) / vec2(64.0, 8.0);
    vec3 c1 = texture2D(sTexture1, vec2(floor(blue) / 8.0, 0.0) + rg).rgb;
    vec3 c2 = texture2D(sTexture1, vec2(ceil(blue) / 8.0, 0.0) + rg).rgb;
    gl_FragColor = vec4(mix(c1, c2, fract(blue)), c.a);
}

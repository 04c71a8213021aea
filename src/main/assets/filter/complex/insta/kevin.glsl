precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D sTexture;
uniform sampler2D sTexture1;
void main() {
    vec4 c = texture2D(sTexture, vTextureCoord);
    vec3 m = texture2D(sTexture1, vTextureCoord).rgb;
    vec3 rgb = c.rgb * mix(vec3(1.0), m * 1.5, 0.3);
    gl_FragColor = vec4(clamp(rgb, 0.0, 1.0), c.a);
}

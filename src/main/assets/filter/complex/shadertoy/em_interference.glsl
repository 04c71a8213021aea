precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D sTexture;
uniform vec3 iResolution;
uniform float iGlobalTime;
void main() {
    vec2 px = vTextureCoord * iResolution.xy;
    float row = floor(px.y / 4.0);
    float jitter = step(0.8, fract(sin(row * 12.9898 + floor(iGlobalTime * 10.0)) * 43758.5453));
    vec2 shift = vec2(jitter * 8.0 / iResolution.x, 0.0);
    float r = texture2D(sTexture, vTextureCoord + shift * 1.5).r;
    vec2 ga = texture2D(sTexture, vTextureCoord + shift).ga;
    float b = texture2D(sTexture, vTextureCoord - shift).b;
    gl_FragColor = vec4(r, ga.x, b, ga.y);
}

precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D sTexture;
uniform vec3 iResolution;
uniform float iGlobalTime;
void main() {
    vec2 px = vTextureCoord * iResolution.xy;
    float l = dot(texture2D(sTexture, vTextureCoord).rgb, vec3(0.299, 0.587, 0.114));
    // Engraving: fine lines whose width follows the darkness.
    float line = step(l, 0.5 + 0.5 * sin((px.x + px.y * 0.5) * 0.8));
    gl_FragColor = vec4(mix(vec3(0.85, 0.92, 0.8), vec3(0.1, 0.3, 0.15), line), 1.0);
}

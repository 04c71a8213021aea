precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D sTexture;
uniform vec3 iResolution;
uniform float iGlobalTime;
void main() {
    vec2 px = vTextureCoord * iResolution.xy;
    vec2 cell = (floor(px / 12.0) + 0.5) * 12.0;
    gl_FragColor = texture2D(sTexture, cell / iResolution.xy);
}

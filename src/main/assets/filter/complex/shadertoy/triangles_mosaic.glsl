precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D sTexture;
uniform vec3 iResolution;
uniform float iGlobalTime;
void main() {
    vec2 px = vTextureCoord * iResolution.xy;
    vec2 cell = floor(px / 24.0);
    vec2 local = fract(px / 24.0);
    // Each square splits on its diagonal; each half takes the colour at its centroid.
    vec2 centroid = local.x > local.y ? vec2(2.0, 1.0) / 3.0 : vec2(1.0, 2.0) / 3.0;
    gl_FragColor = texture2D(sTexture, (cell + centroid) * 24.0 / iResolution.xy);
}

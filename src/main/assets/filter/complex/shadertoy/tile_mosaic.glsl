precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D sTexture;
uniform vec3 iResolution;
uniform float iGlobalTime;
void main() {
    vec2 px = vTextureCoord * iResolution.xy;
    vec2 cell = floor(px / 20.0);
    vec2 local = fract(px / 20.0);
    vec3 colour = texture2D(sTexture, (cell + 0.5) * 20.0 / iResolution.xy).rgb;
    float grout = step(0.08, local.x) * step(0.08, local.y);
    gl_FragColor = vec4(mix(vec3(0.2), colour, grout), 1.0);
}

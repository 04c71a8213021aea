precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D sTexture;
uniform vec3 iResolution;
uniform float iGlobalTime;
void main() {
    vec2 px = vTextureCoord * iResolution.xy;
    vec2 cell = (floor(px / 7.0) + 0.5) * 7.0;
    vec3 colour = floor(texture2D(sTexture, cell / iResolution.xy).rgb * 3.0 + 0.5) / 3.0;
    float l = dot(colour, vec3(0.299, 0.587, 0.114));
    // Halftone: a dark dot per cell, larger where the picture is darker.
    float halftone = step(length(px - cell), 3.5 * (1.0 - l));
    gl_FragColor = vec4(mix(colour, colour * 0.3, halftone), 1.0);
}

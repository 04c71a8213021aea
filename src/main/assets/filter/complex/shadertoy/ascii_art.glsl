precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D sTexture;
uniform vec3 iResolution;
uniform float iGlobalTime;
void main() {
    vec2 px = vTextureCoord * iResolution.xy;
    vec2 cell = floor(px / 8.0);
    vec2 local = fract(px / 8.0) - 0.5;
    vec3 colour = texture2D(sTexture, (cell + 0.5) * 8.0 / iResolution.xy).rgb;
    float l = dot(colour, vec3(0.299, 0.587, 0.114));
    // Darker cells get denser glyphs: nothing, a dot, a plus, a box.
    float glyph = 0.0;
    if (l > 0.25) glyph = step(length(local), 0.15);
    if (l > 0.5) glyph = max(step(abs(local.x), 0.08), step(abs(local.y), 0.08)) * step(max(abs(local.x), abs(local.y)), 0.35);
    if (l > 0.75) glyph = step(max(abs(local.x), abs(local.y)), 0.35);
    gl_FragColor = vec4(colour * glyph, 1.0);
}

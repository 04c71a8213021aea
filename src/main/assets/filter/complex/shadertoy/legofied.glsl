precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D sTexture;
uniform vec3 iResolution;
uniform float iGlobalTime;
void main() {
    vec2 px = vTextureCoord * iResolution.xy;
    vec2 cell = floor(px / 16.0);
    vec2 local = fract(px / 16.0) - 0.5;
    vec3 colour = texture2D(sTexture, (cell + 0.5) * 16.0 / iResolution.xy).rgb;
    float stud = 1.0 - 0.25 * smoothstep(0.25, 0.3, length(local)) * step(length(local), 0.35);
    float rim = 1.0 - 0.3 * step(0.45, max(abs(local.x), abs(local.y)));
    gl_FragColor = vec4(colour * stud * rim, 1.0);
}

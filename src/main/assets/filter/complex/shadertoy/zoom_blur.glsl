precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D sTexture;
uniform vec3 iResolution;
uniform float iGlobalTime;
uniform vec2 center;
uniform float radius;
uniform float ratio;
void main() {
    vec2 px = vTextureCoord * iResolution.xy;
    vec2 v = vTextureCoord - center;
    float amount = smoothstep(radius * 0.5, radius, length(vec2(v.x, v.y * ratio)));
    // Zoom blur: the samples run along the line to the centre.
    vec2 dir = normalize(v + 0.0001) * 2.0;
    float w = 0.0;
    vec4 sum = vec4(0.0);
    for (int i = -4; i <= 4; i++) {
        vec2 offset = dir * float(i) * amount * 3.0 / iResolution.xy;
        sum += texture2D(sTexture, vTextureCoord + offset);
        w += 1.0;
    }
    gl_FragColor = sum / w;
}

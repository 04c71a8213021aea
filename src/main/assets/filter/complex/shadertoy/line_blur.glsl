precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D sTexture;
uniform vec3 iResolution;
uniform float iGlobalTime;
uniform vec2 center;
uniform float tiltHeight;
uniform float ratio;
void main() {
    vec2 px = vTextureCoord * iResolution.xy;
    float d = abs(vTextureCoord.y - center.y);
    float amount = smoothstep(tiltHeight * 0.25, tiltHeight * 0.5, d);
    vec2 dir = vec2(0.7, 0.7);
    float w = 0.0;
    vec4 sum = vec4(0.0);
    for (int i = -4; i <= 4; i++) {
        vec2 offset = dir * float(i) * amount * 3.0 / iResolution.xy;
        sum += texture2D(sTexture, vTextureCoord + offset);
        w += 1.0;
    }
    gl_FragColor = sum / w;
}

precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D sTexture;
uniform vec3 iResolution;
uniform float iGlobalTime;
void main() {
    vec2 px = vTextureCoord * iResolution.xy;
    vec2 s = 2.0 / iResolution.xy;
    vec4 sum = vec4(0.0);
    for (int x = -1; x <= 1; x++) {
        for (int y = -1; y <= 1; y++) {
            sum += texture2D(sTexture, vTextureCoord + vec2(float(x), float(y)) * s);
        }
    }
    gl_FragColor = sum / 9.0;
}

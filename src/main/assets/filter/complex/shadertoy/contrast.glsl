precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D sTexture;
uniform vec3 iResolution;
uniform float iGlobalTime;
void main() {
    vec2 px = vTextureCoord * iResolution.xy;
    vec4 c = texture2D(sTexture, vTextureCoord);
    gl_FragColor = vec4(clamp((c.rgb - 0.5) * 1.6 + 0.5, 0.0, 1.0), c.a);
}

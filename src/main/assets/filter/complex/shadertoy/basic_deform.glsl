precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D sTexture;
uniform vec3 iResolution;
uniform float iGlobalTime;
void main() {
    vec2 px = vTextureCoord * iResolution.xy;
    vec2 uv = vTextureCoord + 0.01 * sin(vTextureCoord.yx * 20.0 + iGlobalTime * 2.0);
    gl_FragColor = texture2D(sTexture, uv);
}

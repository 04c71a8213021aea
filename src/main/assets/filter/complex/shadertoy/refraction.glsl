precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D sTexture;
uniform vec3 iResolution;
uniform float iGlobalTime;
void main() {
    vec2 px = vTextureCoord * iResolution.xy;
    vec2 wave = vec2(sin(px.y / 18.0 + iGlobalTime), cos(px.x / 18.0 + iGlobalTime));
    gl_FragColor = texture2D(sTexture, vTextureCoord + wave * 6.0 / iResolution.xy);
}

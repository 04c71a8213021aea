precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D sTexture;
uniform vec3 iResolution;
uniform float iGlobalTime;
void main() {
    vec2 px = vTextureCoord * iResolution.xy;
    float l = dot(texture2D(sTexture, vTextureCoord).rgb, vec3(0.299, 0.587, 0.114));
    float ink = 0.0;
    if (l < 0.8 && mod(px.x + px.y, 10.0) < 1.0) ink = 1.0;
    if (l < 0.6 && mod(px.x - px.y, 10.0) < 1.0) ink = 1.0;
    if (l < 0.4 && mod(px.x + px.y - 5.0, 10.0) < 1.0) ink = 1.0;
    if (l < 0.2 && mod(px.x - px.y - 5.0, 10.0) < 1.0) ink = 1.0;
    gl_FragColor = vec4(vec3(1.0 - ink), 1.0);
}

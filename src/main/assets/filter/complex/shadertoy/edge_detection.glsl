precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D sTexture;
uniform vec3 iResolution;
uniform float iGlobalTime;
void main() {
    vec2 px = vTextureCoord * iResolution.xy;
    vec2 s = 1.0 / iResolution.xy;
    float tl = dot(texture2D(sTexture, vTextureCoord + vec2(-s.x, s.y)).rgb, vec3(0.333));
    float tr = dot(texture2D(sTexture, vTextureCoord + vec2(s.x, s.y)).rgb, vec3(0.333));
    float bl = dot(texture2D(sTexture, vTextureCoord + vec2(-s.x, -s.y)).rgb, vec3(0.333));
    float br = dot(texture2D(sTexture, vTextureCoord + vec2(s.x, -s.y)).rgb, vec3(0.333));
    float edge = length(vec2(tr + br - tl - bl, tl + tr - bl - br));
    gl_FragColor = vec4(vec3(edge * 2.0), 1.0);
}

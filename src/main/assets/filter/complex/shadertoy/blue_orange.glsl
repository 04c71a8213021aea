precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D sTexture;
uniform vec3 iResolution;
uniform float iGlobalTime;
void main() {
    vec2 px = vTextureCoord * iResolution.xy;
    vec4 c = texture2D(sTexture, vTextureCoord);
    float l = dot(c.rgb, vec3(0.299, 0.587, 0.114));
    gl_FragColor = vec4(mix(c.rgb, mix(vec3(0.1, 0.3, 0.7), vec3(1.0, 0.6, 0.2), l), 0.6), c.a);
}

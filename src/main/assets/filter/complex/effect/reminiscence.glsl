precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D sTexture;
void main() {
    vec4 c = texture2D(sTexture, vTextureCoord);
    float l = dot(c.rgb, vec3(0.299, 0.587, 0.114));
    vec3 rgb = mix(vec3(0.35, 0.3, 0.25), mix(vec3(l), c.rgb, 0.5), 0.75);
    gl_FragColor = vec4(clamp(rgb, 0.0, 1.0), c.a);
}

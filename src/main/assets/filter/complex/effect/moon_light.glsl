precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D sTexture;
void main() {
    vec4 c = texture2D(sTexture, vTextureCoord);
    float l = dot(c.rgb, vec3(0.299, 0.587, 0.114));
    vec3 rgb = vec3(l * 0.7, l * 0.82, l * 1.1);
    gl_FragColor = vec4(clamp(rgb, 0.0, 1.0), c.a);
}

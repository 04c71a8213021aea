precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D sTexture;
void main() {
    vec4 c = texture2D(sTexture, vTextureCoord);
    float l = dot(c.rgb, vec3(0.299, 0.587, 0.114));
    vec3 rgb = mix(c.rgb, vec3(l * 1.07, l * 0.74, l * 0.43), 0.8);
    gl_FragColor = vec4(clamp(rgb, 0.0, 1.0), c.a);
}

precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D sTexture;
void main() {
    vec4 c = texture2D(sTexture, vTextureCoord);
    float l = dot(c.rgb, vec3(0.299, 0.587, 0.114));
    vec3 rgb = mix(vec3(l), c.rgb, 0.6) * vec3(0.95, 0.85, 0.9);
    rgb *= 1.0 - smoothstep(0.3, 0.8, distance(vTextureCoord, vec2(0.5)));
    gl_FragColor = vec4(clamp(rgb, 0.0, 1.0), c.a);
}

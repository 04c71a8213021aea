precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D sTexture;
uniform float strength;
void main() {
    vec4 c = texture2D(sTexture, vTextureCoord);
    vec3 rgb = c.rgb * (1.0 - strength * smoothstep(0.3, 0.75, distance(vTextureCoord, vec2(0.5))));
    gl_FragColor = vec4(clamp(rgb, 0.0, 1.0), c.a);
}

precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D sTexture;
uniform sampler2D sTexture1;
uniform float strength;
uniform float inputImageTextureWidth;
uniform float inputImageTextureHeight;
void main() {
    vec4 c = texture2D(sTexture, vTextureCoord);
    vec2 cell = vTextureCoord * vec2(inputImageTextureWidth, inputImageTextureHeight) / 64.0;
    float grain = texture2D(sTexture1, fract(cell)).r - 0.5;
    float l = dot(c.rgb, vec3(0.299, 0.587, 0.114));
    vec3 rgb = vec3(l + 0.2 * grain);
    rgb = mix(c.rgb, rgb, strength);
    gl_FragColor = vec4(clamp(rgb, 0.0, 1.0), c.a);
}

precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D sTexture;
uniform float strength;
uniform vec2 singleStepOffset;
void main() {
    vec4 c = texture2D(sTexture, vTextureCoord);
    vec3 right = texture2D(sTexture, vTextureCoord + vec2(singleStepOffset.x, 0.0)).rgb;
    vec3 up = texture2D(sTexture, vTextureCoord + vec2(0.0, singleStepOffset.y)).rgb;
    float edge = length(right - c.rgb) + length(up - c.rgb);
    vec3 rgb = floor(c.rgb * 5.0 + 0.5) / 5.0 * (1.0 - clamp(edge * strength, 0.0, 0.6));
    gl_FragColor = vec4(clamp(rgb, 0.0, 1.0), c.a);
}

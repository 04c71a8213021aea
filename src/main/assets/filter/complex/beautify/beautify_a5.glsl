precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D sTexture;
uniform float texelWidthOffset;
uniform float texelHeightOffset;
void main() {
    vec4 c = texture2D(sTexture, vTextureCoord);
    vec2 s = vec2(texelWidthOffset, texelHeightOffset);
    vec3 soft = c.rgb;
    soft += texture2D(sTexture, vTextureCoord + vec2(s.x, 0.0)).rgb;
    soft += texture2D(sTexture, vTextureCoord - vec2(s.x, 0.0)).rgb;
    soft += texture2D(sTexture, vTextureCoord + vec2(0.0, s.y)).rgb;
    soft += texture2D(sTexture, vTextureCoord - vec2(0.0, s.y)).rgb;
    soft /= 5.0;
    float k = 0.90 * (1.0 - smoothstep(0.04, 0.2, distance(soft, c.rgb)));
    vec3 rgb = mix(c.rgb, soft, k) + 0.06;
    gl_FragColor = vec4(clamp(rgb, 0.0, 1.0), c.a);
}

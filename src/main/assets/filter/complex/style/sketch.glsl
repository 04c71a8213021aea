precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D sTexture;
uniform vec2 singleStepOffset;
void main() {
    vec4 c = texture2D(sTexture, vTextureCoord);
    float l = dot(c.rgb, vec3(0.299, 0.587, 0.114));
    float dx = dot(texture2D(sTexture, vTextureCoord + vec2(singleStepOffset.x, 0.0)).rgb, vec3(0.333)) - l;
    float dy = dot(texture2D(sTexture, vTextureCoord + vec2(0.0, singleStepOffset.y)).rgb, vec3(0.333)) - l;
    vec3 rgb = vec3(1.0 - 4.0 * length(vec2(dx, dy)));
    gl_FragColor = vec4(clamp(rgb, 0.0, 1.0), c.a);
}

precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D sTexture;
uniform sampler2D sTexture1;
// The table is 512 x 512: 8 x 8 tiles of 64 x 64, red across and green down each tile, and blue
// rising from tile to tile.
void main() {
    vec4 c = texture2D(sTexture, vTextureCoord);
    float blue = c.b * 63.0;
    vec2 tile1 = vec2(mod(floor(blue), 8.0), floor(floor(blue) / 8.0));
    vec2 tile2 = vec2(mod(ceil(blue), 8.0), floor(ceil(blue) / 8.0));
    vec2 rg = 0.5 / 512.0 + 63.0 / 512.0 * c.rg;
    vec3 c1 = texture2D(sTexture1, tile1 * 0.125 + rg).rgb;
    vec3 c2 = texture2D(sTexture1, tile2 * 0.125 + rg).rgb;
    gl_FragColor = vec4(mix(c1, c2, fract(blue)), c.a);
}

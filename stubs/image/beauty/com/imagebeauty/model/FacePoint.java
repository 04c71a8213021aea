package image.beauty.com.imagebeauty.model;

/**
 * Stand-in for the beauty module's face point: a point of a face's contour on the photo.
 */
public class FacePoint {

    public final float x;
    public final float y;

    public FacePoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}

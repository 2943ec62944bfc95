package app.dorleto;

import android.graphics.PointF;

/**
 * A 2D vector, such as the span between two fingers.
 */
public class Vector2D extends PointF {

    public Vector2D(float x, float y) {
        super(x, y);
    }

    /**
     * The signed angle in degrees that turns a onto b, within [-180, 180]; positive is clockwise on
     * screen, where y points down.
     */
    public static float angleBetween(Vector2D a, Vector2D b) {
        return (float) Math.toDegrees(Math.atan2(a.x * b.y - a.y * b.x, a.x * b.x + a.y * b.y));
    }
}

/*
 * Turns touches on a view into dragging, pinch scaling and twist rotation by changing the view's
 * pivot, translation, scale and rotation properties. onTouch feeds every event to a
 * MultiTouchDetector. Its TransformGestureListener builds a TransformParams for each scale step
 * and hands it to applyTransform. Single-finger moves go straight to translateView, but only while
 * no multi-touch gesture is in progress. The public flags and scale limits are read on each event,
 * so changing them takes effect on the next one.
 */
package app.dorleto;

import android.view.MotionEvent;
import android.view.View;

public class TransformTouchListener implements View.OnTouchListener {
    public boolean rotationEnabled = true;
    public boolean translationEnabled = true;
    public boolean scaleEnabled = true;

    public float minScale = 0.5F;
    public float maxScale = 10F;

    // Keeps an angle within [-180, 180]
    private static float normalizeAngle(float angle) {
        // Only one 360 step is applied, so the result is in range for inputs from -540 to 540. For
        // example, 170 plus a 30-degree twist gives 200, returned as -160.
        if (angle > 180) {
            angle -= 360;
        } else if (angle < -180) {
            angle += 360;
        }
        return angle;
    }

    private static void translateView(View view, float deltaX, float deltaY) {
        // The delta is in the view's own coordinates. mapVectors applies the view's scale and
        // rotation, but not its translation, so a 5 px local move on a view scaled 2x shifts it by
        // 10 px.
        final float values[] = {deltaX, deltaY};
        view.getMatrix().mapVectors(values);
        view.setTranslationX(view.getTranslationX() + values[0]);
        view.setTranslationY(view.getTranslationY() + values[1]);
    }

    // Moves the pivot while compensating the translation so the view does not jump
    private static void movePivot(View view, float posX, float posY) {
        // The local origin is mapped to the parent before and after the pivot change, and the
        // translation is moved back by the difference. With scale 1 and rotation 0, the pivot does
        // not affect the matrix and the difference is zero.
        final boolean samePos = view.getPivotX() == posX && view.getPivotY() == posY;
        if (!samePos) {
            float pos[] = {0, 0};
            view.getMatrix().mapPoints(pos);
            view.setPivotX(posX);
            view.setPivotY(posY);
            float finalPos[] = {0, 0};
            view.getMatrix().mapPoints(finalPos);
            final float dy = finalPos[1] - pos[1];
            final float dx = finalPos[0] - pos[0];
            view.setTranslationX(view.getTranslationX() - dx);
            view.setTranslationY(view.getTranslationY() - dy);
        }
    }

    /**
     * Per-step values built by onScale: the deltas are relative to the view's current state, while
     * minScale and maxScale are absolute limits.
     */
    private class TransformParams {
        public float pivotX;
        public float pivotY;
        public float deltaX;
        public float deltaY;
        public float deltaScale;
        public float deltaRotation;
        public float minScale;
        public float maxScale;
    }

    private static void applyTransform(View view, TransformParams params) {
        // The pivot moves to the gesture focus first, so the scale and rotation set below turn
        // about the fingers.
        movePivot(view, params.pivotX, params.pivotY);
        translateView(view, params.deltaX, params.deltaY);
        // Only scaleX is read and both axes get the same value, keeping scaling uniform. For
        // example, 9 times 1.2 is 10.8, clamped to a maxScale of 10.
        float newScale = view.getScaleX() * params.deltaScale;
        newScale = Math.max(params.minScale, Math.min(params.maxScale, newScale));
        view.setScaleX(newScale);
        view.setScaleY(newScale);
        view.setRotation(normalizeAngle(view.getRotation() + params.deltaRotation));
    }


    /**
     * INVALID_POINTER_ID between gestures, which makes findPointerIndex return -1 so that moves
     * are skipped.
     */
    private int activePointerId = MotionEvent.INVALID_POINTER_ID;
    /**
     * The grab point in view coordinates. It is not updated on moves: the view follows the finger,
     * so x - startX is only the offset still to catch up.
     */
    private float startX;
    private float startY;

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        // Fed first so that isInProgress below already reflects this event.
        scaleDetector.onTouchEvent(view, event);

        if (translationEnabled) {
            float x, y;
            int pointerIndex;
            final int action = event.getAction();
            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    startX = event.getX();
                    startY = event.getY();
                    activePointerId = event.getPointerId(0);
                    break;
                case MotionEvent.ACTION_MOVE:
                    pointerIndex = event.findPointerIndex(activePointerId);
                    if (pointerIndex != -1) {
                        x = event.getX(pointerIndex);
                        y = event.getY(pointerIndex);

                        // Dragging is suspended while a multi-touch gesture is running
                        if (!scaleDetector.isInProgress()) {
                            translateView(view, x - startX, y - startY);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    activePointerId = MotionEvent.INVALID_POINTER_ID;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    activePointerId = MotionEvent.INVALID_POINTER_ID;
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // The lifted pointer's index is packed into the action bits; a second finger
                    // lifting gives index 1.
                    pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                    final int pointerId = event.getPointerId(pointerIndex);
                    if (pointerId == activePointerId) {
                        // The active pointer went up; continue with the other one
                        final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                        // Only indices 0 and 1 are considered. The grab point restarts at the
                        // remaining finger so the view does not jump.
                        startX = event.getX(newPointerIndex);
                        startY = event.getY(newPointerIndex);
                        activePointerId = event.getPointerId(newPointerIndex);
                    }
                    break;
            }
        }

        // Consuming every event, ACTION_DOWN included, keeps the rest of the gesture coming to
        // this listener.
        return true;
    }

    private MultiTouchDetector scaleDetector = new MultiTouchDetector(new TransformGestureListener());

    private class TransformGestureListener extends MultiTouchDetector.MultiTouchListener {
        private float focusX, focusY;
        /**
         * focusX and focusY are still 0 here, so lastVector starts at (0, 0) until onScaleBegin
         * sets it.
         */
        private Vector2D lastVector = new Vector2D(focusX, focusY);

        @Override
        public boolean onScaleBegin(View view, MultiTouchDetector mtd) {
            // Saved once per gesture: onScale measures translation and rotation from these values,
            // not from the previous step.
            focusX = mtd.getFocusX();
            focusY = mtd.getFocusY();
            lastVector.set(mtd.getCurrentSpanVector());
            return true;
        }

        @Override
        public boolean onScale(View view, MultiTouchDetector mtd) {
            final TransformParams params = new TransformParams();
            // Disabled transforms get neutral values (1 for scale, 0 for angle and offsets), so
            // applyTransform leaves them unchanged.
            params.deltaScale = scaleEnabled ? mtd.getScaleFactor() : 1.0f;
            params.deltaRotation = rotationEnabled ? Vector2D.angleBetween(lastVector, mtd.getCurrentSpanVector()) : 0;
            params.deltaX = translationEnabled ? mtd.getFocusX() - focusX : 0;
            params.deltaY = translationEnabled ? mtd.getFocusY() - focusY : 0;
            // The pivot stays at the focus saved when the gesture began, for every step of that
            // gesture.
            params.pivotX = focusX;
            params.pivotY = focusY;
            params.minScale = minScale;
            params.maxScale = maxScale;
            applyTransform(view, params);
            return false;
        }
    }
}

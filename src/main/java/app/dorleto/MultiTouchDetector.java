/*
 * Turns raw touch events into a two-finger gesture. The second pointer going down starts it, and
 * each move rereads pointers 0 and 1 into a focus point and a span vector. It ends when pointer 0
 * or 1 lifts, the last finger lifts, or the gesture is cancelled. The MultiTouchListener decides
 * whether a gesture starts and whether each onScale consumes the change so far, and getScaleFactor
 * compares the current span with the last consumed one.
 */
package app.dorleto;

import android.view.MotionEvent;
import android.view.View;

/**
 * Follows the first two pointers of a gesture: their midpoint, the span from the first to the
 * second, and how that span's length has changed.
 */
public class MultiTouchDetector {
    private final MultiTouchListener listener;
    private boolean inProgress;
    private float focusX;
    private float focusY;
    /**
     * One vector is reused for every event, so a caller that keeps it sees it change on the next
     * move.
     */
    private final Vector2D currentSpanVector = new Vector2D(0, 0);
    /** Taken when the gesture began; moves on only when onScale returns true. */
    private float previousSpan;

    public MultiTouchDetector(MultiTouchListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the step to exactly two pointers starts a gesture. A third finger never
                // restarts one, and readPointers needs both indexes 0 and 1 present.
                if (!inProgress && event.getPointerCount() == 2) {
                    readPointers(event);
                    previousSpan = currentSpanVector.length();
                    inProgress = listener.onScaleBegin(view, this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (inProgress) {
                    readPointers(event);
                    // If onScale returns false the baseline stays put, so the factor keeps
                    // measuring from the gesture's start. For example, spans of 20, then 40, then
                    // 60 give factors 2 then 3, rather than 2 then 1.5.
                    if (listener.onScale(view, this)) {
                        previousSpan = currentSpanVector.length();
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // A third or later pointer lifting leaves the gesture running, since only indexes
                // 0 and 1 are read.
                if (inProgress && event.getActionIndex() < 2) {
                    endGesture(view);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (inProgress) {
                    endGesture(view);
                }
                break;
        }
        return true;
    }

    private void readPointers(MotionEvent event) {
        focusX = (event.getX(0) + event.getX(1)) / 2;
        focusY = (event.getY(0) + event.getY(1)) / 2;
        currentSpanVector.set(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
    }

    private void endGesture(View view) {
        inProgress = false;
        listener.onScaleEnd(view, this);
    }

    public boolean isInProgress() {
        return inProgress;
    }

    public float getFocusX() {
        return focusX;
    }

    public float getFocusY() {
        return focusY;
    }

    public Vector2D getCurrentSpanVector() {
        return currentSpanVector;
    }

    public float getScaleFactor() {
        // A zero starting span, with both fingers on one point, reports 1 instead of dividing by
        // zero.
        return previousSpan > 0 ? currentSpanVector.length() / previousSpan : 1;
    }

    /**
     * Told when a two-pointer gesture begins, moves and ends.
     */
    public static class MultiTouchListener {
        public boolean onScaleBegin(View view, MultiTouchDetector detector) {
            return true;
        }

        public boolean onScale(View view, MultiTouchDetector detector) {
            return false;
        }

        public void onScaleEnd(View view, MultiTouchDetector detector) {
        }
    }
}

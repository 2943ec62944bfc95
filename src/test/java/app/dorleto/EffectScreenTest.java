/*
 * Robolectric tests that open PIPObjecteffectActivity with a blank 100×60 bitmap in Global and
 * poster index 2. They then drive the photo view with built MotionEvents and the save button.
 * Global and AdHelper are set before the activity is built because its onCreate reads both.
 */
package app.dorleto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;

/** An effect screen opened on a poster, with a photo in Global. */
@RunWith(RobolectricTestRunner.class)
public class EffectScreenTest {
    private PIPObjecteffectActivity screen;
    private View photo;

    @Before
    public void openScreenWithPhoto() {
        ((Global) RuntimeEnvironment.getApplication())
                .setBitmap(Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888));
        // Index 2 is the third poster, so the poster check expects objpost3.
        AdHelper.selectedEffect = 2;
        screen = Robolectric.buildActivity(PIPObjecteffectActivity.class).setup().get();
        shadowOf(screen.getMainLooper()).idle();
        photo = screen.findViewById(R.id.photo);
    }

    /** Sends an event with the given pointers, each an x, y pair in the photo's own coordinates. */
    private void touch(int action, float... xy) {
        // Pointer ids run from 0 to count-1. Any pointer index rides in the action code, so one
        // coordinate list serves down, move and up events.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    private static int secondPointer(int action) {
        // Puts index 1 into the action's pointer-index bits, so a POINTER_DOWN or POINTER_UP
        // refers to the second finger.
        return action | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
    }

    @Test
    public void showsTheTabsPosterAndThePhoto() {
        ImageView poster = (ImageView) screen.findViewById(R.id.poster);
        assertEquals(R.drawable.objpost3, shadowOf(poster.getDrawable()).getCreatedFromResId());
        assertEquals(100, ((ImageView) photo).getDrawable().getIntrinsicWidth());
    }

    @Test
    public void oneFingerDragsThePhoto() {
        touch(MotionEvent.ACTION_DOWN, 10, 10);
        touch(MotionEvent.ACTION_MOVE, 40, 30);
        // The finger moved from (10, 10) to (40, 30), an offset of (30, 20), and the photo is
        // expected to follow by the same amount.
        assertEquals(30, photo.getTranslationX(), 0.01);
        assertEquals(20, photo.getTranslationY(), 0.01);
    }

    @Test
    public void twoFingersScaleUpToMaxScale() {
        touch(MotionEvent.ACTION_DOWN, 40, 30);
        touch(secondPointer(MotionEvent.ACTION_POINTER_DOWN), 40, 30, 60, 30);
        // The span grows from 20 to 40 around the unchanged midpoint (50, 30), so the scale
        // doubles and no translation is expected.
        touch(MotionEvent.ACTION_MOVE, 30, 30, 70, 30);
        assertEquals(2, photo.getScaleX(), 0.01);
        assertEquals(2, photo.getScaleY(), 0.01);
        assertEquals(0, photo.getTranslationX(), 0.01);

        // A span of 120 is six times the starting 20, yet the assert expects the scale to stop at
        // 10.
        touch(MotionEvent.ACTION_MOVE, -10, 30, 110, 30);
        assertEquals(10, photo.getScaleX(), 0.01);
    }

    @Test
    public void twoFingersTurnThePhotoByTheSpansAngle() {
        touch(MotionEvent.ACTION_DOWN, 50, 30);
        touch(secondPointer(MotionEvent.ACTION_POINTER_DOWN), 50, 30, 70, 30);
        // The span turns from (20, 0) to (0, 20). Vector2D.angleBetween gives that as 90 degrees
        // clockwise with y pointing down, and the length stays 20, so the scale stays 1.
        touch(MotionEvent.ACTION_MOVE, 50, 30, 50, 50);
        assertEquals(90, photo.getRotation(), 0.01);
        assertEquals(1, photo.getScaleX(), 0.01);

        // Once the second finger lifts, a one-finger move must leave the rotation where the
        // gesture left it.
        touch(secondPointer(MotionEvent.ACTION_POINTER_UP), 50, 30, 50, 50);
        touch(MotionEvent.ACTION_MOVE, 50, 35);
        assertEquals(90, photo.getRotation(), 0.01);
    }

    @Test
    public void saveWritesThePngIntoTheCreationsFolder() throws Exception {
        screen.findViewById(R.id.save).performClick();
        File[] saved = PIPEffectActivity.creationsFolder().listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".png"));
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved[0].getPath(), options);
        byte[] signature = new byte[4];
        FileInputStream in = new FileInputStream(saved[0]);
        // Bytes 1 to 3 of the standard PNG signature spell PNG.
        in.read(signature);
        in.close();
        assertEquals("PNG", new String(signature, 1, 3, "US-ASCII"));
        // The bounds-only decode gives the saved width without loading pixels, and it must equal
        // the width of the composition view it was drawn from.
        assertEquals(screen.findViewById(R.id.composition).getWidth(), options.outWidth);
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
    }
}

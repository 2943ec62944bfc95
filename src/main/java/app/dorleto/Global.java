package app.dorleto;

import android.app.Application;
import android.graphics.Bitmap;

/**
 * The application: holds the photo taken or picked on a tab until an effect screen shows it.
 */
public class Global extends Application {
    private Bitmap bitmap;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}

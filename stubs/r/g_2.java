// Stand-in for the shrunk image loader: a(fragment) gives a request, a(file or path) names the
// source, a_9() asks for a bitmap, and a_5(target) decodes the file with BitmapFactory, sampled
// down to fit within the target's size, and hands it to the target before returning; a file
// that does not decode reaches no target.
package r;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.Fragment;

import java.io.File;

public class g_2 {
    private String path;

    public static g_2 a(Fragment fragment) {
        return new g_2();
    }

    public g_2 a(File file) {
        return a(file.getAbsolutePath());
    }

    public g_2 a(String path) {
        this.path = path;
        return this;
    }

    public g_2 a_9() {
        return this;
    }

    public void a_5(aq.g_2<Bitmap> target) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (options.outWidth / options.inSampleSize > target.width
                || options.outHeight / options.inSampleSize > target.height) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap != null) {
            target.a(bitmap, null);
        }
    }
}

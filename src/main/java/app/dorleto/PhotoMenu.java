package app.dorleto;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.MenuItem;

import java.io.File;

/**
 * The Camera and Gallery items of the tabs that take a photo. The camera writes temp.jpg into
 * external storage and answers request 111; a gallery pick answers request 222.
 */
class PhotoMenu {

    /** Starts the request for the selected item from the fragment, so the result comes back to it. */
    static boolean startRequest(Fragment fragment, MenuItem item) {
        if (item.getItemId() == R.id.camera) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File photo = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
            fragment.startActivityForResult(intent, 111);
            return true;
        }
        if (item.getItemId() == R.id.gallery) {
            fragment.startActivityForResult(
                    new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 222);
            return true;
        }
        return false;
    }
}

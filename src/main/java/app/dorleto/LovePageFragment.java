/*
 * Lets the user pick one of ten love posters and then opens PIPLoveeffectActivity with a photo. A
 * grid tap records the poster index in AdHelper.selectedEffect, asks AdHelper to load an
 * interstitial and starts the activity through launchIntent. Photo menu items go to
 * PhotoMenu.startRequest, and their results come back to onActivityResult. Code 111 reads temp.jpg
 * and its EXIF rotation, and code 222 resolves a picked image. Both hand the image to an inner
 * target, which stores the bitmap in the Global application object and starts launchIntent, so a
 * grid tap must come before a photo result.
 */
package app.dorleto;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import java.io.File;
import java.io.IOException;

public class LovePageFragment extends Fragment {

    Global appGlobal;
    Bitmap pendingBitmap;
    /**
     * The grid shows these in order, so the tapped index (0 to 9) is the value stored in
     * AdHelper.selectedEffect.
     */
    int[] posterIds = {R.drawable.lovepost1,R.drawable.lovepost2,R.drawable.lovepost3,R.drawable.lovepost4,
    		R.drawable.lovepost5,R.drawable.lovepost6,R.drawable.lovepost7,R.drawable.lovepost8,R.drawable.lovepost9,R.drawable.lovepost10};
    /**
     * Rebuilt on each grid tap and reused by onActivityResult, so both targets start the screen
     * chosen by the last tap.
     */
    Intent launchIntent;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appGlobal = (Global) getActivity().getApplication();
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are never invoked for
        // this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.photo, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // When PhotoMenu.startRequest returns true the superclass is not consulted; other items
        // fall through to it.
        return PhotoMenu.startRequest(this, item) || super.onOptionsItemSelected(item);
    }

    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_page, container, false);
        GridView grid = (GridView) rootView.findViewById(R.id.gridView);
        grid.setAdapter(new PostGridAdapter(getActivity(), posterIds));

        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position,
                                    long id){
            	
            	launchIntent = new Intent(getActivity(), PIPLoveeffectActivity.class);

            	AdHelper.selectedEffect = position;
            	
            	AdHelper.loadFacebookInterstitial(getActivity(), AdHelper.fbInterstitialAltPlacementId);
            	startActivity(launchIntent);
            }
        });

        return rootView;
    }

    @Override
    public void onDestroy() {
        // interstitialAd is a static AdHelper field and is destroyed only when it has been set.
        if(AdHelper.interstitialAd!=null) AdHelper.interstitialAd.destroy();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {

        // Cancelled results are ignored, and so is any request code other than 111 or 222.
        if (resultCode == Activity.RESULT_OK) {
            if(requestCode==111) {
                // Camera capture is stored as temp.jpg; falls back to the storage directory itself
                File f = new File(Environment.getExternalStorageDirectory()
                        .toString());
                for (File temp : f.listFiles()) {
                    if (temp.getName().equals("temp.jpg")) {
                        f = temp;
                        break;
                    }
                }
                // Stays 0 if the EXIF data cannot be read, so the photo is then used unrotated.
                int rotatedegree = 0;
                try {
                    ExifInterface exif = new ExifInterface(f.getAbsolutePath());
                    int rotate = exif.getAttributeInt(
                            ExifInterface.TAG_ORIENTATION,
                            ExifInterface.ORIENTATION_NORMAL);
                    // A missing tag reads as ORIENTATION_NORMAL. Every value other than the three
                    // rotations, mirrored ones included, gives 0.
                    switch (rotate) {
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            rotatedegree = 90;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            rotatedegree = 180;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            rotatedegree = 270;
                            break;
                        default:
                            rotatedegree = 0;
                            break;
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }

                try {
                    // The width and height given to the target are both 512. Exceptions are only
                    // printed, so a failure leaves the user on this page.
                    r.g_2.a(this).a(f).a_9()
                            .a_5(new LoveRotatedTarget(512,512, rotatedegree, launchIntent));
                }catch(Exception e){e.printStackTrace();}
            } else if (requestCode == 222){
                try {
                    appGlobal.setBitmap(pendingBitmap);
                    // The picked image arrives as a URI in result.getData(), and
                    // ImagePathUtils.getPath turns it into the source for the load.
                    r.g_2.a(this).a(ImagePathUtils.getPath(getActivity(), result.getData())).a_9()
                            .a_5(new LoveDirectTarget(512, 512, launchIntent));
                }catch (Exception e){e.printStackTrace();}
            }
        }

    }

    class LoveRotatedTarget extends aq.g_2<Bitmap> {
        final int rotation;
        final Intent intent;

        LoveRotatedTarget(int width, int height, int rotation, Intent intent) {
            super(width, height);
            this.rotation = rotation;
            this.intent = intent;
        }

        @Override
        public void a(Bitmap bmp, ap.c_2 animation) {

            // Rotation uses filtering and swaps the sides for quarter turns. For example, a
            // 400x300 bitmap at 90 degrees becomes 300x400.
            Matrix rotationMatrix = new Matrix();
            rotationMatrix.postRotate(rotation);
            appGlobal.setBitmap(Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), rotationMatrix, true));
            // The bitmap is stored before startActivity so that it is already in place when the
            // effect screen opens.
            startActivity(intent);
        }
    }

    /**
     * Like LoveRotatedTarget but with no EXIF correction: the bitmap is stored exactly as
     * received.
     */
    class LoveDirectTarget extends aq.g_2<Bitmap> {
        final Intent intent;
        LoveDirectTarget(int widthPx, int heightPx, Intent intent) {
            super(widthPx, heightPx);
            this.intent = intent;
        }

        @Override
        public void a(Bitmap bmp, ap.c_2 animation) {
            appGlobal.setBitmap(bmp);
            startActivity(intent);
        }
    }
}

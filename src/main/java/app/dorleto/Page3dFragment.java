/*
 * Lets the user pick one of ten 3d posters and then opens PIP3deffectActivity with a photo. A grid
 * tap stores the poster index in AdHelper.selectedEffect, starts launchIntent and then consults
 * AdHelper.admobInterstitialAd. Photo menu items are passed to PhotoMenu.startRequest, and
 * onActivityResult takes their results. Code 111 reads temp.jpg and its EXIF rotation, and code
 * 222 uses a picked image. Each then loads into an inner target that stores the bitmap in the
 * Global application object and starts launchIntent, so a grid tap must have set launchIntent
 * first.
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

public class Page3dFragment extends Fragment {

    Global appGlobal;
    Bitmap pendingBitmap;
    /**
     * Shown in this order, so a tap at position p stores p (0 to 9) as the selected effect.
     */
    int[] posterIds = {R.drawable.post3d1,R.drawable.post3d2,R.drawable.post3d3,R.drawable.post3d4,
    		R.drawable.post3d5,R.drawable.post3d6,R.drawable.post3d7,R.drawable.post3d8,R.drawable.post3d9,R.drawable.post3d10};
    /**
     * Set by the grid click and read by onActivityResult; both targets reuse it to open the effect
     * screen.
     */
    private Intent launchIntent;
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {

        // Only RESULT_OK results with request code 111 or 222 are handled; anything else is
        // ignored.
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
                // Remains 0 when the EXIF read fails, leaving the photo unrotated.
                int rotatedegree = 0;
                try {
                    ExifInterface exif = new ExifInterface(f.getAbsolutePath());
                    int rotate = exif.getAttributeInt(
                            ExifInterface.TAG_ORIENTATION,
                            ExifInterface.ORIENTATION_NORMAL);
                    // A missing orientation tag defaults to ORIENTATION_NORMAL.
                    // ORIENTATION_ROTATE_90 maps to 90, and any value outside the three rotations
                    // maps to 0.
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
                    // Both sides passed to the target are 512. A thrown exception is printed and
                    // nothing else happens.
                    r.g_2.a(this).a(f).a_9()
                            .a_5(new Page3dRotatedTarget(512,512, rotatedegree, launchIntent));
                }catch(Exception e){e.printStackTrace();}
            } else if (requestCode == 222){
                try {
                    appGlobal.setBitmap(pendingBitmap);
                    // The picked image comes back as a URI in result.getData(), resolved by
                    // ImagePathUtils.getPath.
                    r.g_2.a(this).a(ImagePathUtils.getPath(getActivity(), result.getData())).a_9()
                            .a_5(new Page3dDirectTarget(512, 512, launchIntent));
                }catch (Exception e){e.printStackTrace();}
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appGlobal = (Global) getActivity().getApplication();
        // Without this, the photo menu would not be created for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.photo, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true at once when PhotoMenu.startRequest handles the item; otherwise the
        // superclass decides.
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
            	
            	 launchIntent = new Intent(getActivity(), PIP3deffectActivity.class);

            	AdHelper.selectedEffect = position;
            	
            	// The effect screen is launched before the AdHelper.admobInterstitialAd calls run.
            	startActivity(launchIntent);
            	if(AdHelper.admobInterstitialAd.a_5()){
        			AdHelper.admobInterstitialAd.a();
        		}
            	
            }
        });

        return rootView;
    }

    /**
     * Keeps the angle and intent from onActivityResult for use when the bitmap is received.
     */
    class Page3dRotatedTarget extends aq.g_2<Bitmap> {
        final int rotation;
        final Intent intent;

        Page3dRotatedTarget(int width, int height, int rotation, Intent intent) {
            super(width, height);
            this.rotation = rotation;
            this.intent = intent;
        }

        @Override
        public void a(Bitmap bmp, ap.c_2 animation) {

            // For example, a 300x400 bitmap turned 90 degrees is stored as 400x300, filtered.
            Matrix rotationMatrix = new Matrix();
            rotationMatrix.postRotate(rotation);
            appGlobal.setBitmap(Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), rotationMatrix, true));
            startActivity(intent);
        }
    }

    /**
     * Passes the received bitmap on unrotated before opening the effect screen.
     */
    class Page3dDirectTarget extends aq.g_2<Bitmap> {
        final Intent intent;
        Page3dDirectTarget(int widthPx, int heightPx, Intent intent) {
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

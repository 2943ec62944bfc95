/*
 * Robolectric tests that start MainActivity from the app's launch intent and follow a person's
 * paths through it. They cover the five tabs and their titles, a poster tap opening the tab's
 * effect screen with its index recorded, and a gallery pick or camera capture putting a bitmap in
 * Global and reopening the tapped poster's screen. They also cover a cancelled request and My
 * Creations listing and deleting files. After each step the helpers drain the main looper, so
 * posted fragment and dialog work has finished before anything is checked.
 */
package app.dorleto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashSet;

/** The app as a person starts it from the launcher: the tabs, their posters, photos and creations. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;
    private ViewPager pager;

    @Before
    public void startFromLauncher() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("app.dorleto");
        activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        pager = (ViewPager) activity.findViewById(R.id.pager);
    }

    private Fragment showTab(int position) {
        // This switches pages without animation, then idles so the pager's fragment transaction
        // has committed before the lookup.
        pager.setCurrentItem(position, false);
        shadowOf(activity.getMainLooper()).idle();
        // The tag follows FragmentPagerAdapter's naming of its pages: the pager's view id, then
        // the position.
        return activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
    }

    private void tapPoster(Fragment tab, int position) {
        GridView grid = (GridView) tab.getView().findViewById(R.id.gridView);
        // Even with a null view, this reaches the fragment's OnItemClickListener with the
        // position, which is all ClassicFragment reads.
        grid.performItemClick(null, position, position);
    }

    /**
     * For a target below Android 11, starting a capture hands its file to the media provider's scan,
     * which answers the Uri that the camera is given. This one answers the file's own Uri.
     */
    public static class FileMediaScanner extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Bundle call(String method, String path, Bundle extras) {
            Bundle scanned = new Bundle();
            scanned.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return scanned;
        }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private Intent requestPhoto(int menuItem) {
        shadowOf(activity).clickMenuItem(menuItem);
        // Returns the intent that the menu click started, or null if none was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    private Global global() {
        return (Global) activity.getApplication();
    }

    private File imageFile(File file, int width, int height, Bitmap.CompressFormat format) throws Exception {
        // Parent folders are created first, so the same helper can write into the cache dir,
        // external storage or the creations folder.
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(format, 90, out);
        out.close();
        return file;
    }

    @Test
    public void launcherShowsFivePosterTabs() {
        String[] titles = {"Love", "Classic", "Fancy Card", "3d", "object"};
        Class<?>[] tabs = {LovePageFragment.class, ClassicFragment.class, FancyFragment.class,
                Page3dFragment.class, ObjectPageFragment.class};
        assertEquals(5, pager.getAdapter().getCount());
        for (int i = 0; i < 5; i++) {
            assertEquals(titles[i], pager.getAdapter().getPageTitle(i));
            assertEquals(tabs[i], showTab(i).getClass());
        }
    }

    @Test
    public void posterTapOpensTheTabsEffectScreen() {
        Class<?>[] screens = {PIPLoveeffectActivity.class, PIPClassiceffectActivity.class,
                PIPFancyeffectActivity.class, PIP3deffectActivity.class, PIPObjecteffectActivity.class};
        for (int i = 0; i < 5; i++) {
            Fragment tab = showTab(i);
            assertEquals(10, ((GridView) tab.getView().findViewById(R.id.gridView)).getCount());
            // Each tab taps position i + 3, so each one records a different index and a value left
            // by an earlier tab cannot pass the check.
            tapPoster(tab, i + 3);
            // getNextStartedActivity also removes the intent from the queue, so each round sees
            // only its own tab's start.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            assertEquals(i + 3, AdHelper.selectedEffect);
        }
    }

    @Test
    public void galleryPickReachesGlobalAndTheTappedPostersScreen() throws Exception {
        File picked = imageFile(new File(activity.getCacheDir(), "picked.png"), 64, 48, Bitmap.CompressFormat.PNG);
        tapPoster(showTab(0), 4);
        // Drops the screen that the tap started, so the next intent checked is the one that
        // follows the photo result.
        shadowOf(activity).getNextStartedActivity();

        Intent pick = requestPhoto(R.id.gallery);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Delivers RESULT_OK with the picked file's Uri as the result data.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        // Width and height match the file, so Global holds the picked image at its own size.
        assertEquals(64, global().getBitmap().getWidth());
        assertEquals(48, global().getBitmap().getHeight());
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Poster 4 was tapped on tab 0, so the Love screen opens again with index 4 still in
        // AdHelper.
        assertEquals(PIPLoveeffectActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(4, AdHelper.selectedEffect);
    }

    @Test
    public void cameraPhotoIsTurnedByItsExifOrientation() throws Exception {
        File temp = imageFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg"), 64, 48,
                Bitmap.CompressFormat.JPEG);
        ExifInterface exif = new ExifInterface(temp.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        // Registers the provider under the MediaStore authority, so the capture request's scan
        // call reaches FileMediaScanner.
        Robolectric.setupContentProvider(FileMediaScanner.class, MediaStore.AUTHORITY);
        // Positions of the Love, 3d and object tabs, paired by index with the screens each should
        // reopen.
        int[] photoTabs = {0, 3, 4};
        Class<?>[] screens = {PIPLoveeffectActivity.class, PIP3deffectActivity.class, PIPObjecteffectActivity.class};
        for (int i = 0; i < photoTabs.length; i++) {
            // Cleared each round so a bitmap left by the previous tab cannot satisfy the size
            // checks.
            global().setBitmap(null);
            tapPoster(showTab(photoTabs[i]), 1);
            shadowOf(activity).getNextStartedActivity();

            Intent capture = requestPhoto(R.id.camera);
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
            assertEquals(Uri.fromFile(temp), capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
            // With null result data, temp.jpg is the only source the bitmap can come from.
            shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);

            // Width and height are swapped from the file's 64×48, so the EXIF rotation of 90
            // degrees was applied.
            assertEquals(48, global().getBitmap().getWidth());
            assertEquals(64, global().getBitmap().getHeight());
            assertEquals(screens[i].getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void cancelledPhotoRequestChangesNothing() {
        tapPoster(showTab(4), 2);
        shadowOf(activity).getNextStartedActivity();
        Intent pick = requestPhoto(R.id.gallery);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);

        assertNull(global().getBitmap());
        // The tap's effect screen was already drained, so a null here means the cancelled result
        // started nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private GridView openMyCreations() {
        shadowOf(activity).clickMenuItem(R.id.my_creations);
        Intent open = shadowOf(activity).getNextStartedActivity();
        // The started intent is only recorded, not run, so the activity is built from it here.
        MyCreationActivity creations = Robolectric.buildActivity(MyCreationActivity.class, open).setup().get();
        return (GridView) creations.findViewById(R.id.gridView);
    }

    private String label(GridView grid, int position) {
        // Passing no recycled view makes the adapter build a fresh cell, independent of what the
        // grid has laid out.
        return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.textview))
                .getText().toString();
    }

    private void answerDelete(GridView grid, int position, int button) {
        grid.getAdapter().getView(position, null, grid).findViewById(R.id.delete).performClick();
        // Presses the given button of the confirmation dialog that the delete tap opened.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(activity.getMainLooper()).idle();
    }

    @Test
    public void myCreationsListsAndDeletesSavedFiles() throws Exception {
        File folder = PIPEffectActivity.creationsFolder();
        File one = imageFile(new File(folder, "one.png"), 8, 8, Bitmap.CompressFormat.PNG);
        File two = imageFile(new File(folder, "two.png"), 8, 8, Bitmap.CompressFormat.PNG);
        GridView grid = openMyCreations();
        assertEquals(2, grid.getAdapter().getCount());
        // Compared as sets because listFiles promises no order.
        assertEquals(new HashSet<String>(Arrays.asList("one.png", "two.png")),
                new HashSet<String>(Arrays.asList(label(grid, 0), label(grid, 1))));

        answerDelete(grid, 0, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(2, grid.getAdapter().getCount());
        assertTrue(one.exists() && two.exists());

        // The label is read before deleting, since which file sits at position 0 depends on the
        // listFiles order.
        String deleted = label(grid, 0);
        answerDelete(grid, 0, AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, grid.getAdapter().getCount());
        assertFalse(new File(folder, deleted).exists());
        // The remaining cell must show the other file, which must still exist.
        assertTrue(new File(folder, label(grid, 0)).exists());
    }
}

package app.dorleto;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * An effect screen: its tab's poster at AdHelper.selectedEffect, and above it the photo that Global
 * holds, moved by touch. Save writes the screen as it stands into the creations folder.
 */
public abstract class PIPEffectActivity extends Activity {

    /** Where the effect screens save creations, and where My Creations finds them. */
    static File creationsFolder() {
        return new File(Environment.getExternalStorageDirectory(), "Creations");
    }

    /** The tab's posters, in the tab's order. */
    abstract int[] posterIds();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_effect);
        ((ImageView) findViewById(R.id.poster)).setImageResource(posterIds()[AdHelper.selectedEffect]);
        ImageView photo = (ImageView) findViewById(R.id.photo);
        photo.setImageBitmap(((Global) getApplication()).getBitmap());
        photo.setOnTouchListener(new TransformTouchListener());
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        View composition = findViewById(R.id.composition);
        Bitmap screen = Bitmap.createBitmap(composition.getWidth(), composition.getHeight(),
                Bitmap.Config.ARGB_8888);
        composition.draw(new Canvas(screen));
        File folder = creationsFolder();
        folder.mkdirs();
        try {
            FileOutputStream out = new FileOutputStream(new File(folder, "creation" + System.currentTimeMillis() + ".png"));
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            Toast.makeText(this, "Saved", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

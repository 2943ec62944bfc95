package app.dorleto;

import android.app.Activity;
import android.os.Bundle;
import android.widget.GridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * My Creations: the files in the creations folder in a grid, each with its name and a delete
 * button.
 */
public class MyCreationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_page);
        List<String> paths = new ArrayList<String>();
        File[] files = PIPEffectActivity.creationsFolder().listFiles();
        if (files != null) {
            for (File file : files) {
                paths.add(file.getAbsolutePath());
            }
        }
        GridView grid = (GridView) findViewById(R.id.gridView);
        grid.setAdapter(new CreationAdapter(this, R.layout.grid_mycreation_gridadpater, paths));
    }
}

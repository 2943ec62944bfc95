/*
 * Backs a tab's GridView with one ImageView per drawable id. Position, item id and array index are
 * kept equal, so a tapped position maps straight back to its poster.
 */
package app.dorleto;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * One ImageView per poster drawable, in the order given: a poster's position is its index.
 */
public class PostGridAdapter extends BaseAdapter {
    private final Context context;
    private final int[] posterIds;

    public PostGridAdapter(Context context, int[] posterIds) {
        this.context = context;
        this.posterIds = posterIds;
    }

    @Override
    public int getCount() {
        return posterIds.length;
    }

    @Override
    public Object getItem(int position) {
        return posterIds[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled view is reused and only its image is swapped. The cast holds because getView
        // here returns only ImageViews.
        ImageView image = view == null ? new ImageView(context) : (ImageView) view;
        image.setAdjustViewBounds(true);
        image.setImageResource(posterIds[position]);
        return image;
    }
}

/*
 * Shows a tab's posters in a grid. A tap stores the tapped position in AdHelper.selectedEffect,
 * then starts the effect screen, which reads that index back from its own copy of the same poster
 * order. Subclasses replace posterIds and effectScreen in their constructor, before onCreateView
 * runs, so each tab shares the same grid and tap path.
 */
package app.dorleto;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * Grid of ten classic posters. A tap records the chosen index and opens PIPClassiceffectActivity.
 */
public class ClassicFragment extends Fragment {

    /** The grid position becomes AdHelper.selectedEffect, so this order fixes each poster's index. */
    int[] posterIds = {R.drawable.classicpost1,R.drawable.classicpost2,R.drawable.classicpost3,R.drawable.classicpost4,
    		R.drawable.classicpost5,R.drawable.classicpost6,R.drawable.classicpost7,R.drawable.classicpost8,R.drawable.classicpost9,R.drawable.classicpost10};
    Class<?> effectScreen = PIPClassiceffectActivity.class;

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
            	// This must be set before startActivity, because the effect screen indexes its
            	// poster array with this value in onCreate. It stays within range because the grid
            	// has one cell per posterIds entry.
            	AdHelper.selectedEffect = position;
            	startActivity(new Intent(getActivity(), effectScreen));
            }
        });

        return rootView;
    }
}

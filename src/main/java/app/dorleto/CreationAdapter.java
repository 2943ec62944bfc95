/*
 * Shows a grid of saved image files, one cell per path, each with the file name and the decoded
 * image. A cell's delete button opens a confirmation dialog. Confirming deletes the file, removes
 * the path from paths by index and refreshes the grid. paths is the same list handed to the
 * ArrayAdapter superclass, so removing from it changes what the adapter displays.
 */
package app.dorleto;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.List;

public class CreationAdapter extends ArrayAdapter {
    Context context;
	LayoutInflater inflater;
	private String currentPath;

    List<String> paths;
    private SparseBooleanArray checkedItems = new SparseBooleanArray();

    public CreationAdapter(Context context, int resource, List paths) {
        super(context, resource, paths);
        this.context = context;
        // The same List object is given to super, not a copy, so edits made here and edits made
        // through ArrayAdapter act on one list.
        this.paths = paths;
        inflater = LayoutInflater.from(context);
    }
    
    /**
     * Removes by value, so only the first equal path goes. The result of the file deletion is
     * ignored and the grid is refreshed either way.
     */
    public void deleteItem(String path){
    	paths.remove(path);
    	File f=new File(path);
    	f.delete();
    	
    	this.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final ViewHolder viewHolder;
        
        // A cell is inflated and its child views cached in a ViewHolder only when no recycled view
        // is offered; otherwise the cached holder is read back from the tag.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = inflater.inflate(R.layout.grid_mycreation_gridadpater,
                    null);
            viewHolder.image = (ImageView) view
                    .findViewById(R.id.myImage);
            viewHolder.deleteButton =(ImageView) view.findViewById(R.id.delete);
            viewHolder.label = (TextView) view.findViewById(R.id.textview);
            
            view.setTag(viewHolder);
        } else {
          	viewHolder=(ViewHolder) view.getTag();      
        }
        // Bound on every call so recycled views show and delete the current item
        currentPath=paths.get(position);
		// For example, /sdcard/a/card.jpg gives card.jpg. A path with no slash gives lastIndexOf
		// -1, so the whole path is shown.
		String imgname=currentPath.substring(currentPath.lastIndexOf("/")+1);
		viewHolder.label.setText(imgname);
		// A new listener is attached on each bind so that it carries this cell's current position.
		viewHolder.deleteButton.setOnClickListener(new DeleteClickListener(position));
        // If the file cannot be decoded, decodeFile returns null and the cell's image is cleared.
        viewHolder.image.setImageBitmap(BitmapFactory.decodeFile(paths.get(position)));
        return view;
    }
    
    @Override
    public void remove(Object path) {
    	// Routes ArrayAdapter.remove through deleteItem, so removing an item also deletes its
    	// file.
    	this.deleteItem((String)path);
    }
    
    class DeleteClickListener implements View.OnClickListener{
    	private final int position;
    	
    	DeleteClickListener(int position) {
    		this.position = position;
    	}

		@Override
		public void onClick(View v) {
			
			// Nothing is deleted until the user confirms; the position is passed on to the confirm
			// listener.
			new AlertDialog.Builder(getContext())
		    .setTitle("Delete Creation")
		    .setMessage("Are you sure you want to delete this Image?")
		    .setPositiveButton(android.R.string.yes, new ConfirmDeleteClickListener(position)) 
		    .setNegativeButton(android.R.string.no, new CancelClickListener())
		    .setIcon(android.R.drawable.ic_dialog_alert)
		     .show();
		}
		class ConfirmDeleteClickListener implements DialogInterface.OnClickListener{
			private final int position;
			ConfirmDeleteClickListener(int position) {
				this.position = position;
			}
			@Override
			public void onClick(DialogInterface dialog, int which) {
				File fileToDelete=new File(paths.get(position));
    			boolean isDeleted=fileToDelete.delete();
    			// The toast appears only when the file was actually deleted, but the path is
    			// removed from the list in either case.
    			if(isDeleted)
    				Toast.makeText(getContext(),"Image deleted",Toast.LENGTH_LONG).show();
    			paths.remove(position);
    			CreationAdapter.this.notifyDataSetChanged();				
			}
		}
		class CancelClickListener implements DialogInterface.OnClickListener{
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
			
		}
    }
    
    /**
     * Stored as the view's tag so that recycled cells skip the findViewById lookups.
     */
    private class ViewHolder {
        public TextView label;
        public ImageView deleteButton;
		ImageView image;
    }
}

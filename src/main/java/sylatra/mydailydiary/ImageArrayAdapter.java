/*
 * Shows an array of drawable resource ids in a spinner. Each id is drawn as a bare ImageView, both
 * in the closed spinner and in its drop-down, and a recycled view is reused when one is given.
 */
package sylatra.mydailydiary;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

// shows each image of the array, in the closed spinner and in its drop-down
public class ImageArrayAdapter extends ArrayAdapter<Integer> {

    public ImageArrayAdapter(Context context, Integer[] images) {
        // The layout id 0 is never inflated, because getView is overridden and does not call the
        // superclass.
        super(context, 0, images);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because this adapter only ever hands out ImageViews, so any recycled view
        // is one too.
        ImageView imageView = (convertView == null) ? new ImageView(getContext()) : (ImageView) convertView;
        imageView.setImageResource(getItem(position));
        return imageView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getView(position, convertView, parent);
    }
}

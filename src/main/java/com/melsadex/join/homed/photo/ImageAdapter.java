/*
 * Grid adapter for the album. Each cell shows either a thumbnail loaded through BitmapCache or the
 * camera placeholder, plus a toggle and a badge showing whether the item is in the selected list.
 * Each image view is tagged with its image path, so that ImageLoadCallback can drop results that
 * arrive for a cell that has since been recycled. Toggle clicks are handed to the
 * OnItemCheckListener with the position read from the tag. The adapter never changes selectedItems
 * itself.
 */
package com.melsadex.join.homed.photo;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.melsadex.join.homed.R;
import com.melsadex.join.homed.font.IconFont;

import java.util.List;

public class ImageAdapter extends BaseAdapter {
    final String tag = ImageAdapter.class.getSimpleName();

    private List<ImageItem> items;
    private List<ImageItem> selectedItems;
    private Context context;
    BitmapCache.ImageCallback imageCallback;
    //图片缓存机制
    BitmapCache imageCache;
    private ImageAdapter.OnItemCheckListener itemCheckListener;
    private DisplayMetrics metrics;


    /**
     * Scans the selected list in a linear pass and compares image ids with equals. The list must
     * not be null.
     */
    public Boolean isSelected(ImageItem item) {
        boolean isSelectedAlbum = false;

        for (ImageItem selectedItem : selectedItems) {
            if (selectedItem.getImageId().equals(item.getImageId())) {
                isSelectedAlbum = true;
                break;
            }
        }

        return isSelectedAlbum;
    }

    /**
     * The context is cast to Activity to read the display metrics, so an Activity must be passed
     * in.
     */
    public ImageAdapter(Context context, List<ImageItem> items, List<ImageItem> selectedItems) {
        imageCallback = new ImageLoadCallback(this);
        this.context = context;
        imageCache = new BitmapCache();
        this.items = items;
        this.selectedItems = selectedItems;
        // 获取屏幕宽度高度
        metrics = new DisplayMetrics();
        ((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(metrics);

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int id) {
        // Returns 0 for every position.
        return 0;
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageAdapter.ViewHolder holder;
        // Views are inflated only when there is nothing to recycle. Recycled views get their
        // holder back from the tag.
        if (convertView == null) {
            holder = new ImageAdapter.ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_image_child, parent, false);
            holder.thumbnail = convertView
                    .findViewById(R.id.ima);
            holder.checkBox = convertView.findViewById(R.id.cb);
            holder.badge = convertView.findViewById(R.id.tv_num_badge);
            IconFont.applyToTextView(holder.badge);

            convertView.setTag(holder);
        } else {
            holder = (ImageAdapter.ViewHolder) convertView.getTag();
        }
        // This value is the fallback when position is past the end of items. Any path that
        // contains "camera_default" shows the placeholder drawable instead of loading a file.
        String imagePath = "camera_default";
        if (items != null && items.size() > position) {
            imagePath = items.get(position).imagePath;
        }

        // Load each image
        if (imagePath.contains("camera_default")) {
            holder.thumbnail.setImageResource(R.drawable.camera_default);
        } else {
            ImageItem item = items.get(position);
            // The tag is set before the load starts so that the callback can match the bitmap
            // against this path.
            holder.thumbnail.setTag(item.imagePath);
            imageCache.display(holder.thumbnail, item.thumbnailPath, item.imagePath, imageCallback);
        }

        // Update the check box state
        holder.checkBox.setTag(position);
        holder.badge.setTag(position);
        holder.checkBox.setOnClickListener(new CheckClickListener(holder.badge));
        // The checked state and the badge are reset on every bind, so recycled cells do not keep
        // the state of their earlier item.
        if (isSelected(items.get(position))) {
            holder.checkBox.setChecked(true);
            holder.badge.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setChecked(false);
            holder.badge.setVisibility(View.GONE);
        }

        return convertView;

    }


    private class CheckClickListener implements View.OnClickListener {

        TextView label;

        public CheckClickListener(TextView label) {
            this.label = label;
        }

        @Override
        public void onClick(View v) {
            // Clicks from any view that is not a ToggleButton are ignored.
            if (!(v instanceof ToggleButton)) {
                return;
            }

            ToggleButton box = (ToggleButton) v;
            int position = (Integer) box.getTag();

            // Hand the click to the listener set by the activity
            if (items != null && itemCheckListener != null) {
                if (position < items.size()) {
                    itemCheckListener.onItemChecked(box, position, box.isChecked(), label);
                }
            }
        }
    }

    public interface OnItemCheckListener {
        void onItemChecked(ToggleButton box, int position, boolean isChecked, TextView label);
    }

    public void setItemCheckListener(OnItemCheckListener listener) {
        itemCheckListener = listener;
    }

    private class ViewHolder {
        public TextView badge;
        public ImageView thumbnail;
        public ToggleButton checkBox;
    }
}

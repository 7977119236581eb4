/*
 * Responds to the album toggle clicks. It keeps the 9-image limit using the count in dbHelper,
 * adds or removes the database row for the tapped image, and updates the badge, the counter and
 * the done button.
 */
package com.melsadex.join.homed.photo;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.melsadex.join.homed.database.dbHelper;

class ItemCheckListener implements ImageAdapter.OnItemCheckListener {
    final AlbumActivity activity;
    ItemCheckListener(AlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChecked(ToggleButton button, int position, boolean isChecked, TextView badge) {
        // At 9 or more stored images, every click is first set back to unchecked. removeImage then
        // deletes the image if it is stored, which is how a selected image gets deselected. The
        // toast appears only when the image was not stored, meaning an attempt to add a tenth.
        // This branch does not call updateDoneState.
        if (dbHelper.getInstance(activity).getImageCount() >= 9) {
            button.setChecked(false);
            badge.setVisibility(View.GONE);
            if (true != activity.removeImage(activity.images.get(position))) {
                Toast.makeText(activity, "只能选择9个", Toast.LENGTH_SHORT).show();
            }
        } else {
            // isChecked is the state after the toggle: true adds the image and false deletes it.
            if (isChecked) {
                badge.setVisibility(View.VISIBLE);
                dbHelper.getInstance(activity).addImage(activity.images.get(position));
                activity.countText.setText(dbHelper.getInstance(activity).getImageCount() + "/9");
            } else {
                dbHelper.getInstance(activity).deleteImage(activity.images.get(position).getImageId());
                badge.setVisibility(View.GONE);
                activity.countText.setText(dbHelper.getInstance(activity).getImageCount() + "/9");
            }
            activity.updateDoneState();
        }
    }
}

/*
 * Backs a grid of category items, drawing each with an icon and colour looked up by its label
 * position, plus its name. The selected position, set when a drag starts, has its cell hidden with
 * GONE so only the floating copy shows; moveItem reorders the list and moves the selection with
 * it. The list is held by reference, so reorders reach the caller's list.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melsadex.join.homed.mobile.beifangyun.R;

import com.melsadex.join.homed.entity.TypeListObject;
import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.mobile.beifangyun.utils.CategoryRegistry;

import java.util.List;

public class TypeListAdapter extends BaseAdapter {

    private Context context;
    private List<TypeListObject.TypeChildren> items;
    /**
     * -1 means nothing is selected.
     */
    private int selectedPosition = -1;

    public TypeListAdapter(Context context, List<TypeListObject.TypeChildren> items) {
        this.context = context;
        this.items = items;
    }

    public void clearSelection() {
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * On [A,B,C,D], 0 to 2 inserts A at 3 giving [A,B,C,A,D] then removes index 0 giving
     * [B,C,A,D]; 3 to 1 inserts D at 1 giving [A,D,B,C,D] then removes index 4 giving [A,D,B,C].
     * Equal indices only set the selection.
     */
    public void moveItem(int from, int to) {
        if (from < to) {
            items.add(to + 1, getItem(from));
            items.remove(from);
        } else if (from > to) {
            items.add(to, getItem(from));
            items.remove(from + 1);
        }
        // The moved item stays selected, so its cell stays hidden at the new index.
        selectedPosition = to;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public TypeListObject.TypeChildren getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when it moves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.item_type_list, parent, false);
        }
        TypeListObject.TypeChildren item = items.get(position);
        // The registry must hold an entry for this key, since the result is used directly, and its
        // colour must be a string parseColor accepts.
        CategoryRegistry.CategoryInfo categoryInfo = CategoryRegistry.getInstance().getCategory(item.getLabelPosition()+"");
        TextView text = (TextView) convertView.findViewById(R.id.text);
        TextView icon = (TextView) convertView.findViewById(R.id.icon);
        icon.setText(categoryInfo.getIcon());
        IconFont.applyToTextView(icon);
        icon.setTextColor(Color.parseColor(categoryInfo.getColor()));
        text.setText(item.getName());
        // Recycled views are reused, so visibility is set in both branches to bring back a cell
        // that was hidden before.
        if (position != selectedPosition) {
            convertView.setVisibility(View.VISIBLE);
        } else {
            convertView.setVisibility(View.GONE);
        }
        return convertView;
    }
}

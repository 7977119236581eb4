/*
 * Shows every program category in a four-column DynamicGridView that supports long-press dragging,
 * drop handling and item clicks, each through its own listener bound to this activity. The
 * categories come from the application-wide typeData. When that is not loaded yet, a type-list
 * request goes out instead and the grid is left without an adapter. The theme-one category is
 * taken out of the child list before the adapter is built. Each cell shows a name and an icon
 * glyph, with a color taken from a category registry or from the item's style JSON.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.api.HomedApi;
import com.melsadex.join.homed.entity.TypeListObject.TypeChildren;
import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.mobile.beifangyun.base.BaseActivity;
import com.melsadex.join.homed.mobile.beifangyun.utils.CategoryRegistry;
import com.melsadex.join.homed.mobile.beifangyun.utils.CategoryRegistry.CategoryInfo;
import com.melsadex.join.mobile.application.MobileApplication;

import java.util.List;

import org.askerov.dynamicgrid.DynamicGridView;
import org.json.JSONException;
import org.json.JSONObject;

public class TypeSortActivity extends BaseActivity {

    DynamicGridView gridView;
    private TextView backButton;
    private TextView iconView;
    private TextView titleView;
    /**
     * Set by populateGrid. It stays null while typeData is missing.
     */
    List<TypeChildren> childList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_typesort);

        gridView = (DynamicGridView)findViewById(R.id.grid);
        backButton = (TextView)findViewById(R.id.left_button);
        titleView = (TextView)findViewById(R.id.title);

        IconFont.applyToTextView(backButton);
        iconView = (TextView)findViewById(R.id.icon);
        IconFont.applyToTextView(iconView);
        titleView.setText("全部分类");

        // A ColorDrawable with color 0 is fully transparent, which hides the default selection
        // highlight.
        gridView.setSelector(new ColorDrawable(0));
        gridView.setWobbleInEditMode(false);// 设置晃动
        populateGrid();

        gridView.setOnItemLongClickListener(new TypeSortLongClickListener(this)); //长按监听

        gridView.setOnDropListener(new TypeSortGridListener(this)); //排序

        gridView.setOnDragListener(new TypeSortReorderListener(this));
        gridView.setOnItemClickListener(new TypeSortItemClickListener(this));

        backButton.setOnClickListener(new TypeSortBackClickListener(this));
    }

    /**
     * Requests the program type list with the argument "0". The reply goes to a
     * TypeListResponseListener bound to this activity.
     */
    private void loadTypeList() {
        HomedApi.getInstance().getProgramTypeList("0", new TypeListResponseListener(this));
    }

    /**
     * When typeData is null, this returns before the grid gets an adapter.
     */
    final void populateGrid() {
        TypeChildren typeData = MobileApplication.instance.typeData;
        if (typeData == null) {
            loadTypeList();
            return;
        }
        childList = typeData.getChildren();
        // The lookup runs only when there is a child list. List.remove drops the first element
        // equal to theme1Child and leaves the list as it was when none matches.
        TypeChildren theme1Child = childList == null ? null : MobileApplication.findByLabelPosition(AppSettings.themeIdOne);
        if (theme1Child != null) {
            childList.remove(theme1Child);
        }

        // A null or empty list sets no adapter.
        if(childList != null && childList.size()>0){
            gridView.setAdapter(new TypeSortAdapter(this, childList, 4));
        }

    }


        /**
         * Binds each TypeChildren to a cell that holds a title and an icon-font glyph. The column
         * count given to the base adapter is the 4 passed in by populateGrid.
         */
        public class TypeSortAdapter extends org.askerov.dynamicgrid.BaseDynamicGridAdapter<TypeChildren> {
            public TypeSortAdapter(Context context, List<TypeChildren> items, int columnCount) {
                super(context, items, columnCount);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                Context context = parent.getContext();
                // Inflates a new cell only when no recycled view is given. No holder is stored, so
                // the child views are looked up again on every bind.
                if (convertView == null) {
                    LayoutInflater inflater = LayoutInflater.from(context);
                    convertView = inflater.inflate(R.layout.item_type_layout, parent, false);
                }
                TypeChildren info = (TypeChildren)getItem(position);
                TextView titleText = (TextView)convertView.findViewById(R.id.text);
                TextView iconText = (TextView)convertView.findViewById(R.id.icon);
                IconFont.applyToTextView(iconText);
                titleText.setText(info.getName());

                // Id 0 takes the registry entry keyed "0". Every other item uses its label
                // position as the key, and its style JSON may then override that icon.
                if(info.getId() == 0){
                    CategoryInfo category = CategoryRegistry.getInstance().getCategory("0");
                    iconText.setText(category.getIcon());
                    iconText.setTextColor(Color.parseColor(category.getColor()));
                } else{
                    CategoryInfo category = CategoryRegistry.getInstance().getCategory(info.getLabelPosition()+"");
                    iconText.setText(category.getIcon());
                    iconText.setTextColor(Color.parseColor(category.getColor()));

                    if(!TextUtils.isEmpty(info.getStyle())){
                        try {
                            JSONObject json = new JSONObject(info.getStyle());
                            // If the iconFont key is absent, getString throws JSONException, the
                            // catch logs it and the registry icon stays. An empty iconFont also
                            // keeps the registry icon. For example, a style with iconFont "x" and
                            // iconFontColor "#FF0000" sets glyph x in red. If only iconFontColor
                            // is missing, the glyph changes but the registry color stays, because
                            // the exception is thrown after setText.
                            if(!TextUtils.isEmpty(json.getString("iconFont"))){
                                iconText.setText(json.getString("iconFont"));
                                iconText.setTextColor(Color.parseColor(json.getString("iconFontColor")));
                            }

                        } catch (JSONException e) {
                            Log.i("TypeSortActivity","JSONException,e:"+e.toString() );
                        }
                    }
                }

                return convertView;
            }

        }

}

/*
 * Single-column list section that shows program items as strips inside an AdapterHost. attachTo
 * builds the adapter from the current list, or from an empty one when the list is null, and
 * registers it with the host. updatePrograms swaps the adapter's data afterwards. Each row shows
 * poster, title and purchase label, and colours the title by whether the item is found in the
 * local database for the current user. Row taps go to a ProgramItemClickListener built from the
 * adapter and the item; callback and typeChildren are kept on the section for code that reaches it
 * through the adapter.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget.category;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ipanel.android.widget.AdapterHost;
import cn.ipanel.android.widget.BaseColumnAdapter;
import cn.ipanel.android.net.imgcache.ImageCacheLoader;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.database.dbHelper;
import com.melsadex.join.homed.entity.ProgramListObject;
import com.melsadex.join.homed.entity.TypeListObject;
import com.melsadex.join.homed.mobile.beifangyun.R;

import java.util.ArrayList;
import java.util.List;

public class ProgramListSection {

    private Context context;
    private List<ProgramListObject.ProgramListItem> programs;
    ProgramListAdapter adapter;
    CategoryCallback callback;
    TypeListObject.TypeChildren typeChildren;

    public ProgramListSection(Context context, List<ProgramListObject.ProgramListItem> programs) {
        this.context = context;
        this.programs = programs;
    }

    public void attachTo(AdapterHost host) {
        if (programs == null) {
            programs = new ArrayList<>();
        }
        // The context is cast to Activity here, so the section needs an Activity context.
        adapter = new ProgramListAdapter((android.app.Activity) context, programs);
        host.addAdapter(adapter);
    }

    public void setTypeChildren(TypeListObject.TypeChildren children) {
        this.typeChildren = children;
    }

    public void setCallback(CategoryCallback callback) {
        this.callback = callback;
    }



    /**
     * The adapter exists only after attachTo, so this call must come after it. The new list also
     * replaces the section's own reference.
     */
    public void updatePrograms(List<ProgramListObject.ProgramListItem> newPrograms) {
        this.programs = newPrograms;
        adapter.setData(newPrograms);
        adapter.notifyDataSetChanged();
    }

    class ProgramListAdapter extends BaseColumnAdapter<ProgramListObject.ProgramListItem> {

        // Lets item click listeners reach the owning section
        final ProgramListSection section = ProgramListSection.this;

        public ProgramListAdapter(android.app.Activity activity, List<ProgramListObject.ProgramListItem> items) {
            super(activity, 1);
            setData(items);
        }

        @Override
        protected View getItemView(View convertView, int position, ProgramListObject.ProgramListItem item, ViewGroup parent) {
            View view;
            ViewHolder holder;
            // A recycled row reuses the ViewHolder stored in its tag, so the view lookups happen
            // once per inflated row.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                view = inflater.inflate(R.layout.list_item_strip, parent, false);
                holder = new ViewHolder();
                holder.poster = (ImageView) view.findViewById(R.id.poster);
                holder.subtitle = (TextView) view.findViewById(R.id.subtitle);
                holder.title = (TextView) view.findViewById(R.id.name);
                holder.purchaseView = (TextView) view.findViewById(R.id.purchase);

                holder.episodeView = (TextView) view.findViewById(R.id.episode);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) convertView.getTag();
            }

            //内容是否是付费的
            if (item.getIs_purchased() == 0){
                holder.purchaseView.setVisibility(View.VISIBLE);
            }else{
                holder.purchaseView.setVisibility(View.GONE);
            }
            // The image load is skipped when getPostUrl returns null.
            if (item.getPoster_list().getPostUrl() != null) {
                ImageCacheLoader.getFetcher(holder.poster.getContext()).loadImage(item.getPoster_list().getPostUrl(), holder.poster);
            }
            holder.title.setText(item.getName());

            // Every row hides the subtitle and the episode line. The subtitle stays INVISIBLE and
            // keeps its space, while the episode line is set to GONE below and collapses.
            holder.subtitle.setVisibility(View.INVISIBLE);
            //判断数据库里面有没有这个数据
            if (!(dbHelper.getInstance(context).queryData(dbHelper.DataType.DataNews,AppSettings.userId + "",item.getId()) == null)){

                // A stored record for this user and item id gives the purchased title colour.
                // Otherwise the default colour is set again, so a recycled row does not keep the
                // old colour.
                holder.title.setTextColor(context.getResources().getColor(R.color.title_purchased_color));
            }else{
                holder.title.setTextColor(context.getResources().getColor(R.color.title_default_color));

            }
            holder.episodeView.setVisibility(View.GONE);
            // Each bind creates a new listener, so a recycled row reports the item it currently
            // shows.
            view.setOnClickListener(new ProgramItemClickListener(this, item));
            return view;
        }

        class ViewHolder {
            ImageView poster;
            TextView title;
            TextView subtitle;
            TextView purchaseView;
            TextView episodeView;
        }
    }
}

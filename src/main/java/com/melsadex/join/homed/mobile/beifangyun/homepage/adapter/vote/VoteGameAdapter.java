/*
 * Renders vote games as cards in a vlayout section on top of ListDelegateAdapter. Each card gets
 * its image, its name, the nostart label and its own VoteGameClickListener. The filter text from
 * the constructor and the application-wide useVote2Url flag together decide whether names are
 * shown. Every position reports the same view type.
 */
package com.melsadex.join.homed.mobile.beifangyun.homepage.adapter.vote;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import cn.ipanel.android.net.imgcache.ImageCacheLoader;

import com.alibaba.android.vlayout.LayoutHelper;
import com.melsadex.join.homed.mobile.beifangyun.homepage.adapter.BaseItemViewHolder;
import com.melsadex.join.homed.mobile.beifangyun.homepage.adapter.ListDelegateAdapter;
import com.melsadex.join.homed.mobile.beifangyun.vote.GameInfo;
import com.melsadex.join.homed.mobile.beifangyun.widget.RatioImageView;
import com.melsadex.join.mobile.application.MobileApplication;

import java.util.List;
import com.melsadex.join.homed.mobile.beifangyun.R;

public class VoteGameAdapter extends ListDelegateAdapter<GameInfo> {
    /**
     * Checked only in bindItem, for the square dance keyword; a null or empty value leaves names
     * visible.
     */
    String filterText = "";

    Context context;
    public VoteGameAdapter(Context context, LayoutHelper layoutHelper,
                           List<GameInfo> items,
                           String filterText) {
        super(layoutHelper, items);
        this.context = context;
        this.filterText = filterText;
    }

    /**
     * Applied only when positive; at its starting value of 0, setRatio is skipped and the view
     * keeps the ratio it already has.
     */
    private float ratio = 0;

    @Override
    protected void bindItem(BaseItemViewHolder<GameInfo> holder, GameInfo gameInfo, int position) {
        ItemViewHolder vh = (ItemViewHolder) holder;
        if (ratio > 0) {
            vh.imageView.setRatio(ratio);
        }
        // An empty image URL or name clears the view, so a reused holder does not show the
        // previous game's values.
        if (!TextUtils.isEmpty(gameInfo.contentImage)) {
            ImageCacheLoader.getFetcher(context).loadImage(gameInfo.contentImage, vh.imageView);
        } else {
            vh.imageView.setImageDrawable(null);
        }

        if (!TextUtils.isEmpty(gameInfo.name)) {
            vh.name.setText(gameInfo.name);
        } else {
            vh.name.setText("");
        }

        // Square dance entries hide the name
        if(MobileApplication.useVote2Url) {
            if(!TextUtils.isEmpty(filterText) && filterText.contains("广场舞")) {
                vh.name.setVisibility(View.GONE);
            }
            else {
                // This branch and the outer else both set VISIBLE explicitly, so a holder reused
                // from a bind that hid its name shows the name again.
                vh.name.setVisibility(View.VISIBLE);
            }
        }
        else {
            vh.name.setVisibility(View.VISIBLE);
        }

        // Status 0 shows the nostart label; any other status makes it INVISIBLE while it keeps its
        // space.
        vh.nostart.setVisibility((gameInfo.status == 0) ? View.VISIBLE : View.INVISIBLE);
        // A new listener per bind captures this game, so a reused card never reports the game it
        // showed before.
        vh.itemView.setOnClickListener(new VoteGameClickListener(this, gameInfo));
    }

    @Override
    public int getItemViewType(int position) {
        // Returns one constant for every position, so any holder from this adapter can be reused
        // for any item.
        return 10006;
    }


    @Override
    public BaseItemViewHolder<GameInfo> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(inflateView(R.layout.item_vote_card, parent));
    }

    class ItemViewHolder extends BaseItemViewHolder<GameInfo>{
        @BindView(R.id.item_image)
        RatioImageView imageView;
        @BindView(R.id.item_icon_text)
        TextView nostart;
        @BindView(R.id.main_title)
        TextView name;
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}

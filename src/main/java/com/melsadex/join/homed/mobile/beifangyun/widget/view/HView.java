/*
 * Builds a recommendation section from RecommendInfo items. createView adds an optional header, an
 * optional RecommendBigPosterView and a HorizontalPosterModule to the host, then fills them when
 * data is present. hideheaderview, hasBigPoster and posterNumber are read when views are built,
 * and the big poster and module get the listener only then. setData stores a new list and refills
 * the section through updateView. updateView picks one of four slicing methods, and the grid
 * receives 2, 4 or 6 items, so its rows stay full.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ipanel.android.widget.AdapterHost;

import com.melsadex.join.homed.Config;
import com.melsadex.join.homed.entity.RecommendData;
import com.melsadex.join.homed.entity.TypeListObject;
import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.mobile.beifangyun.R;

import java.util.List;

public class HView extends BaseView {
    /**
     * The posterNumber values updateView tells apart. Only H4 is compared, so any other value gets
     * the six-poster rules.
     */
    public static final int H4 = 4;
    public static final int H6 = 6;
    HorizontalPosterModule horizontalPosterModule;
    RecommendBigPosterView bigPosterView;
    private List<RecommendData.RecommendInfo> recommendInfoLists;
    private LinearLayout header_layout;
    private TypeListObject.TypeChildren mCurrentType;
    private int posterNumber = H6;
    private boolean hasBigPoster = false;
    private ViewGroup root;
    private Context mContext;
    private RecommendViewListener listener;
    /**
     * When true, createView adds no header and header_layout stays null, which is why the update
     * methods check it.
     */
    private boolean hideheaderview = false;

    public HView(Context context, ViewGroup root, TypeListObject.TypeChildren mCurrentType, List<RecommendData.RecommendInfo> infoLists) {
        this.mContext = context;
        this.root = root;
        this.mCurrentType = mCurrentType;
        this.recommendInfoLists = infoLists;
    }

    public void sethideheaderview(boolean isthis)
    {
        hideheaderview =  isthis;
    }
    public RecommendViewListener getListener() {
        return listener;
    }

    public void setListener(RecommendViewListener listener) {
        this.listener = listener;
    }

    public List<RecommendData.RecommendInfo> getRecommendInfoLists() {
        return recommendInfoLists;
    }

    /**
     * Unlike setData, this only stores the list and does not refresh the views.
     */
    public void setRecommendInfoLists(List<RecommendData.RecommendInfo> recommendInfoLists) {
        this.recommendInfoLists = recommendInfoLists;
    }

    public int getPosterNumber() {
        return posterNumber;
    }

    public void setPosterNumber(int posterNumber) {
        this.posterNumber = posterNumber;
    }

    public boolean isHasBigPoster() {
        return hasBigPoster;
    }

    public void setHasBigPoster(boolean hasBigPoster) {
        this.hasBigPoster = hasBigPoster;
    }

    @Override
    public void createView(AdapterHost mergeAdapter) {
        if (mCurrentType == null) return;
        if (!hideheaderview) {
            mergeAdapter.addView(addHeader());
        }
        if (hasBigPoster) {
            bigPosterView = new RecommendBigPosterView(mContext, root, null);
            bigPosterView.setListener(listener);
            bigPosterView.setmCurrentType(mCurrentType);
            mergeAdapter.addView(bigPosterView.createView());
        }
        horizontalPosterModule = new HorizontalPosterModule(mContext, null);
        horizontalPosterModule.createView(mergeAdapter);
        horizontalPosterModule.setListener(listener);
        horizontalPosterModule.setmCurrentType(mCurrentType);
        mergeAdapter.notifyDataSetChanged();
        // A null or empty list leaves the section without posters. setData follows the same rule,
        // so an empty update keeps whatever is shown.
        if (recommendInfoLists != null && recommendInfoLists.size() > 0) {
            updateView();
        }
    }

    @Override
    public void setData(List<RecommendData.RecommendInfo> infoLists) {
        recommendInfoLists = infoLists;
        if (recommendInfoLists != null && recommendInfoLists.size() > 0) {
            updateView();
        }
    }

    private void updateView() {
        if (hasBigPoster) {
            if (posterNumber == H4) {
                updateH4ViewWithBigPoster();
            } else {
                updateH6ViewWithBigPoster();
            }
        } else {
            if (posterNumber == H4) {
                updateH4View();
            } else {
                updateH6View();
            }
        }
    }

    /**
     * H4不带大图
     */
    private void updateH4View() {
        if (horizontalPosterModule == null || recommendInfoLists == null) {
            return;
        }

        int size = recommendInfoLists.size();
        // Fewer than two items change nothing. Two or three items fill two cells and four or more
        // fill four, so a list of 3 shows 2 and a list of 7 shows 4.
        if (size >= 2) {
            if (header_layout != null) header_layout.setVisibility(View.VISIBLE);
            switch (size) {
                case 3:
                case 2:
                    horizontalPosterModule.setData(recommendInfoLists.subList(0, 2));
                    break;
                default:
                    if (recommendInfoLists.size() >= 4) {
                        horizontalPosterModule.setData(recommendInfoLists.subList(0, 4));
                    }
                    break;
            }
        }
    }

    /**
     * H6不带大图
     */
    private void updateH6View() {
        if (horizontalPosterModule == null || recommendInfoLists == null) {
            return;
        }
        int size = recommendInfoLists.size();
        // The cell count is rounded down to an even number and capped at six: 3 items give 2
        // cells, 5 give 4 and 9 give 6.
        if (size >= 2) {
            if (header_layout != null) header_layout.setVisibility(View.VISIBLE);
            switch (size) {
                case 2:
                case 3:
                    horizontalPosterModule.setData(recommendInfoLists.subList(0, 2));
                    break;
                case 4:
                case 5:
                    horizontalPosterModule.setData(recommendInfoLists.subList(0, 4));
                    break;
                default:
                    if (size >= 6) {
                        horizontalPosterModule.setData(recommendInfoLists.subList(0, 6));
                    }
                    break;
            }
        }

    }

    /**
     * H4带大图
     */
    private void updateH4ViewWithBigPoster() {
        if (bigPosterView == null || horizontalPosterModule == null || recommendInfoLists == null) {
            return;
        }
        int size = recommendInfoLists.size();
        // Item 0 goes to the big poster and the grid takes the next 2 or 4 items. Sizes 1 and 2
        // leave the grid untouched, 3 or 4 give it items 1 and 2, and 5 or more give items 1 to 4.
        if (size > 0) {
            if (header_layout != null) header_layout.setVisibility(View.VISIBLE);
            switch (size) {
                case 2:
                case 1:
                    bigPosterView.setData(recommendInfoLists.get(0));
                    break;
                case 3:
                case 4:
                    bigPosterView.setData(recommendInfoLists.get(0));
                    horizontalPosterModule.setData(recommendInfoLists.subList(1, 3));
                    break;
                default:
                    if (size >= 5) {
                        bigPosterView.setData(recommendInfoLists.get(0));
                        horizontalPosterModule.setData(recommendInfoLists.subList(1, 5));
                    }
                    break;
            }
        }


    }

    /**
     * H6带大图
     */
    private void updateH6ViewWithBigPoster() {
        if (bigPosterView == null || horizontalPosterModule == null || recommendInfoLists == null) {
            return;
        }
        int size = recommendInfoLists.size();
        // Follows the H4 rules with one more step: 5 or 6 items give four grid cells, and 7 or
        // more give six, items 1 to 6.
        if (size > 0) {
            if (header_layout != null) header_layout.setVisibility(View.VISIBLE);
            switch (size) {
                case 2:
                case 1:
                    bigPosterView.setData(recommendInfoLists.get(0));
                    break;
                case 3:
                case 4:
                    bigPosterView.setData(recommendInfoLists.get(0));
                    horizontalPosterModule.setData(recommendInfoLists.subList(1, 3));
                    break;
                case 5:
                case 6:
                    bigPosterView.setData(recommendInfoLists.get(0));
                    horizontalPosterModule.setData(recommendInfoLists.subList(1, 5));
                    break;
                default:
                    if (size >= 7) {
                        bigPosterView.setData(recommendInfoLists.get(0));
                        horizontalPosterModule.setData(recommendInfoLists.subList(1, 7));
                    }
                    break;
            }
        }

    }

    /**
     * Inflates the header against root only for its layout params, since the host holds it. A
     * click anywhere on it reports mCurrentType to the listener read at click time.
     */
    private View addHeader() {
        View hView = LayoutInflater.from(mContext).inflate(R.layout.home_header_new, root, false);
        header_layout = (LinearLayout) hView.findViewById(R.id.header_layout);
        header_layout.setVisibility(View.VISIBLE);
        TextView nameView = (TextView) hView.findViewById(R.id.name);
        nameView.setText(mCurrentType.getName());
        TextView moreView = (TextView) hView.findViewById(R.id.more);
        moreView.setText(R.string.more_2);
        IconFont.applyToTextView((TextView) hView.findViewById(R.id.icon_more));
        View line = hView.findViewById(R.id.line);
        line.setBackgroundColor(mContext.getResources().getColor(Config.currentThemeColorId));
        hView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onHeaderClickListener(mCurrentType);
                }
            }
        });
        return hView;
    }
}

/*
 * Builds one category section in a shared AdapterHost: a header, an optional big poster for the
 * first item, then a VerticalPosterModule grid, in that order because each is appended to the
 * host. posterNumber, hasBigPoster and the listener must be set before createView, since
 * createView decides whether to build the big poster and hands the listener to the child views.
 * updateView slices recommendInfoLists into whole rows of three for the grid, giving item 0 to the
 * big poster when it is used. A click on the header reports mCurrentType to the listener.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget.view;

import android.content.Context;
import android.util.Log;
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

/**
 * Category block made of a header, an optional big first poster and a VerticalPosterModule grid,
 * all appended to one AdapterHost.
 */
public class VerticalView extends BaseView {
    static String TAG = VerticalView.class.getSimpleName();
    private RecommendViewListener listener;
    private Context mContext;
    private TypeListObject.TypeChildren mCurrentType;
    private List<RecommendData.RecommendInfo> recommendInfoLists;

    private ViewGroup root;

    private LinearLayout header_layout;

    /**
     * Only V6 selects the six-item layout. Any other value, including the default 9, uses the
     * nine-item rules.
     */
    private int posterNumber = 9;
    //是否有首个大图
    private boolean hasBigPoster = false;
    RecommendBigPosterView bigPosterView;
    VerticalPosterModule verticalPosterModule;

    public static final int V9 = 9;
    /**
     * Six, one row of three fewer than V9.
     */
    public static final int V6 = V9 - 3;

    public RecommendViewListener getListener() {
        return listener;
    }

    public void setListener(RecommendViewListener listener) {
        this.listener = listener;
    }

    public List<RecommendData.RecommendInfo> getRecommendInfoLists() {
        return recommendInfoLists;
    }

    public void setRecommendInfoLists(List<RecommendData.RecommendInfo> recommendInfoLists) {
        this.recommendInfoLists = recommendInfoLists;
    }

    /**
     * Only stores its arguments. Nothing is built until createView is called.
     */
    public VerticalView(Context context, ViewGroup root, TypeListObject.TypeChildren currentType, List<RecommendData.RecommendInfo> recommendInfoLists) {
        mContext = context;
        this.root = root;
        mCurrentType = currentType;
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

    /**
     * Does nothing when mCurrentType is null. Both child views are created with null lists and
     * receive items only through updateView.
     */
    @Override
   public void createView(AdapterHost mergeAdapter) {

        if (mCurrentType != null) {
            mergeAdapter.addView(addHeader());
            if(hasBigPoster) {
                bigPosterView = new RecommendBigPosterView(mContext, root, null);
                bigPosterView.setListener(listener);
                bigPosterView.setmCurrentType(mCurrentType);
                mergeAdapter.addView(bigPosterView.createView());
            }
            verticalPosterModule=new VerticalPosterModule(mContext, root, null);
            verticalPosterModule.setListener(listener);
            verticalPosterModule.setmCurrentType(mCurrentType);
            verticalPosterModule.createView(mergeAdapter);

            // Tells the host that adapters and views were added so that it re-reads its contents.
            mergeAdapter.notifyDataSetChanged();

            updateView();

        }
    }

    /**
     * Replaces the list and slices it again. The list must not be null, because its size is
     * logged. Before createView, updateView finds no child views and changes nothing.
     */
    @Override
    public void setData(List<RecommendData.RecommendInfo> recommendInfoLists) {
        Log.d(TAG, "VerticalView-setData-recommendInfoLists.size()" + recommendInfoLists.size());
        this.recommendInfoLists = recommendInfoLists;
        updateView();
    }

    private void updateView(){
        if(hasBigPoster) {
            if (posterNumber == V6) {
                updateV6ViewWithBigPoster();
            } else {
                updateV9ViewWithBigPoster();
            }
        }
        else {
            if (posterNumber == V6) {
                updateV6View();
            } else {
                updateV9View();
            }
        }
    }

    /**
     * Shows only whole rows: 3 to 5 items give 3, and 6 or more give 6. For example, 8 items show
     * the first 6. With fewer than 3 items, nothing is changed and the grid keeps its previous
     * items.
     */
    private void updateV6View(){
        //V6布局
        if(verticalPosterModule!=null&&recommendInfoLists!=null) {
            int size = recommendInfoLists.size();
            if(size>=3) {
                header_layout.setVisibility(View.VISIBLE);
                if (size >= 3 && size < 6) {
                    verticalPosterModule.setData(recommendInfoLists.subList(0, 3));
                } else if (size >= 6) {
                    verticalPosterModule.setData(recommendInfoLists.subList(0, 6));
                }
            }
        }
    }

    /**
     * Same rule with up to three rows. For example, 7 items show 6, and 12 items show the first 9.
     */
    private void updateV9View(){
        //V9布局
        if(verticalPosterModule!=null&&recommendInfoLists!=null) {
            int size = recommendInfoLists.size();
            if(size>=3) {
                header_layout.setVisibility(View.VISIBLE);
                if (size >= 3 && size < 6) {
                    verticalPosterModule.setData(recommendInfoLists.subList(0, 3));
                } else if (size >= 6 && size < 9) {
                    verticalPosterModule.setData(recommendInfoLists.subList(0, 6));
                } else if (size >= 9) {
                    verticalPosterModule.setData(recommendInfoLists.subList(0, 9));
                }
            }
        }
    }

    /**
     * Item 0 goes to the big poster and the grid starts at index 1. With 1 to 3 items only the big
     * poster is set and the grid keeps its previous items. With 5 items, item 0 is big, items 1 to
     * 3 fill the grid and item 4 is not shown.
     */
    private void updateV6ViewWithBigPoster(){
        if(bigPosterView!=null&&verticalPosterModule!=null&&recommendInfoLists!=null) {
            int size = recommendInfoLists.size();
            if (size > 0) {
                header_layout.setVisibility(View.VISIBLE);
                if (size >= 1 && size < 4) {
                    bigPosterView.setData(recommendInfoLists.get(0));
                } else if (size >= 4 && size < 7) {
                    bigPosterView.setData(recommendInfoLists.get(0));
                    verticalPosterModule.setData(recommendInfoLists.subList(1, 4));
                } else if (size >= 7) {
                    bigPosterView.setData(recommendInfoLists.get(0));
                    verticalPosterModule.setData(recommendInfoLists.subList(1, 7));
                }
            }
        }
    }

    /**
     * Same as the V6 case with one more row. For example, 12 items put item 0 in the big poster
     * and items 1 to 9 in the grid.
     */
    private void updateV9ViewWithBigPoster(){
        if(bigPosterView!=null&&verticalPosterModule!=null&&recommendInfoLists!=null) {
            int size = recommendInfoLists.size();
            if (size > 0) {
                header_layout.setVisibility(View.VISIBLE);
                if (size >= 1 && size < 4) {
                    bigPosterView.setData(recommendInfoLists.get(0));
                } else if (size >= 4 && size < 7) {
                    bigPosterView.setData(recommendInfoLists.get(0));
                    verticalPosterModule.setData(recommendInfoLists.subList(1, 4));
                } else if (size >= 7 && size < 10) {
                    bigPosterView.setData(recommendInfoLists.get(0));
                    verticalPosterModule.setData(recommendInfoLists.subList(1, 7));
                }else if (size >= 10) {
                    bigPosterView.setData(recommendInfoLists.get(0));
                    verticalPosterModule.setData(recommendInfoLists.subList(1, 10));
                }
            }
        }
    }

    /**
     * Inflates the header with root as the parent for layout parameters but without attaching it.
     * header_layout is kept so that the update methods can show it later.
     */
    private View addHeader() {
        View hView = LayoutInflater.from(mContext).inflate(R.layout.home_header_new, root, false);
        header_layout = (LinearLayout) hView.findViewById(R.id.header_layout);
        header_layout.setVisibility(View.VISIBLE);
        ((TextView) hView.findViewById(R.id.name)).setText(mCurrentType.getName());
        ((TextView)hView.findViewById(R.id.more)).setText(R.string.more_2);
        IconFont.applyToTextView((TextView)hView.findViewById(R.id.icon_more));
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

/*
 * Builds one category section as a run of views appended to an adapter host, then fills those
 * views from a list of program items. createView adds the header, an optional big poster view and
 * the vertical poster module, then calls updateView. updateView picks one of four fill routines
 * from hasBigPoster and posterNumber. Later setData calls replace the list and refill the same
 * child views. hasBigPoster and the listener must be set before createView, because the big poster
 * view is built and the listener handed to the children only there.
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
import com.melsadex.join.homed.entity.ProgramListObject.ProgramListItem;
import com.melsadex.join.homed.entity.TypeListObject;
import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.mobile.beifangyun.R;

import java.util.List;

/**
 * Builds one category section in a AdapterHost: a header, an optional big poster and a grid of
 * vertical posters. posterNumber caps the grid. V6 caps it at 6 and any other value at 9.
 */
public class ProgramVerticalView extends ProgramBaseView {
    public static final int V6 = 6;
    public static final int V9 = 9;
    private Context mContext;
    private LinearLayout header_layout;
    private ViewGroup root;
    /**
     * The default is V9, and the value is read on every fill, so a change takes effect at the next
     * setData without rebuilding the views.
     */
    private int posterNumber = V9;
    private TypeListObject.TypeChildren mCurrentType;
    private List<ProgramListItem> recommendInfoLists;
    ProgramVerticalPosterModule verticalPosterModule;
    private ProgramViewListener listener;
    ProgramBigPosterView bigPosterView;
    /**
     * Read twice: createView uses it to decide whether bigPosterView is built, and updateView uses
     * it to pick a routine. Turning it on after createView leaves bigPosterView null, so the
     * big-poster routines return without filling anything.
     */
    private boolean hasBigPoster = false;

    public ProgramViewListener getListener() {
        return listener;
    }

    public void setListener(ProgramViewListener listener) {
        this.listener = listener;
    }

    public List<ProgramListItem> getRecommendInfoLists() {
        return recommendInfoLists;
    }

    public void setRecommendInfoLists(List<ProgramListItem> recommendInfoLists) {
        this.recommendInfoLists = recommendInfoLists;
    }

    /**
     * Only stores the inputs; nothing is inflated until createView.
     */
    public ProgramVerticalView(Context context, ViewGroup root, TypeListObject.TypeChildren currentType, List<ProgramListItem> recommendInfoLists) {
        this.mContext = context;
        this.root = root;
        this.mCurrentType = currentType;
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

        // Without a current type nothing is added and both child modules stay null, so later
        // setData calls return early.
        if (mCurrentType != null) {
            // The header is added before updateView runs because addHeader assigns header_layout,
            // which every fill routine dereferences.
            mergeAdapter.addView(addHeader());
            if (hasBigPoster) {
                bigPosterView = new ProgramBigPosterView(mContext, root, null);
                // Each child gets the listener held at this moment; a later setListener reaches
                // only the header click, which reads the field at click time.
                bigPosterView.setListener(listener);
                bigPosterView.setmCurrentType(mCurrentType);
                mergeAdapter.addView(bigPosterView.createView());
            }
            verticalPosterModule = new ProgramVerticalPosterModule(mContext, root, null);
            verticalPosterModule.setListener(listener);
            verticalPosterModule.setmCurrentType(mCurrentType);
            mergeAdapter.addView(verticalPosterModule.createView());
            // The host is refreshed after its rows change and before any data is bound into the
            // new views.
            mergeAdapter.notifyDataSetChanged();
            updateView();
        }

    }

    @Override
    public void setData(List<ProgramListItem> recommendInfoLists) {
        // Refills the existing child views with the new list; called before createView it has no
        // effect, because the modules are still null.
        this.recommendInfoLists = recommendInfoLists;
        updateView();
    }

    /**
     * Only a posterNumber equal to V6 takes the six-item variants, so a value such as 4 or 12
     * behaves like V9.
     */
    private void updateView() {

        if (hasBigPoster) {
            if (posterNumber == V6) {
                updateV6ViewWithBigPoster();
            } else {
                updateV9ViewWithBigPoster();
            }
        } else {
            if (posterNumber == V6) {
                updateV6View();
            } else {
                updateV9View();
            }
        }
    }


    private void updateV6View() {
        // Returns early when createView has not built the module yet or no list has been given.
        if (verticalPosterModule == null || recommendInfoLists == null) {
            return;
        }
        int size = recommendInfoLists.size();
        // The grid takes items in blocks of three. With fewer than three items the header stays
        // GONE and the module gets no data. For example, 5 items show the first 3 and 8 items show
        // the first 6.
        if (size >= 3) {
            header_layout.setVisibility(View.VISIBLE);
            if (size >= 3 && size < 6) {
                verticalPosterModule.setData(recommendInfoLists.subList(0, 3));
            } else if (size >= 6) {
                verticalPosterModule.setData(recommendInfoLists.subList(0, 6));
            }
        }
    }

    private void updateV9View() {
        if (verticalPosterModule == null || recommendInfoLists == null) {
            return;
        }
        int size = recommendInfoLists.size();
        // Same blocks of three, capped at nine: 4 items show 3, 7 show 6 and 12 show 9.
        if (size >= 3) {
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

    private void updateV6ViewWithBigPoster() {
        // Needs both children, and bigPosterView exists only if hasBigPoster was true during
        // createView.
        if (bigPosterView == null || verticalPosterModule == null || recommendInfoLists == null) {
            return;
        }
        int size = recommendInfoLists.size();
        // Item 0 always goes to the big poster and the grid takes the following items in blocks of
        // three. With 1 to 3 items only the big poster is set. For example, 5 items give the big
        // poster item 0 and the grid items 1 to 3.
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

    private void updateV9ViewWithBigPoster() {
        if (bigPosterView == null || verticalPosterModule == null || recommendInfoLists == null) {
            return;
        }
        int size = recommendInfoLists.size();
        // One more block than the V6 case: 8 items give item 0 to the big poster and items 1 to 6
        // to the grid, and 10 or more give items 1 to 9.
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
            } else if (size >= 10) {
                bigPosterView.setData(recommendInfoLists.get(0));
                verticalPosterModule.setData(recommendInfoLists.subList(1, 10));
            }
        }
    }

    private View addHeader() {
        // Inflated with attachToRoot false, so root only supplies layout parameters and the
        // adapter host becomes the parent.
        View hView = LayoutInflater.from(mContext).inflate(R.layout.home_header_new, root, false);
        header_layout = (LinearLayout) hView.findViewById(R.id.header_layout);
        // Hidden until a fill routine finds enough items, so an empty or too short category shows
        // no header.
        header_layout.setVisibility(View.GONE);
        ((TextView) hView.findViewById(R.id.name)).setText(mCurrentType.getName());
        ((TextView) hView.findViewById(R.id.more)).setText(R.string.more_2);
        IconFont.applyToTextView((TextView) hView.findViewById(R.id.icon_more));
        View line = hView.findViewById(R.id.line);
        // The divider color is read once from the current theme here.
        line.setBackgroundColor(mContext.getResources().getColor(Config.currentThemeColorId));
        // The whole header row is clickable and reports the section's type.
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

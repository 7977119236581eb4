/*
 * Hosts one of several user-centre screens in a single container, chosen by a numeric id. onCreate
 * reads the "type" extra, 101 when absent, and the "datas" bundle; showFragment then maps ids 101
 * to 110 to history, favourites, offline, orders, members, messages, poster, image browsing,
 * series list and settings.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.melsadex.join.homed.mobile.beifangyun.base.BaseActivity;
import com.melsadex.join.homed.mobile.beifangyun.base.BaseFragment;
import com.melsadex.join.homed.mobile.beifangyun.media.BrowseImageFragment;
import com.melsadex.join.homed.mobile.beifangyun.media.SeriesListFragment;

public class MyHomeActivity extends BaseActivity {
    Bundle arguments;

    /**
     * Looks up the fragment in the container before clearing the whole back stack. It returns
     * without a change if that fragment already has the requested class or the id is unknown, and
     * otherwise replaces the container's fragment with a new one.
     */
    public void showFragment(int id) {
        Fragment current = getSupportFragmentManager().findFragmentById(
                R.id.containerView);
        getSupportFragmentManager().popBackStack(null,
                FragmentManager.POP_BACK_STACK_INCLUSIVE);
        BaseFragment next = null;
        switch (id) {
        case 101:
            if (current instanceof HistoryListFragment) {
                return;
            }
            next = new HistoryListFragment();
            break;
        case 102:
            if (current instanceof FavoriteListFragment) {
                return;
            }
            next = new FavoriteListFragment();
            break;
        case 103:
            if (current instanceof OfflineListFragment) {
                return;
            }
            next = new OfflineListFragment();
            break;
        case 104:
            if (current instanceof OrderListFragment) {
                return;
            }
            next = new OrderListFragment();
            break;
        case 105:
            if (current instanceof MemberFragment) {
                return;
            }
            next = new MemberFragment();
            break;
        case 106:
            if (current instanceof MessageListFragment) {
                return;
            }
            next = new MessageListFragment();
            break;
        case 107:
            if (current instanceof PosterFragment) {
                return;
            }
            // Ids 107 and 108 read the "urls" list from the "datas" bundle, and 108 also reads its
            // "position", 0 when missing, so the starting intent must carry that bundle for these
            // ids.
            next = PosterFragment.newInstance(arguments
                    .getStringArrayList("urls"));
            break;
        case 108:
            if (current instanceof BrowseImageFragment) {
                return;
            }
            next = BrowseImageFragment.newInstance(arguments
                    .getStringArrayList("urls"), arguments.getInt("position",
                    0));
            break;
        case 109:
            if (current instanceof SeriesListFragment) {
                return;
            }
            // The series list receives the whole "datas" bundle as its arguments.
            next = SeriesListFragment.newInstance(arguments);
            break;
        case 110:
            if (current instanceof SetFragment) {
                return;
            }
            next = new SetFragment();            
            break;
        default:
            return;
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.containerView, next).commit();
    }

    /**
     * Defaults to 101, the history list, and is overwritten from the intent in onCreate.
     */
    private int type = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_home);
        type = getIntent().getIntExtra("type", 101);
        arguments = getIntent().getBundleExtra("datas");
        showFragment(type);
    }

}

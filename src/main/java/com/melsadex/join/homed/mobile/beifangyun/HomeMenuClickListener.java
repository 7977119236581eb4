/*
 * Maps the clicked menu item's id to a screen; only item.id drives the choice, and the adapter is
 * just held.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.content.Intent;
import android.view.View;

import com.melsadex.join.homed.mobile.beifangyun.pay.OrderVipActivity;

/**
 * A me-tab menu entry: id 1 opens the packages on offer, ids 2, 3, 4 and 6 open history,
 * favorites, orders and settings in MyHomeActivity.
 */
class HomeMenuClickListener implements View.OnClickListener {
    final HomeFragment.MenuAdapter adapter;
    final HomeFragment.MenuItem item;

    HomeMenuClickListener(HomeFragment.MenuAdapter adapter, HomeFragment.MenuItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        int type;
        // Cases 2, 3, 4 and 6 become type extras 101, 102, 104 and 110, so id 4 starts
        // MyHomeActivity with type 104. Id 1 returns right after starting its own activity, and
        // unlisted ids such as 5 return without starting anything.
        switch (item.id) {
            case 1: v.getContext().startActivity(new Intent(v.getContext(), OrderVipActivity.class)); return;
            case 2: type = 101; break;
            case 3: type = 102; break;
            case 4: type = 104; break;
            case 6: type = 110; break;
            default: return;
        }
        // Only the cases that break reach this line, so type is always assigned here.
        intent = new Intent(v.getContext(), MyHomeActivity.class);
        intent.putExtra("type", type);
        v.getContext().startActivity(intent);
    }
}

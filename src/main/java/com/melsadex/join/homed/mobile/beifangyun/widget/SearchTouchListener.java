package com.melsadex.join.homed.mobile.beifangyun.widget;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.melsadex.join.homed.mobile.beifangyun.SearchActivity;

/**
 * The bar's search field is only an entry: touching it opens SearchActivity instead of typing.
 */
class SearchTouchListener implements View.OnTouchListener {
    final ToolsBarView_3 bar;

    SearchTouchListener(ToolsBarView_3 bar) {
        this.bar = bar;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            bar.getContext().startActivity(new Intent(bar.getContext(), SearchActivity.class));
        }
        return true;
    }
}

/*
 * Click handler for one theme page: it keeps the page index and sends it to the owning fragment's
 * selectTheme through the pager adapter.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.view.View;

class ThemeClickListener implements View.OnClickListener {
    final ThemeSetFragment.ThemePagerAdapter owner;
    final int index;

    ThemeClickListener(ThemeSetFragment.ThemePagerAdapter owner, int index)
    {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void onClick(View view)
    {
        owner.fragment.selectTheme(index);
    }
}

/*
 * Click handler for the help list that opens ChangeInfoActivity with the extra "type" set to 20.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.melsadex.join.homed.mobile.beifangyun.account.ChangeInfoActivity;

class HelpItemClickListener implements AdapterView.OnItemClickListener {
    final HelpUseFragment fragment;

    HelpItemClickListener(HelpUseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position and id are ignored, so every row opens the same screen with the same extra.
        Intent intent = new Intent(fragment.getActivity(), ChangeInfoActivity.class);
        intent.putExtra("type", 20);
        fragment.startActivity(intent);
    }
}

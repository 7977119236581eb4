package com.melsadex.join.homed.mobile.beifangyun.widget.category;

import android.view.View;

class ProgramSectionClickListener implements View.OnClickListener {
    final ProgramSection section;

    ProgramSectionClickListener(ProgramSection section) {
        this.section = section;
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored while section.compactMode is true or no listener is set.
        if (!section.compactMode && section.clickListener != null) {
            section.clickListener.onCategorySelected(section.typeChildren);
        }
    }
}

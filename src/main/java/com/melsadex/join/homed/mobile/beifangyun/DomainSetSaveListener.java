/*
 * On save, copies the trimmed text from the domain input into the fragment's domain field, then
 * asks the fragment to save it.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;

class DomainSetSaveListener
        implements View.OnClickListener {

    final DomainSetFragment domainSetFragment;

    DomainSetSaveListener(
            DomainSetFragment fragment) {
        domainSetFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Trimming drops surrounding spaces, so an entry made only of spaces becomes an empty
        // string.
        domainSetFragment.domain = domainSetFragment.domainInput
                .getText().toString().trim();
        domainSetFragment.saveDomain();
    }

}

/*
 * Opens a message dialog for clearing the search history and wires its buttons to the fragment's
 * itemListener.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;

import com.melsadex.join.homed.mobile.beifangyun.widget.MessageDialog;

class SearchInputDialogClickListener implements View.OnClickListener {
    final SearchInputFragment2 fragment;

    SearchInputDialogClickListener(SearchInputFragment2 inputFragment2) {
        fragment = inputFragment2;
    }

    @Override
    public void onClick(View view) {
        MessageDialog messageDialog = MessageDialog.newInstance(100);
        messageDialog.show(fragment.getFragmentManager(), "MessageDialog");
        // Pending fragment transactions are run at once, so the dialog is attached before its
        // callback and button texts are set.
        fragment.getFragmentManager().executePendingTransactions();
        messageDialog.setCallback(fragment.itemListener);
        // Texts are given in slot order. The third slot gets null and is hidden by the visibility
        // call that follows.
        messageDialog.setButtonTexts(fragment.getResources().getString(R.string.clear_history_search),
                fragment.getResources().getString(R.string.cancel),
                null, fragment.getResources().getString(R.string.confirm)
        );
        messageDialog.setButtonsVisibility(View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE);
        return;
    }
}

/*
 * Text watcher that acts only after each edit: it stores the whole text in FeedBackFragment's
 * static contentText and shows the text's length out of 200 in the fragment's word-count view.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;

class FeedBackTextWatcher implements TextWatcher {
    final FeedBackFragment fragment;

    FeedBackTextWatcher(FeedBackFragment feedBackFragment) {
        fragment = feedBackFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        String string_last = editable.toString();
        FeedBackFragment.contentText = editable.toString();
        // The length and "/200" get separate font colors, so 37 typed characters render as 37/200.
        String wordcount = "<font  size='2' color='#8C593A'>" + string_last.length() + "</font>" + "<font  size='2' color='#666666'>" + "/200" + "</font>";
        fragment.wordCountView.setText(Html.fromHtml(wordcount));
    }
}

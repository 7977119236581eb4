/*
 * Callback handed to the program launcher from a subject item click; it receives the launch result
 * but ignores both the error number and the success flag.
 */
package com.melsadex.join.homed.mobile.beifangyun.media;

import com.melsadex.join.homed.mobile.beifangyun.utils.ProgramLauncher;

class ChannelSelectionListener implements ProgramLauncher.ActionCallback {
    final SubjectItemClickListener subjectItemClickListener;

    ChannelSelectionListener(SubjectItemClickListener listener) {
        subjectItemClickListener = listener;
    }

    @Override
    public void onResult(int errno, boolean success) {
    }
}

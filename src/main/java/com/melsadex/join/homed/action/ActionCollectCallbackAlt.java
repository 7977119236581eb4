/*
 * Reply handler used when a custom report URL is set; like the default handler, it deletes the
 * rows of the last load only on a result code of 0 and only when built with clearOnSuccess.
 */
package com.melsadex.join.homed.action;

import com.melsadex.join.protocol.a7.ServiceHelper;

class ActionCollectCallbackAlt implements ServiceHelper.Callback<CollectResult>
{
    final ActionReporter reporter;
    final boolean clearOnSuccess;

    ActionCollectCallbackAlt(ActionReporter reporter, boolean clearOnSuccess)
    {
        this.reporter = reporter;
        this.clearOnSuccess = clearOnSuccess;
    }

    @Override
    public void onResponse(boolean ok, CollectResult result)
    {
        if (result == null || result.result != 0)
            return;
        if (clearOnSuccess)
            ActionRecordStore.getInstance(reporter.context).clearRecords();
    }
}

/*
 * Reply handler for actions posted to the default collect endpoint; a successful reply can delete
 * the stored rows the post was built from.
 */
package com.melsadex.join.homed.action;

import com.melsadex.join.protocol.a7.ServiceHelper;

class ActionCollectCallback implements ServiceHelper.Callback<CollectResult>
{
    final ActionReporter reporter;
    final boolean clearOnSuccess;

    ActionCollectCallback(ActionReporter reporter, boolean clearOnSuccess)
    {
        this.reporter = reporter;
        this.clearOnSuccess = clearOnSuccess;
    }

    @Override
    public void onResponse(boolean ok, CollectResult result)
    {
        // A missing reply or any nonzero result code leaves the rows stored, so a later flush
        // loads them again.
        if (result == null || result.result != 0)
            return;
        if (clearOnSuccess)
            ActionRecordStore.getInstance(reporter.context).clearRecords();
    }
}

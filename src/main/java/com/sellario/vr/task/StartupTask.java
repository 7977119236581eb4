package com.sellario.vr.task;

import android.content.Context;
import android.os.AsyncTask;

import com.sellario.vr.SellaRio;
import com.sellario.vr.download.dbcontrol.FileHelper;
import com.sellario.vr.tools.FileUtils;

/**
 * Runs once storage may be written: makes the SDK's download and cache folders.
 */
public class StartupTask extends AsyncTask<Void, Void, Void> {
    public StartupTask(Context context) {
    }

    @Override
    protected Void doInBackground(Void... params) {
        SellaRio.doAsynctask = true;
        FileUtils.creatDir(FileHelper.baseFilePath);
        FileUtils.creatDir(SellaRio.ImgCacheUrl);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        SellaRio.doAsynctask = false;
    }
}

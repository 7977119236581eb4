package com.sellario.vr.download;

/**
 * The SDK's download manager, held in SellaRio.downLoadManager.
 */
public class DownLoadManager {
}

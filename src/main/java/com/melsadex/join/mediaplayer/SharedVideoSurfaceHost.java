/*
 * Its public fields carry one shared VideoSurface, an atomic counter, and a paused media id and
 * type; all three hook methods are empty.
 */
package com.melsadex.join.mediaplayer;

import android.net.Uri;
import android.view.View;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 持有一个共用的VideoSurface，refCount记录其引用数
 */
public class SharedVideoSurfaceHost 
{
	public VideoSurface host;
	public AtomicInteger refCount = new AtomicInteger();
	public String mPauseMediaId;
	public String mPauseMediaType;
	public void  onNewVideoUri(Uri uri)
	{
		
	}
	public void  onMediaType(String mediaType)
	{
		
	}
	public void  syncPosition(View view)
	{
		
	}
	
	
}

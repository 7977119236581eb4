/*
 * Feeds camera preview frames to the ZBar decoder one at a time. Each frame becomes a grayscale
 * Y800 image cropped to the finder view, and a new DecodeTask stored on the activity decodes it.
 */
package com.melsadex.join.homed.qrcode.zbar;

import android.graphics.Rect;
import android.hardware.Camera;

import net.sourceforge.zbar.Image;

class QRZbarPreviewCallback implements Camera.PreviewCallback{
	private final QRZbarActivity activity;
	
	QRZbarPreviewCallback(QRZbarActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		// Start a new decode only when the previous one has finished; otherwise hand the buffer back
    	if(activity.decodeTask.isIdle()){
    		Camera.Parameters p = camera.getParameters();
        	Camera.Size s = p.getPreviewSize();
        	Image barcode = new Image(s.width, s.height, "Y800");
        	
    		// getCropRect receives the preview height and then the width, the reverse of the order
    		// the Image constructor takes.
    		Rect cropRect = activity.finderView.getCropRect(s.height,s.width);
    		barcode.setCrop(cropRect.top, cropRect.left, cropRect.height(), cropRect.width());
    		barcode.setData(data);
    		
    		activity.decodeTask = activity.new DecodeTask();
    		activity.decodeTask.execute(barcode);
    	}else{
    		camera.addCallbackBuffer(data);
    	}
    }
}

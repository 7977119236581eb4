/*
 * Runs the activity's mobile relation login on its own thread with the two strings given at
 * construction; call start(), since calling run() directly would block the caller.
 */
package com.melsadex.join.homed.qrcode.zbar;

class NewQRZbarLoginThread extends Thread{
	private final NewQRZbarActivity activity;
	private final String firstArg;
	private final String secondArg;
	
	NewQRZbarLoginThread(NewQRZbarActivity activity, String firstArg, String secondArg)
	{
		this.activity = activity;
		this.firstArg = firstArg;
		this.secondArg = secondArg;
	}
	
	@Override
	public void run(){
		super.run();
		activity.loginMobileRelation(firstArg, secondArg);
	}
}

/*
 * Called when the token refresh from AutoLoginHandler.loadUserBundle finishes, and moves the login
 * chain on to fetching the program type list.
 */
package com.melsadex.join.homed.mobile.beifangyun.utils;

import com.melsadex.join.homed.token.TokenCallback;

class SyncCompleteCallback implements TokenCallback
{

	final AutoLoginHandler handler;
	
	SyncCompleteCallback(AutoLoginHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onFinished()
	{
		handler.fetchTypeList();

	}
}

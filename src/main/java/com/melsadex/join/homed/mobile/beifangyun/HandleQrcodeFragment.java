/*
 * Fragment whose view shows a loading image that keeps spinning from the moment the view is
 * created.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.melsadex.join.homed.mobile.beifangyun.base.BaseFragment;

public class HandleQrcodeFragment extends BaseFragment{
	ImageView imageView;
	
	Animation animation;
	/**
	 * Rotates imageView from 360 to 0 degrees around its own centre (0.5, 0.5 of its size), so it
	 * turns counterclockwise. Each full turn takes 1000 ms, the linear interpolator keeps the
	 * speed constant, and the animation repeats Integer.MAX_VALUE times.
	 */
	public void startRotation(){
		animation = new RotateAnimation(360.0f, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF,0.5f);
		animation.setDuration(1000);
		animation.setRepeatCount(Integer.MAX_VALUE);
		LinearInterpolator li=new LinearInterpolator();
		animation.setInterpolator(li);
		imageView.startAnimation(animation);
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View convertView = inflater.inflate(R.layout.bnk_fragment_handle_qrcode, container,false);
		imageView=(ImageView)convertView.findViewById(R.id.image_qrcode_loading);
		
		// imageView must be found first, since startRotation starts the animation on it.
		startRotation();
		return convertView;
	}

}

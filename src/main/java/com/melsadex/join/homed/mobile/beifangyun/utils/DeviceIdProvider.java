/*
 * Builds a device id once and caches it in the "UniqueDeviceId" preferences. On later calls the
 * stored value is returned at once. The first call joins the telephony device id, ANDROID_ID and
 * Wi-Fi MAC, takes their MD5, and stores it as 32 upper-case hex characters. If MD5 is
 * unavailable, a random UUID is stored instead.
 */
package com.melsadex.join.homed.mobile.beifangyun.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public class DeviceIdProvider
{
	public static String getDeviceId(Context context)
	{
		
		SharedPreferences deviceID = context.getSharedPreferences("UniqueDeviceId", 0);
		
		
		String id = deviceID.getString("UniqueDeviceId", null);
		if (id != null) {
			
			return id;
		} else {
			final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			final String tmDevice, androidId, wlanMac;
			if (tm != null)
				tmDevice = tm.getDeviceId();
			else
				tmDevice = null;
			
			
			androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

			
			final WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			if (wm != null && wm.getConnectionInfo() != null) {
				wlanMac = wm.getConnectionInfo().getMacAddress();
			} else {
				wlanMac = null;
			}
			
			// String concatenation turns any missing part into the text "null", so the hash still
			// has an input.
			String devId = tmDevice + androidId + wlanMac;
			
			
			try {
				MessageDigest md5 = MessageDigest.getInstance("MD5");
				md5.update(devId.getBytes(), 0, devId.length());
				byte[] md5Data = md5.digest();

				id = new String();
				int temp;
				for (int i = 0; i < md5Data.length; i++) {
					temp = md5Data[i] & 0xFF;
					// Pads values below 16 with a leading zero, so 0x0A becomes "0a" and then
					// "0A", keeping two digits per byte.
					if (temp <= 0XF) {
						id += "0";
					}
					id += Integer.toHexString(temp);
				}
				id = id.toUpperCase();

				deviceID.edit().putString("UniqueDeviceId", id).commit();

			} catch (NoSuchAlgorithmException e) {

				// Reuses a stored id if one exists, otherwise generates and saves a random UUID
				// string.
				id = deviceID.getString("UniqueDeviceId", UUID.randomUUID().toString());
				deviceID.edit().putString("UniqueDeviceId", id).commit();
				
			}

			return id;
		}
		
		
	}
}

package com.melsadex.join.homed.api;

import android.net.Uri;
import android.text.TextUtils;

/** Rewrites server urls to the host the settings name. */
public class UrlBuilder {

	/** The url with its scheme and host:port taken from host ("a.b:80" or "http://a.b:80"). */
	public static String applyHost(String host, String url) {
		if (TextUtils.isEmpty(host) || TextUtils.isEmpty(url))
			return url;
		Uri u = Uri.parse(fixUrl(url));
		Uri h = Uri.parse(host.contains("://") ? host : u.getScheme() + "://" + host);
		return u.buildUpon().scheme(h.getScheme()).encodedAuthority(h.getEncodedAuthority()).build().toString();
	}

	/** Gives a url without a scheme "http://". */
	public static String fixUrl(String url) {
		if (TextUtils.isEmpty(url) || url.contains("://"))
			return url;
		return "http://" + (url.startsWith("//") ? url.substring(2) : url);
	}
}

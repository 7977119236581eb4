package com.melsadex.join.homed.api;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.mobile.beifangyun.utils.VideoSourceMapper;

/** Shows a content source (provider) as its icon-font glyph, or hides the label when it has none. */
public class SourceLabelHelper {
	private static SourceLabelHelper instance;

	public static synchronized SourceLabelHelper getInstance() {
		if (instance == null)
			instance = new SourceLabelHelper();
		return instance;
	}

	public void bind(TextView label, String source) {
		String glyph = VideoSourceMapper.getInstance().getDisplayName(source);
		if (TextUtils.isEmpty(glyph)) {
			label.setVisibility(View.GONE);
			return;
		}
		IconFont.applyToTextView(label);
		label.setText(glyph);
		label.setVisibility(View.VISIBLE);
	}
}

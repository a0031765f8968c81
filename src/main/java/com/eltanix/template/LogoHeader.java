package com.eltanix.template;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.eltanix.R;

/**
 * The header showing the logo above the main screen's tabs.
 */
public class LogoHeader extends LinearLayout {

	public LogoHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.logo, this);
	}
}

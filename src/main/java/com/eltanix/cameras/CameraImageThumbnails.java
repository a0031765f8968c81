/*
 * An ImageButton that carries an integer image number, set through the two-argument constructor or
 * setImageNum and read back with getImageNum; the other constructors leave it at 0.
 */
package com.eltanix.cameras;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class CameraImageThumbnails  extends ImageButton {

	private int imageNum = 0;
	
	public CameraImageThumbnails(Context context) {
		super(context);
	}
	
	public CameraImageThumbnails(Context context, int imageNum) {
		super(context);
		this.setImageNum(imageNum);
	}

	public CameraImageThumbnails(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CameraImageThumbnails(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}	
	/**
	 * Measuring is passed unchanged to ImageButton, so sizing follows the normal layout rules.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	public int getImageNum() {
		return imageNum;
	}
	
	public void setImageNum(int imageNum) {
		this.imageNum = imageNum;
	}
}

/*
 * Hosts a single child and turns it by a multiple of a quarter turn. For 90 and 270 the parent's
 * measured size swaps the child's width and height. onMeasure also rotates the child by the
 * negative angle about its top-left pivot and translates it, so the turned content lands inside
 * the parent. onFinishInflate must run first to capture the child and fix its pivot, and onLayout
 * then sizes the child in its own unrotated frame.
 */
package tv.passby.live.streaming.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class RotateLayout extends ViewGroup
{
	private int rotation;
	protected View child;

	public RotateLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setBackgroundResource(android.R.color.transparent);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		// Only the first child is kept and laid out; any other children get no layout from this
		// class.
		this.child = getChildAt(0);
		this.child.setPivotX(0);
		this.child.setPivotY(0);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		int width = r - l;
		int height = b - t;
		switch (rotation)
		{
			case 90:
			case 270:
				// The child is laid out in its unrotated frame, so at 90 or 270 its width is the
				// parent's height; a 400x300 parent gives the child 300x400.
				this.child.layout(0, 0, height, width);
				break;
			case 0:
			case 180:
				this.child.layout(0, 0, width, height);
				break;
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int w = 0, h = 0;
		// Quarter turns swap the child's width and height
		switch (rotation)
		{
			case 0:
			case 180:
				this.measureChild(this.child, widthMeasureSpec, heightMeasureSpec);
				w = this.child.getMeasuredWidth();
				h = this.child.getMeasuredHeight();
				break;
			case 90:
			case 270:
				this.measureChild(this.child, heightMeasureSpec, widthMeasureSpec);
				w = this.child.getMeasuredHeight();
				h = this.child.getMeasuredWidth();
				break;
		}
		this.setMeasuredDimension(w, h);
		// Rotation pivots at the top-left corner, so move the rotated child back into the bounds
		switch (rotation)
		{
			case 0:
				this.child.setTranslationX(0);
				this.child.setTranslationY(0);
				break;
			case 90:
				this.child.setTranslationX(0);
				// At 90, setRotation(-90) about the top-left swings the child up above the top
				// edge, so shifting it down by h (the child's own width) brings it back into 0..h.
				this.child.setTranslationY(h);
				break;
			case 180:
				this.child.setTranslationX(w);
				this.child.setTranslationY(h);
				break;
			case 270:
				this.child.setTranslationX(w);
				this.child.setTranslationY(0);
				break;
		}
		this.child.setRotation(-rotation);
	}

	@Override
	public boolean shouldDelayChildPressedState()
	{
		// Prevent delay.
		return false;
	}
}

// Stand-in for AppBrain's ShaderBorderFactory: a drawable showing a ShaderBorderDrawable that reacts to being pressed.
package com.appbrain.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class ShaderBorderFactory extends Drawable {

	/** Told when the drawable is pressed or released, to restyle it. */
	public interface PressListener {
		void onPressedChanged(boolean pressed);
	}

	private final ShaderBorderDrawable drawable;
	private final PressListener listener;
	private boolean pressed;

	private ShaderBorderFactory(ShaderBorderDrawable drawable, PressListener listener) {
		this.drawable = drawable;
		this.listener = listener;
	}

	/** Darkens the drawable while it is pressed. */
	public static Drawable create(Context context, ShaderBorderDrawable drawable) {
		return new ShaderBorderFactory(drawable, null);
	}

	/** Leaves the pressed look to the listener. */
	public static ShaderBorderFactory createWithListener(Context context, ShaderBorderDrawable drawable,
			PressListener listener) {
		return new ShaderBorderFactory(drawable, listener);
	}

	@Override
	public void draw(Canvas canvas) {
		drawable.draw(canvas);
	}

	@Override
	protected void onBoundsChange(Rect bounds) {
		drawable.setBounds(bounds);
	}

	@Override
	public boolean isStateful() {
		return true;
	}

	@Override
	protected boolean onStateChange(int[] state) {
		boolean nowPressed = false;
		for (int s : state) {
			if (s == android.R.attr.state_pressed) {
				nowPressed = true;
			}
		}
		if (nowPressed == pressed) {
			return false;
		}
		pressed = nowPressed;
		if (listener != null) {
			listener.onPressedChanged(pressed);
		} else {
			drawable.setColorFilter(pressed ? new PorterDuffColorFilter(0x40000000, PorterDuff.Mode.SRC_ATOP) : null);
		}
		invalidateSelf();
		return true;
	}

	@Override
	public void setAlpha(int alpha) {
		drawable.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter filter) {
		drawable.setColorFilter(filter);
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}
}

// Stand-in for AppBrain's ShaderBorderDrawable: a shape filled through its shader factory and outlined with a border paint.
package com.appbrain.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;

public class ShaderBorderDrawable extends ShapeDrawable {

	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public ShaderBorderDrawable(Shape shape) {
		super(shape);
		borderPaint.setStyle(Paint.Style.STROKE);
	}

	/** A rounded rectangle with the given corner radius (pixels) and border colour. */
	public static ShaderBorderDrawable create(Context context, float radius, int color) {
		float[] radii = { radius, radius, radius, radius, radius, radius, radius, radius };
		ShaderBorderDrawable d = new ShaderBorderDrawable(new RoundRectShape(radii, null, null));
		d.borderPaint.setColor(color);
		d.borderPaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
		return d;
	}

	public Paint getBorderPaint() {
		return borderPaint;
	}

	@Override
	protected void onDraw(Shape shape, Canvas canvas, Paint paint) {
		shape.draw(canvas, paint);
		shape.draw(canvas, borderPaint);
	}
}

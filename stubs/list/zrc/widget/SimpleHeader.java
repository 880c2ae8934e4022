// 替身: zrc.widget 下拉刷新列表库的刷新头（没有仓库提供此库）。一行状态文字，前面一个进度圆点。
package zrc.widget;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.Gravity;
import android.widget.TextView;

public class SimpleHeader extends TextView {
	public SimpleHeader(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		setPadding(0, 16, 0, 16);
	}

	public void setCircleColor(int color) {
		ShapeDrawable circle = new ShapeDrawable(new OvalShape());
		circle.getPaint().setColor(color);
		circle.setBounds(0, 0, 16, 16);
		setCompoundDrawables(circle, null, null, null);
		setCompoundDrawablePadding(8);
	}
}

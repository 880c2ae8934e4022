// 替身: zrc.widget 下拉刷新列表库的加载更多脚（没有仓库提供此库），样子同刷新头。
package zrc.widget;

import android.content.Context;

public class SimpleFooter extends SimpleHeader {
	public SimpleFooter(Context context) {
		super(context);
	}
}

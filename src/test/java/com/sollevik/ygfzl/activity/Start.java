/*
 * Runs as a JUnit test that prints what the list screen shows for the KEY given by a system
 * property. It starts the server, opens the screen, and waits until a toast, data rows or the
 * no-data view appears. It then prints the title, the category buttons with the highlighted one
 * marked, each row, and the last toast.
 */
package com.sollevik.ygfzl.activity;

import static com.sollevik.ygfzl.activity.ProfessorTest.*;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;

import com.sollevik.ygfzl.R;
import com.sollevik.ygfzl.bean.Categoryd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.Server;

// 启动: mvn -q test -Dtest=Start [-Dkey=KEY]。起替身服务器，在 Robolectric 中打开医生界面，打印所见。
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void run() throws Exception {
		Server.start();
		professorActivity1 a = open(System.getProperty("key", "癫痫"));
		// The wait result is ignored, so a timeout still prints whatever state the screen is in.
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null || a.listView != null && (rows(a.listView) > 0 || noData(a).isShown()));
		System.out.println("标题: " + text(a, R.id.title_tv_center));
		for (int i = 0; i < ((LinearLayout) a.findViewById(R.id.nu_pro_bar)).getChildCount(); i++) {
			boolean lit = ((ColorDrawable) button(a, i).getBackground()).getColor() == a.getColor(R.color.title_color);
			System.out.println((lit ? "[*] " : "[ ] ") + button(a, i).getText());
		}
		for (int i = 0; a.listView != null && i < rows(a.listView); i++) {
			// i + 1 skips the refresh header at adapter position 0.
			Categoryd row = (Categoryd) a.listView.getItemAtPosition(i + 1);
			System.out.println("  " + row.getTitle() + "  " + row.getDescribe());
		}
		if (a.listView != null && noData(a).isShown()) {
			System.out.println("layout_no_data: 暂无数据");
		}
		System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
	}

	static View noData(professorActivity1 a) {
		// Looks in the current pager page, since each page has its own list and its own no-data
		// view.
		return a.views.get(a.vp.getCurrentItem()).findViewById(R.id.layout_no_data);
	}
}

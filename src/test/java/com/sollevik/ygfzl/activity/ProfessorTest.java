/*
 * Drives the list screen under Robolectric against the in-process server from stub.Server, which
 * each test starts fresh and stops afterwards. Helpers open the screen with a KEY extra, pump the
 * main looper while polling for asynchronous replies, and count list rows without the header and
 * footer views. The tests cover the first page and category bar, loading more at the end,
 * pull-to-refresh, switching category by swipe and by tap, opening an entry's detail, the back
 * button, the no-network path, and replies that are errors or not JSON.
 */
package com.sollevik.ygfzl.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.*;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import com.sollevik.ygfzl.R;
import com.sollevik.ygfzl.application.MyApplication;
import com.sun.net.httpserver.HttpServer;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stub.Server;
import zrc.widget.ZrcListView;

@RunWith(RobolectricTestRunner.class)
public class ProfessorTest {
	HttpServer server;

	@Before
	public void startServer() throws Exception {
		// The server binds the fixed host and port from HttpConstants.SERVER, so it has to be
		// stopped after each test before the next one can bind again.
		server = Server.start();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	static professorActivity1 open(String key) {
		// setup() takes the activity through create, start and resume before it is returned.
		return Robolectric.buildActivity(professorActivity1.class, new Intent().putExtra("KEY", key)).setup().get();
	}

	// 等待异步应答，最多约5秒
	static boolean waitFor(BooleanSupplier done) throws InterruptedException {
		// Each round runs the main-looper tasks due within 20 ms and then really sleeps, so the
		// HTTP client's background thread can answer; the final check is returned, so a timeout
		// gives false.
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
		}
		return done.getAsBoolean();
	}

	static int rows(ZrcListView list) {
		// The adapter is wrapped with the header and footer views; for example, a count of 12 with
		// one refresh header and one load-more footer gives 10 data rows.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	static professorActivity1 openFirstPage() throws InterruptedException {
		professorActivity1 a = open("癫痫");
		// Ten rows means the first page has been added to the current list.
		assertTrue(waitFor(() -> a.listView != null && rows(a.listView) == 10));
		return a;
	}

	static void scrollToEnd(ZrcListView list) throws InterruptedException {
		// Index rows(list) is the last data row because the refresh header holds adapter position
		// 0; the wait gives onScroll the chance to see the end and start loading more.
		list.setSelection(rows(list));// 末行，加载脚不可选
		waitFor(() -> list.getLastVisiblePosition() == list.getCount() - 1);
	}

	static boolean toast(String text) {
		return text.equals(ShadowToast.getTextOfLatestToast());
	}

	static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static TextView button(professorActivity1 a, int i) {
		// The category bar holds one TextView per category, in order.
		return (TextView) ((LinearLayout) a.findViewById(R.id.nu_pro_bar)).getChildAt(i);
	}

	static void assertHighlighted(professorActivity1 a, int index) {
		for (int i = 0; i < 3; i++) {
			// The highlighted button has a title-colour background and white text, and the others
			// have a white background and black text.
			assertEquals(a.getColor(i == index ? R.color.title_color : R.color.white), ((ColorDrawable) button(a, i).getBackground()).getColor());
			assertEquals(i == index ? 0xFFFFFFFF : 0xFF000000, button(a, i).getCurrentTextColor());
		}
	}

	@Test
	public void opensWithCategoriesAndFirstPage() throws Exception {
		professorActivity1 a = openFirstPage();
		assertEquals("癫痫医生", text(a, R.id.title_tv_center));
		// This key has three categories, each with one bar button and one pager page.
		assertEquals(3, ((LinearLayout) a.findViewById(R.id.nu_pro_bar)).getChildCount());
		assertEquals("门诊安排", button(a, 1).getText().toString());
		assertHighlighted(a, 0);
		assertEquals(3, a.vp.getAdapter().getCount());
	}

	@Test
	public void loadsMoreAtTheEndUntilNoRowsAreLeft() throws Exception {
		ZrcListView list = openFirstPage().listView;
		scrollToEnd(list);
		assertTrue(waitFor(() -> rows(list) == 12));
		scrollToEnd(list);
		// An empty page must end loading more: the footer goes and the count stays at 12.
		assertTrue(waitFor(() -> list.getFooterViewsCount() == 0));
		assertEquals(12, rows(list));
	}

	@Test
	public void pullAtTopReloadsFirstPage() throws Exception {
		ZrcListView list = openFirstPage().listView;
		// A press at y 20 and a release at y 300 is a 280-pixel pull with the first row visible,
		// over ZrcListView's 100-pixel threshold, so it calls refresh.
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 20, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 10, 200, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 10, 300, 0));
		// The rows are gone right after the pull, before the first page comes back.
		assertEquals(0, rows(list));
		assertTrue(waitFor(() -> rows(list) == 10));
	}

	@Test
	public void tapAndSwipeListThatCategoryOnce() throws Exception {
		professorActivity1 a = openFirstPage();
		a.listView.refresh();// 第一页未到就换栏目
		a.vp.setCurrentItem(1);
		ZrcListView second = a.views.get(1).findViewById(R.id.listview);
		// The second page's list must become current with only its own 2 rows, and its button must
		// be highlighted.
		assertTrue(waitFor(() -> a.listView == second && rows(second) == 2));
		assertHighlighted(a, 1);
		button(a, 0).performClick();
		ZrcListView first = a.views.get(0).findViewById(R.id.listview);
		// Tapping must move the pager back and give the first list exactly one page of rows.
		assertTrue(waitFor(() -> a.listView == first && rows(first) == 10));
		assertEquals(0, a.vp.getCurrentItem());
		assertHighlighted(a, 0);
		scrollToEnd(first);
		assertTrue(waitFor(() -> rows(first) == 12));
		// The condition never holds, so this waits the full time for any late reply before the
		// final count is taken.
		waitFor(() -> false);// 两次请求会使行数加倍
		assertEquals(2, rows(second));
	}

	@Test
	public void tappedRowOpensDetail() throws Exception {
		professorActivity1 a = openFirstPage();
		// Position 2 counts the refresh header, so the screen receives position 1, the second
		// entry, whose id the test expects to be 2.
		a.listView.performItemClick(null, 2, 0);
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals("2", intent.getStringExtra("id"));
		assertEquals("癫痫", intent.getStringExtra("KEY"));
		// The detail screen is built from the very intent the list started, so its extras are the
		// ones the list screen put in.
		DetailActivity d = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
		assertEquals("李秀英", text(d, R.id.title_tv_center));
		assertEquals("副主任医师，擅长儿童癫痫", text(d, R.id.detail_desc));
		ImageView photo = d.findViewById(R.id.detail_photo);
		// The photo URL points at the server's photo.png, so a bitmap drawable shows that the
		// download arrived and was decoded.
		assertTrue(waitFor(() -> photo.getDrawable() instanceof BitmapDrawable));
		d.findViewById(R.id.title_mv).performClick();
		assertTrue(d.isFinishing());
	}

	@Test
	public void backClosesTheScreen() {
		professorActivity1 a = open("癫痫");
		a.findViewById(R.id.title_mv).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void withoutNetworkOffersWifiPicker() {
		// Removing the active network before the screen opens makes the connectivity check fail at
		// start.
		shadowOf(MyApplication.getContext().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		professorActivity1 a = open("癫痫");
		assertTrue(toast("没有网络，请获取网络！"));
		Intent wifi = shadowOf(a).getNextStartedActivity();
		assertEquals("android.net.wifi.PICK_WIFI_NETWORK", wifi.getAction());
		assertTrue(wifi.getBooleanExtra("extra_prefs_show_button_bar", false));
		assertTrue(wifi.getBooleanExtra("wifi_enable_next_on_connect", false));
	}

	@Test
	public void answersThatAreNotData() throws Exception {
		// The first open only has to survive; the second key is missing from the server data, so
		// the server answers with code 404 and a message naming that key.
		open("空");
		open("没有");
		assertTrue(waitFor(() -> toast("没有该栏目: 没有")));
		professorActivity1 a = openFirstPage();
		// With the server stopped, the refresh must fail, showing a failure toast and the failure
		// text in the header at child 0.
		server.stop(0);
		a.listView.refresh();
		assertTrue(waitFor(() -> toast("获取数据失败")));
		assertEquals("加载失败", ((TextView) a.listView.getChildAt(0)).getText().toString());
		server = Server.start();
		server.removeContext("/articlec");
		// A fresh server whose category endpoint answers with HTML, which the screen must report
		// as malformed JSON.
		server.createContext("/articlec", ex -> Server.send(ex, "<html>502</html>".getBytes()));
		open("癫痫");
		assertTrue(waitFor(() -> toast("服务器json格式错误,正在抢修")));
		// The third category of the earlier screen has no entries: its page must show the no-data
		// layout while the header reports success.
		button(a, 2).performClick();
		View noData = a.views.get(2).findViewById(R.id.layout_no_data);
		assertTrue(waitFor(() -> noData.getVisibility() == View.VISIBLE));
		assertEquals("加载成功", ((TextView) a.listView.getChildAt(0)).getText().toString());
	}
}

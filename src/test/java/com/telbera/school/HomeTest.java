/*
 * Robolectric tests of the logged-in home screen and the screens it opens, run against the stub
 * server from AppTestBase. Each test begins with the seeded user's keys in the KV store. Most
 * tests open MainActivity and wait for its first page of fifteen articles. They then drive the
 * list, menus, ad pager and picture picking by clicks or touch events, and check the started
 * intents and the state kept on the stub. Private helpers read the article list by reflection and
 * build expected id lists that count down from the newest article.
 */
package com.telbera.school;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alletor.app.BaseApp;
import com.alletor.app.model.MainArtModel;
import com.alletor.app.personset.PersonSet;
import com.alletor.app.setting.CollectActivity;
import com.alletor.app.setting.PhoneActivity;
import com.alletor.app.util.ShareHelper;
import com.alletor.app.xlistview.XListView;
import com.telbera.stub.StubServer;
import com.umeng.socialize.media.BaseShareContent;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class HomeTest extends AppTestBase {
	/**
	 * Base that the article page addresses built in these tests start with.
	 */
	private static final String NEWS = StubServer.HOST + "/news/";

	@Before
	public void login() {
		loggedIn();
	}

	@Test
	public void homeListsPagesRefreshesShowsAdsAndOpensArticles() throws Exception {
		MainActivity home = home();
		assertEquals("北城大学", ((TextView) home.findViewById(R.id.nav_title_tv)).getText().toString());
		// The first page holds ids 18 down to 4, fifteen articles with the newest first.
		assertEquals(ids(18, 4), ids(home));
		XListView list = list(home);
		loadMore(list);
		// Page two adds the remaining three, so the list now runs from 18 down to 1.
		assertEquals(ids(18, 1), ids(home));
		loadMore(list); // page 3 is past the end: "数据为空", the list stays
		// The adapter counts three rows that are not articles, so 21 rows mean all 18 articles
		// stayed.
		assertEquals(18, list.getAdapter().getCount() - 3);
		// A 500 pixel drag down triggers a refresh, which reloads only the first page, so the list
		// drops back to fifteen articles.
		pull(list, 500);
		await(() -> home.listArt.size() == 15);
		assertEquals(ids(18, 4), ids(home));

		// Position 2 is the first article row, article 18, so two list rows come before the
		// articles.
		list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
		Intent news = awaitStarted(home);
		assertEquals(NewsDetailActivity.class.getName(), news.getComponent().getClassName());
		assertEquals(NEWS + "18/app/1", news.getStringExtra("cur_url"));
		assertEquals(article("18").title, news.getStringExtra("title"));
		assertEquals("18", news.getStringExtra("articleid"));
		assertEquals("0", news.getStringExtra("iscollection"));

		ViewPager pager = (ViewPager) home.headView.findViewById(R.id.adv_vp);
		// The ads come in an answer of their own, so the pager gets an adapter only after that
		// answer is handled.
		await(() -> pager.getAdapter() != null);
		// One indicator dot per ad: the first stub school has two.
		assertEquals(2, ((ViewGroup) home.headView.findViewById(R.id.pic_indicator_v)).getChildCount());
		// Moving the main looper's clock on by two seconds lets the pager advance to the second
		// ad, and the header shows that ad's title.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000)); // the pager moves on by itself
		StubServer.Ad ad = server.schools.get(0).ads.get(1);
		assertEquals(ad.title, ((TextView) home.headView.findViewById(R.id.head_tv)).getText().toString());
		// Pages are tagged with their position. Clicking page 1 opens that ad's address and
		// reports article 17.
		pager.findViewWithTag(1).performClick();
		news = awaitStarted(home);
		assertEquals(NewsDetailActivity.class.getName(), news.getComponent().getClassName());
		assertEquals(ad.url, news.getStringExtra("cur_url"));
		assertEquals("17", news.getStringExtra("articleid"));
	}

	@Test
	public void newsPageShowsArticleCollectsAndShares() throws Exception {
		MainActivity home = home();
		XListView list = list(home);
		list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
		NewsDetailActivity page = start(NewsDetailActivity.class, awaitStarted(home));
		// The detail page loads the cur_url it was started with into its WebView.
		assertEquals(NEWS + "18/app/1", shadowOf((WebView) page.findViewById(R.id.ahedy_webview)).getLastLoadedUrl());
		// The same icon toggles. The first click adds article 18 to user 1's collection on the
		// stub, and the second click removes it.
		click(page, R.id.cllect_iv);
		awaitToast("收藏成功");
		assertTrue(server.collections.get("1").contains("18"));
		click(page, R.id.cllect_iv);
		awaitToast("取消收藏成功");
		assertFalse(server.collections.get("1").contains("18"));
		click(page, R.id.share_iv);
		// The share content carries the article title and the address without the app suffix.
		BaseShareContent shared = ShareHelper.mController.getShareMedia().get(0);
		assertEquals(article("18").title, shared.getTitle());
		assertEquals(NEWS + "18", shared.getTargetUrl());
	}

	@Test
	public void sideMenuFiltersByCategoryAndOpensScreens() throws Exception {
		MainActivity home = home();
		ListView menu = (ListView) home.findViewById(R.id.ahedy_lv);
		// The side menu fills from its own server answer, with three categories.
		await(() -> menu.getAdapter() != null);
		assertEquals(3, menu.getAdapter().getCount());
		// Every article in category row 1 has catgoryid 2. The ad header is hidden while a
		// category is shown.
		menu.performItemClick(menu.getAdapter().getView(1, null, menu), 1, 1); // 通知公告
		await(() -> home.listArt.size() == 5);
		for (MainArtModel art : home.listArt)
			assertEquals("2", article(art.articleid).catgoryid);
		assertEquals(View.GONE, home.findViewById(R.id.head_frameLayout).getVisibility());
		loadMore(list(home)); // the category is kept: its page 2 is empty
		assertEquals(5, home.listArt.size());

		// Each control is paired by index with the screen it must start. After the last one, which
		// leads back to MainActivity, home is finishing.
		int[] ids = { R.id.collection_tv, R.id.image_head_iv, R.id.image_school_iv, R.id.index_tv };
		Class<?>[] opens = { CollectActivity.class, PersonSet.class, ConcernSchoolActivity.class, MainActivity.class };
		for (int i = 0; i < ids.length; i++) {
			click(home, ids[i]);
			assertEquals(opens[i].getName(), awaitStarted(home).getComponent().getClassName());
		}
		assertTrue(home.isFinishing());
	}

	@Test
	public void menuAnswerAfterHomeIsGoneIsDropped() throws Exception {
		// Holding the server's monitor keeps the stub from answering until the activity has been
		// created and destroyed.
		synchronized (server) { // the server answers once home is gone
			Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
		}
		// The sleep lets the held answers arrive before the looper is idled. The test passes if
		// handling them raises nothing.
		Thread.sleep(1000);
		shadowOf(Looper.getMainLooper()).idle(); // the side menu's answer reaches a detached fragment
	}

	@Test
	public void rightMenuOpensSyllabusCalendarAndPhones() throws Exception {
		MainActivity home = home();
		// The popup rows are labelled from question_nav_title in the same order as opens.
		String[] titles = home.getResources().getStringArray(R.array.question_nav_title);
		Class<?>[] opens = { SyllabusActivity.class, SchoolCalendarActivity.class, PhoneActivity.class };
		for (int i = 0; i < opens.length; i++) {
			click(home, R.id.nav_right_btn);
			ViewGroup items = (ViewGroup) shadowOf(BaseApp.mApp).getLatestPopupWindow().getContentView();
			assertEquals(titles[i], ((TextView) items.getChildAt(i)).getText().toString());
			items.getChildAt(i).performClick();
			Intent next = awaitStarted(home);
			assertEquals(opens[i].getName(), next.getComponent().getClassName());
			// Only the calendar item passes an address: the first stub school's calendar.
			if (i == 1)
				assertEquals(server.schools.get(0).calendar, next.getStringExtra("cur_url"));
		}
	}

	@Test
	public void syllabusShowsAndUploadsPickedPicture() throws Exception {
		SyllabusActivity syllabus = start(SyllabusActivity.class);
		click(syllabus, R.id.syllabus_choose_btn);
		shadowOf(BaseApp.mApp).getLatestPopupWindow().getContentView().findViewById(R.id.btn_pick_photo).performClick();
		Intent pick = shadowOf(syllabus).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		File png = new File(syllabus.getCacheDir(), "picked.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			// A 4 by 4 PNG written to the cache dir is returned as the picked picture. The view
			// must then show a bitmap 4 pixels wide, and the stub must hold the file's exact
			// bytes.
			Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(syllabus).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
		assertEquals(4, ((BitmapDrawable) ((ImageView) syllabus.findViewById(R.id.syllabus_iv)).getDrawable()).getBitmap().getWidth());
		awaitToast("上传成功");
		// The stub keeps uploaded courses by user id.
		assertArrayEquals(Files.readAllBytes(png.toPath()), server.courses.get("1"));
	}

	@Test
	public void calendarPageLoadsTheSchoolsCalendar() {
		String url = server.schools.get(0).calendar;
		SchoolCalendarActivity page = start(SchoolCalendarActivity.class,
				new Intent(BaseApp.mApp, SchoolCalendarActivity.class).putExtra("cur_url", url));
		assertEquals(url, shadowOf((WebView) page.findViewById(R.id.ahedy_webview)).getLastLoadedUrl());
	}

	@Test
	public void twoBackPressesWithinTwoAndAHalfSecondsLeave() throws Exception {
		MainActivity home = home();
		SyllabusActivity other = start(SyllabusActivity.class);
		back(home);
		// After 2.6 seconds the second press counts as a first press again. The third press comes
		// within the window, so it finishes both home and the other started screen.
		Thread.sleep(2600); // the app reads the wall clock
		back(home);
		assertFalse(home.isFinishing() || other.isFinishing());
		back(home);
		assertTrue(home.isFinishing() && other.isFinishing());
	}

	private static MainActivity home() throws Exception {
		MainActivity home = start(MainActivity.class);
		// Waiting for the full first page means every test begins with the list loaded.
		await(() -> home.listArt.size() == 15);
		return home;
	}

	private static StubServer.Article article(String id) {
		for (StubServer.Article a : server.articles)
			if (a.articleid.equals(id))
				return a;
		// Null when the stub has no article with this id.
		return null;
	}

	private static XListView list(MainActivity home) {
		// The list field is read by reflection.
		return ReflectionHelpers.getField(home, "mListView");
	}

	private static List<String> ids(int from, int to) {
		List<String> ids = new ArrayList<String>();
		// Counts down inclusively, so ids(18, 4) gives fifteen ids with "18" first.
		for (int id = from; id >= to; id--)
			ids.add(String.valueOf(id));
		return ids;
	}

	private static List<String> ids(MainActivity home) {
		List<String> ids = new ArrayList<String>();
		for (MainArtModel art : home.listArt)
			ids.add(art.articleid);
		return ids;
	}

	/** Taps the "查看更多" footer and waits until the answer has closed it again. */
	private static void loadMore(XListView list) throws Exception {
		// The footer is the adapter's last row, and its first child is the hint text.
		LinearLayout footer = (LinearLayout) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		footer.performClick();
		TextView hint = (TextView) footer.getChildAt(0);
		await(() -> "查看更多".equals(hint.getText().toString()));
	}

	/** Drags the list down by dy pixels and lets go. */
	private static void pull(XListView list, int dy) {
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		// Moves go in 50 pixel steps from y 10, so a dy of 500 gives ten moves ending at y 460
		// before the release at 500.
		for (int y = 10; y <= dy; y += 50)
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, dy, 0));
	}

	private static void back(Activity activity) {
		// Only a key down is sent, straight into onKeyDown.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}
}

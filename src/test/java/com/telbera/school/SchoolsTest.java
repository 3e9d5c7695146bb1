/*
 * Exercises the school screens against the shared stub server. Each test seeds the server's follow
 * and collection maps under its lock and starts an activity. It then waits until the list shows
 * the expected texts, taps rows or dialog buttons, and checks the intent that was started or the
 * server state that changed. Helpers read visible texts from list children, tap by adapter
 * position or by cell label, and answer the latest alert dialog after checking its button label.
 * Because the @Before method runs before each test, every test starts with user "1" following only
 * school "1" and holding no collections.
 */
package com.telbera.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.alletor.app.model.CollectModel;
import com.alletor.app.model.NoAttentionedSchoolBean;
import com.alletor.app.setting.CollectActivity;
import com.alletor.app.setting.PhoneActivity;
import com.telbera.school.adapter.CollectAdapter;
import com.telbera.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

/** Department phones, my collection, followed schools, follow schools. */
public class SchoolsTest extends AppTestBase {

	/**
	 * Each test that needs more follows or collections adds them itself on top of this baseline.
	 */
	@Before
	public void followsOwnSchoolOnly() {
		loggedIn();
		// The server's maps are always changed inside a block synchronized on the server object.
		synchronized (server) {
			server.follows.put("1", new LinkedHashSet<String>(Arrays.asList("1")));
			server.collections.remove("1");
		}
	}

	@Test
	public void phonesListTapDials() throws Exception {
		PhoneActivity activity = start(PhoneActivity.class);
		AbsListView list = (AbsListView) activity.findViewById(R.id.ahedy_lv);
		// Position 0 is not a phone row, because tapping position 1 dials the number read at text
		// index 0.
		await(() -> texts(list, R.id.school_phone).size() == 3);
		assertEquals("010-62750001", texts(list, R.id.school_phone).get(0));
		assertEquals("教务处", texts(list, R.id.school_name).get(0));
		tap(list, 1);
		Intent dial = awaitStarted(activity);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:010-62750001", dial.getDataString());
	}

	@Test
	public void collectionListTapOpensCollectedNews() throws Exception {
		synchronized (server) {
			server.collections.put("1", new LinkedHashSet<String>(Arrays.asList("5")));
		}
		CollectActivity activity = start(CollectActivity.class);
		AbsListView list = (AbsListView) activity.findViewById(R.id.ahedy_lv);
		// The article comes from the server's own list, so the expected title and url match the
		// data that is served.
		StubServer.Article five = server.articles.stream().filter(a -> a.articleid.equals("5")).findFirst().get();
		await(() -> texts(list, R.id.title_tv).equals(Arrays.asList(five.title)));
		tap(list, 1);
		Intent news = awaitStarted(activity);
		assertEquals(NewsDetailActivity.class.getName(), news.getComponent().getClassName());
		// The detail url is the article's url with "/app/1" appended.
		assertEquals(five.url + "/app/1", news.getStringExtra("cur_url"));
		assertEquals("5", news.getStringExtra("articleid"));
		assertEquals("1", news.getStringExtra("iscollection"));

		synchronized (server) {
			server.collections.remove("1");
		}
		// A second activity is started so the empty list is loaded from the start, not refreshed
		// in place.
		CollectActivity empty = start(CollectActivity.class);
		AbsListView emptyList = (AbsListView) empty.findViewById(R.id.ahedy_lv);
		await(() -> emptyList.getAdapter() != null);
		assertEquals(2, emptyList.getAdapter().getCount()); // refresh header and load-more footer only
		assertTrue(texts(emptyList, R.id.title_tv).isEmpty());

		CollectModel bare = new CollectModel(), pictured = new CollectModel();
		pictured.thumb = five.image;
		CollectAdapter rows = new CollectAdapter(empty, new ArrayList<CollectModel>(Arrays.asList(bare, pictured)));
		// Row 0 has no thumb, so its image is GONE, and that same view is then reused as
		// convertView for the pictured row.
		View row = rows.getView(0, null, emptyList);
		assertEquals(View.GONE, row.findViewById(R.id.head_img).getVisibility());
		assertEquals(View.VISIBLE, rows.getView(1, row, emptyList).findViewById(R.id.head_img).getVisibility()); // a recycled row shows its picture
	}

	@Test
	public void followedSchoolsUnfollowAddAndEnter() throws Exception {
		synchronized (server) {
			// With school "2" added, the grid shows two followed schools and then the add cell.
			server.follows.get("1").add("2");
		}
		ConcernSchoolActivity activity = start(ConcernSchoolActivity.class);
		AbsListView grid = (AbsListView) activity.findViewById(R.id.school_gridview);
		await(() -> texts(grid, R.id.school_text).equals(Arrays.asList("北城大学", "东海理工学院", "添加关注")));

		tapCell(grid, "东海理工学院");
		answer(DialogInterface.BUTTON_POSITIVE, "取消关注");
		// The test waits for the server to drop school "2" before it expects the grid to refresh.
		await(() -> !server.follows.get("1").contains("2"));
		await(() -> texts(grid, R.id.school_text).equals(Arrays.asList("北城大学", "添加关注")));

		tapCell(grid, "添加关注");
		Intent add = awaitStarted(activity);
		assertEquals(NoConcernSchoolActivity.class.getName(), add.getComponent().getClassName());
		// The add screen receives the schools not followed in the "list" extra, and the school
		// just unfollowed is among them again.
		assertEquals(Arrays.asList("东海理工学院", "南湖师范学院"), names(add));

		tapCell(grid, "北城大学");
		// The negative button enters the school instead of unfollowing it.
		answer(DialogInterface.BUTTON_NEGATIVE, "进入学校");
		Intent main = awaitStarted(activity);
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertEquals("1", main.getStringExtra("schoolid"));
		assertEquals("北城大学", main.getStringExtra("schoolname"));
	}

	@Test
	public void boundSchoolCannotBeUnfollowed() throws Exception {
		ConcernSchoolActivity activity = start(ConcernSchoolActivity.class);
		AbsListView grid = (AbsListView) activity.findViewById(R.id.school_gridview);
		// The two cells are the user's own school and the add cell.
		await(() -> texts(grid, R.id.school_text).size() == 2);
		tapCell(grid, "北城大学");
		answer(DialogInterface.BUTTON_POSITIVE, "取消关注");
		awaitToast("绑定学校不能取消关注");
		// The refused unfollow leaves the server's follow set unchanged.
		assertTrue(server.follows.get("1").contains("1"));
	}

	@Test
	public void followSchoolFoundByKeyword() throws Exception {
		ConcernSchoolActivity concern = start(ConcernSchoolActivity.class);
		AbsListView concernGrid = (AbsListView) concern.findViewById(R.id.school_gridview);
		await(() -> texts(concernGrid, R.id.school_text).size() == 2);
		tapCell(concernGrid, "添加关注");
		// The follow screen is started with the intent the concern screen sent, so it gets the
		// same list extra.
		NoConcernSchoolActivity activity = start(NoConcernSchoolActivity.class, awaitStarted(concern));
		AbsListView grid = (AbsListView) activity.findViewById(R.id.school_gridview);
		await(() -> texts(grid, R.id.school_text).equals(Arrays.asList("东海理工学院", "南湖师范学院")));
		// With the server down, the follow request fails, which must show the toast and close the
		// loading dialog.
		serverDown();
		tapCell(grid, "东海理工学院");
		answer(DialogInterface.BUTTON_POSITIVE, "关注学校");
		awaitToast("数据不存在");
		assertLoadingClosed();
		serverUp();

		// The search is expected to narrow the grid to the one school whose name holds the
		// keyword.
		type(activity, R.id.changinfo_edit, "南湖");
		click(activity, R.id.searchImg);
		await(() -> texts(grid, R.id.school_text).equals(Arrays.asList("南湖师范学院")));
		tapCell(grid, "南湖师范学院");
		answer(DialogInterface.BUTTON_POSITIVE, "关注学校");
		// A successful follow finishes the screen, and the server then holds school id "3" for
		// user "1".
		await(() -> activity.isFinishing());
		assertTrue(server.follows.get("1").contains("3"));
	}

	/** Texts of the views with that id in the rows or cells, top to bottom. */
	private static List<String> texts(AbsListView list, int id) {
		// Only attached child views are read, so rows scrolled out of view are not counted.
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			View v = list.getChildAt(i).findViewById(id);
			// Headers or cells without a shown TextView of that id are skipped.
			if (v instanceof TextView && v.isShown())
				out.add(((TextView) v).getText().toString());
		}
		return out;
	}

	private static void tap(AbsListView list, int position) {
		// The adapter position is turned into a child index, so the position must be on screen.
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
	}

	private static void tapCell(AbsListView grid, String name) {
		for (int i = 0; i < grid.getChildCount(); i++) {
			TextView t = (TextView) grid.getChildAt(i).findViewById(R.id.school_text);
			if (t != null && name.equals(t.getText().toString())) {
				// The child index is converted back into the adapter position that tap expects.
				tap(grid, grid.getFirstVisiblePosition() + i);
				return;
			}
		}
		// The test fails when no cell on screen has that label.
		throw new AssertionError("no cell " + name);
	}

	private static void answer(int which, String label) throws Exception {
		// The test waits until the latest dialog is showing, then checks the label so it taps the
		// intended action.
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(label, dialog.getButton(which).getText().toString());
		dialog.getButton(which).performClick();
		// Idling the main looper runs the work the click handler posted.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@SuppressWarnings("unchecked")
	private static List<String> names(Intent intent) {
		Bundle extras = intent.getExtras();
		List<String> out = new ArrayList<String>();
		// The "list" extra is read as an ArrayList of school beans, which needs the unchecked
		// cast.
		for (NoAttentionedSchoolBean b : (ArrayList<NoAttentionedSchoolBean>) extras.getSerializable("list"))
			out.add(b.name);
		return out;
	}
}

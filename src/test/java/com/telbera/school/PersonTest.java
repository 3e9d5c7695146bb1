/*
 * Robolectric tests of the personal data screen and the edit screens it opens. Before each test
 * the stub server is replaced by a fresh one, the seeded login is written, and PersonSet is
 * started and waited on until it shows a nickname. The helper open clicks a row, stores the intent
 * PersonSet started in the started field and starts that screen with it. handBack later waits for
 * the screen to finish, checks its result code and extra, and feeds the result to PersonSet with
 * that same intent, so each handBack must follow the open of the same screen.
 */
package com.telbera.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.alletor.app.BaseApp;
import com.alletor.app.member.LoginActivity;
import com.alletor.app.personset.BirthdaySetting;
import com.alletor.app.personset.ChangeName;
import com.alletor.app.personset.ChangeSex;
import com.alletor.app.personset.PersonSet;
import com.alletor.app.personset.SchoolConcernActivity;
import com.alletor.app.personset.Version_Updating;
import com.telbera.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** Personal data and its edits, all from PersonSet. Each test starts from the seeded user on a fresh server. */
public class PersonTest extends AppTestBase {
	private PersonSet personSet;
	private Intent started;

	@Before
	public void openPersonSet() throws Exception {
		// A new stub for each test means edits made by one test never show in the next, so every
		// test sees the seeded data.
		server.stop();
		server = StubServer.start();
		// Points the proxy at the new stub's port.
		serverUp();
		loggedIn();
		personSet = start(PersonSet.class);
		// The name is filled from the server's answer, so a nonempty name means the personal data
		// has arrived.
		await(() -> text(R.id.name_person_tv).length() > 0);
	}

	@Test
	public void personalDataShown() {
		assertEquals("小明", text(R.id.name_person_tv));
		assertEquals("帅哥", text(R.id.mysex_text));
		assertEquals("北城大学", text(R.id.myschool_text));
		assertEquals("计算机科学与技术", text(R.id.mymajor_text));
		assertEquals("2000-01-01", text(R.id.mybirthday_text));
		assertEquals("13800000000", text(R.id.mymobile_text));
		assertEquals("1.0", text(R.id.myversions_text));
	}

	@Test
	public void nicknameAndMajorChanged() throws Exception {
		// Result code 160 belongs to the nickname and 161 to the major.
		change(R.id.altername_imgbtn, "小红", 160, R.id.name_person_tv);
		assertEquals("小红", server.userById("1").username);
		change(R.id.mymajor_layout, "软件工程", 161, R.id.mymajor_text);
		assertEquals("软件工程", server.userById("1").professional);
	}

	@Test
	public void passwordChanged() throws Exception {
		ChangeName pwd = open(R.id.pwd_layout, ChangeName.class);
		passwords(pwd, "123456", "654321", "654321");
		assertEquals(LoginActivity.class.getName(), awaitStarted(pwd).getComponent().getClassName());
		assertTrue(pwd.isFinishing());
		// The same stored value MemberTest expects for the password 654321.
		assertEquals("c3a5d5e3db1f84500ea96e43e1d80fe1", server.userById("1").password);
	}

	@Test
	public void wrongOldOrMismatchedPasswordRefused() throws Exception {
		ChangeName pwd = open(R.id.pwd_layout, ChangeName.class);
		passwords(pwd, "000000", "111111", "111111");
		awaitToast("原密码错误");
		// This attempt has the right old password but two new ones that differ.
		passwords(pwd, "123456", "111111", "222222");
		awaitToast("输入的密码不一致");
		assertFalse(pwd.isFinishing());
		// The stub still holds the seeded password's stored value.
		assertEquals("e14fcd72fc01736928c70c08a0328de5", server.userById("1").password);
	}

	@Test
	public void phoneChanged() throws Exception {
		ChangeName phone = open(R.id.mobile_layout, ChangeName.class);
		sendCode(phone, "13912345678");
		// The code the stub recorded for the new number is typed as the confirmation.
		type(phone, R.id.newpwd_edit, server.lastCode("13912345678"));
		click(phone, R.id.nav_search_btn);
		// The result carries the masked number: the first three and last four digits kept, the
		// middle four as stars.
		handBack(phone, 165, "mobile_layout", "139****5678");
		assertEquals("139****5678", text(R.id.mymobile_text));
		assertEquals("13912345678", server.userById("1").mobile);
	}

	@Test
	public void wrongCodeRefused() throws Exception {
		ChangeName phone = open(R.id.mobile_layout, ChangeName.class);
		sendCode(phone, "13700000001");
		// "wrong" can never match a sent code.
		type(phone, R.id.newpwd_edit, "wrong");
		click(phone, R.id.nav_search_btn);
		awaitToast("验证码错误");
		assertFalse(phone.isFinishing());
		// No user has the new number, so the number was not moved.
		assertNull(server.user("13700000001"));
	}

	@Test
	public void serverDownClosesLoading() throws Exception {
		ChangeName pwd = open(R.id.pwd_layout, ChangeName.class);
		// The server goes down after the screen is open, so only the save request fails.
		serverDown();
		passwords(pwd, "123456", "111111", "111111");
		// The password save shows this text without the exclamation mark, while the phone save
		// below shows it with one.
		awaitToast("链接错误");
		assertLoadingClosed();

		ChangeName phone = open(R.id.mobile_layout, ChangeName.class);
		type(phone, R.id.changinfo_edit, "13700000002");
		// The fields are typed directly, skipping the code request, so the save itself is the
		// first request to fail.
		type(phone, R.id.newpwd_edit, "1234");
		click(phone, R.id.nav_search_btn);
		awaitToast("链接错误！");
		assertLoadingClosed();
	}

	@Test
	public void sexAndBirthdayChanged() throws Exception {
		ChangeSex sex = open(R.id.mysex_layout, ChangeSex.class);
		click(sex, R.id.woman_radiobtn);
		click(sex, R.id.nav_search_btn);
		// The woman button returns sex "0" with code 162, and PersonSet shows it as 美女.
		handBack(sex, 162, "sex", "0");
		assertEquals("美女", text(R.id.mysex_text));
		assertEquals("0", server.userById("1").sex);
		sex = open(R.id.mysex_layout, ChangeSex.class);
		click(sex, R.id.nav_search_btn); // confirmed unchanged
		handBack(sex, 162, "sex", "0");
		assertEquals("0", server.userById("1").sex);

		BirthdaySetting birthday = open(R.id.mybirthday_layout, BirthdaySetting.class);
		click(birthday, R.id.mybirthday_layout);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Calendar months start at zero, so MAY is month 4. The app shows it as 5 with no zero
		// padding: 1999-5-20.
		picker.updateDate(1999, Calendar.MAY, 20);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The date is taken only once the dialog has closed.
		await(() -> !picker.isShowing());
		click(birthday, R.id.nav_search_btn);
		handBack(birthday, 163, "birthday", "1999-5-20");
		assertEquals("1999-5-20", text(R.id.mybirthday_text));
		assertEquals("1999-5-20", server.userById("1").birthday);
	}

	@Test
	public void birthdayNeedsDate() throws Exception {
		BirthdaySetting birthday = open(R.id.mybirthday_layout, BirthdaySetting.class);
		click(birthday, R.id.nav_search_btn);
		// Saving with no date picked is refused on the screen.
		awaitToast("请选择生日");
		assertFalse(birthday.isFinishing());
	}

	@Test
	public void schoolChanged() throws Exception {
		SchoolConcernActivity schools = open(R.id.myschool_layout, SchoolConcernActivity.class);
		GridView grid = (GridView) schools.findViewById(R.id.school_gridview);
		// The grid lists all three stub schools in order before any search.
		await(() -> cells(grid).equals(Arrays.asList("北城大学", "东海理工学院", "南湖师范学院")));
		type(schools, R.id.changinfo_edit, "东海");
		click(schools, R.id.searchImg);
		await(() -> cells(grid).equals(Arrays.asList("东海理工学院")));
		int at = 0;
		// Some grid children have no school_text, so the first real cell is searched for and its
		// adapter position is found from the first visible position.
		while (grid.getChildAt(at).findViewById(R.id.school_text) == null)
			at++;
		int position = grid.getFirstVisiblePosition() + at;
		grid.performItemClick(grid.getChildAt(at), position, grid.getItemIdAtPosition(position));
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Code 164 hands back the chosen school's name.
		handBack(schools, 164, "concernschool", "东海理工学院");
		// The new school id is set both in the result and in the KV store.
		assertEquals("2", shadowOf(schools).getResultIntent().getStringExtra("schoolid"));
		assertEquals("2", BaseApp.mApp.kv.getString("schoolid", ""));
		assertEquals("东海理工学院", text(R.id.myschool_text));
		assertEquals("2", server.userById("1").schoolid);
	}

	@Test
	public void avatarUploaded() throws Exception {
		uploadAvatar();
		awaitToast("修改成功");
		// The saved avatar_ file in school_headlines must match, byte for byte, what the stub
		// received for user 1.
		File[] saved = new File(Environment.getExternalStorageDirectory(), "school_headlines").listFiles((dir, name) -> name.startsWith("avatar_"));
		assertArrayEquals(Files.readAllBytes(saved[0].toPath()), server.avatars.get("1"));
	}

	@Test
	public void avatarUploadFailureReported() throws Exception {
		// With the port closed the upload fails, and the failure toast is shown.
		serverDown();
		uploadAvatar();
		awaitToast("上传失败");
	}

	@Test
	public void avatarRefusedReported() throws Exception {
		ReflectionHelpers.setField(personSet, "userid", "999"); // a user the server doesn't know
		uploadAvatar();
		awaitToast("上传失败");
	}

	@Test
	public void versionChecked() throws Exception {
		Version_Updating version = open(R.id.versions_layout, Version_Updating.class);
		// The version passed to Version_Updating is the one PersonSet showed.
		assertEquals("1.0", started.getStringExtra("versions"));
		click(version, R.id.updating_btn);
		awaitToast("已是最新版本");
	}

	@Test
	public void loggedOut() throws Exception {
		// A running home screen must also finish on logout.
		MainActivity home = start(MainActivity.class);
		click(personSet, R.id.exitlogin_btn);
		// Logout sets userid and schoolid to empty strings instead of removing them, so the null
		// default is never returned.
		assertEquals("", BaseApp.mApp.kv.getString("userid", null));
		assertEquals("", BaseApp.mApp.kv.getString("schoolid", null));
		assertTrue(personSet.isFinishing());
		assertTrue(home.isFinishing());
		assertEquals(LoginActivity.class.getName(), awaitStarted(personSet).getComponent().getClassName());
	}

	private String text(int id) {
		return ((TextView) personSet.findViewById(id)).getText().toString();
	}

	/** Taps a row of PersonSet and starts the screen that it asks for, with the intent that it built. */
	private <T extends Activity> T open(int row, Class<T> type) throws Exception {
		click(personSet, row);
		started = awaitStarted(personSet);
		assertEquals(type.getName(), started.getComponent().getClassName());
		return start(type, started);
	}

	/** Waits until the screen has saved and closed, checks its result, and hands that back to PersonSet. */
	private void handBack(Activity screen, int code, String key, String value) throws Exception {
		await(screen::isFinishing);
		assertEquals(code, shadowOf(screen).getResultCode());
		assertEquals(value, shadowOf(screen).getResultIntent().getStringExtra(key));
		// receiveResult is given started, the intent from the open that started this screen, so
		// PersonSet handles it as that screen's result.
		shadowOf(personSet).receiveResult(started, code, shadowOf(screen).getResultIntent());
	}

	private void change(int row, String value, int code, int shownIn) throws Exception {
		ChangeName screen = open(row, ChangeName.class);
		type(screen, R.id.changinfo_edit, value);
		click(screen, R.id.nav_search_btn);
		// The result key is the tag extra that PersonSet put on the intent.
		handBack(screen, code, started.getStringExtra("tag"), value);
		assertEquals(value, text(shownIn));
	}

	private static void passwords(Activity screen, String old, String fresh, String again) {
		type(screen, R.id.changinfo_edit, old);
		type(screen, R.id.newpwd_edit, fresh);
		type(screen, R.id.nextnewpwd_edit, again);
		click(screen, R.id.nav_search_btn);
	}

	private static void sendCode(Activity screen, String mobile) throws Exception {
		type(screen, R.id.changinfo_edit, mobile);
		click(screen, R.id.getcode_btn);
		awaitToast("验证码已发送");
	}

	private static List<String> cells(ViewGroup grid) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < grid.getChildCount(); i++) {
			// Children without school_text are skipped, so only school names are collected.
			TextView name = (TextView) grid.getChildAt(i).findViewById(R.id.school_text);
			if (name != null)
				names.add(name.getText().toString());
		}
		return names;
	}

	/** Picks a picture in the gallery, crops it with the one crop app, and lets PersonSet upload it. */
	private void uploadAvatar() throws Exception {
		ResolveInfo crop = new ResolveInfo();
		crop.activityInfo = new ActivityInfo();
		crop.activityInfo.packageName = "com.android.camera";
		crop.activityInfo.name = "com.android.camera.CropImage";
		// Registers one activity for the crop action on images, so the app finds a crop app to
		// start after the pick.
		shadowOf(personSet.getPackageManager()).addResolveInfoForIntent(new Intent("com.android.camera.action.CROP").setType("image/*"), crop);
		click(personSet, R.id.image_school_iv);
		shadowOf(BaseApp.mApp).getLatestPopupWindow().getContentView().findViewById(R.id.btn_pick_photo).performClick();
		Intent gallery = awaitStarted(personSet);
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		// made by FileUtil when the app starts; Robolectric gives each test new storage while FileUtil keeps the first one's
		new File(Environment.getExternalStorageDirectory(), "school_headlines").mkdirs();
		File picked = new File(personSet.getCacheDir(), "picked.png");
		try (FileOutputStream out = new FileOutputStream(picked)) {
			// A 40 by 40 PNG is the gallery result. The crop then returns a 30 by 30 bitmap in its
			// data extra, which PersonSet uploads.
			Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(personSet).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		Intent cropping = awaitStarted(personSet);
		// The crop request must carry the picked file's Uri.
		assertEquals(Uri.fromFile(picked), cropping.getData());
		Bitmap cropped = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
		shadowOf(personSet).receiveResult(cropping, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
	}
}

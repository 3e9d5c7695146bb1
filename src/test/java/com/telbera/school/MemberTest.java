/*
 * Robolectric tests of login, registration, password recovery and their refusals, run against the
 * stub server. Small helpers type into fields by id and click, then wait on the stub's state or on
 * toasts. askCode reads whatever code the stub recorded for a mobile, so no test needs to know a
 * code in advance. Registration walks from RegisterOne to RegisterSuccess by starting each screen
 * with the intent the one before it produced, and the stub's new user record is checked at the
 * end.
 */
package com.telbera.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alletor.app.BaseApp;
import com.alletor.app.member.AgreementActivity;
import com.alletor.app.member.FindPwdOne;
import com.alletor.app.member.FindPwdTwo;
import com.alletor.app.member.LoginActivity;
import com.alletor.app.member.RegisterOne;
import com.alletor.app.member.RegisterSecond;
import com.alletor.app.member.RegisterSuccess;
import com.alletor.app.member.RegisterThird;
import com.alletor.app.personset.PersonSet;
import com.telbera.stub.StubServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MemberTest extends AppTestBase {
	/**
	 * Mobile of the user the stub is seeded with. Logging in with 123456 succeeds for it.
	 */
	private static final String SEEDED = "13800000000";

	private static void assertStarted(Class<?> type, Intent intent) {
		assertEquals(type.getName(), intent.getComponent().getClassName());
	}

	/** Asks for a code on RegisterSecond or FindPwdOne and waits until the server has sent one. */
	private static String askCode(Activity activity, String mobile) throws Exception {
		type(activity, R.id.mobile_et, mobile);
		click(activity, R.id.getcode_btn);
		// The code goes out in a server answer, so the helper waits until the stub has recorded
		// one for this mobile.
		await(() -> server.lastCode(mobile) != null);
		return server.lastCode(mobile);
	}

	private static void login(String mobile, String password) {
		LoginActivity login = start(LoginActivity.class);
		type(login, R.id.login_username, mobile);
		type(login, R.id.login_password, password);
		click(login, R.id.login_btn);
	}

	private static ListView openSelector(RegisterOne one) {
		click(one, R.id.selector_school_btn);
		// The school selector is a popup, and its list is found in the popup's content view.
		PopupWindow popup = shadowOf(BaseApp.mApp).getLatestPopupWindow();
		return (ListView) popup.getContentView().findViewById(R.id.selector_school_lv);
	}

	private static void search(ListView schools, String keyword, int count) throws Exception {
		((TextView) schools.getRootView().findViewById(R.id.search_school_et)).setText(keyword);
		await(() -> schools.getAdapter().getCount() == count);
	}

	private static void pick(RegisterOne one, ListView schools, int row, String name) {
		// Picking a row must write the school's name onto the selector button.
		schools.performItemClick(schools.getAdapter().getView(row, null, schools), row, 0);
		assertEquals(name, ((Button) one.findViewById(R.id.selector_school_btn)).getText().toString());
	}

	@Test
	public void logIn() throws Exception {
		LoginActivity login = start(LoginActivity.class);
		type(login, R.id.login_username, SEEDED);
		type(login, R.id.login_password, "123456");
		click(login, R.id.login_btn);
		Intent home = awaitStarted(login);
		assertStarted(MainActivity.class, home);
		assertEquals("1", BaseApp.mApp.kv.getString("userid", ""));
		assertEquals("1", BaseApp.mApp.kv.getString("schoolid", ""));
		assertEquals("北城大学", BaseApp.mApp.kv.getString("schoolname", ""));
		assertTrue(login.isFinishing());
		MainActivity main = start(MainActivity.class, home);
		await(() -> main.listArt.size() == 15);
		assertEquals("18", main.listArt.get(0).articleid); // school 1's newest article
	}

	@Test
	public void logInRefusesEmptyFieldsAndWrongPassword() throws Exception {
		login("", "123456");
		// Empty fields are refused at once with a toast and no request, so no waiting is needed.
		assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
		login(SEEDED, "");
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		login(SEEDED, "654321");
		// A wrong password needs the server's answer, so the toast is awaited.
		awaitToast("手机号或密码错误");
	}

	@Test
	public void register() throws Exception {
		RegisterOne one = start(RegisterOne.class);
		// RegisterOne loads the schools on start behind a loading dialog, so the selector is
		// opened only after the dialog has closed.
		await(() -> !ShadowDialog.getLatestDialog().isShowing());
		ListView schools = openSelector(one);
		// The stub offers three schools.
		assertEquals(3, schools.getAdapter().getCount());
		search(schools, "学院", 2);
		search(schools, "", 2); // the results stay when the box is cleared
		pick(one, schools, 0, "东海理工学院");
		schools = openSelector(one);
		search(schools, "南湖", 1);
		pick(one, schools, 0, "南湖师范学院");
		schools = openSelector(one); // all three again, while the box still says 南湖
		pick(one, schools, 1, "东海理工学院");
		// The agreement box starts checked. The first click clears it and next is refused; the
		// second click checks it again.
		click(one, R.id.agreet_cb);
		click(one, R.id.next_btn);
		assertEquals(" 请阅读并同意《用户协议》", ShadowToast.getTextOfLatestToast());
		click(one, R.id.agreet_cb);
		click(one, R.id.next_btn);
		Intent next = awaitStarted(one);
		assertStarted(RegisterSecond.class, next);

		String mobile = "13900000001";
		RegisterSecond second = start(RegisterSecond.class, next);
		type(second, R.id.vervisity_account, askCode(second, mobile));
		click(second, R.id.next_btn);
		next = awaitStarted(second);
		assertStarted(RegisterThird.class, next);

		RegisterThird third = start(RegisterThird.class, next);
		type(third, R.id.passwordone_et, "654321");
		type(third, R.id.passwordtwo_et, "654321");
		click(third, R.id.commit_btn);
		next = awaitStarted(third);
		assertStarted(RegisterSuccess.class, next);
		StubServer.User user = server.user(mobile);
		// This is the stored value expected for the password 654321. PersonTest expects the same
		// value after a change to 654321.
		assertEquals("c3a5d5e3db1f84500ea96e43e1d80fe1", user.password);
		// School 2 is the last school picked in RegisterOne and is carried through the intents.
		assertEquals("2", user.schoolid);
		assertEquals(user.userid, BaseApp.mApp.kv.getString("userid", ""));

		RegisterSuccess success = start(RegisterSuccess.class, next);
		// The success screen leads either to completing the profile or back to login.
		click(success, R.id.completedata_btn);
		assertStarted(PersonSet.class, awaitStarted(success));
		click(success, R.id.input_btn);
		assertStarted(LoginActivity.class, awaitStarted(success));
	}

	@Test
	public void readAgreement() throws Exception {
		RegisterOne one = start(RegisterOne.class);
		click(one, R.id.agreement_tv);
		Intent next = awaitStarted(one);
		assertStarted(AgreementActivity.class, next);
		AgreementActivity agreement = start(AgreementActivity.class, next);
		assertEquals("《用户协议》", ((TextView) agreement.findViewById(R.id.nav_title_tv)).getText().toString());
	}

	@Test
	public void findPassword() throws Exception {
		FindPwdOne one = start(FindPwdOne.class);
		type(one, R.id.vervisitycode_et, askCode(one, SEEDED));
		click(one, R.id.next_btn);
		Intent next = awaitStarted(one);
		assertStarted(FindPwdTwo.class, next);
		assertEquals(SEEDED, next.getStringExtra("mobile"));

		FindPwdTwo two = start(FindPwdTwo.class, next);
		type(two, R.id.passwordone_et, "abcdef");
		type(two, R.id.passwordtwo_et, "abcdef");
		click(two, R.id.commit_btn);
		assertStarted(LoginActivity.class, awaitStarted(two));
		assertEquals("e8d034891255c3290cfb2a369f7cf5a2", server.user(SEEDED).password);
		// Puts back the seeded password's stored value. The stub is shared by every test in this
		// class, and the other tests log in with 123456.
		server.user(SEEDED).password = "e14fcd72fc01736928c70c08a0328de5";
	}

	@Test
	public void phoneChecksAndWrongCodeAreRefused() throws Exception {
		// Cleared so that lastCode returns null unless this test causes a new code.
		server.codes.clear();
		RegisterSecond second = start(RegisterSecond.class, new Intent(BaseApp.mApp, RegisterSecond.class).putExtra("schoolid", "1"));
		type(second, R.id.mobile_et, SEEDED);
		click(second, R.id.getcode_btn);
		awaitToast("该手机号已注册");
		// The already-registered check stops the flow before any code is sent.
		assertNull(server.lastCode(SEEDED));

		String code = askCode(second, "13900000002");
		awaitToast("验证码已发送"); // the code's reply has come before the check's
		// Chooses a code that must differ from the one sent: 1111 if the real code is 0000, and
		// 0000 otherwise.
		type(second, R.id.vervisity_account, code.equals("0000") ? "1111" : "0000");
		click(second, R.id.next_btn);
		awaitToast("验证码错误");
		assertLoadingClosed();
		assertNull(shadowOf(second).getNextStartedActivity());

		FindPwdOne wrong = start(FindPwdOne.class);
		code = askCode(wrong, SEEDED);
		type(wrong, R.id.vervisitycode_et, code.equals("0000") ? "1111" : "0000");
		// Reset so that the awaited toast must be new, not the same text left over from
		// RegisterSecond.
		ShadowToast.reset();
		click(wrong, R.id.next_btn);
		awaitToast("验证码错误");
		assertLoadingClosed();
		assertNull(shadowOf(wrong).getNextStartedActivity());

		FindPwdOne find = start(FindPwdOne.class);
		type(find, R.id.mobile_et, "13900000003");
		click(find, R.id.getcode_btn);
		awaitToast("此手机号未注册");
		// An unregistered mobile gets no code on the recovery screen.
		assertNull(server.lastCode("13900000003"));
	}

	@Test
	public void mismatchedPasswordsAreRefused() throws Exception {
		RegisterThird third = start(RegisterThird.class, new Intent(BaseApp.mApp, RegisterThird.class)
				.putExtra("schoolid", "1").putExtra("mobile", "13900000004"));
		type(third, R.id.passwordone_et, "111111");
		type(third, R.id.passwordtwo_et, "222222");
		click(third, R.id.commit_btn);
		// Mismatched passwords are refused at once, with no request.
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(third).getNextStartedActivity());

		FindPwdTwo two = start(FindPwdTwo.class, new Intent(BaseApp.mApp, FindPwdTwo.class).putExtra("mobile", SEEDED));
		type(two, R.id.passwordone_et, "111111");
		type(two, R.id.passwordtwo_et, "222222");
		click(two, R.id.commit_btn);
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(two).getNextStartedActivity());
	}

	@Test
	public void serverDownReachesErrorListenerAndClosesLoading() throws Exception {
		// Requests now go to a closed port. The base class's @After points the app back at the
		// stub.
		serverDown();
		login(SEEDED, "123456");
		awaitToast("链接错误！");
		assertLoadingClosed();

		ShadowToast.reset();
		// RegisterOne's school load on start fails the same way.
		start(RegisterOne.class);
		awaitToast("链接错误！");
		assertLoadingClosed();

		ShadowToast.reset();
		FindPwdOne find = start(FindPwdOne.class);
		type(find, R.id.mobile_et, SEEDED);
		click(find, R.id.getcode_btn);
		awaitToast("链接错误！");
		assertLoadingClosed();
		// After the failed code request, the code button can be pressed again.
		assertTrue(find.findViewById(R.id.getcode_btn).isClickable());
	}
}

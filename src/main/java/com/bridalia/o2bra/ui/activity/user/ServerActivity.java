/*
 * Signs the user into a customer-service chat and then opens it. If the flag read by
 * PreferencesUtil.getConatst is set, findViews hides the login layout and calls autoLogin at once;
 * otherwise the layout stays visible. autoLogin either logs out an existing session on a
 * background thread through ChatLogoutRunnable, or registers a fresh random account whose outcome
 * goes to RegisterCallback. loginChat logs in through LoginCallback, and openChatOnUiThread posts
 * OpenChatRunnable to the UI thread. One lazily built progress dialog is shared across these
 * steps.
 */
package com.bridalia.o2bra.ui.activity.user;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.UUID;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.helpdeskdemo.utils.CommonUtils;
import com.bridalia.o2bra.ui.activity.base.BaseActivity;
import com.bridalia.o2bra.util.PreferencesUtil;
import com.bridalia.o2bra.R;

public class ServerActivity extends BaseActivity {

	private LinearLayout loginLayout;
	/**
	 * Set to true when loginChat starts a login.
	 */
	boolean loggingIn;
	/**
	 * selectedImage and serviceIndex default to 0 and chatContent to null when onCreate finds no
	 * matching extra.
	 */
	int selectedImage = 0;
	int serviceIndex = 0;
	ProgressDialog progressDialog;
	ImageView logoView;
	String chatContent;

	/** Opens the service chat with the given text (e.g. a product's title and link) to send. */
	public static void intentInto(BaseActivity activity, String chatContent) {
		activity.startActivity(new Intent(activity, ServerActivity.class).putExtra("yt.intent.params1", chatContent));
	}

	/**
	 * Opens the chat with no preset text, so chatContent stays null.
	 */
	public static void intentInto(FeedBackBaseActivity activity) {
		activity.startActivity(new Intent(activity, ServerActivity.class));
	}

	/**
	 * Runs CreateAccountTask on a new plain thread to keep account creation off the UI thread; the
	 * callback is passed on to the task.
	 */
	private void createAccountInBackground(final String account, final String password,
			EMCallBack callback) {
		Thread accountThread = new Thread(new CreateAccountTask(this, account,
				password, callback));
		accountThread.start();

	}

	@Override
	protected void findViews() {
		setContentView(R.layout.activity_login);

		loginLayout = (LinearLayout) findViewById(R.id.login_layout);
		logoView = (ImageView) findViewById(R.id.icon);

		if (PreferencesUtil.getConatst(getApplicationContext())) {
			loginLayout.setVisibility(View.GONE);
			autoLogin();
		} else {
			loginLayout.setVisibility(View.VISIBLE);
		}

		logoView.setOnTouchListener(new HiddenCornerTouchListener(this));

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		selectedImage = intent.getIntExtra("img_selected", 0);
		serviceIndex = intent.getIntExtra("氧气客服1", 0);
		chatContent = intent.getStringExtra("yt.intent.params1");
       
	}

	@Override
	protected void initView() {

	}

	@Override
	protected void setListeners() {
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Builds the dialog once and then reuses it, so registerRandomAccount, loginChat and autoLogin
	 * all reset the message of the same dialog. A touch outside cannot cancel it, and a cancel
	 * goes to DismissCancelListener.
	 */
	private ProgressDialog createProgressDialog() {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(ServerActivity.this);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog
					.setOnCancelListener(new DismissCancelListener(this));
		}
		return progressDialog;
	}

	final void openChatOnUiThread() {
		runOnUiThread(new OpenChatRunnable(this));
	}

	public void registerRandomAccount() {
		String randomAccount = CommonUtils.getRandomAccount();
		// A new random UUID password is made for each registration and handed to both the task and
		// RegisterCallback.
		String password = UUID.randomUUID().toString();
		progressDialog = createProgressDialog();
		progressDialog.setMessage(getResources().getString(
				R.string.logout_chat_account));
		progressDialog.show();

		createAccountInBackground(randomAccount, password, new RegisterCallback(this, randomAccount, password));
	}

	public void loginChat(String account, String password) {
		loggingIn = true;
		progressDialog = createProgressDialog();
		progressDialog.setMessage(getResources().getString(
				R.string.landing_chat_account));
		// The dialog may still be up from registration or logout, and show() is skipped in that
		// case.
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
		EMChatManager.getInstance().login(account, password,
				new LoginCallback(this, account, password));

	}

	public void autoLogin() {
		if (EMChat.getInstance().isLoggedIn()) {

			progressDialog = createProgressDialog();
			progressDialog.setMessage(getResources().getString(
					R.string.landing_chat_account));
			progressDialog.show();
			new Thread(new ChatLogoutRunnable(this)).start();
		} else {

			registerRandomAccount();
		}
	}
}

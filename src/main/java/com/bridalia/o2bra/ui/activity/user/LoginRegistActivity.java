/*
 * Runs a login screen that offers phone-or-email password login and Sina Weibo or WeChat
 * authorization, then saves the signed-in user locally. Each path first gets a device id from
 * UpdateDeviceUitl, then calls the server through Operator and reads the "user" object from the
 * JSON reply. When that user carries chat credentials, login() signs into the Easemob chat server
 * first, and both of its outcomes go on to setResultPhone (type 1) or setResultWbAndWx (type 2).
 * Those methods write PreferencesUtil, broadcast the login change and finish. Third-party replies
 * are kept in the shared js field and passed to the UI through the two Handlers built in
 * findViews, which must run before any click because it also creates operator.
 */
package com.bridalia.o2bra.ui.activity.user;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.bridalia.o2bra.App;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.broadcast.BroadcastManager;
import com.bridalia.o2bra.common.gson.Operator;
import com.bridalia.o2bra.common.gson.OperatorCallback;
import com.bridalia.o2bra.ui.activity.DayInfoWebViewActivity;
import com.bridalia.o2bra.ui.activity.base.BaseActivity;
import com.bridalia.o2bra.util.L;
import com.bridalia.o2bra.util.PreferencesUtil;
import com.bridalia.o2bra.util.StrUtils;
import com.bridalia.o2bra.util.T;
import com.bridalia.o2bra.util.UpdateDeviceUitl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录注册
 */
public class LoginRegistActivity extends BaseActivity
{
	/**需要监听的id控件**/
	private int[] imgs=new int[]{
			R.id.activity_login_close
			};
	/**
	 * Message codes for handler, which serves the Weibo path; WHAT_COMPLETE makes it read the
	 * reply stored in js.
	 */
	public final int WHAT_ERROR=1;
	public final int WHAT_COMPLETE=2;
	public final int WHAT_CANCEL=3;
	public final int SERVICE_ERROR=4;
	
	/**
	 * Message codes for handlerWexin; values 2 and 3 also appear above, but they go to a separate
	 * Handler, so they never mix.
	 */
	private static final int MSG_AUTH_CANCEL = 2;
	private static final int MSG_AUTH_ERROR= 3;
	private static final int MSG_AUTH_COMPLETE = 4;
	private EditText edUserName;
	private EditText edPassword;
	private Button btnLogin;
	private TextView tvCreate;
	private TextView tvPwd;
	private TextView tv_user_agreement; //用户协议
	private TextView tv_privacy_policy; //隐私政策
	
	/**
	 * Set in onClick just before authorize; the WeChat listener reads the token and openid from
	 * this field rather than from its platform argument.
	 */
	Platform wechat;//微信
	/**
	 * Set on each Weibo click; paListener reads the access token from this field.
	 */
	private Platform weibo;//微博
	
	private final String WX_PACKAGE_NAME="com.tencent.mm";
	/**
	 * Built in findViews on the looper of the thread running it; receives the Weibo outcomes.
	 */
	Handler handler;
	private Handler handlerWexin;
	private Operator operator;
	/**
	 * Holds the last successful Weibo or WeChat reply and is read by both handlers; the phone path
	 * uses a local variable instead.
	 */
	private JSONObject js=null;
	@Override
	public void onClick(View v) {
			switch (v.getId()) {
			case R.id.activity_login_close:
				// Cleared here; the success paths that return result 188 set it to true.
				App.isBack=false;
				finish();
				break;
			case R.id.login_iv_create:
				startActivityNo(RegistActivity.class);
				break;
			case R.id.login_iv_email://手机登录
				// Both fields are trimmed, so input made only of spaces counts as empty; the
				// username is checked first.
				final String username=edUserName.getText().toString().trim();
				final String password=edPassword.getText().toString().trim();
				if(TextUtils.isEmpty(username)){
					showToast("请输入手机号或邮箱");
					return;
				}else if(TextUtils.isEmpty(password)){
					showToast("请输入密码");
					return;
				}
				hideKeyboard();
				mLdDialog.show();
				 // The device id arrives asynchronously, so the login request is built only inside
				 // this callback.
				 UpdateDeviceUitl.getInstance().UpdateDeviceData(getApplicationContext(), new UpdateDeviceUitl.DeviceCallBack() {
					@Override
					public void CallBack(String deviceid) {
						Map<String, String> map=new HashMap<String, String>();
						map.put("device_id", deviceid);
						map.put("username", username);
						map.put("password", password);
						operator.operator("/users/login", map, null, null, 1, new OperatorCallback() {
							
							@Override
							public void success(List<?> list) {
								// The first list element is the raw response string.
								String response=(String) list.get(0);
								JSONObject js=null;
								JSONObject us=null;
								try {
									js=new JSONObject(response);
									us=js.optJSONObject("user");
									// A missing "error" key or a JSON null counts as success.
									String error_msg = js.isNull("error")?
											null:js.getString("error");
									if(null==error_msg){
											//获取环信账号
											String hxname=us.getJSONObject("chat_account")
													.getJSONObject("chat_account")
													.getJSONArray("entities")
													.getJSONObject(0)
													.getString("username");
											// This local shadows the typed password; it is the
											// chat server password from chat_account.
											String password=us.getJSONObject("chat_account")
													.getString("password");
											L.i("chatlog", "hxname="+hxname);
											L.i("chatlog", "password=******");
											// With either chat credential empty, the chat login is
											// skipped and the user is saved at once.
											if(!TextUtils.isEmpty(hxname) && !TextUtils.isEmpty(password)){
												login(hxname, password, us,1);
											} else {
												setResultPhone(us);
											}
									}else{
										showToast(js.getString("error"));
										mLdDialog.dismiss();
									}
								} catch (JSONException e) {
									e.printStackTrace();
									// A missing chat_account path lands here and still saves the
									// parsed user; if the response itself failed to parse, us is
									// null and setResultPhone only dismisses the dialog.
									setResultPhone(us);
								}
							}
							
							@Override
							public void failed() {
								mLdDialog.dismiss();
							}
							
							@Override
							public void error() {
								mLdDialog.dismiss();
							}
						});
					}
				});
				break;
				
			//新浪微博
			case R.id.rr_login_wb:
				mLdDialog.show();
				weibo=ShareSDK.getPlatform(SinaWeibo.NAME);
				// Outcomes reach paListener, which posts them to handler.
				weibo.setPlatformActionListener(paListener);
				weibo.followFriend("示例账号");
				weibo.authorize();
				break;
				
			//微信
			case R.id.rr_login_wx:
				// Without WeChat installed, only a notice appears and the loading dialog is never
				// shown.
				if(!isInstallWx()){
					showDialogs();
					return;
				}
				mLdDialog.show();
				wechat=ShareSDK.getPlatform(Wechat.NAME);
				authorize(wechat);
				break;
				
			// 隐私政策
			case R.id.tv_privacy_policy:
				DayInfoWebViewActivity.intenInto(LoginRegistActivity.this, "隐私政策", "http://www.shop.example/privates/index.html");
				break;
				
			// 用户协议
			case R.id.tv_user_agreement:
				DayInfoWebViewActivity.intenInto(LoginRegistActivity.this, "用户协议", "http://www.shop.example/arguments/index.html");
				break;
				
			// 手机登陆绑定
			case R.id.update_tv:
				Intent it=new Intent(this,BindingActivity.class);
				it.putExtra("yt.intent.params2", true);
				startActivity(it);
				break;

			default:
				break;
			}
	}
	
	/**
	 * 检查微信是否存在
	 */
	public synchronized boolean isInstallWx(){
		try {
			PackageInfo info=getPackageManager().getPackageInfo(WX_PACKAGE_NAME, PackageManager.GET_ACTIVITIES);
			return null!=info?true:false;
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	private void showDialogs() {
		 // The button has no action of its own; pressing it simply closes the dialog.
		 new AlertDialog.Builder(this).setTitle("提示")
			.setIcon(android.R.drawable.ic_dialog_info)
			.setMessage("抱歉，您还没有安装微信")
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				
				 @Override
			    public void onClick(DialogInterface dialog, int which) {
					
				 }
			})
			.show();
	}
	/**微信授权
	 * @param plat
	 */
	@SuppressWarnings("deprecation")
	private void authorize(Platform plat) {
		// Only user-info events are handled; an error or cancel of that type is posted to
		// handlerWexin.
		plat.setPlatformActionListener(new PlatformActionListener() {
			
			@Override
			public void onError(Platform platform, int type, Throwable error) {
				if(type==Platform.ACTION_USER_INFOR){
					handlerWexin.sendEmptyMessage(MSG_AUTH_ERROR);
				}
				error.printStackTrace();
			}
			
			@Override
			public void onComplete(Platform platform, int type, HashMap<String, Object> arg2) {
					if (type == Platform.ACTION_USER_INFOR) {
						// The token and openid are read from the platform's stored data after
						// authorization succeeds.
						final String token=wechat.getDb().getToken();
						final String openid=wechat.getDb().getUserId();
						UpdateDeviceUitl.getInstance().UpdateDeviceData(getApplicationContext(), new UpdateDeviceUitl.DeviceCallBack() {
							
							@Override
							public void CallBack(String deviceid) {
								// The query is built by string concatenation, and no form map is
								// passed.
								operator.operator("/auth/weixin_callback?access_token="+token+"&device_id="+deviceid+"&openid="+openid, null, null, null, 0, new OperatorCallback() {
									
									@Override
									public void success(List<?> list) {
										String data=(String) list.get(0);
										try {
											// The field must be set before MSG_AUTH_COMPLETE is
											// sent, because the handler reads the reply from js.
											js=new JSONObject(data);
											String error = js.isNull("error") ? null
													: js.getString("error");
											if(null==error){
												handlerWexin.sendEmptyMessage(MSG_AUTH_COMPLETE);
											}else{
												// A server-side error is shown directly, and no
												// handler message is sent.
												LoginRegistActivity.this.showToast(js.getString("error"));
												mLdDialog.dismiss();
											}
										} catch (JSONException e) {
											e.printStackTrace();
											handlerWexin.sendEmptyMessage(MSG_AUTH_ERROR);
										}
									}
									
									@Override
									public void failed() {
										handlerWexin.sendEmptyMessage(MSG_AUTH_ERROR);
										
									}
									
									@Override
									public void error() {
										handlerWexin.sendEmptyMessage(MSG_AUTH_ERROR);
									}
								});
							}
						});
					}
			}
			
			@Override
			public void onCancel(Platform platform, int type) {
				if (type == Platform.ACTION_USER_INFOR) {
					handlerWexin.sendEmptyMessage(MSG_AUTH_CANCEL);
				}
				
			}
		});
		// The listener is set first, so the outcome of showUser reaches the callbacks above.
		plat.SSOSetting(true);
		plat.showUser(null);
	}
	/**
	 * The class is matched on cls.toString(), which is "class " plus the full name. RegistActivity
	 * takes the second branch and BindingActivity falls to the last. Only the LoginActivity branch
	 * also finishes this screen.
	 */
	private void startActivityNo(Class<?> cls){
		Intent intent=new Intent(this,cls);
		if(cls.toString().contains("LoginActivity")){
			intent.putExtra("feedbra.intent.activity.islogin", true);
			startActivity(intent);
			finish();
		}else if(cls.toString().contains("RegistActivity")){
			intent.putExtra("feedbra.intent.activity.isregist", true);
			startActivity(intent);
		}else {
			startActivity(intent);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	protected void findViews() {
		// Both handlers use Looper.myLooper(), so SDK callbacks handled through them touch dialogs
		// and toasts on the thread that ran findViews.
		setContentView(R.layout.activity_logon_regist_or);
		//初始化Handler
		 handler=new Handler(Looper.myLooper()){
			 	public void handleMessage(Message msg) {
				int what=msg.what;
				switch (what) {
				case WHAT_ERROR:
					mLdDialog.dismiss();
					showToast("微博登陆失败");
					break;
				case WHAT_CANCEL:
					mLdDialog.dismiss();
					showToast("微博登陆已取消");
					break;
				case SERVICE_ERROR:
					mLdDialog.dismiss();
					showToast("服务端验证异常");
					break;
				case WHAT_COMPLETE:
					// With no stored reply, the message does nothing.
					if(js!=null){
						try {
							// A reply without "user" is only logged.
							final JSONObject us=js.getJSONObject("user");
							String hxname="";
							String password="";
							// This catch handles any exception, so a missing chat_account or an
							// empty entities array falls back to saving without chat login.
							try {
								 hxname=us.getJSONObject("chat_account")
											.getJSONObject("chat_account")
											.getJSONArray("entities")
											.getJSONObject(0)
											.getString("username");
								 password=us.getJSONObject("chat_account")
										.getString("password");
								L.i("chatlog", "hxname="+hxname);
								L.i("chatlog", "password=******");
								if(!TextUtils.isEmpty(hxname) && !TextUtils.isEmpty(password)){
									// Type 2 makes login() finish through setResultWbAndWx.
									login(hxname, password, us,2);
								} else {
									setResultWbAndWx(us);
								}
							} catch (Exception e) {
								e.printStackTrace();
								setResultWbAndWx(us);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					break;

				default:
					break;
				}
			}
		 };
		 
		 // Same flow as handler, but for WeChat outcomes and messages.
		 handlerWexin=new Handler(Looper.myLooper()){
			 public void handleMessage(Message msg) {
				 int what=msg.what;
				 switch (what) {
				case MSG_AUTH_CANCEL:
					mLdDialog.dismiss();
					showToast("取消微信登陆");
					break;
				case MSG_AUTH_ERROR:
					mLdDialog.dismiss();
					showToast("微信登陆失败");
					break;
				case MSG_AUTH_COMPLETE:
					if(js!=null){
						try {
							final JSONObject us=js.getJSONObject("user");
							String hxname="";
							String password="";
							try {
								 hxname=us.getJSONObject("chat_account")
											.getJSONObject("chat_account")
											.getJSONArray("entities")
											.getJSONObject(0)
											.getString("username");
								 password=us.getJSONObject("chat_account")
										.getString("password");
								L.i("chatlog", "hxname="+hxname);
								L.i("chatlog", "password=******");
								if(!TextUtils.isEmpty(hxname) && !TextUtils.isEmpty(password)){
									login(hxname, password, us,2);
								} else {
									setResultWbAndWx(us);
								}
							} catch (Exception e) {
								e.printStackTrace();
								setResultWbAndWx(us);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					break;

					default:
						break;
				}
			 }
		 };
		// Created last; the click paths need it before they can reach the server.
		operator = new Operator();
	}
	
	
	/**
	 * @param us 
	 * @Description: 手机登录
	 */
	private void setResultPhone(JSONObject us ) {
		// The dialog is dismissed first, so even a null user ends the loading state.
		mLdDialog.dismiss();
		if(us!=null){
			showToast("登录成功");
			
			// This may start BindingActivity before this screen finishes.
			isBindPhone(us);
			
			// Read from the intent that opened this screen; it decides whether a result is
			// returned.
			boolean islogin=getIntent().getBooleanExtra("feedbra.intent.activity.islogin", false);
			try {
				String username = us.getString("name");
				String photo = us.getString("avatar");
				String userId = us.getString("id");
				String token = us.getString("auth_token");
				// An avatar without "http" is taken as a relative path and prefixed with the image
				// host, so "/a.png" becomes the host followed by "/a.png".
				if(photo.contains("http")){
					PreferencesUtil.saveUserInfo(getApplicationContext(), username, photo);
				}else{
					PreferencesUtil.saveUserInfo(getApplicationContext(), username,
							"http://img.shop.example"+photo);
				}
				PreferencesUtil.saveLogin(getApplicationContext(), true);
				// The id must be a decimal integer string; only JSONException is caught here.
				PreferencesUtil.saveUserId(getApplicationContext(), Integer.parseInt(userId));
				// False for phone login, true in setResultWbAndWx.
				PreferencesUtil.saveSino(getApplicationContext(), false);
				PreferencesUtil.saveHeader(getApplication(), token);
				BroadcastManager.sendLoginStatusChangedBroadcast(this);
				// Only a caller that passed islogin gets result 188 and App.isBack set; otherwise
				// the screen just finishes.
				if(islogin){
					Intent intent=new Intent();
					App.isBack=true;
					setResult(188, intent);
					finish();
				}else{
					finish();
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
				showToast("登录失败");
			}
			
			}
		}
	
	/**
	 * Unlike setResultPhone, this method has no null check and no avatar prefix, and it always
	 * returns result 188.
	 */
	private void setResultWbAndWx(JSONObject us) {
		mLdDialog.dismiss();
		T.getInstance().showToast("登录成功");
		try {
			//判断是否绑定手机号码
			isBindPhone(us);
			PreferencesUtil.saveUserInfo(getApplicationContext(), us.getString("name"), us.getString("avatar"));
			PreferencesUtil.saveUserId(getApplicationContext(), Integer.parseInt(us.getString("id")));
			PreferencesUtil.saveSino(getApplicationContext(), true);
			PreferencesUtil.saveHeader(getApplication(), us.getString("auth_token"));
			PreferencesUtil.saveLogin(getApplicationContext(), true);
			Intent intent=new Intent();
			App.isBack=true;
			LoginRegistActivity.this.setResult(188, intent);
			BroadcastManager.sendLoginStatusChangedBroadcast(this);
			finish();
		} catch (JSONException e) {
			e.printStackTrace();
			showToast("服务端验证异常");
		}
	}

	/**新浪授权监听*/
	private PlatformActionListener paListener=new PlatformActionListener() {
		
		@Override
		public void onError(Platform platform, int action, Throwable error) {
			handler.sendEmptyMessage(WHAT_ERROR);
		}
		
		@Override
		public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
			final String token=weibo.getDb().getToken();
			 UpdateDeviceUitl.getInstance().UpdateDeviceData(getApplicationContext(), new UpdateDeviceUitl.DeviceCallBack() {
				@Override
				public void CallBack(String deviceid) {
					operator.operator("/auth/weibo_callback?access_token="+token+"&device_id="+deviceid, null, null, null, 0, new OperatorCallback() {
						
						@Override
						public void success(List<?> list) {
							String json=(String) list.get(0);
							try {
								js=new JSONObject(json);
								String error = js.isNull("error") ? null
										: js.getString("error");
								if(null==error){
									// The handler created in findViews reads the response from the
									// js field. js must therefore be assigned before the message is sent.
									handler.sendEmptyMessage(WHAT_COMPLETE);
								}else{
									LoginRegistActivity.this.showToast(js.getString("error"));
									mLdDialog.dismiss();
								}
							} catch (JSONException e) {
								e.printStackTrace();
								handler.sendEmptyMessage(SERVICE_ERROR);
							}
						}
						
						@Override
						public void failed() {
							handler.sendEmptyMessage(SERVICE_ERROR);
						}
						
						@Override
						public void error() {
							handler.sendEmptyMessage(SERVICE_ERROR);
						}
					});
				}
			});
		}
		
		@Override
		public void onCancel(Platform platform, int action) {
			handler.sendEmptyMessage(WHAT_CANCEL);
		}
	};

	public void login(final String hxname , String password, final JSONObject us, final int type){
		// Logs out any earlier chat session before signing in with the new account.
		EMChatManager.getInstance().logout();
		
		EMChatManager.getInstance().login(hxname, password, new EMCallBack() {
			
			@Override
			public void onProgress(int progress, String status) {
			}
			
			@Override
			public void onError(int code, String msg) {
				// A chat login failure does not block app login: both callbacks save the user the
				// same way, on the UI thread.
				L.i("chatlog2", "登录聊天服务器失败");
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if(type == 1){
							setResultPhone(us);
						}else{
							setResultWbAndWx(us);
						}
					}
				});
			}
			
			@Override
			public void onSuccess() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						L.i("devlog","login_success");
						// Groups and conversations are loaded only after a successful chat login.
						EMGroupManager.getInstance().loadAllGroups();
						EMChatManager.getInstance().loadAllConversations();
						if(type == 1){
							setResultPhone(us);
						}else{
							setResultWbAndWx(us);
						}
					}
				});
			}
		});
	}
	@Override
	protected void initView() {
		tvCreate=(TextView) findViewById(R.id.login_iv_create);
		edUserName=(EditText) findViewById(R.id.login_username);
		edPassword=(EditText) findViewById(R.id.login_password);
		btnLogin=(Button) findViewById(R.id.login_iv_email);
		btnLogin.setTypeface(getTypeface());
		tvPwd=(TextView ) findViewById(R.id.update_tv);
		edUserName.setTypeface(getTypeface());
		edPassword.setTypeface(getTypeface());
		tv_user_agreement = (TextView) findViewById(R.id.tv_user_agreement);
		tv_privacy_policy = (TextView) findViewById(R.id.tv_privacy_policy);
		// The HTML u tag underlines the text so the two labels read as links.
		tv_user_agreement.setText(Html.fromHtml("<u>" + "用户协议" + "</u>"));
		tv_privacy_policy.setText(Html.fromHtml("<u>" + "隐私政策" + "</u>"));
	}
	@Override
	protected void setListeners() {
		// Every id in imgs must be an ImageView in the layout, or the cast fails.
		for(int i=0;i<imgs.length;i++){
			ImageView img=(ImageView) findViewById(imgs[i]);
			img.setOnClickListener(this);
		}
		btnLogin.setOnClickListener(this);
		tvCreate.setOnClickListener(this);
		tvPwd.setOnClickListener(this);
		findViewById(R.id.rr_login_wb).setOnClickListener(this);
		findViewById(R.id.rr_login_wx).setOnClickListener(this);
		tv_privacy_policy.setOnClickListener(this);
		tv_user_agreement.setOnClickListener(this);
	}
	
	/**按键时重置返回标志*/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Any key press clears the flag before normal key handling, including Back.
		App.isBack=false;
		
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Description: 判断是否在手机更新页面绑定手机号码,如果没绑定,需要重定向
	 * @param us
	 */
	public void isBindPhone(JSONObject us){
		try {
			// A missing "phone" key throws JSONException, which is only logged, so nothing is
			// saved.
			String phone=us.getString("phone");
			if(StrUtils.isNullStr(phone)){
				// startActivityNo's plain branch opens the binding screen without finishing this
				// one, and the empty bind value is then stored.
				startActivityNo(BindingActivity.class);
				PreferencesUtil.saveRemindDot(this, true);
				PreferencesUtil.saveBindPhone(this, "");
			}else{
				PreferencesUtil.saveRemindDot(this, false);
				PreferencesUtil.saveBindPhone(this, phone);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
}

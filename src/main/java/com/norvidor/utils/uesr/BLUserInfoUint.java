/*
 * Stores the logged-in user's details in a private preferences file and keeps copies in fields.
 * The constructor loads every value, with null for any absent key. login writes all six values and
 * updates the fields. loginOut clears only four of them, so the user name and password stay stored
 * after logout. Getters read only the in-memory copies, so an instance built earlier does not see
 * later writes made through another instance.
 */
package com.norvidor.utils.uesr;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 登陆用户信息类
 * 
 */
public class BLUserInfoUint {

	/**
	 * The user id is stored under the key "access_id".
	 */
	private static final String USER_ID = "access_id";
	private static final String USER_NAME = "user_name";
	private static final String USER_PASSWORD = "user_password";
	private static final String USER_NICKNAME = "user_nickname";
	private static final String USER_INFO = "user_info";
	private static final String USER_AESKEY = "aeskey";
	private String userId, userNickName, userName, userPassword, aeskey,
			userInfo;
	private SharedPreferences mUserInfoPreferences;

	public BLUserInfoUint(Context context) {
		mUserInfoPreferences = context.getSharedPreferences("eControlUserInfoFile", Context.MODE_PRIVATE);
		userId = mUserInfoPreferences.getString(USER_ID, null);
		userName = mUserInfoPreferences.getString(USER_NAME, null);
		userPassword = mUserInfoPreferences.getString(USER_PASSWORD, null);
		userNickName = mUserInfoPreferences.getString(USER_NICKNAME, null);
		aeskey = mUserInfoPreferences.getString(USER_AESKEY, null);
		userInfo = mUserInfoPreferences.getString(USER_INFO, null);
	}

	public void login(String userId, String userName, String userPassword,
			String userNickName, String aeskey, String userInfo) {
		SharedPreferences.Editor editor = mUserInfoPreferences.edit();
		editor.putString(USER_ID, userId);
		editor.putString(USER_NAME, userName);
		editor.putString(USER_PASSWORD, userPassword);
		editor.putString(USER_NICKNAME, userNickName);
		editor.putString(USER_AESKEY, aeskey);
		editor.putString(USER_INFO, userInfo);
		// commit writes synchronously before the fields change, so the stored and in-memory values
		// agree once login returns.
		editor.commit();

		this.userId = userId;
		this.userName = userName;
		this.userPassword = userPassword;
		this.userNickName = userNickName;
		this.aeskey = aeskey;
		this.userInfo = userInfo;
	}

	public void loginOut() {
		SharedPreferences.Editor editor = mUserInfoPreferences.edit();
		// Putting null removes the key, so the next constructor reads null for it.
		editor.putString(USER_ID, null);
		editor.putString(USER_NICKNAME, null);
		editor.putString(USER_AESKEY, null);
		editor.putString(USER_INFO, null);
		editor.commit();

		this.userId = null;
		this.userNickName = null;
		this.aeskey = null;
		this.userInfo = null;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserPassword() {
		return userPassword;
	}

	public String getUserNickName() {
		return userNickName;
	}

	public String getUserInfo() {
		return userInfo;
	}

	public String getAeskey() {
		return aeskey;
	}

}

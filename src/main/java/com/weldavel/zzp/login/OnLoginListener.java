/*
 * LoginApi calls onLogin first; only true leads to onRegister with UserInfo.
 */
package com.weldavel.zzp.login;

import java.util.HashMap;

public interface OnLoginListener
{
	boolean onLogin(String platform, HashMap<String, Object> res);

	boolean onRegister(UserInfo info);
}

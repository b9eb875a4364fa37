/*
 * Base source of the logged-in user: subclasses supply the request and the parser, while this
 * class keeps the last login id, password and raw reply. Credentials are held in GlobalCache, with
 * the USER preferences file read as a fallback.
 */
package elearning.base.login.manager;

import android.content.Context;
import android.content.SharedPreferences;

import elearning.base.login.model.User;
import elearning.base.util.DateUtil;
import elearning.base.util.cache.GlobalCache;
import elearning.base.util.cache.UserReqCache;

public class UserManager
{
	public Context context;
	public static final String TAG_USER = "USER";
	public static final String TAG_LOGIN_ID = "LOGIN_ID";
	public static final String TAG_LOGIN_PWD = "LOGIN_PWD";

	public UserManager(Context context)
	{
		this.context = context;
	}

	public User getFromLocal()
	{
		// Rebuilds the user from the stored reply without network access, then adds the cached
		// credentials.
		User user = parseJson(UserReqCache.get(TAG_USER, TAG_USER));
		if (user != null)
		{
			user.setInfo(TAG_LOGIN_PWD, getLoginPassword());
			user.setInfo(TAG_LOGIN_ID, getLoginId());
		}
		return user;
	}

	public User getFromNetwork()
	{
		return getFromNetwork(getLoginId(), getLoginPassword());
	}

	public User getFromNetwork(String id, String pwd)
	{
		String responseString = getResponseString(id, pwd);
		User user = parseJson(responseString);

		// Credentials and reply are saved only after parseJson succeeds, so a failed login keeps
		// the previous ones.
		if (user != null)
		{
			saveLoginInfo(id, pwd);
			save(responseString);
			user.setInfo(TAG_LOGIN_PWD, pwd);
			user.setInfo(TAG_LOGIN_ID, id);
		}
		return user;
	}

	/**
	 * Returns null here, so getFromNetwork returns null unless a subclass overrides both this
	 * method and parseJson.
	 */
	public String getResponseString(String id, String pwd)
	{
		return null;
	}

	public User parseJson(String jsonString)
	{
		return null;
	}

	public void clear()
	{
		// Clears only the ELearning group; the USER reply and the credentials stay.
		UserReqCache.clearCache("ELearning");
	}
	public void saveLoginInfo(String id, String pwd)
	{
		GlobalCache.cacheString(TAG_LOGIN_ID, id);
		GlobalCache.cacheString(TAG_LOGIN_PWD, pwd);
	}

	private String getLoginPassword()
	{
		String loginPwd;
		loginPwd = GlobalCache.getString(TAG_LOGIN_PWD, "");
		// An empty cached value falls back to the USER preferences file, and the result is cached
		// even if it is still empty.
		if (loginPwd.equals(""))
		{
			loginPwd = getSharedPreferences().getString(TAG_LOGIN_PWD, "");
			GlobalCache.cacheString(TAG_LOGIN_PWD, loginPwd);
		}
		return loginPwd;
	}

	private String getLoginId()
	{
		String loginId;
		loginId = GlobalCache.getString(TAG_LOGIN_ID, "");
		if (loginId.equals(""))
		{
			loginId = getSharedPreferences().getString(TAG_LOGIN_ID, "");
			GlobalCache.cacheString(TAG_LOGIN_ID, loginId);
		}
		return loginId;
	}

	public SharedPreferences getSharedPreferences()
	{
		return context.getApplicationContext().getSharedPreferences(TAG_USER, Context.MODE_PRIVATE);
	}

	public void save(String studentInfoString)
	{
		UserReqCache.put(TAG_USER, TAG_USER, studentInfoString);
	}

	protected String convertStringToTime(String time)
	{
		try
		{

			// Takes the text between the first "(" and the first ")": "Date(86400000)" gives
			// 86400000 ms for DateUtil. With no parentheses, substring(0, -1) throws, and null
			// input also throws, so the input comes back unchanged.
			String numString = time.substring(time.indexOf("(") + 1, time.indexOf(")"));
			long milliseconds = Long.parseLong(numString);
			time = DateUtil.getDateFromMillis(milliseconds);
			return time;
		}
		catch (Exception e)
		{
			return time;
		}
	}
}

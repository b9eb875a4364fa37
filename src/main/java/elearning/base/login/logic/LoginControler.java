/*
 * Runs login, code activation and order-status checks as named tasks on ThreadProvider, and
 * reports each outcome as a numeric message code. Every path that reaches a result records whether
 * the account counts as activated, in UserReqCache under group ELearning, key isActivated. Login
 * first sets App.user through the user manager, then fetches pay info and stores the first entry
 * as JSON. The managers are rebuilt on every run and held in fields of the single shared instance.
 */
package elearning.base.login.logic;

import android.content.Context;
import android.os.Bundle;

import elearning.base.common.App;
import elearning.base.framework.logic.BaseLogic;
import elearning.base.login.active.ActivateInfoManager;
import elearning.base.util.ListUtil;
import elearning.base.util.cache.GlobalCache;
import elearning.base.util.cache.UserReqCache;
import elearning.base.util.thread.ThreadProvider;
import elearning.base.util.thread.WorkerTask;
import elearning.data.EventManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import payments.manager.CheckOrderStatusManager;
import payments.manager.PayInfoManager;
import payments.model.PayInfo;
import payments.model.ResultInfo;

public class LoginControler extends BaseLogic implements ILoginControler
{
	/**
	 * The one shared instance, created by the first getInstance call and never reset in this
	 * class.
	 */
	private static LoginControler mLoginControler;
	private Context mContext;
	private List<PayInfo> payInfoList = new ArrayList<PayInfo>();
	private PayInfoManager payInfoManager = null;
	private ActivateInfoManager activateInfoManager = null;
	private CheckOrderStatusManager checkOrderStatusManager = null;

	private LoginControler(Context context)
	{

		mContext = context;
	}

	/**
	 * Synchronized so that two first callers cannot build two instances; only the first caller's
	 * context is kept, and later contexts are ignored.
	 */
	public static synchronized LoginControler getInstance(Context context)
	{
		if (mLoginControler == null)
		{
			mLoginControler = new LoginControler(context);
		}
		return mLoginControler;
	}


	public void login(final String studentId, final String password)
	{
		ThreadProvider.getInstance().scheduleTask("login", new WorkerTask()
		{
			@Override
			public void run()
			{
				PayInfo curPayInfo = null;
				// The network login result goes to App.setUser, and App.user then decides the
				// outcome: null sends code 0.
				App.setUser(mContext, App.getUserManager(mContext).getFromNetwork(studentId, password));
				if (App.user == null)
				{
					sendEmptyMessage(0);
				}
				else
				{
					App.qyffId = EventManager.getInstance().getQyffId();
					payInfoManager = new PayInfoManager(mContext);
					payInfoList = (List<PayInfo>) payInfoManager.getDataFromServer(null);
					if (!ListUtil.isEmpty(payInfoList))
					{
						// Only the first PayInfo in the server list is used and saved.
						curPayInfo = payInfoList.get(0);
						savePayInfo(curPayInfo);
					}
					// No pay info, or an unpaid one, marks the account not activated and sends
					// code 3 with that PayInfo, which may be null; a paid one sends code 1.
					if (curPayInfo == null|| !curPayInfo.isPaid())
					{
						saveIsActivated(false);
						sendMessage(3, curPayInfo);
					}
					else
					{
						saveIsActivated(true);
						sendEmptyMessage(1);
					}
				}
			}
		});
	}

	public void activateCode(final Bundle b)
	{
		ThreadProvider.getInstance().scheduleTask("activate", new WorkerTask()
		{

			@Override
			public void run()
			{
				activateInfoManager = new ActivateInfoManager(mContext);
				// A null result sends code 4; otherwise isActiveResult picks code 5 (activated,
				// with qyffId refreshed) or code 2, which carries the server error text.
				ResultInfo resultInfo = (ResultInfo) activateInfoManager.getDataFromServer(b);
				if(resultInfo==null)
				{
					sendEmptyMessage(4);
				}
				else
				{
					if (resultInfo.isActiveResult())// 激活成功
					{
						saveIsActivated(true);
						App.qyffId = EventManager.getInstance().getQyffId();
						sendEmptyMessage(5);
					}
					else//激活失败
					{
						saveIsActivated(false);
						sendMessage(2, resultInfo.getErrorMessage());
					}
				}
			}

		});
	}

	public void saveIsActivated(boolean isActived)
	{
		UserReqCache.putBoolean("ELearning", "isActivated", isActived);
	}

	public void setChooseSchoolState()
	{
		GlobalCache.cacheBoolean("ChooseSchool", false);
	}

	public void savePayInfo(PayInfo payInfo)
	{
		String jsonString = generateJsonString(payInfo);
		UserReqCache.put("ELearning", "PAY_INFO", jsonString);
	}

	/**
	 * If building the JSON throws, the exception is dropped and null is returned, so savePayInfo
	 * then stores null.
	 */
	private String generateJsonString(PayInfo payInfo)
	{
		String jsonString = null;
		try
		{
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("ProductId", payInfo.getProductId());
			jsonObj.put("ProductName", payInfo.getProductName());
			jsonObj.put("FeeId", payInfo.getFeeId());
			jsonString = jsonObj.toString();
		}
		catch (Exception e)
		{
		}
		return jsonString;
	}

	public void checkOrderStatus(final Bundle b)
	{
		ThreadProvider.getInstance().scheduleTask("checkOrderStatus", new WorkerTask()
		{

			@Override
			public void run()
			{
				checkOrderStatusManager = new CheckOrderStatusManager(mContext);
				ResultInfo orderState = (ResultInfo) checkOrderStatusManager.getDataFromServer(b);
				// Only status 1 counts as paid and sends code 6; a null response or any other
				// status marks the account not activated and sends code 7.
				if (orderState!=null&&orderState.getOrderStatus()==1)//订单已支付
				{
					saveIsActivated(true);
					sendEmptyMessage(6);
				}
				else
				{
					saveIsActivated(false);
					sendEmptyMessage(7);
				}
			}
		});
	}


}

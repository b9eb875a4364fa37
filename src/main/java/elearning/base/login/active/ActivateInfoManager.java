/*
 * Builds a course-activation request from a Bundle, the logged-in user and device details, posts
 * it as JSON, and accepts the reply only if its signature checks out. getResponseString calls
 * generateJsonString, which gathers an ActivateInfo through getActivateInfo, copies its fields
 * into a JSONObject and adds a Sign computed over the same values by getInputMap and
 * getSignByMD5String. parse reads ErrorMessage and the Data object, recomputes a signature over
 * ActiveResult alone, and returns the ResultInfo only when it matches the Sign in the reply. Both
 * signatures use the shared comparator to order keys, and dates pass through getUsefulDate in both
 * the JSON and the signed map, so they must stay formatted identically.
 */
package elearning.base.login.active;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;

import elearning.base.common.App;
import elearning.base.framework.common.connection.AbstractManager;
import elearning.base.framework.common.connection.http.CSInteraction;
import elearning.base.framework.common.connection.http.ResponseInfo;
import elearning.base.framework.common.connection.http.UFSParams;
import elearning.common.http.UrlHelper;
import elearning.base.framework.common.network.NetworkReceiver;
import elearning.base.util.DateUtil;
import elearning.base.util.cryption.MD5Util;
import elearning.base.util.parse.ParserJSONUtil;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

import payments.CollatorComparator;
import payments.model.ResultInfo;

/**
 * @Description: 课程激活后提交数据
 */
public class ActivateInfoManager extends AbstractManager<ResultInfo> {

	// Key appended to the parameter string before it is signed
	private static final String SIGN_KEY = "YOUR_SIGN_KEY";

	/**
	 * The context passed up here is read back by getMacAddress through the inherited context field
	 * to reach the Wi-Fi service.
	 */
	public ActivateInfoManager(Context context) {
		super(context);
	}

	/**
	 * Orders the keys of every signing map, so the signed string follows this comparator's order,
	 * not insertion order.
	 */
	CollatorComparator comparator = new CollatorComparator();

	@Override
	protected String getResponseString(Bundle bundle) {
		String jsonString = generateJsonString(bundle);
		ResponseInfo responseInfo = CSInteraction.getInstance().post(
				UrlHelper.getActivateStudentUrl(),
				new UFSParams(UFSParams.ParamType.JSON, jsonString));
		// A response that is not OK yields null rather than its body.
		return responseInfo.isResponseOK() ? responseInfo.responseString : null;
	}

	/**
	 * Any exception while filling the object is only printed, and whatever fields were already
	 * added are still serialized and sent.
	 */
	private String generateJsonString(final Bundle bundle) {
		ActivateInfo activateInfo = getActivateInfo(bundle);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("OrderContent", activateInfo.getOrderContent());
			jsonObject.put("ProductId", activateInfo.getProductId());
			jsonObject.put("StudentId", activateInfo.getStudentId());
			jsonObject
					.put("StudentUserName", activateInfo.getStudentUserName());
			jsonObject.put("StudentName", activateInfo.getStudentName());
			jsonObject.put("StudentCenterName",
					activateInfo.getStudentCenterName());
			jsonObject.put("StudentIdCard", activateInfo.getStudentIdCard());
			jsonObject.put("StudentPhone", activateInfo.getStudentPhone());
			jsonObject.put("ActivateCode", activateInfo.getActivateCode());
			jsonObject.put("Grade", activateInfo.getGrade());
			jsonObject.put("Major", activateInfo.getMajor());
			jsonObject.put("DeviceCpu", activateInfo.getDeviceCpu());
			jsonObject.put("DeviceDensity", activateInfo.getDeviceDensity());
			jsonObject.put("MacAddress", activateInfo.getMacAddress());
			jsonObject.put("DeviceModel", activateInfo.getDeviceModel());
			jsonObject.put("DeviceResolution",
					activateInfo.getDeviceResolution());
			jsonObject.put("SDKVersion", activateInfo.getSdkVersion());
			jsonObject.put("IPAddress", activateInfo.getIpAddress());
			jsonObject.put("OrderTime",
					getUsefulDate(activateInfo.getOrderTime()));
			jsonObject.put("CreatorId", activateInfo.getCreatorId());
			jsonObject.put("CreatorType", activateInfo.getCreatorType());
			jsonObject.put("ClientType", activateInfo.getClientType());
			jsonObject.put("PublishedTime",
					getUsefulDate(activateInfo.getPublishedTime()));
			jsonObject.put("ExpiredTime",
					getUsefulDate(activateInfo.getExpiredTime()));
			jsonObject.put("CollegeUrl", activateInfo.getCollegeUrl());
			jsonObject.put("FeeId", activateInfo.getFeeId());
			// The signature covers the values of the fields above, so adding, renaming or
			// reformatting a field here needs the same change in getInputMap.
			jsonObject.put("Sign",
					getSignByMD5String(getInputMap(activateInfo)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject.toString();

	}

	/**
	 * For a Data object such as {"ActiveResult":true,"Sign":"..."}, the check signs
	 * "ActiveResult=True" plus SIGN_KEY and compares the MD5 ignoring case; a mismatch or any
	 * exception, such as a missing Data object, gives null.
	 */
	@Override
	protected ResultInfo parse(String responseString) {
		ResultInfo info = new ResultInfo();
		try {
			JSONObject all = new JSONObject(responseString);
			info.setErrorMessage(ParserJSONUtil.getString("ErrorMessage", all));
			JSONObject jsonObject = all.getJSONObject("Data");
			info.setSign(ParserJSONUtil.getString("Sign", jsonObject));
			info.setActiveResult(ParserJSONUtil.getBoolean("ActiveResult",
					jsonObject));
			if (info.getSign().equalsIgnoreCase(
					getSignByMD5String(getOutputMap(info)))) {
				return info;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	}

	/**
	 * Only OrderContent, ProductId, ActivateCode, OrderTime, PublishedTime, ExpiredTime and FeeId
	 * come from the Bundle; a missing int or long key reads as 0 under Bundle's defaults.
	 */
	public ActivateInfo getActivateInfo(Bundle bundle) {
		ActivateInfo activateInfo = new ActivateInfo();
		activateInfo.setOrderContent(bundle.getString("OrderContent"));
		activateInfo.setProductId(bundle.getInt("ProductId"));
		activateInfo.setStudentId(getStudentId());
		activateInfo.setStudentUserName(App.user.getLoginId());
		activateInfo.setStudentName(App.user.getName());
		activateInfo.setStudentCenterName(getStudentCenterName());
		activateInfo.setStudentIdCard(App.user.getStringInfo("IDCardNumber"));
		activateInfo.setStudentPhone(App.user.getStringInfo("Phone"));
		activateInfo.setActivateCode(bundle.getString("ActivateCode"));
		activateInfo.setGrade(App.user.getStringInfo("Grade"));
		activateInfo.setMajor(App.user.getStringInfo("Major"));
		activateInfo.setMacAddress(getMacAddress());
		activateInfo.setDeviceModel(getDeviceModel());
		activateInfo.setDeviceResolution(getDeviceResolution());
		activateInfo.setDeviceDensity(getDeviceDensity());
		activateInfo.setDeviceCpu(getDeviceCpu());
		activateInfo.setSdkVersion(getSDKVersion());
		activateInfo.setIpAddress(NetworkReceiver.IP);
		activateInfo.setOrderTime(bundle.getLong("OrderTime"));
		// The creator is the same student id that is sent as StudentId.
		activateInfo.setCreatorId(getStudentId());
		activateInfo.setCreatorType(0);
		activateInfo.setClientType(120);
		activateInfo.setPublishedTime(bundle.getLong("PublishedTime"));
		activateInfo.setExpiredTime(bundle.getLong("ExpiredTime"));
		activateInfo.setCollegeUrl(App.collegeUrl);
		activateInfo.setFeeId(bundle.getInt("FeeId"));
		return activateInfo;
	}

	/**
	 * ZGDZ and HZSF schools identify the student by user id, every other school by login id;
	 * subclasses may override this.
	 */
	protected String getStudentId() {
		if (App.schoolType == App.SchoolType.ZGDZ
				|| App.schoolType == App.SchoolType.HZSF) {
			return App.user.getId();
		} else {
			return App.user.getLoginId();
		}

	}

	/**
	 * Protected so subclasses can take the centre name from another source.
	 */
	protected String getStudentCenterName() {
		return App.user.getStringInfo("Center");
	}

	/**
	 * Returns "" when the connection info has no MAC address or when any exception is thrown while
	 * reaching the Wi-Fi service.
	 */
	private String getMacAddress() {
		String macAddress = "";
		try {
			WifiManager wifiMan = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);

			WifiInfo wifiInfo = wifiMan.getConnectionInfo();

			macAddress = wifiInfo.getMacAddress() == null ? "" : wifiInfo
					.getMacAddress();
		} catch (Exception e) {
		}

		return macAddress;
	}

	private String getDeviceModel() {
		return Build.MODEL;
	}

	/**
	 * A width of 1080 and a height of 1920 give "1080*1920".
	 */
	private String getDeviceResolution() {
		return App.screenWidth + "*" + App.screenHeight;
	}

	private String getDeviceDensity() {
		return App.density + "";
	}

	/**
	 * Reads only the first line of /proc/cpuinfo and keeps the text after the first colon and its
	 * following whitespace, so "Processor\t: ARMv7 rev 1" gives "ARMv7 rev 1"; a read failure
	 * gives "".
	 */
	private String getDeviceCpu() {
		FileReader fileReader = null;
		BufferedReader bufferedReader = null;
		try {
			fileReader = new FileReader("/proc/cpuinfo");
			bufferedReader = new BufferedReader(fileReader);
			String[] split = bufferedReader.readLine().split(":\\s+", 2);
			for (int i = 0; i < split.length; i++) {
			}
			return split[1];
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fileReader != null) {
				try {
					fileReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return "";
	}

	private String getSDKVersion() {
		return Build.VERSION.SDK;
	}

	/**
	 * Numbers become text through string concatenation and dates through getUsefulDate, matching
	 * how the JSON carries them, so both sides sign the same text.
	 */
	private Map<String, String> getInputMap(ActivateInfo activateInfo) {
		Map<String, String> maps = new TreeMap<String, String>(comparator);
		maps.put("OrderContent", activateInfo.getOrderContent());
		maps.put("ProductId", activateInfo.getProductId() + "");
		maps.put("StudentId", activateInfo.getStudentId());
		maps.put("StudentUserName", activateInfo.getStudentUserName());
		maps.put("StudentName", activateInfo.getStudentName());
		maps.put("StudentCenterName", activateInfo.getStudentCenterName());
		maps.put("StudentIdCard", activateInfo.getStudentIdCard());

		maps.put("StudentPhone", activateInfo.getStudentPhone());
		maps.put("ActivateCode", activateInfo.getActivateCode());
		maps.put("Grade", activateInfo.getGrade());
		maps.put("Major", activateInfo.getMajor());
		maps.put("DeviceCpu", activateInfo.getDeviceCpu());
		maps.put("DeviceDensity", activateInfo.getDeviceDensity());

		maps.put("MacAddress", activateInfo.getMacAddress());
		maps.put("DeviceModel", activateInfo.getDeviceModel());
		maps.put("DeviceResolution", activateInfo.getDeviceResolution());
		maps.put("SDKVersion", activateInfo.getSdkVersion());
		maps.put("IPAddress", activateInfo.getIpAddress());
		maps.put("OrderTime", getUsefulDate(activateInfo.getOrderTime()));

		maps.put("CreatorId", activateInfo.getCreatorId());
		maps.put("CreatorType", activateInfo.getCreatorType() + "");
		maps.put("ClientType", activateInfo.getClientType() + "");
		maps.put("PublishedTime",
				getUsefulDate(activateInfo.getPublishedTime()));
		maps.put("ExpiredTime", getUsefulDate(activateInfo.getExpiredTime()));
		maps.put("CollegeUrl", activateInfo.getCollegeUrl());
		maps.put("FeeId", activateInfo.getFeeId() + "");

		return maps;
	}

	private Map<String, String> getOutputMap(ResultInfo info) {
		Map<String, String> maps = new TreeMap<String, String>(comparator);
		// The boolean is signed as "True" or "False" with a capital letter, and the match depends
		// on that exact spelling.
		maps.put("ActiveResult", info.isActiveResult() ? "True" : "False");
		return maps;
	}

	/**
	 * Keys come out in comparator order as key=value pairs joined by "&", then SIGN_KEY is
	 * appended with no separator before hashing: {ProductId=5, FeeId=2} might give
	 * "FeeId=2&ProductId=5" plus the key. The map must hold at least one entry, since the trailing
	 * "&" is cut by one character, and a null value is written as the text "null".
	 */
	private String getSignByMD5String(Map<String, String> maps) {
		String signString = "";
		for (String key : maps.keySet()) {
			signString += key + "=" + maps.get(key) + "&";
		}
		signString = signString.substring(0, signString.length() - 1);
		signString = signString + SIGN_KEY;
		return MD5Util.getMD5String(signString);
	}

	/**
	 * Only negative times become ""; zero, which Bundle.getLong gives for a missing key, is still
	 * formatted by DateUtil.
	 */
	private String getUsefulDate(long mTime) {
		return mTime < 0 ? "" : DateUtil.getDateTimeFromMillis(mTime);
	}

}

/*
 * Extends the order data with the activation code, the student's grade and major, and details of
 * the device. It is a plain holder: each String field is set and read through its own accessor
 * pair with no checks, so a null or empty value passes through unchanged.
 */
package elearning.base.login.active;

import payments.model.OrderInfo;

/**
 * 激活码激活时提交的数据：订单数据加上激活码、学籍和设备信息
 */
public class ActivateInfo extends OrderInfo {

	/**
	 * Starts null, like every field here, until its setter is called.
	 */
	private String activateCode;
	private String grade;
	private String major;
	/**
	 * The device values are held as text, numeric ones such as density or SDK version included, so
	 * whoever fills them chooses their format.
	 */
	private String deviceCpu;
	private String deviceDensity;
	private String macAddress;
	private String deviceModel;
	private String deviceResolution;
	private String sdkVersion;
	private String ipAddress;

	public String getActivateCode() {
		return activateCode;
	}

	public void setActivateCode(String activateCode) {
		this.activateCode = activateCode;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public String getMajor() {
		return major;
	}

	public void setMajor(String major) {
		this.major = major;
	}

	public String getDeviceCpu() {
		return deviceCpu;
	}

	public void setDeviceCpu(String deviceCpu) {
		this.deviceCpu = deviceCpu;
	}

	public String getDeviceDensity() {
		return deviceDensity;
	}

	public void setDeviceDensity(String deviceDensity) {
		this.deviceDensity = deviceDensity;
	}

	public String getMacAddress() {
		return macAddress;
	}

	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}

	public String getDeviceModel() {
		return deviceModel;
	}

	public void setDeviceModel(String deviceModel) {
		this.deviceModel = deviceModel;
	}

	public String getDeviceResolution() {
		return deviceResolution;
	}

	public void setDeviceResolution(String deviceResolution) {
		this.deviceResolution = deviceResolution;
	}

	public String getSdkVersion() {
		return sdkVersion;
	}

	public void setSdkVersion(String sdkVersion) {
		this.sdkVersion = sdkVersion;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}
}

/*
 * Fetches a student's profile at login by posting the college URL, login id and password as JSON,
 * then maps the reply's Data object onto a User. UserManager.getFromNetwork calls
 * getResponseString and then parseJson, and a null from either stage leaves the login failed. Most
 * reply fields are copied under their own names, while a few are renamed. Three date fields are
 * reformatted, and three photo flags are read as booleans.
 */
package elearning.base.login.manager;

import android.content.Context;

import elearning.base.common.App;
import elearning.base.framework.common.connection.http.CSInteraction;
import elearning.base.framework.common.connection.http.ResponseInfo;
import elearning.base.framework.common.connection.http.UFSParams;
import elearning.base.framework.common.connection.http.url.UFSUrlHelper;
import elearning.base.login.model.User;
import elearning.base.util.parse.ParserJSONUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class StudentInfoManager extends UserManager
{
	public StudentInfoManager(Context context)
	{
		super(context);
	}

	@Override
	public String getResponseString(String id, String pwd)
	{
		// The request body keys are CollegeUrl, taken from the static App.collegeUrl, plus the id
		// and password exactly as given.
		JSONObject object = new JSONObject();
		try
		{
			object.put("CollegeUrl", App.collegeUrl);
			object.put("LoginId", id);
			object.put("Password", pwd);
		}
		catch (JSONException e)
		{
			// A failed put is only logged, and the body is still posted with whatever keys were
			// added before it.
			e.printStackTrace();
		}

		// The body goes as a JSON-typed UFSParams to the URL from UFSUrlHelper.getStudentInfoUrl,
		// through the shared CSInteraction instance.
		ResponseInfo response = CSInteraction.getInstance().post(UFSUrlHelper.getStudentInfoUrl(), new UFSParams(UFSParams.ParamType.JSON, object.toString()));
		// Any response that isResponseOK rejects yields null; parseJson then fails on that null
		// and returns null as well.
		return response.isResponseOK() ? response.responseString : null;
	}

	@Override
	public User parseJson(String jsonString)
	{
		// An empty anonymous subclass of User collects the fields, and each field is handed to
		// setInfo with a key string.
		User studentInfo = new User() {};
		try
		{
			JSONObject object = new JSONObject(jsonString);

			// All fields sit under the Data object. If Data is missing, or the reply is null or
			// not JSON, the exception is caught below and null is returned.
			JSONObject data = object.getJSONObject("Data");
			studentInfo.setInfo("NAME", ParserJSONUtil.getString("Name", data));
			// The server's Id becomes STUDENT_ID and Name becomes NAME; these upper-case keys
			// differ from the plain names used for most fields.
			studentInfo.setInfo("STUDENT_ID", ParserJSONUtil.getString("Id", data));
			studentInfo.setInfo("StudyNumber", ParserJSONUtil.getString("StudyNumber", data));
			studentInfo.setInfo("COLLEGE_SESSION_KEY", ParserJSONUtil.getString("CollegeSessionKey", data));
			studentInfo.setInfo("COLLEGE_URL", ParserJSONUtil.getString("CollegeUrl", data));

			studentInfo.setInfo("RegistrationNum", ParserJSONUtil.getString("RegistrationNum", data));
			studentInfo.setInfo("Race", ParserJSONUtil.getString("Race", data));
			studentInfo.setInfo("Gender", ParserJSONUtil.getString("Gender", data));
			studentInfo.setInfo("Marriage", ParserJSONUtil.getString("Marriage", data));
			// Birthday, SignDate and AdmissionTime go through convertStringToTime, which reads the
			// number between the parentheses as milliseconds; text with no parentheses is kept as
			// sent.
			studentInfo.setInfo("Birthday", convertStringToTime(ParserJSONUtil.getString("Birthday", data)));// 生日和注册签到日期需要转化一下时间
			studentInfo.setInfo("SignDate", convertStringToTime(ParserJSONUtil.getString("SignDate", data)));
			studentInfo.setInfo("Batch", ParserJSONUtil.getString("Batch", data));
			studentInfo.setInfo("AdmissionTime", convertStringToTime(ParserJSONUtil.getString("AdmissionTime", data)));
			studentInfo.setInfo("AdmissionMode", ParserJSONUtil.getString("AdmissionMode", data));
			studentInfo.setInfo("Center", ParserJSONUtil.getString("Center", data));
			studentInfo.setInfo("RegistrationCenter", ParserJSONUtil.getString("RegistrationCenter", data));
			studentInfo.setInfo("RegistrationPoint", ParserJSONUtil.getString("RegistrationPoint", data));
			studentInfo.setInfo("Grade", ParserJSONUtil.getString("Grade", data));
			studentInfo.setInfo("GradeId", ParserJSONUtil.getString("GradeId", data));
			studentInfo.setInfo("EducationType", ParserJSONUtil.getString("EducationType", data));
			studentInfo.setInfo("Major", ParserJSONUtil.getString("Major", data));
			studentInfo.setInfo("MajorId", ParserJSONUtil.getString("MajorId", data));
			studentInfo.setInfo("ClassName", ParserJSONUtil.getString("ClassName", data));
			studentInfo.setInfo("ClassId", ParserJSONUtil.getString("ClassId", data));
			studentInfo.setInfo("ExamPoint", ParserJSONUtil.getString("ExamPoint", data));
			studentInfo.setInfo("ExamAddress", ParserJSONUtil.getString("ExamAddress", data));
			studentInfo.setInfo("StudyDuration", ParserJSONUtil.getString("StudyDuration", data));
			studentInfo.setInfo("PoliticalStatus", ParserJSONUtil.getString("PoliticalStatus", data));
			studentInfo.setInfo("EducationBackground", ParserJSONUtil.getString("EducationBackground", data));
			studentInfo.setInfo("IDCardType", ParserJSONUtil.getString("IDCardType", data));
			studentInfo.setInfo("IDCardNumber", ParserJSONUtil.getString("IDCardNumber", data));
			studentInfo.setInfo("StudyType", ParserJSONUtil.getString("StudyType", data));
			studentInfo.setInfo("Address", ParserJSONUtil.getString("Address", data));
			studentInfo.setInfo("PostAddress", ParserJSONUtil.getString("PostAddress", data));
			studentInfo.setInfo("Zip", ParserJSONUtil.getString("Zip", data));
			studentInfo.setInfo("Fax", ParserJSONUtil.getString("Fax", data));
			studentInfo.setInfo("GraduateTermDeadline", ParserJSONUtil.getString("GraduateTermDeadline", data));
			studentInfo.setInfo("GraduateTermStudy", ParserJSONUtil.getString("GraduateTermStudy", data));
			studentInfo.setInfo("GraduateTime", ParserJSONUtil.getString("GraduateTime", data));
			studentInfo.setInfo("GraduateLevel", ParserJSONUtil.getString("GraduateLevel", data));
			studentInfo.setInfo("GraduateSpecial", ParserJSONUtil.getString("GraduateSpecial", data));
			studentInfo.setInfo("DiplomaNum", ParserJSONUtil.getString("DiplomaNum", data));
			studentInfo.setInfo("DiplomaType", ParserJSONUtil.getString("DiplomaType", data));
			studentInfo.setInfo("Occupation", ParserJSONUtil.getString("Occupation", data));
			studentInfo.setInfo("Company", ParserJSONUtil.getString("Company", data));
			studentInfo.setInfo("WorkTime", ParserJSONUtil.getString("WorkTime", data));
			studentInfo.setInfo("WorkPhone", ParserJSONUtil.getString("WorkPhone", data));
			studentInfo.setInfo("WorkStatus", ParserJSONUtil.getString("WorkStatus", data));
			studentInfo.setInfo("Mobile", ParserJSONUtil.getString("Mobile", data));
			studentInfo.setInfo("Phone", ParserJSONUtil.getString("Phone", data));
			studentInfo.setInfo("littleSmart", ParserJSONUtil.getString("littleSmart", data));
			studentInfo.setInfo("Email", ParserJSONUtil.getString("Email", data));
			// The three photo flags are read with ParserJSONUtil.getBoolean instead of getString.
			studentInfo.setInfo("PhotoIsDzzc", ParserJSONUtil.getBoolean("PhotoIsDzzc", data));
			studentInfo.setInfo("PhotoIsValidate", ParserJSONUtil.getBoolean("PhotoIsValidate", data));
			studentInfo.setInfo("PhotoIsUrl", ParserJSONUtil.getBoolean("PhotoIsUrl", data));
			studentInfo.setInfo("Photo", ParserJSONUtil.getString("Photo", data));
			studentInfo.setInfo("SignSpecialIdFirst", ParserJSONUtil.getString("SignSpecialIdFirst", data));
			studentInfo.setInfo("CollegeName", ParserJSONUtil.getString("CollegeName", data));
			studentInfo.setInfo("AdmitPicturePath", ParserJSONUtil.getString("AdmitPicturePath", data));
			studentInfo.setInfo("NativePlace", ParserJSONUtil.getString("NativePlace", data));
			studentInfo.setInfo("CenterRemark", ParserJSONUtil.getString("CenterRemark", data));
			studentInfo.setInfo("StudentStatus", ParserJSONUtil.getString("StudentStatus", data));
			// SessionId and SessionKey are stored under UFS_SESSION_ID and UFS_SESSION_KEY,
			// separate from COLLEGE_SESSION_KEY above.
			studentInfo.setInfo("UFS_SESSION_ID", ParserJSONUtil.getString("SessionId", data));
			studentInfo.setInfo("UFS_SESSION_KEY", ParserJSONUtil.getString("SessionKey", data));
		}
		catch (Exception e)
		{

			e.printStackTrace();
			// A failure partway through discards the partly filled User, so callers never receive
			// one.
			return null;
		}

		return studentInfo;

	}

}

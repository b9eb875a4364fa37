package elearning.base.course.matetial;

import config.ResourceFactory;

import elearning.base.common.App;
import elearning.base.common.config.environment.AppBuildConfig;
import elearning.base.framework.common.connection.http.CSInteraction;
import elearning.base.framework.common.connection.http.ResponseInfo;
import elearning.base.framework.common.connection.http.UFSParams;
import elearning.base.util.parse.ParserJSONUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads a material list from the server: the files of a course, or of one folder of the download
 * centre. Subclasses choose the request's params, the folder the files are saved in and their names.
 */
public class CourseDataUpdateItemManager {

	private static final String SUB_DIRECTORY = "/CourseMaterial/";

	/**
	 * The entries of the course (or folder) courseId; null when logged out or when the server gives
	 * no good answer.
	 */
	public List<CourseDownloadMaterial> getCourseUpdateItems(String courseId) {
		if (App.isLogout()) {
			return null;
		}
		Param param = new Param();
		addParam(param, courseId);
		ResponseInfo info = CSInteraction.getInstance().post(AppBuildConfig.URL_UFS + "/Course/CourseMaterialList",
				new UFSParams(UFSParams.ParamType.JSON, param.getParams()));
		return info.isResponseOK() ? parse(info.responseString) : null;
	}

	protected void addParam(Param param, String courseId) {
		param.add("SessionKey", App.user.getUFSSesstionKey());
		param.add("CourseId", courseId);
	}

	/**
	 * The folder under ResourceFactory.BASE_PATH_ON_SDCARD that the files are saved in.
	 */
	protected String getSubDir() {
		return SUB_DIRECTORY;
	}

	/**
	 * Names the file after the last segment of its address: "http://host/a/b.pdf" gives "b.pdf".
	 */
	protected void resolveFileName(CourseDownloadMaterial courseUpdateItem, String raw, JSONObject data) {
		courseUpdateItem.fileName = raw.substring(raw.lastIndexOf("/") + 1);
	}

	/**
	 * Where the entry's file is saved.
	 */
	String getFilePath(CourseDownloadMaterial item) {
		return ResourceFactory.BASE_PATH_ON_SDCARD + getSubDir() + item.fileName;
	}

	/**
	 * {"Data":[{"Id","Name","Url"}]}; a folder has an empty Url. Null when the answer can't be read.
	 */
	private List<CourseDownloadMaterial> parse(String responseString) {
		List<CourseDownloadMaterial> items = new ArrayList<CourseDownloadMaterial>();
		try {
			JSONArray data = new JSONObject(responseString).getJSONArray("Data");
			for (int i = 0; i < data.length(); i++) {
				JSONObject json = data.getJSONObject(i);
				CourseDownloadMaterial item = new CourseDownloadMaterial();
				item.id = ParserJSONUtil.getString("Id", json);
				item.name = ParserJSONUtil.getString("Name", json);
				item.url = ParserJSONUtil.getString("Url", json);
				resolveFileName(item, item.url, json);
				items.add(item);
			}
		} catch (Exception e) {
			e.printStackTrace();
			items = null;
		}
		return items;
	}
}

/*
 * Fetches a paged list of course guides and turns it into the same CourseNoticeList model the
 * notice code uses, by overriding the request and parse steps of CourseNoticeManager.
 * getResponseString posts the session key, course, current semester and paging values as JSON.
 * parse maps each entry of Data.GuideList to a CourseNotice and takes Total from Data.
 */
package elearning.course.guide.manager;

import android.content.Context;
import android.os.Bundle;

import elearning.base.common.App;
import elearning.base.course.notice.manager.CourseNoticeManager;
import elearning.base.course.notice.model.CourseNotice;
import elearning.base.course.notice.model.CourseNoticeList;
import elearning.base.framework.common.connection.http.CSInteraction;
import elearning.base.framework.common.connection.http.ResponseInfo;
import elearning.base.framework.common.connection.http.UFSParams;
import elearning.base.util.parse.ParserJSONUtil;
import elearning.common.http.UrlHelper;
import elearning.course.guide.constant.GuideConstant;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 课程指南的Manager
 *
 */
public class CourseGuideManager extends CourseNoticeManager {
    /**
     * Passed to the superclass constructor as its tag.
     */
    private static final String TAG = "CourseGuideManager";

    public CourseGuideManager(Context context) {
        super(context, TAG);
    }

    @Override
    protected String getResponseString(Bundle bundle) {
        // CourseId, PageSize and PageIndex must be present as strings in the bundle. The semester
        // comes from App and the session key from the logged-in App.user.
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair(GuideConstant.GuideList.SESSION_KEY, App.user.getUFSSesstionKey()));
        params.add(new BasicNameValuePair(GuideConstant.GuideList.COURSE_ID, bundle.getString("CourseId")));
        params.add(new BasicNameValuePair(GuideConstant.GuideList.SEMESTER_ID, App.getCurrentSemesterId()));
        params.add(new BasicNameValuePair(GuideConstant.GuideList.PAGE_SIZE, bundle.getString("PageSize")));
        params.add(new BasicNameValuePair(GuideConstant.GuideList.PAGE_INDEX, bundle.getString("PageIndex")));
        ResponseInfo responseInfo = CSInteraction.getInstance().post(UrlHelper.getCourseGuideUrl(), new UFSParams(UFSParams.ParamType.JSON, params));
        // A non-OK response yields null instead of the body.
        return responseInfo.isResponseOK() ? responseInfo.responseString : null;
    }

    @Override
    protected CourseNoticeList parse(String responseString) {
        CourseNoticeList result = null;
        try {
            // Any exception while reading, including a failed time parse, leaves result null.
            // Callers therefore get either the whole list or nothing, never a partial one.
            JSONObject jsonData = new JSONObject(responseString).getJSONObject(GuideConstant.GuideList.DATA);
            JSONArray jsonArray = jsonData.getJSONArray(GuideConstant.GuideList.GUIDE_LIST);
            List<CourseNotice> resultList = new ArrayList<CourseNotice>();
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                CourseNotice item = new CourseNotice();
                JSONObject object = jsonArray.getJSONObject(i);
                item.setId(ParserJSONUtil.getString(GuideConstant.GuideList.ID, object));
                item.setTitle(ParserJSONUtil.getString(GuideConstant.GuideList.TITLE, object));
                item.setPublisher(ParserJSONUtil.getString(GuideConstant.GuideList.PUBLISHER, object));
                String time = ParserJSONUtil.getString(GuideConstant.GuideList.PUBLISH_TIME, object);
                item.setPublishTime(parseTime(time));
                // IsNew, OpenCourseId and Url are read with literal keys and set directly on
                // public fields.
                item.isNew = ParserJSONUtil.getBoolean("IsNew", object);
                item.openCourseId = ParserJSONUtil.getString("OpenCourseId", object);
                item.url = ParserJSONUtil.getString("Url", object);
                resultList.add(item);
            }
            result = new CourseNoticeList();
            result.setList(resultList);
            result.setTotal(ParserJSONUtil.getInt(GuideConstant.GuideList.TOTAL, jsonData));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Keeps only the digits of the time string and reads them as a long, so "x12-3y" gives 123.
     * Input with no digits, or with more digits than a long holds, throws NumberFormatException,
     * which parse catches.
     */
    private long parseTime(String date) {
        String temp = date.replaceAll("[^0-9]", "");
        return Long.parseLong(temp);
    }

}

/*
 * Loads the title and content of one course notice or course guide. getResponseString picks the
 * endpoint from the bundle's categoryId and posts the session key, open course id and item id as
 * JSON. parse reads Title and Content from the Data object of the reply.
 */
package elearning.course.guide.manager;

import android.content.Context;
import android.os.Bundle;

import elearning.base.common.App;
import elearning.base.framework.common.connection.AbstractManager;
import elearning.base.framework.common.connection.http.CSInteraction;
import elearning.base.framework.common.connection.http.ResponseInfo;
import elearning.base.framework.common.connection.http.UFSParams;
import elearning.base.util.parse.ParserJSONUtil;
import elearning.common.http.UrlHelper;
import elearning.course.guide.constant.GuideConstant;
import elearning.course.guide.model.CourseNoticeDetail;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 课程通知及课程指南详情的Manager
 *
 */
public class CourseNoticeDetailManager extends AbstractManager<CourseNoticeDetail> {

    public CourseNoticeDetailManager(Context context) {
        super(context);
    }

    @Override
    protected String getResponseString(Bundle bundle) {
        // Bundle.getInt returns 0 for a missing key, so a bundle without categoryId follows the
        // notice path.
        int categoryId = bundle.getInt("categoryId");
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair(GuideConstant.GuideDetail.SESSION_KEY, App.user.getUFSSesstionKey()));
        params.add(new BasicNameValuePair(GuideConstant.GuideDetail.OPEN_COURSE_ID, bundle.getString(
                "openCourseId")));
        ResponseInfo responseInfo;
        // Category 0 posts the id as NoticeId to the notice-detail URL. Any other value posts the
        // same noticeId bundle entry as GuideId to the guide-detail URL.
        if (categoryId == 0) {
            params.add(new BasicNameValuePair(GuideConstant.GuideDetail.NOTICE_ID, bundle.getString(
                    "noticeId")));
            responseInfo = CSInteraction.getInstance().post(
                    UrlHelper.getCourseNoticeDetail(), new UFSParams(UFSParams.ParamType.JSON, params));
        } else {
        	params.add(new BasicNameValuePair("GuideId", bundle.getString(
                    "noticeId")));
            responseInfo = CSInteraction.getInstance().post(
                    UrlHelper.getCourseGuideDetail(), new UFSParams(UFSParams.ParamType.JSON, params));
        }
        // On a non-OK response, the result of the superclass getResponseString for the same bundle
        // is returned instead.
        return responseInfo.isResponseOK() ? responseInfo.responseString : super.getResponseString(bundle);
    }

    @Override
    protected CourseNoticeDetail parse(String responseString) {
        CourseNoticeDetail courseNoticeDetail = new CourseNoticeDetail();
        try {
            JSONObject jsonObject = new JSONObject(responseString).getJSONObject(GuideConstant.GuideDetail.DATA);
            courseNoticeDetail.content = ParserJSONUtil.getString(GuideConstant.GuideDetail.CONTENT, jsonObject);
            courseNoticeDetail.title = ParserJSONUtil.getString(GuideConstant.GuideDetail.TITLE, jsonObject);
        } catch (Exception e) {
            courseNoticeDetail = null;
        }
        return courseNoticeDetail;
    }
}

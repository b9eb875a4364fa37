/*
 * Posts a keyword search as JSON to RequestUrl.getNewsSearch(), with the user's qyffId, the
 * bundle's keyword and page index, and a page size of 20. It returns the raw answer text, or null
 * when the response is not OK. Reading the answer into news is inherited unchanged from
 * AcademyInfoManager.
 */
package elearning.base.more.push.news;

import android.content.Context;
import android.os.Bundle;

import elearning.base.common.App;
import elearning.base.framework.common.connection.http.CSInteraction;
import elearning.base.framework.common.connection.http.ReqParams;
import elearning.base.framework.common.connection.http.RequestUrl;
import elearning.base.framework.common.connection.http.ResponseInfo;
import elearning.base.framework.common.connection.http.UFSParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * One page of the news whose title or content holds the bundle's "Keyword"; answered and read as
 * the news list is.
 */
public class NewsSearchManager extends AcademyInfoManager {

	public NewsSearchManager(Context context) {
		super(context);
		needCache = false;
	}

	@Override
	protected String getResponseString(Bundle bundle) {
		List<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
		parameters.add(new BasicNameValuePair("qyffUserId", "" + App.qyffId));
		parameters.add(new BasicNameValuePair("keyword", bundle.getString("Keyword")));
		// Kept equal to NewsListPage.PAGE_SIZE, against which the search page compares each page's
		// size to decide whether more may follow.
		parameters.add(new BasicNameValuePair("pageSize", "20"));
		parameters.add(new BasicNameValuePair("pageIndex", bundle.getString("PageIndex")));
		ResponseInfo responseInfo = CSInteraction.getInstance().post(RequestUrl.getNewsSearch(),
				new ReqParams(UFSParams.ParamType.JSON, parameters));
		return responseInfo.isResponseOK() ? responseInfo.responseString : null;
	}
}

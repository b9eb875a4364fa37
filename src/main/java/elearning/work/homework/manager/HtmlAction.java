/*
 * Extends HtmlReloverAction, passing HTML through unchanged and supplying one fixed host string.
 */
package elearning.work.homework.manager;

import elearning.base.course.homework.base.manager.image.HtmlReloverAction;

public class HtmlAction extends HtmlReloverAction {

	@Override
	public String getHtml(final String html) {
		return html;
	}

	@Override
	public String getHost() {
		return "www.school.example";
	}
}

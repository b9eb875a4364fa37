/*
 * Pass-through HTML handling for this variant: HTML and image sources come back unchanged and the
 * host is empty, so nothing is rewritten.
 */
package elearning.base.course.homework.whdx.manager;

import elearning.base.course.homework.base.manager.image.HtmlReloverAction;

public class WHDX_HtmlReloverAction extends HtmlReloverAction {

	@Override
	public String getHtml(String html) {
		return html;
	}

	@Override
	public String getImageUrl(String imgSrc) {
		return imgSrc;
	}

	@Override
	public String getHost() {
		return "";
	}

}

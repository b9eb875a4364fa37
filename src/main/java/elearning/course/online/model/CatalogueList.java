/*
 * Result of one catalogue load: either the node list, or, while the server is still preparing
 * data, only a loading message with the list left null.
 */
package elearning.course.online.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 目录列表
 *
 */
public class CatalogueList {
	/**
	 * 在线课程目录列表
	 */
	private List<CourseCatalogue> list;
	/**
	 * 正在解析数据中的文言信息
	 */
	private String loadingStr;
	/**
	 * 返回课程目录
	 * @return
	 */
	public List<CourseCatalogue> getCatalogueList() {
		return list;
	}
	/**
	 * 设置课程目录
	 * @param list
	 */
	public void setCatalogueList(List<CourseCatalogue> list) {
		this.list = list;
	}

	/**
	 * 添加在线课程
	 * @param node
	 */
	public void addCatalogue(CourseCatalogue node) {
		// The list is created on first add, so addCatalogue works even if setCatalogueList was
		// never called. setCatalogueList keeps the caller's own list, so later adds change that
		// list.
		if(list == null) {
			list = new ArrayList<CourseCatalogue>();
		}
		list.add(node);
	}
	/**
	 * 返回正在解析数据中的文言信息
	 * @return
	 */
	public String getLoadingStr() {
		return loadingStr;
	}
	/**
	 * 设置正在解析数据中的文言信息
	 * @param loadingStr
	 */
	public void setLoadingStr(String loadingStr) {
		this.loadingStr = loadingStr;
	}
	
}

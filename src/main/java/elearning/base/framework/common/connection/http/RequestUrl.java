/*
 * Builds the information centre's news list, detail and search addresses by appending a fixed path
 * to AppBuildConfig.URL_INFOCENTER; each getter builds the string on every call and keeps no
 * state.
 */
package elearning.base.framework.common.connection.http;

import elearning.base.common.config.environment.AppBuildConfig;

/**
 * Addresses of the study centre's information service (AppBuildConfig.URL_INFOCENTER).
 */
public class RequestUrl {

    /** 学习中心资讯列表 */
    public static String getInformationList() {
        // The path brings its own leading slash, so a base that ends in one gives "//" in the
        // address.
        return AppBuildConfig.URL_INFOCENTER + "/News/List";
    }

    /** 资讯详情 */
    public static String getNewsDetail() {
        return AppBuildConfig.URL_INFOCENTER + "/News/Detail";
    }

    /** 资讯搜索 */
    public static String getNewsSearch() {
        return AppBuildConfig.URL_INFOCENTER + "/News/Search";
    }
}

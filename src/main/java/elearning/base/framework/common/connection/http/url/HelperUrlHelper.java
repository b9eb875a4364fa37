package elearning.base.framework.common.connection.http.url;

import elearning.base.common.config.environment.AppBuildConfig;

/**
 * Addresses of the QingShu helper server: AppBuildConfig.URL_QING_SHU_HELPER followed by a fixed
 * path.
 */
public class HelperUrlHelper {

    /** 最新版本 */
    public static String getLatestVersionUrl() {
        return AppBuildConfig.URL_QING_SHU_HELPER + "/App/LatestVersion";
    }

    /** 意见反馈 */
    public static String getFeedbackUrl() {
        return AppBuildConfig.URL_QING_SHU_HELPER + "/Feedback/Add";
    }

    /** 复习资料（可下载的文件） */
    public static String getMaterialListUrl() {
        return AppBuildConfig.URL_QING_SHU_HELPER + "/Material/List";
    }

    /** 模拟试题 */
    public static String getSimulationListUrl() {
        return AppBuildConfig.URL_QING_SHU_HELPER + "/Simulation/List";
    }
}

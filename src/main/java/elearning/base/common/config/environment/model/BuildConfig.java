package elearning.base.common.config.environment.model;

/**
 * One environment of res/raw/build_config.xml, chosen by its id attribute.
 */
public class BuildConfig {

    public String id;

    public String url_Ufs;

    public String url_Collection;

    public String url_QingShuHelper;

    public String url_infocenter;

    public String url_line;

    public String url_qsxt_line;

    public String url_qsxt_common;

    public String url_qsxt_train;

    public String url_qsxt_degree;

    public boolean demoInfo;

    public boolean canLog;

    public boolean loginInfoEditable;

    public boolean loginInfoDefault;
}

package elearning.base.common.config.environment.model;

import java.util.List;

/**
 * The root of res/raw/build_config.xml: the selected environment and every environment's settings.
 */
public class Build {

    public String environment;

    public List<BuildConfig> buildConfigGroup;
}

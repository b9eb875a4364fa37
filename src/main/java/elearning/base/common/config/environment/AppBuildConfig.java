/*
 * Reads the raw build_config XML resource with XStream and copies the entry whose id matches the
 * file's environment field into static URL and flag fields. Until the constructor runs, these
 * statics keep their defaults, so it has to be called before other code reads them.
 */
package elearning.base.common.config.environment;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import com.obrario.elearningmain.R;
import com.thoughtworks.xstream.XStream;

import elearning.base.common.config.environment.model.Build;
import elearning.base.common.config.environment.model.BuildConfig;

public class AppBuildConfig {

    public static String URL_UFS;

    public static String URL_COLLECTION;

    public static String URL_QING_SHU_HELPER;

    public static String URL_INFOCENTER;

    public static String URL_LINE;

    public static String URL_QSXT_TRAIN;

    public static String URL_QSXT_DEGREE;
    public static String URL_QSXT_COMMON;

    public static String URL_QSXT_LINE;

    /**
     * Appended to the three QSXT base URLs below, so a base ending in "/api/" becomes "/api/V4_6".
     */
    private static String URL_VERSION = "V4_6";

    public static boolean DEMO = false;

    public static boolean CAN_LOG = false;

    public static boolean LOGIN_INFO_DEFAULT = false;

    public static boolean LOGIN_INFO_EDITABLE = false;

    /**
     * True only when the selected environment id is "prod"; App.uploadCrashLog checks it.
     */
    public static boolean isRelease = false;

    public AppBuildConfig(Context context){
        XStream xstream = new XStream();
        xstream.alias("build", Build.class);
        xstream.alias("buildConfig", BuildConfig.class);
        xstream.useAttributeFor("id", String.class);
        // Restricts deserialisation to the two model classes aliased above.
        xstream.allowTypes(new Class[]{Build.class, BuildConfig.class});
        InputStream in = context.getResources().openRawResource(R.raw.build_config);
        Build config;
        try {
            config = (Build)xstream.fromXML(in);
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }

        for( BuildConfig buildConfig : config.buildConfigGroup){
            // Only a matching entry changes the statics; if none matches they keep their defaults,
            // and if several match, the last one wins.
            if(buildConfig.id.equals(config.environment)){

                isRelease = buildConfig.id.equals("prod");

                URL_UFS = buildConfig.url_Ufs;
                URL_COLLECTION = buildConfig.url_Collection;
                URL_QING_SHU_HELPER = buildConfig.url_QingShuHelper;
                DEMO = buildConfig.demoInfo;
                CAN_LOG = buildConfig.canLog;
                LOGIN_INFO_EDITABLE = buildConfig.loginInfoEditable;
                LOGIN_INFO_DEFAULT = buildConfig.loginInfoDefault;
                URL_INFOCENTER = buildConfig.url_infocenter;
                URL_LINE = buildConfig.url_line;
                URL_QSXT_LINE = buildConfig.url_qsxt_line;
                URL_QSXT_COMMON = buildConfig.url_qsxt_common + URL_VERSION;
                URL_QSXT_TRAIN = buildConfig.url_qsxt_train + URL_VERSION;
                URL_QSXT_DEGREE = buildConfig.url_qsxt_degree + URL_VERSION;
            }
        }
    }


}

package elearning.base.common.config.features;

import android.content.Context;

import com.thoughtworks.xstream.XStream;

import elearning.base.common.config.features.model.ImgTextBtnInfo;
import elearning.base.common.config.features.parse.ConfigGetter;
import elearning.base.common.config.features.parse.ConfigManager;

/**
 * The menus of the app, read from the config XML into static arrays: the bottom tabs, the "more"
 * grid, the course menus (coursewares for page 102, coursewares2 for page 172) and the work
 * entries (affairs). Only constructing an instance fills them.
 */
public class AppConfig {

    public static ImgTextBtnInfo[] more;

    public static ImgTextBtnInfo[] coursewares;

    public static ImgTextBtnInfo[] coursewares2;

    public static ImgTextBtnInfo[] affairs;

    private static ImgTextBtnInfo[] tabs;

    private static ConfigGetter configGetter = new ConfigGetter();

    public static void setConfigXmlInputStreamGetter(ConfigGetter getter) {
        configGetter = getter;
    }

    public static ImgTextBtnInfo[] getTabItems() {
        return tabs;
    }

    public AppConfig(Context context) {
        XStream xstream = new XStream();
        xstream.alias("config", Features.class);
        xstream.alias("itb", ImgTextBtnInfo.class);
        xstream.useAttributeFor(ImgTextBtnInfo.class, "PageId");
        xstream.useAttributeFor(ImgTextBtnInfo.class, "Type");
        xstream.useAttributeFor(ImgTextBtnInfo.class, "Text");
        xstream.useAttributeFor(ImgTextBtnInfo.class, "ResIcon");
        xstream.allowTypes(new Class[]{Features.class, ImgTextBtnInfo.class});
        Features features = (Features) xstream.fromXML(configGetter.getConfigXmlInputStream(context));

        tabs = generate(features.tabs);
        more = generate(features.more);
        coursewares = generate(features.coursewares);
        coursewares2 = generate(features.coursewares2);
        affairs = generate(features.affairs);
    }

    private static ImgTextBtnInfo[] generate(ImgTextBtnInfo[] items) {
        for (int i = 0; i < items.length; i++) {
            items[i] = ConfigManager.generateImgTextBtnInfo(items[i]);
        }
        return items;
    }

    /**
     * The root of the config XML.
     */
    private static class Features {
        ImgTextBtnInfo[] tabs;
        ImgTextBtnInfo[] more;
        ImgTextBtnInfo[] coursewares;
        ImgTextBtnInfo[] coursewares2;
        ImgTextBtnInfo[] affairs;
    }
}

package elearning.base.common.config.features.parse;

import com.obrario.elearningmain.R;

import elearning.base.common.config.features.model.ImgTextBtnInfo;

/**
 * Completes the entries of the config menus.
 */
public class ConfigManager {

    /**
     * Resolves the drawable named by ResIcon into resIcon. An unknown or missing name leaves 0,
     * which shows no icon.
     */
    public static ImgTextBtnInfo generateImgTextBtnInfo(ImgTextBtnInfo itb) {
        itb.resIcon = 0;
        if (itb.ResIcon != null) {
            try {
                itb.resIcon = R.drawable.class.getField(itb.ResIcon).getInt(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return itb;
    }
}

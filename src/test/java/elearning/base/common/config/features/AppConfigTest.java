/*
 * Loads the feature configuration through ConfigGetter and checks the tab items, affairs,
 * courseware and more menus that AppConfig exposes afterwards. A second test checks that
 * ConfigManager.generateImgTextBtnInfo turns an icon name with no matching drawable into no icon.
 */
package elearning.base.common.config.features;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.obrario.elearningmain.R;

import elearning.base.common.config.features.model.ImgTextBtnInfo;
import elearning.base.common.config.features.parse.ConfigGetter;
import elearning.base.common.config.features.parse.ConfigManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {

    @Test
    public void readsTheMenusOfConfigXml() {
        // The getter is set before AppConfig is constructed, so that construction parses the
        // configuration from ConfigGetter's stream.
        AppConfig.setConfigXmlInputStreamGetter(new ConfigGetter());
        new AppConfig(RuntimeEnvironment.getApplication());

        ImgTextBtnInfo course = AppConfig.getTabItems()[0];
        assertEquals(1, course.PageId);
        assertEquals("我的课程", course.Text);
        assertEquals(R.drawable.tab_learning, course.resIcon);
        // WorkPage takes download from [0] and homework from [1].
        assertEquals(209, AppConfig.affairs[0].PageId);
        assertEquals(208, AppConfig.affairs[1].PageId);
        assertEquals(R.drawable.itb_icon_14, AppConfig.affairs[1].resIcon);
        assertEquals("kcjs", AppConfig.coursewares[0].Type);
        // The second courseware entry carries no Type, so its field stays null.
        assertNull(AppConfig.coursewares[1].Type);
        assertEquals(138, AppConfig.coursewares2[0].PageId);
        assertEquals(804, AppConfig.more[0].PageId);
    }

    @Test
    public void anUnknownIconNameGivesNoIcon() {
        ImgTextBtnInfo itb = new ImgTextBtnInfo();
        itb.ResIcon = "no_such_icon";
        // A resIcon of 0 means no drawable id was found for the name.
        assertEquals(0, ConfigManager.generateImgTextBtnInfo(itb).resIcon);
    }
}

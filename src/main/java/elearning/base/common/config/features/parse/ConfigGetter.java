package elearning.base.common.config.features.parse;

import android.content.Context;

import com.obrario.elearningmain.R;

import java.io.InputStream;

/**
 * Supplies the config XML that AppConfig parses: res/raw/config.xml.
 */
public class ConfigGetter {

    public InputStream getConfigXmlInputStream(Context context) {
        return context.getResources().openRawResource(R.raw.config);
    }
}

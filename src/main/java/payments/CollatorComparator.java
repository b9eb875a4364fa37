/*
 * Orders strings with a Collator for Locale.CHINA, handing each comparison to it.
 */
package payments;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * 签名参数名的排序（由小到大），按 Collator 的字典序，与服务端一致
 */
public class CollatorComparator implements Comparator<String> {

    private final Collator collator = Collator.getInstance(Locale.CHINA);

    @Override
    public int compare(String lhs, String rhs) {
        return collator.compare(lhs, rhs);
    }
}

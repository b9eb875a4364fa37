package elearning.base.util.cache;

import java.util.HashMap;

/**
 * In-memory cache, gone with the process; emptied on logout.
 */
public class TempCache {

	private static final HashMap<String, Object> cache = new HashMap<String, Object>();

	public static void clear() {
		cache.clear();
	}
}

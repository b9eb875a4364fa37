/*
 * Shared constants, all of them implicitly public, static and final because they are declared in
 * an interface. They are key strings for stored values, page sizes and activation codes, and the
 * nested interfaces group them by feature.
 */
package elearning.base.common.constants;

/**
 * 常量
 */
public interface Constant {

	public final static String SP_LOGIN = "Login";

	public final static String QSXT_STUDENT_ID = "QsxtStudentId";

	public final static String QSXT_SCHOOL_ID = "QsxtSchoolId";
	
	public final static int NEWS_PAGE_SIZE = 20;

	public static final String SLIDE_LINE = "_";

	// 推送标签
	public static final String PUSH_TAG = "PushTag";

	// 激活成功的返回码
	public static final int ACTIVE_CODE = 1010;

	// 是否激活的本地值，无网络时使用
	public static final String HAS_ACTIVED = "hasActived";

	// config.xml名称
	public static final String XML_CONFIG = "config";

	// 默认的分页大小
	public static final int DEFAULT_PAGE_SIZE = 10;

	/**
	 * String keys for a message's id, title, content, publish time and read flag. A nested
	 * interface inside an interface is implicitly public and static.
	 */
	interface LineMessageConstant {

		public static final String ID = "id";
		public static final String TITLE = "title";
		public static final String CONTENT = "content";
		public static final String PUBLISH_TIME = "publish_time";
		public static final String HAS_READ = "hasRead";

	}

	interface DropDownList {
		// 下拉列表初始化
		public final static int BASE = 0;
		// 下拉列表关闭
		public final static int CLOSE = 1;
		// 下拉列表选中
		public final static int CHECK = 2;
	}

	interface MaterialConstant {

		// 页面大小
		public final static int PAGE_SIZE = 20;

	}

	/**
	 * MyCoursePage reads the activation flag with the literal key "isActivated", which equals
	 * ACTIVE_TAG, so changing one of them means changing the other.
	 */
	interface ActiveConstant {

		// 激活的tag
		public final static String ACTIVE_TAG = "isActivated";

		// 激活请求code
		public final static int ACTIVE_REQUEST_CODE = 100;

		// 激活成功
		public final static int ACTIVE_SUCCESS = 1;

		// 激活的code
		public final static int ACTIVE = 1000;

	}

}

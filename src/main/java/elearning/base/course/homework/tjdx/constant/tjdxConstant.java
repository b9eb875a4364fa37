/*
 * Holds the JSON key names for the tjdx exam requests and responses as nested interfaces. Every
 * RequestParam inherits the SessionKey key and every RespParam inherits HR and ErrorMessage
 * through the two base interfaces. Fields declared in interfaces are implicitly public, static and
 * final.
 */
package elearning.base.course.homework.tjdx.constant;

public class tjdxConstant {

	/**
	 * Request key sets extend this interface, so each one carries the session key name.
	 */
	public static interface BaseReqParam {
		static final String SESSION_KEY = "SessionKey";
		
	}
	
	/**
	 * Keys common to every response. The response interfaces below extend this one so they can use
	 * these names directly.
	 */
	public static interface BaseRespParam{
		static final String HR = "HR";
		static final String ERROR_MESSAGE = "ErrorMessage";
		
	}
	
	//考试列表
	public static interface GetExamListConstant{
		/**
		 * Key names for reading an exam-list response.
		 */
		public interface RespParam extends BaseRespParam{
			public String DATA = "Data";
			public String CHANG_CI = "ChangCi";
			public String EXAM_ID = "ExamId";
			public String EXAM_NAME = "ExamName";
			public String START_TIME = "StartTime";
			public String END_TIME = "EndTime";
			public String IS_APPLY = "IsApply";
			public String IS_ALIVE = "IsAlive";
			public String APPLY_STATUS = "ApplyStatus";
			public String APPLY_STATUS_ID = "ApplyStatusId";
			public String EXAM_TYPE = "ExamType";
			public String MAX_COURSE_COUNT = "MaxCourseCount";
			public String REMARK = "Remark";
			public String EXAM_MODE = "ExamMode";
			public String EXAM_STATUS = "ExamStatus";
			
		}
	}

	
	//考试内容
	public static interface GetExamContentConstant{
		/**
		 * Request keys for loading one exam's content, identified by course and exam.
		 */
		public interface RequestParam extends BaseReqParam{
			public String COURSE_ID = "CourseId";
			public String EXAM_ID = "ExamId";
		}
		public interface RespParam extends BaseRespParam{
			public String DATA = "Data";
			public String SCORE = "Score";
			public String TOTAL_TIME = "TotalTime";  //总时间
			public String START_TIME = "StartTime";
			public String END_TIME = "EndTime";
			public String HAS_EXAM_NUMBER = "HasExamNumber";//已考试次数
			public String MAX_EXAM_NUMBER = "MaxExamNumber";//最大考试次数
			public String EXAM_NAME = "Name";
			public String QUESTIONS = "Questions";
			
			/**
			 * From here the keys describe nested levels: question groups hold questions, and
			 * questions hold options.
			 */
			public String QUESTION_GROUPS = "QuestionGroups";
			/**
			 * SEQUENCE_BIG and TYPE_BIG hold the same strings as QUESTION_SEQUENCE_SMALL and
			 * QUESTION_TYPE_SMALL. Only the JSON object they are read from, group or question,
			 * tells them apart.
			 */
			public String SEQUENCE_BIG = "Sequence";
			public String TYPE_BIG = "Type";
			
			
			public String QUESTION_SEQUENCE_SMALL = "Sequence";
			public String QUESTION_TYPE_SMALL = "Type";
			public String QUESTION_CONTENT = "Content";
			public String STUDENT_ANSWER = "StudentAnswer";
			public String QUESTION_ANSWER = "Answer";
			
			public String OPTIONS = "Options";
			public String OPTION_LABEL = "Label";
			/**
			 * OPTION_CONTENT and QUESTION_CONTENT are both "Content" and differ only in whether
			 * they are read from an option or a question.
			 */
			public String OPTION_CONTENT = "Content";
			
		}
	}

	
		
	public static interface GetExamSignUpConstant {
		public interface RequestParam extends BaseReqParam{
			public String COURSE_ID = "CourseId";
			public String COURSE_NAME = "CourseName";
			public String EXAM_ID = "ExamId";
			public String HANDLE_TYPE = "HandleType"; 
		}
		
		/**
		 * Declares no keys of its own, so this response uses only the inherited HR and
		 * ErrorMessage.
		 */
		public interface RespParam extends BaseRespParam {
			
		}
	}
	

}

package elearning.base.course.notice.model;

/**
 * One course notice (or study guide): what the list shows, and the text once its detail is loaded.
 */
public class CourseNotice {

    /** Marked new by the server until the student has opened it. */
    public boolean isNew;
    public String openCourseId;
    public String url;

    private String id;
    private String title;
    private String publisher;
    private long publishTime;
    private int readCount;
    private String content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    /** Milliseconds since 1970. */
    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    /** HTML. */
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

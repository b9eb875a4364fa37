package elearning.entity;

/**
 * 消息推送的一条消息 (line message): kept by LineMessageDBUtil, announced by MaintainService and
 * shown by NotificationActivity. publishedTime is in milliseconds; type 0 is a silent message that
 * gets no notification.
 */
public class LineMessage {

    public int id;
    public String title;
    public String content;
    public boolean hasRead;
    public long publishedTime;
    public int type;
}

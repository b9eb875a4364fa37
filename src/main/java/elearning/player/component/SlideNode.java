package elearning.player.component;

/**
 * One file a player shows: its title, its path (local, an entry of a course container, or a URL)
 * and what kind of content it is.
 */
public class SlideNode {

    public enum ContentType {
        HTML, IMG, AUDIO, VIDEO
    }

    public String title;
    public String path;
    public ContentType type;

    public SlideNode(String title, String path, ContentType type) {
        this.title = title;
        this.path = path;
        this.type = type;
    }
}

package config;

import java.util.HashMap;

/**
 * A node of the course tree: the shelf root, a term, a course, a courseware category, a lesson
 * or its content. By resourceType ("Content", "Content_Html", "Toc"…) content is a path (a file,
 * or an entry as container.msf/entry), a URL or inline HTML; referencePath names the file that
 * holds the node's own tree.
 */
public class Resource {
    public String id;
    public String title;
    public String content;
    public String resourceType;
    public String referencePath;
    public Resource[] resources;
    // Named values of the node, e.g. "Category" of a courseware.
    public HashMap<String, String> params = new HashMap<String, String>();

    public String getParam(String name) {
        return params == null ? null : params.get(name);
    }
}

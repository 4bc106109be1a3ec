/*
 * Plain holder for one popup entry: id, title, content and index.
 */
package brirolin.ui.bean;

public class SelectPopItem {
    public String id, title, content;
    public int index;
}

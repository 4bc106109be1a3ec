package modulebase.ui.bean;

/**
 * One news line of a text banner: its tag and its title.
 */
public class MBaseNewsBanner {
    public String tagName;
    public String title;
}

package modulebase.ui.event;

/**
 * What a popup gives back: its answer in data and the item it was about in data2.
 */
public class PopBackObj {
    public String data;
    public String data2;
}

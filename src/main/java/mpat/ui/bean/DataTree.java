/*
 * Pairs one group value with its list of items; the group is fixed at construction while the item
 * list can be replaced later.
 */
package mpat.ui.bean;

import java.util.List;

/**
 * A group and the items under it.
 */
public class DataTree<K, V> {

    private K groupItem;
    private List<V> subItems;

    public DataTree(K groupItem, List<V> subItems) {
        this.groupItem = groupItem;
        this.subItems = subItems;
    }

    public K getGroupItem() {
        return groupItem;
    }

    /**
     * Returns the held list itself, so a caller's changes show through, and null if it was built
     * with null.
     */
    public List<V> getSubItems() {
        return subItems;
    }

    public void setSubItems(List<V> subItems) {
        this.subItems = subItems;
    }
}

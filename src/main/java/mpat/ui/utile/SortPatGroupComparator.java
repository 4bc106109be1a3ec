/*
 * Orders FollowDocpatVoResult entries by name letter, ignoring case.
 */
package mpat.ui.utile;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import mpat.net.res.pat.group.FollowDocpatVoResult;

public class SortPatGroupComparator implements Comparator<FollowDocpatVoResult> {

    /**
     * Sorts in place and stably: letters ["b", "A", "a"] become ["A", "a", "b"], with "A" still
     * before "a".
     */
    public static  void Collections(List<FollowDocpatVoResult>pats){
        Collections.sort(pats,new SortPatGroupComparator());
    }

    @Override
    public int compare(FollowDocpatVoResult lhs, FollowDocpatVoResult rhs) {
        // A null name letter on either side throws NullPointerException and stops the sort.
        return lhs.getNameLetter().toLowerCase().compareTo(rhs.getNameLetter().toLowerCase());
    }

}

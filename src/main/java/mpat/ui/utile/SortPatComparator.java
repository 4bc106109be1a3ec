/*
 * Orders PatDetails by name letter, ignoring case.
 */
package mpat.ui.utile;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import mpat.net.res.pat.details.PatDetails;

public class SortPatComparator implements Comparator<PatDetails> {

    /**
     * Sorts the given list in place; Collections.sort is stable, so equal letters keep their
     * order.
     */
    public static  void Collections(List<PatDetails>pats){
        Collections.sort(pats,new SortPatComparator());
    }

    @Override
    public int compare(PatDetails lhs, PatDetails rhs) {
        // toLowerCase uses the default locale, and a null name letter throws NullPointerException.
        return lhs.getNameLetter().toLowerCase().compareTo(rhs.getNameLetter().toLowerCase());
    }

}

/*
 * Checks PatDBManager on group data parsed with Jackson. insertPats stores the patients from each
 * group's followDocpatDTOs, one row each even when a patient sits in two groups. getPats returns
 * the rows in lists: the first holds starred patients, and the next is sorted by the first letter
 * of the name shown, with each row keeping all its group names and ids. getGroupPat returns the
 * patients of one group.
 */
package mpat.db;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import maccount.ScreenTestBase;
import mpat.net.res.pat.details.PatDetails;
import mpat.net.res.pat.group.DocPatGroupVo;

import static org.junit.Assert.assertEquals;

/**
 * The stored patients the pages read: one row a patient across groups, starred first, sorted by
 * the first letter of the name shown.
 */
@RunWith(RobolectricTestRunner.class)
public class PatDBManagerTest extends ScreenTestBase {

    @Test
    public void patientInTwoGroupsIsOneRowSortedByLetter() throws Exception {
        // p1 appears in both g1 and g2 with vipStatus true. p2 is only in g1, and its
        // patDisplayname 阿李 replaces 李四 as the name shown.
        List<DocPatGroupVo> groups = new ObjectMapper().readValue("["
                + "{\"docPatGroup\":{\"id\":\"g1\",\"groupName\":\"高血压\"},\"followDocpatDTOs\":["
                + "{\"userPat\":{\"id\":\"p1\",\"patName\":\"张三\"},\"followDocpat\":{\"id\":\"f1\",\"vipStatus\":true}},"
                + "{\"userPat\":{\"id\":\"p2\",\"patName\":\"李四\"},\"followDocpat\":{\"id\":\"f2\",\"patDisplayname\":\"阿李\"}}]},"
                + "{\"docPatGroup\":{\"id\":\"g2\",\"groupName\":\"糖尿病\"},\"followDocpatDTOs\":["
                + "{\"userPat\":{\"id\":\"p1\",\"patName\":\"张三\"},\"followDocpat\":{\"id\":\"f1\",\"vipStatus\":true}}]}]",
                new TypeReference<List<DocPatGroupVo>>() { });
        PatDBManager.insertPats(groups);

        assertEquals(2, PatDBManager.getPatSize());
        List<List<PatDetails>> pats = PatDBManager.getPats();
        assertEquals(1, pats.get(0).size());
        assertEquals("张三", pats.get(0).get(0).getName());
        assertEquals("阿李", pats.get(1).get(0).getName());
        // 阿李 sorts under A and 张三 under Z, so in the second list the renamed patient comes first.
        assertEquals("A", pats.get(1).get(0).getNameLetter());
        assertEquals("Z", pats.get(1).get(1).getNameLetter());
        assertEquals("高血压,糖尿病", pats.get(1).get(1).getGroupNameValue());
        assertEquals(Arrays.asList("g1", "g2"), pats.get(1).get(1).getGroupIds());
        assertEquals(1, PatDBManager.getGroupPat("g2").size());
    }
}

/*
 * A plain mutable holder that pairs a title string with a time stored as a Date, with no
 * behaviour.
 */
package mdistance.ui.bean;

import java.util.Date;

public class TestExamineBean {

    public String title;

    public Date time;
}

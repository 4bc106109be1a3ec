/*
 * Reply that holds a nurse's weekly schedule grid as nested lists. obj is a WeekList with the
 * usual address and a list of dayList groups. Each group has a scheduleName and a list of timeList
 * days. Each day has week and day names plus a list of timeDetail hour slots. timeDetail.selected
 * is the only field with a setter, so a slot's selected flag is the one part a screen changes in
 * place. Everything else is read through getters.
 */
package com.example.mnurse.net.res.nurse;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 答复: code 为 0 时成功, 数据在 obj(或 list)
 */
public class ArrangeRes implements Serializable {
    public int code;
    public ArrangeRes.WeekList obj;
    public String msg;

    public int getCode() {
        return code;
    }

    public ArrangeRes.WeekList getObj() {
        return obj;
    }

    public String getMsg() {
        return msg;
    }

    public static class WeekList implements Serializable {
        public String usualAddress;
        public ArrayList<ArrangeRes.WeekList.dayList> weekList;

        public String getUsualAddress() {
            return usualAddress;
        }

        public ArrayList<ArrangeRes.WeekList.dayList> getWeekList() {
            return weekList;
        }

        /**
         * dayList and timeList are nested type names, not fields. One dayList groups several
         * timeList days under a single scheduleName.
         */
        public static class dayList implements Serializable {
            public String scheduleName;
            public ArrayList<timeList> scheduleList;

            public String getScheduleName() {
                return scheduleName;
            }

            public ArrayList<timeList> getScheduleList() {
                return scheduleList;
            }

            public static class timeList implements Serializable {
                public String weekName;
                public String dayName;
                public ArrayList<ArrangeRes.WeekList.dayList.timeList.timeDetail> list;

                public String getWeekName() {
                    return weekName;
                }

                public String getDayName() {
                    return dayName;
                }

                public ArrayList<ArrangeRes.WeekList.dayList.timeList.timeDetail> getList() {
                    return list;
                }

                public static class timeDetail implements Serializable {
                    /**
                     * avaliable, spelled as it stands, has only the getter isAvaliable, so whether
                     * a slot can be picked comes from the server reply alone.
                     */
                    public boolean avaliable;
                    public boolean selected;
                    public String strHourTime;
                    public String hourName;

                    public boolean isAvaliable() {
                        return avaliable;
                    }

                    public boolean isSelected() {
                        return selected;
                    }

                    /**
                     * setSelected changes the parsed reply object itself, so the grid keeps the
                     * choice for as long as that object is held.
                     */
                    public void setSelected(boolean selected) {
                        this.selected = selected;
                    }

                    public String getStrHourTime() {
                        return strHourTime;
                    }

                    public String getHourName() {
                        return hourName;
                    }
                }
            }
        }
    }
}

/*
 * Models the reply for one page of income: obj holds the totals plus a list of IncomeList rows,
 * and lastPage says whether more pages follow. Amounts arrive as formatted strings, so no sums are
 * computed here.
 */
package com.example.mnurse.net.res.nurse;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 答复: code 为 0 时成功, 数据在 obj(或 list)
 */
public class NurseIncomeRes implements Serializable {
    public int code;
    public NurseIncomeRes.IncomeDetails obj;
    public String msg;

    public int getCode() {
        return code;
    }

    public NurseIncomeRes.IncomeDetails getObj() {
        return obj;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * One income row; strIncome is text, so adding rows together needs parsing by the caller.
     */
    public static class IncomeList implements Serializable {
        public String serviceName;
        public String patName;
        public String serviceTime;
        public String strIncome;

        public String getServiceName() {
            return serviceName;
        }

        public String getPatName() {
            return patName;
        }

        public String getServiceTime() {
            return serviceTime;
        }

        public String getStrIncome() {
            return strIncome;
        }
    }

    public static class IncomeDetails implements Serializable {
        /**
         * A primitive boolean, so it reads false when the reply omits it; a paging loop that stops
         * on true would keep asking in that case.
         */
        public boolean lastPage;
        public String totalNum;
        public String strTotalIncome;
        public ArrayList<NurseIncomeRes.IncomeList> incomesList;

        public boolean isLastPage() {
            return lastPage;
        }

        public String getTotalNum() {
            return totalNum;
        }

        public String getStrTotalIncome() {
            return strTotalIncome;
        }

        public ArrayList<NurseIncomeRes.IncomeList> getIncomesList() {
            return incomesList;
        }
    }
}

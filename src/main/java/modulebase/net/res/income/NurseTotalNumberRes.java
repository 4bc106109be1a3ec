/*
 * Reads the income summary answer: a private envelope of code, msg and obj with getters, and a
 * TotalNumberDes holding nurse and doctor totals, order counts and withdrawal amounts. Each amount
 * and count is a string, so callers show it as given or parse it themselves; a value the server
 * omits reads as null.
 */
package modulebase.net.res.income;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 收入与接单的汇总: 金额和单数都是服务端给的文字
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NurseTotalNumberRes implements Serializable {
    private int code;
    private String msg;
    /**
     * Null when the JSON has no obj; check it before calling its getters.
     */
    private TotalNumberDes obj;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public TotalNumberDes getObj() {
        return obj;
    }

    /**
     * Getters only, no setters: values come from the JSON and stay read-only for callers.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class TotalNumberDes implements Serializable {
        private String totalNurseIncome;// 护士总收入
        private String totalDocIncome;// 医生总收入
        private String currentMonthDocIncome;// 医生本月收入
        private String totalOrderCount;// 总接单量
        private String currentMonthOrderCount;// 本月接单量
        private String transSurplusMoney;// 可提现金额
        private String transApplayMoney;// 提现中金额
        private String transTaxMoney;// 扣税金额
        private String transSuccessMoney;// 已提现金额

        public String getTotalNurseIncome() {
            return totalNurseIncome;
        }

        public String getTotalDocIncome() {
            return totalDocIncome;
        }

        public String getCurrentMonthDocIncome() {
            return currentMonthDocIncome;
        }

        public String getTotalOrderCount() {
            return totalOrderCount;
        }

        public String getCurrentMonthOrderCount() {
            return currentMonthOrderCount;
        }

        public String getTransSurplusMoney() {
            return transSurplusMoney;
        }

        public String getTransApplayMoney() {
            return transApplayMoney;
        }

        public String getTransTaxMoney() {
            return transTaxMoney;
        }

        public String getTransSuccessMoney() {
            return transSuccessMoney;
        }
    }
}

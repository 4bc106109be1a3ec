/*
 * Serializable response that carries its data in list rather than obj. Each Details entry
 * describes one consumable: its id, its name, its detail and specification names, an integer
 * amount and a money value. All fields are public and the getters only return them.
 */
package com.example.mnurse.net.res.nurse;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 答复: code 为 0 时成功, 数据在 obj(或 list)
 */
public class ToolDetailsRes implements Serializable {
    public int code;
    /**
     * Not initialised, so it is null rather than empty until it is set.
     */
    public ArrayList<ToolDetailsRes.Details> list;
    public String msg;

    public int getCode() {
        return code;
    }

    public ArrayList<ToolDetailsRes.Details> getList() {
        return list;
    }

    public String getMsg() {
        return msg;
    }

    public static class Details implements Serializable {
        public int amount;
        public String detailName;
        public String specificationName;
        public String name;
        public String consumablesId;
        /**
         * A double, so sums over entries can show binary rounding; for example 0.1 + 0.2 gives
         * 0.30000000000000004 unless it is formatted.
         */
        public double money;

        public int getAmount() {
            return amount;
        }

        public String getDetailName() {
            return detailName;
        }

        public String getSpecificationName() {
            return specificationName;
        }

        public String getName() {
            return name;
        }

        public String getConsumablesId() {
            return consumablesId;
        }

        public double getMoney() {
            return money;
        }
    }
}

/*
 * Models the reply for an order list: obj holds groups, each group has a creation-time label and
 * its own list of SunOrderList rows. The nesting is two levels, so showing every row means walking
 * each group and then each group's list; either list may be null. Only getters are provided, so
 * the objects are read-only apart from their public fields.
 */
package com.example.mnurse.net.res.nurse;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 答复: code 为 0 时成功, 数据在 obj(或 list)
 */
public class GetOrderListRes implements Serializable {
    public int code;
    /**
     * Null when the reply carries no groups; an empty list and null need separate handling by
     * callers.
     */
    public ArrayList<GetOrderListRes.OrderList> obj;
    public String msg;

    public int getCode() {
        return code;
    }

    public ArrayList<GetOrderListRes.OrderList> getObj() {
        return obj;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * One group of rows sharing a createTimeStr label; the label is text and is not parsed here.
     */
    public static class OrderList implements Serializable {
        public ArrayList<SunOrderList> homeOrderDetailVoList;
        public String createTimeStr;

        public ArrayList<SunOrderList> getHomeOrderDetailVoList() {
            return homeOrderDetailVoList;
        }

        public String getCreateTimeStr() {
            return createTimeStr;
        }

        /**
         * One order row; it repeats many fields of GetOrderDetailsRes.GetOrderDetails, but as its
         * own type, so the two are not interchangeable.
         */
        public static class SunOrderList implements Serializable {
            /**
             * Held as int here, while the detail reply keeps status as a String, so code that
             * compares statuses across both must convert one side.
             */
            public int status;
            public String id;
            /**
             * Kept as text, like the other flags in this row; callers compare the string, and a
             * missing value reads null.
             */
            public String isParentOrder;
            public String doorDateStr;
            public String patientIdNumber;
            /**
             * Both payable fields are strings, so any arithmetic on them needs parsing by the
             * caller, which must handle null or non-numeric text.
             */
            public String actualPayable;
            public String isMedicalTool;
            public String actualPayableChange;
            public String amount;
            public String serviceName;
            public String serviceAddress;
            public String patientName;
            public String patientSex;
            public String age;
            public String dicValue;
            public String diseaseName;
            public String description;
            public String statusText;

            public int getStatus() {
                return status;
            }

            public String getId() {
                return id;
            }

            public String getIsParentOrder() {
                return isParentOrder;
            }

            public String getDoorDateStr() {
                return doorDateStr;
            }

            public String getPatientIdNumber() {
                return patientIdNumber;
            }

            public String getActualPayable() {
                return actualPayable;
            }

            public String getIsMedicalTool() {
                return isMedicalTool;
            }

            public String getActualPayableChange() {
                return actualPayableChange;
            }

            public String getAmount() {
                return amount;
            }

            public String getServiceName() {
                return serviceName;
            }

            public String getServiceAddress() {
                return serviceAddress;
            }

            public String getPatientName() {
                return patientName;
            }

            public String getPatientSex() {
                return patientSex;
            }

            public String getAge() {
                return age;
            }

            public String getDicValue() {
                return dicValue;
            }

            public String getDiseaseName() {
                return diseaseName;
            }

            public String getDescription() {
                return description;
            }

            public String getStatusText() {
                return statusText;
            }
        }
    }
}

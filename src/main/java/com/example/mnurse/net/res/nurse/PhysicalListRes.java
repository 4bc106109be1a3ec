/*
 * Models the reply for one page of health-check orders: obj holds a lastPage flag and a list of
 * ListDetails rows, each linking one OrderDetails with name, title and status text. Getters return
 * the public fields unchanged, and lists read null when absent.
 */
package com.example.mnurse.net.res.nurse;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 答复: code 为 0 时成功, 数据在 obj(或 list)
 */
public class PhysicalListRes implements Serializable {
    public int code;
    public PhysicalListRes.PhysicalListDetails obj;
    public String msg;

    public int getCode() {
        return code;
    }

    public PhysicalListRes.PhysicalListDetails getObj() {
        return obj;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * One row; createTime and isComplete are text and are not parsed here.
     */
    public static class ListDetails implements Serializable {
        public String id;
        public String orderId;
        public String createTime;
        /**
         * Nested order record; it reads null when absent, so its title and status need a null
         * check first.
         */
        public PhysicalListRes.OrderDetails examinationOrderVo;
        public String isComplete;

        public String getId() {
            return id;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public PhysicalListRes.OrderDetails getExaminationOrderVo() {
            return examinationOrderVo;
        }

        public String getIsComplete() {
            return isComplete;
        }
    }

    public static class PhysicalListDetails implements Serializable {
        /**
         * A primitive boolean, so it reads false when the reply omits it, and paging code cannot
         * tell that apart from "more pages".
         */
        public boolean lastPage;
        public ArrayList<PhysicalListRes.ListDetails> orderDocList;

        public boolean isLastPage() {
            return lastPage;
        }

        public ArrayList<PhysicalListRes.ListDetails> getOrderDocList() {
            return orderDocList;
        }
    }

    public static class OrderDetails implements Serializable {
        public String name;
        public String orderTitle;
        public String changeStatus;

        public String getName() {
            return name;
        }

        public String getOrderTitle() {
            return orderTitle;
        }

        public String getChangeStatus() {
            return changeStatus;
        }
    }
}

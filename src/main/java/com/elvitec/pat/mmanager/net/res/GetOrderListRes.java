/*
 * Models a paged order list response: obj carries the current page of orders, the page number, a
 * lastPage flag and a count field named amout. Each GetOrderObj is a flat, Serializable order
 * record that the detail and refund-check responses also reuse, so changing its fields affects all
 * three.
 */
package com.elvitec.pat.mmanager.net.res;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 功    能：获取订单列表
 */

public class GetOrderListRes {

    public int code;
    public String msg;
    public boolean succ;
    public GetOrderListObj obj;

    public static  class GetOrderListObj {
        public ArrayList<GetOrderObj> carerOrderList;
        /**
         * Callers can use lastPage to stop requesting further pages; pageNum is a string, so
         * arithmetic on it needs parsing.
         */
        public boolean lastPage;
        public String pageNum;
        public int amout;
    }

   public static class GetOrderObj  implements Serializable{
        public String id;
        public String age;
        /**
         * amountPayable and actualPayable are doubles, while discountPayable, servicePrice and the
         * other amounts are strings, so mixing them needs conversion.
         */
        public double amountPayable;
        public String companyId;
        public String companyName;
        public String createTime;
        public String discountPayable;
        public String name;
        public String orderNumber;
        public String phone;
        public String expectDateStr;
        public String expectDate;
        public String shortName;
        public double actualPayable;
        public String receiverName;
        public String receiverId;
        public String idNumber;
       //服务品类号
       public String source;
       //服务天数
       public String serviceTime;
       //服务价格
       public String servicePrice;
       //服务方式1居家护理2机构护理3医院护理
       public String serviceAddressType;
       //身分证号
       public String patIdNumber;
       //电话
       public String patPhone;
       //身高
       public String height;
       //体重
       public String weight;
       //服务方式
       public String serviceAddressTypeName;
       //地址/就诊医院/开始时间/结束时间
       public String address;
       //退款退费说明
       public String remark;
       //商品id
       public String serviceTypeId;
       public String serviceTypeValue;
       public String serviceMonth;
       public String serviceName;
       public String type;
       //是否重签
       public String isCarerRenew;
       //重签的结束时间
       public String serviceEndTime;
       //患者
       public String patientId;
       public String carerHospitalName;
       public String deptName;
       public String detailId;
       //患者关系
       public String patientRelationship;
       public String sex;
       //自理级别
       public String selfCare;
       /**
        * The self-care level is spread over selfCare, selfCareId, selfCareName and selfCarePrice,
        * all strings.
        */
       public String selfCareId;
       public String selfCareName;
       public String selfCarePrice;
       //原单价
       public String originalSinglePrice;
       //变更状态
       public String changeStatus;
       //变更时间
       public String changeServiceEndTime;
       public String changeServiceTime;
       //金额单位
       public String moneyUnit;
       /**
        * status is a free string; nothing here limits its values.
        */
       public String status;
    }
}

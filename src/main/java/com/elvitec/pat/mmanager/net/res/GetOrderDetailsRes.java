/*
 * Models the order-detail response: status fields plus one obj that groups everything about a
 * single order. OrderDetailsObj holds the base order record reused from GetOrderListRes, the
 * assigned staff profile, the service level, and lists of demands, illnesses, price changes, owner
 * changes, evaluations, skills and daily work entries. Daily work entries nest their own
 * attachment lists, so attachments are reached through obj, then the work list, then each entry.
 * The classes only hold public fields; their only methods are toString overrides for debugging.
 */
package com.elvitec.pat.mmanager.net.res;

import java.io.Serializable;
import java.util.ArrayList;

/**
 *
 * 功    能：订单详情
 */

public class GetOrderDetailsRes {

    public int code;
    public String msg;
    public boolean succ;
    public OrderDetailsObj obj;

    /**
     * Includes obj, but OrderDetailsObj defines no toString, so that part prints the default class
     * name and hash code.
     */
    @Override
    public String toString() {
        return "GetOrderDetailsRes{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", succ=" + succ +
                ", obj=" + obj +
                '}';
    }

    public static  class OrderDetailsObj {
        /**
         * Demand and illness entries both use DiseaseVo, which carries the fields for either kind
         * in one shape.
         */
        public ArrayList<DiseaseVo> carerOrderDemandVoList;
        public ArrayList<ChangePriceVo> carerOrderPriceLogVoList;
        public ArrayList<ChangeOwnerVo> carerOrderManageChangeLogVoList;
        public ArrayList<EvaluateEntity> carerOrderEvaluateList;
        public ArrayList<ServiceSkills> carerOrderSkillVoList;
        /**
         * The core order record is the same GetOrderObj type the order list uses, so the list and
         * detail responses share one field set.
         */
        public GetOrderListRes.GetOrderObj carerOrderVo;
        public ArrayList<SupportDailyWorkObj> carerOrderStaffProcessVoList;
        public ServiceStarEntityDetail carerMaternityLevelVo;
        public CarerStaffVo carerStaffVo;

        public ArrayList<DiseaseVo> carerOrderIllnessVoList;
    }
 
     /**
      * Staff profile, also reused as the row type in ManagerGetSupporterRes, so field changes here
      * affect both responses.
      */
     public static class CarerStaffVo implements Serializable {
        public String id;
        //介绍
        public String introduce;
        public String censusRegisterName;
        public String sex;
        public String name;
        //民族英文
        public String nation;
        //是否可以修改
        public String isSend;
         //是否可以结束服务
         public String isSendOrder;
         //学历英文
        public String education;
        //入职途径
        public String companyName;
        //服务经验
        public String nurseExperience;
        //服务次数
        public String serviceCount;
        //完成次数
        public String serviceCompleteCount;
        //工作意向
        public String workeIntention;
    }
 	/**
 	 * One daily work record with text content, a creation time and its attached files.
 	 */
 	public static class SupportDailyWorkObj implements Serializable {
        public String id;
        public String content;
        public ArrayList<SupportDailyWorkObjAnnex> sysAttachmentList;
        public String createTime;
    }
	/**
	 * Single attachment; the file type string tells video from image and duration holds the video
	 * length as an int.
	 */
	public static class SupportDailyWorkObjAnnex implements Serializable {
        public String id;
        //视频时长
        public int duration;
        public String createTime;
        public String attaFileUrl;
        //是视频还是图片
        public String attaFileType;
    }
	
	 /**
	  * Skill entry linked to an order by orderId, with a display-only checked flag.
	  */
	 public static class ServiceSkills implements Serializable{
        public String id;
        public String skillId;
        public String skillName;
        public String orderId;
        //只是为了显示对号
        public boolean isChecked;

        /**
         * Lists every field including isChecked, which helps when debugging selection state.
         */
        @Override
        public String toString() {
            return "ServiceSkills{" +
                    "id='" + id + '\'' +
                    ", skillId='" + skillId + '\'' +
                    ", skillName='" + skillName + '\'' +
                    ", orderId='" + orderId + '\'' +
                    ", isChecked=" + isChecked +
                    '}';
        }
    }
	
	/**
	 * Service level attached to the order; price and sorted are strings, so numeric use or
	 * ordering needs parsing first.
	 */
	public static class ServiceStarEntityDetail {
        //关联的id
        public String id;
        //中文名
        public String aliasName;
        //描述
        public String description;
        //公司id
        public String companyId;
        //公司名
        public String companyName;
        //价格
        public String price;
        //排序号
        public String sorted;
        //保姆级别表的id
        public String starId;
        //保姆级别
        public String starName;

        /**
         * Prints the fields in alphabetical order of name, not declaration order.
         */
        @Override
        public String toString() {
            return "ServiceStarEntityDetail{" +
                    "aliasName='" + aliasName + '\'' +
                    ", companyId='" + companyId + '\'' +
                    ", companyName='" + companyName + '\'' +
                    ", description='" + description + '\'' +
                    ", id='" + id + '\'' +
                    ", price='" + price + '\'' +
                    ", sorted='" + sorted + '\'' +
                    ", starId='" + starId + '\'' +
                    ", starName='" + starName + '\'' +
                    '}';
        }
    }
	
	 /**
	  * One evaluation of the order; the star rating is a string, so comparing ratings by value
	  * needs parsing.
	  */
	 public static class EvaluateEntity implements Serializable {
        //主键
        public String id;
        //时间
        public String evaluateTime;
        public String userName;
        //要服务的人用户id-病人身份证号
        public String detailId;
        //内容
        public String content;
        public String phone;
        //用户id-关联人身份证号
        public String userId;
        //订单id-服务品类号
        public String orderId;
        //星级
        public String star;

        /**
         * Prints the fields in alphabetical order of name, not declaration order.
         */
        @Override
        public String toString() {
            return "EvaluateEntity{" +
                    "content='" + content + '\'' +
                    ", detailId='" + detailId + '\'' +
                    ", evaluateTime='" + evaluateTime + '\'' +
                    ", id='" + id + '\'' +
                    ", orderId='" + orderId + '\'' +
                    ", phone='" + phone + '\'' +
                    ", star='" + star + '\'' +
                    ", userId='" + userId + '\'' +
                    ", userName='" + userName + '\'' +
                    '}';
        }
    }
	
	/**
	 * Shared shape for demand and illness rows, carrying both id and name pairs, a demand price
	 * and the owning orderId.
	 */
	public static class DiseaseVo {
        public String illnessId;
        public String illnessName;
        public String createTime;
        public String demandId;
        public String demandName;
        public String demandPrice;
        public String id;
        public String orderId;

        /**
         * Illness fields are appended after the rest, which appear in alphabetical order.
         */
        @Override
        public String toString() {
            return "DiseaseVo{" +
                    "createTime='" + createTime + '\'' +
                    ", demandId='" + demandId + '\'' +
                    ", demandName='" + demandName + '\'' +
                    ", demandPrice='" + demandPrice + '\'' +
                    ", id='" + id + '\'' +
                    ", orderId='" + orderId + '\'' +
                    ", illnessId='" + illnessId + '\'' +
                    ", illnessName='" + illnessName + '\'' +
                    '}';
        }
    }
	
	/**
	 * Log row for a change of order owner, with old and new receiver names and a change message.
	 */
	public static class ChangeOwnerVo {
        public String changeMessage;
        public String oldReceiverName;
        public String createTime;
        public String newReceiverName;
    }
	/**
	 * Log row for a price change, holding the message, the changed price name and both update and
	 * creation times as strings.
	 */
	public static class ChangePriceVo {
        public String updateTime;
        public String updateMsg;
        public String updatePriceName;
        public String createTime;
    }
}

/*
 * Models one health-check report, reached only through obj: PhysicalExaminationDetails groups the
 * recommendation texts, the abnormal indexes, all indexes grouped by category, the user and
 * hospital names and the advice block. The class has no code or msg field, so success cannot be
 * read from this object. Index records come in two shapes, AbnormalIndexsDetails and
 * AllIndexsContentDetails, with overlapping fields but no shared type. The only edits possible
 * besides public fields are choosedAbnormal, referenceRange and unit, which have setters.
 */
package com.example.mnurse.net.res.nurse;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 答复: code 为 0 时成功, 数据在 obj(或 list)
 */
public class PhysicalExaminationRes implements Serializable {
    /**
     * Null when the reply carries no report; every nested getter needs this checked first.
     */
    public PhysicalExaminationRes.PhysicalExaminationDetails obj;

    public PhysicalExaminationRes.PhysicalExaminationDetails getObj() {
        return obj;
    }

    /**
     * Advice block with title, tooltip and content sections; it can also hold two further blocks
     * of its own type, so the nesting depth follows the data.
     */
    public static class ExminationAdvice implements Serializable {
        public String title;
        public String toolTip;
        public ArrayList<PhysicalExaminationRes.ExminationAdviceDetails> adviceContents;
        /**
         * Both fields use the enclosing type, so code that walks the blocks recursively must stop
         * on null.
         */
        public ExminationAdvice exminationOverview;
        public ExminationAdvice exminationAdvice;

        public String getTitle() {
            return title;
        }

        public String getToolTip() {
            return toolTip;
        }

        public ArrayList<PhysicalExaminationRes.ExminationAdviceDetails> getAdviceContents() {
            return adviceContents;
        }

        public ExminationAdvice getExminationOverview() {
            return exminationOverview;
        }

        public ExminationAdvice getExminationAdvice() {
            return exminationAdvice;
        }
    }

    public static class ExminationAdviceDetails implements Serializable {
        public ArrayList<String> contents;
        public String title;

        public ArrayList<String> getContents() {
            return contents;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * Root of the report; each part reads null when absent.
     */
    public static class PhysicalExaminationDetails implements Serializable {
        public PhysicalExaminationRes.AllRecommend recommend;
        public PhysicalExaminationRes.AbnormalIndexs abnormalIndexs;
        /**
         * Not filled from getters in this class; only setChoosedAbnormal writes it, and the public
         * field is the only way to read it back.
         */
        public AbnormalIndexsDetails choosedAbnormal;
        public PhysicalExaminationRes.AllIndexs allIndexs;
        public PhysicalExaminationRes.UserInfo user;
        public PhysicalExaminationRes.HosInfos sysHos;
        public PhysicalExaminationRes.ExminationAdvice advices;

        public PhysicalExaminationRes.AllRecommend getRecommend() {
            return recommend;
        }

        public PhysicalExaminationRes.AbnormalIndexs getAbnormalIndexs() {
            return abnormalIndexs;
        }

        /**
         * Stores the reference as given, so the chosen item stays the same object as the one in
         * abnormalIndexList and later edits to either are seen in both.
         */
        public void setChoosedAbnormal(AbnormalIndexsDetails choosedAbnormal) {
            this.choosedAbnormal = choosedAbnormal;
        }

        public PhysicalExaminationRes.AllIndexs getAllIndexs() {
            return allIndexs;
        }

        public PhysicalExaminationRes.UserInfo getUser() {
            return user;
        }

        public PhysicalExaminationRes.HosInfos getSysHos() {
            return sysHos;
        }

        public PhysicalExaminationRes.ExminationAdvice getAdvices() {
            return advices;
        }
    }

    /**
     * Pairs two recommendation texts, one for abnormal results and one overall, both as title and
     * subtitle.
     */
    public static class AllRecommend implements Serializable {
        public PhysicalExaminationRes.AllRecommendDetails allAbnormalInterpretation;
        public PhysicalExaminationRes.AllRecommendDetails allInterpretation;

        public PhysicalExaminationRes.AllRecommendDetails getAllAbnormalInterpretation() {
            return allAbnormalInterpretation;
        }

        public PhysicalExaminationRes.AllRecommendDetails getAllInterpretation() {
            return allInterpretation;
        }
    }

    /**
     * One abnormal index as text; indexDirect and indexValue are not parsed or compared here.
     */
    public static class AbnormalIndexsDetails implements Serializable {
        public String indexName;
        public String indexDirect;
        public String indexValue;
        public String referenceRange;
        public String unit;
        public String indexId;

        public String getIndexName() {
            return indexName;
        }

        public String getIndexDirect() {
            return indexDirect;
        }

        public String getIndexValue() {
            return indexValue;
        }

        public String getReferenceRange() {
            return referenceRange;
        }

        /**
         * Setters exist only for referenceRange and unit, so these two are the only index fields
         * meant to be rewritten after the reply arrives.
         */
        public void setReferenceRange(String referenceRange) {
            this.referenceRange = referenceRange;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getIndexId() {
            return indexId;
        }
    }

    /**
     * Abnormal count plus the matching list; nothing here checks that the count equals the list
     * size.
     */
    public static class AbnormalIndexs implements Serializable {
        /**
         * Text here, while AllIndexsContent keeps abnormalCount as an int, so callers convert
         * differently for each.
         */
        public String abnormalCount;
        public ArrayList<PhysicalExaminationRes.AbnormalIndexsDetails> abnormalIndexList;

        public String getAbnormalCount() {
            return abnormalCount;
        }

        public ArrayList<PhysicalExaminationRes.AbnormalIndexsDetails> getAbnormalIndexList() {
            return abnormalIndexList;
        }
    }

    /**
     * One category of indexes: a name, the counts and its detail rows.
     */
    public static class AllIndexsContent implements Serializable {
        public ArrayList<PhysicalExaminationRes.AllIndexsContentDetails> indexDetail;
        public String indexName;
        /**
         * Defaults to 0 when the reply omits it, which reads the same as a category with no
         * abnormal values.
         */
        public int abnormalCount;
        public String totalCount;

        public ArrayList<PhysicalExaminationRes.AllIndexsContentDetails> getIndexDetail() {
            return indexDetail;
        }

        public String getIndexName() {
            return indexName;
        }

        public int getAbnormalCount() {
            return abnormalCount;
        }

        public String getTotalCount() {
            return totalCount;
        }
    }

    /**
     * One index row in the full list; it is also the type a saved order refers to.
     */
    public static class AllIndexsContentDetails implements Serializable {
        public String indexId;
        public String unit;
        public String referenceRange;
        public String indexName;
        public String indexValue;
        /**
         * Primitive boolean, so a missing flag reads as normal.
         */
        public boolean abnormalFlag;

        public String getIndexId() {
            return indexId;
        }

        public String getUnit() {
            return unit;
        }

        public String getReferenceRange() {
            return referenceRange;
        }

        public String getIndexName() {
            return indexName;
        }

        public String getIndexValue() {
            return indexValue;
        }

        public boolean isAbnormalFlag() {
            return abnormalFlag;
        }
    }

    public static class UserInfo implements Serializable {
        public String name;

        public String getName() {
            return name;
        }
    }

    /**
     * All categories together with a total that is text; the total is not computed from the list.
     */
    public static class AllIndexs implements Serializable {
        public String totalCount;
        public ArrayList<PhysicalExaminationRes.AllIndexsContent> allIndexList;

        public String getTotalCount() {
            return totalCount;
        }

        public ArrayList<PhysicalExaminationRes.AllIndexsContent> getAllIndexList() {
            return allIndexList;
        }
    }

    public static class HosInfos implements Serializable {
        public String hosName;

        public String getHosName() {
            return hosName;
        }
    }

    /**
     * Title and subtitle pair used for both recommendation texts.
     */
    public static class AllRecommendDetails implements Serializable {
        public String title;
        public String subTitle;

        public String getTitle() {
            return title;
        }

        public String getSubTitle() {
            return subTitle;
        }
    }
}

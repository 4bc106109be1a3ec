/*
 * Plain request body: nurseId or docId names whose income is asked for, and pageNum starts at 1.
 */
package modulebase.net.req.income;

import modulebase.net.req.MBaseReq;

/**
 * 护士(或医生)的收入: 总数和收入明细
 */
public class NurseIncomeReq extends MBaseReq {
    public String nurseId;
    //医生查询时用医生id
    public String docId;
    public int pageNum = 1;

    public void setNurseId(String nurseId) {
        this.nurseId = nurseId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }
}

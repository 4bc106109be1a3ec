/*
 * Requests the doctor list of one hospital department. The setters choose between an undated
 * expert query and a query for a given date. init creates the one request object that every setter
 * writes and that request sends. Fields stay set between calls, so a later setter keeps any isSspb
 * or date it does not overwrite.
 */
package mhos.net.manager.doc;

import com.jalvalio.net.common.RequestBack;

import mhos.net.req.doc.DeptDocReq;
import mhos.net.res.doc.YyghYyysVo;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 依据科室 获取不同类型的医生列表、
 */
public class HospitalDeptDocsManager extends MBaseAbstractManager {

    private DeptDocReq req;

    public HospitalDeptDocsManager(RequestBack abstractRequestBack) {
        super(abstractRequestBack);
    }

    @Override
    protected void init() {
        req = new DeptDocReq();
        setBaseReq(req);
    }

    //专家坐诊；
    public void setParameterExpert(String hospitalId,String officesId){
        req.hosId = hospitalId;
        req.deptId = officesId;
        req.date =null;
    }

    public void setParameterExpert2(String hospitalId,String officesId){
        req.hosId = hospitalId;
        req.deptId = officesId;
        req.date =null;
        req.isSspb = "2";
    }

    //日期出诊专家列表
    public void setParameterDate(String hospitalId, String officesId, String date) {
        // Hyphens are stripped, so a yyyy-MM-dd string is sent as yyyyMMdd.
        String reDate = date.replaceAll("-", "");
        req.hosId = hospitalId;
        req.deptId = officesId;
        req.date =reDate;
    }

    public void setParameterDate(String hospitalId, String officesId) {
        req.hosId= hospitalId;
        req.deptId = officesId;
        req.isSspb = "0";
    }


    @Override
    protected void request(Retrofit retrofit, String urlBase) {
        // No status hooks are overridden here, so the success and failure codes come straight from
        // MBaseResultListener. The result is the body's list.
        retrofit.create(ApiRegistered.class).officesDoc(getHeadMap(),req)
                .enqueue(new MBaseResultListener<MBaseResultObject<YyghYyysVo>>(this, req){
                    @Override
                    public Object getObject(Response<MBaseResultObject<YyghYyysVo>> response) {
                        return response.body().list;
                    }
                });
    }
}

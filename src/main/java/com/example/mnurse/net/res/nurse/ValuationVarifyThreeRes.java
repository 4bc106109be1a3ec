/*
 * Serializable response whose obj is a VarifyResult holding a flow id and an isExist flag. The
 * flag is a string, so callers compare text instead of testing a boolean.
 */
package com.example.mnurse.net.res.nurse;

import java.io.Serializable;

/**
 * 答复: code 为 0 时成功, 数据在 obj(或 list)
 */
public class ValuationVarifyThreeRes implements Serializable {
    public int code;
    public ValuationVarifyThreeRes.VarifyResult obj;
    public String msg;

    public int getCode() {
        return code;
    }

    public ValuationVarifyThreeRes.VarifyResult getObj() {
        return obj;
    }

    public String getMsg() {
        return msg;
    }

    public static class VarifyResult implements Serializable {
        public String isExist;
        public String flowId;

        public String getIsExist() {
            return isExist;
        }

        public String getFlowId() {
            return flowId;
        }
    }
}

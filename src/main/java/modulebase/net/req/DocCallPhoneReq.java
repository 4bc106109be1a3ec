/*
 * Holds the consult and both numbers; no service name is preset here.
 */
package modulebase.net.req;

/**
 * 医生通过隐私号呼叫患者
 */
public class DocCallPhoneReq extends MBaseReq {
    public String consultId;
    //医生手机号(主叫)
    public String telA;
    //患者手机号(被叫)
    public String telB;
}

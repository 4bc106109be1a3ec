package modulebase.net.req;

/**
 * 查询系统配置
 */
public class SysCommentReq extends MBaseReq {
    //配置类型, 如客服电话 HELPER_PHONE, 收入咨询电话 INCOME_PHONE
    public String commentType;
}

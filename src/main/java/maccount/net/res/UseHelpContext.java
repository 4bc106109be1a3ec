/*
 * Plain constants read directly by callers. The numbering has gaps (there is no help_2, help_4 or
 * help_5), and help_6s sits beside help_6, so names do not match positions in a list.
 */
package maccount.net.res;

/**
 * 使用帮助各条的说明文字: 每条末尾是点击后去往相关页面的链接文字
 */
public class UseHelpContext {
    public static final String help_1 = "在“我的”-“服务设置”里可开启图文问诊并设置价格，开启后患者即可向您咨询，去设置";
    public static final String help_3 = "患者发起的咨询会出现在问诊列表里，点开后即可回复，回复完成后可结束问诊，点击前往问诊页";
    public static final String help_6 = "让患者用微信扫描您名片上的二维码，关注后即成为您的患者，点击查看我的名片";
    public static final String help_6s = "已添加的患者都在患者列表里，可查看患者资料并发起随访，点击前往患者列表";
    public static final String help_7 = "在患者列表里可新建分组，再把患者移入分组，方便分类管理，前往患者列表页";
    public static final String help_8 = "在患者列表里选择“群发消息”，可一次通知多位患者，前往患者列表页";
    public static final String help_9 = "“我的收入”需先验证登录密码，验证通过后可查看收入明细和提现，去查看我的收入";
    public static final String help_10 = "我的名片可分享给患者，患者扫码后即可关注您，去查看我的名片";
    public static final String help_11 = "在“我的文章”里可发表科普文章，也可修改或删除已发表的文章，去发表我的文章";
    public static final String help_12 = "在“账户相关”里先验证原手机号的验证码，再验证新手机号的验证码，即可更换绑定手机号，前往账户相关页";
    public static final String help_13 = "在“账户相关”里选择“登录密码”，通过手机验证码即可设置新密码，前往账户相关页";
}

/*
 * A plain mutable holder of four strings (name, value, amount and reference value), with no
 * behaviour.
 */
package mdistance.ui.bean;

/**
 * 测试检验详情
 */
public class TestExamineDetailsBean {

    public String name;

    public String value;

    public String amount;

    public String valueRefer;
}

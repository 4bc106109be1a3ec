/*
 * Base row model whose queries all return neutral defaults: not a group or tag, empty message,
 * collapsed, group index -1, for subclasses to override.
 */
package com.list.library.bean;

public class TagBean {//可定义分组或普通名字
    /*
     * 是否为分组
     *
     * */
    public boolean isGroup() {
        return false;
    }

    /*
     * 是否为标签类型数据
     * */
    public boolean isTag() {
        return false;
    }

    public String getMsg() {
        return "";
    }

    public boolean isExpansion() {
        return false;
    }

    public int getGroupIndex() {
        return -1;
    }
}

/*
 * Group row that owns its child items, reports isGroup true and exposes its public groupIndex and
 * isExpansion fields through the base queries.
 */
package com.list.library.bean;

import java.util.ArrayList;

public class TagGroupBean extends TagBean {
    public ArrayList<TagItemBean> childs =new ArrayList<>();
    public int groupIndex;//标识字符串首个字母索引
    public boolean isExpansion;//是否展开
    public String groupTag;//分组标识字母
    @Override
    public int getGroupIndex() {
        return groupIndex;
    }

    @Override
    public boolean isGroup() {
        return true;
    }

    @Override
    public boolean isExpansion() {
        return isExpansion;
    }

}

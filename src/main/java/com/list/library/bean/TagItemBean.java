/*
 * Child row; getGroupIndex returns its public groupIndex, other queries keep base defaults.
 */
package com.list.library.bean;

public class TagItemBean extends TagBean {
    public int groupIndex;//标签分类首个
    public int chiledIndex;//标签分类下所有数据组别索引

    @Override
    public int getGroupIndex() {
        return groupIndex;
    }
}

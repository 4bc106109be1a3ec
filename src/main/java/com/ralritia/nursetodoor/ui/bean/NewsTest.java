/*
 * Plain data holder that pairs a tag name with a title.
 */
package com.ralritia.nursetodoor.ui.bean;

public class NewsTest {
    public String tagName;
    // 标题
    public String title;
}

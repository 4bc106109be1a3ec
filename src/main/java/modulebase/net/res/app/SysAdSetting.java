package modulebase.net.res.app;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * One banner ad: its picture, name, and what a click opens.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SysAdSetting implements Serializable {
    public String id;
    public String adName;
    //广告图片地址
    public String adUrl;
    //点击打开: NVL 不处理, URL 网页, NEWS 资讯, DOCARTICLE 文章, DOCCARD 名片, KNOWLEDGE 知识
    public String clickLayout;
    public String clickType;
    //点击参数: 网址或id
    public String clickVal;
}

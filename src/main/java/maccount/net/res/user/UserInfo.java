/*
 * Reply for doctor login and profile, holding doc and docPrivate side by side until setDocPrivate
 * merges them.
 */
package maccount.net.res.user;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import modulebase.net.res.user.Doc;

/**
 * 医生登录(获取信息)的返回: doc 是公开的信息, docPrivate 是手机号, 身份证等私有信息
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserInfo implements Serializable {
    public Doc doc;
    public DocPrivate docPrivate;

    //把私有信息放进 doc, 一起保存
    public void setDocPrivate() {
        // Does nothing unless both parts are present. Call it after the reply is parsed; it copies
        // only mobile and id card into doc.
        if (doc == null || docPrivate == null) {
            return;
        }
        doc.docMobile = docPrivate.docMobile;
        doc.docIdcard = docPrivate.docIdcard;
    }
}

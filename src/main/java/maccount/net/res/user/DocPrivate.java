/*
 * Holds a doctor's private account data read from JSON with Jackson: phone, ID card number and
 * type, ID card and licence image URLs, and do-not-disturb settings. Unknown JSON properties are
 * ignored instead of failing the read.
 */
package maccount.net.res.user;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DocPrivate implements Serializable {
    public String id;

    public String docMobile;

    public String docIdcard;

    public String docIdcardBUrl;

    public String docIdcardAUrl;

    public String docLicenceUrl;

    public String docIdcardType;

    /**
     * 是否开启免打扰 */
    public boolean isSilentUsed;

    /**
     * 免打扰开始时间 */
    public Date silentStarttime;

    /**
     * 免打扰结束时间 */
    public Date silentEndtime;

}

package modulebase.net.res.loading;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * An attachment the server keeps (picture, voice, file): its id, type and address; localUrl is
 * the file on this phone it came from.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AttaRes implements Serializable {
    public String id;
    public String attaFileName;
    //IMAGE, AUDIO ...
    public String attaFileType;
    public String attaFileUrl;
    public String attaFileSize;
    public String localUrl;

    public String getUrl() {
        return attaFileUrl;
    }
}

package mpat.net.res.record;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.util.Date;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RecordDetailsRes implements Serializable {
    public String id;
    public String medContent;
    public Date medicalTime;
    public Date createTime;

    public Date getMedicalTime() {
        return medicalTime == null ? new Date(0) : medicalTime;
    }
}

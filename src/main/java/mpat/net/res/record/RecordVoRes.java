package mpat.net.res.record;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.util.List;
import modulebase.net.res.loading.AttaRes;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RecordVoRes implements Serializable {
    public RecordDetailsRes medicalHistory;
    public List<AttaRes> attaList;
    public boolean canOper;
    public String creatorName;

    public String getId() {
        return medicalHistory == null ? null : medicalHistory.id;
    }
}

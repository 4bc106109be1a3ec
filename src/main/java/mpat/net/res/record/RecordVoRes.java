/*
 * A medical record with its attachments, an edit flag and the creator's name.
 */
package mpat.net.res.record;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

import modulebase.net.res.loading.AttaRes;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RecordVoRes implements Serializable {
    public RecordDetailsRes medicalHistory;
    public List<AttaRes> attaList;
    public boolean canOper;
    public String creatorName;

    public String getId() {
        // null when medicalHistory is missing, instead of throwing.
        return medicalHistory == null ? null : medicalHistory.id;
    }
}

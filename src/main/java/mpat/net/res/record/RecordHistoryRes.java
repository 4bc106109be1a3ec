/*
 * Four history texts: presenting complaint, past, family and allergy history. They share their
 * names with RecordsReq's fields, and the getters return them as they are, nulls included.
 */
package mpat.net.res.record;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RecordHistoryRes implements Serializable {
    public String presentingComplaint;
    public String pastHistory;
    public String familyHistory;
    public String allergyHistory;

    public String getPresentingComplaint() {
        return presentingComplaint;
    }

    public String getPastHistory() {
        return pastHistory;
    }

    public String getFamilyHistory() {
        return familyHistory;
    }

    public String getAllergyHistory() {
        return allergyHistory;
    }
}

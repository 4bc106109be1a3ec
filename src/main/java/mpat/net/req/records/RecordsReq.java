/*
 * A paged request carrying medical record fields, attachment ids and four history texts. It sets
 * no service, so whoever builds it must supply one.
 */
package mpat.net.req.records;

import java.util.List;

import modulebase.net.req.MBasePageReq;

public class RecordsReq extends MBasePageReq {
    public String patId;
    public String id;
    public String medicalTime;
    public String medContent;
    public List<String> attaIdList;
    public String presentingComplaint;
    public String pastHistory;
    public String familyHistory;
    public String allergyHistory;
}

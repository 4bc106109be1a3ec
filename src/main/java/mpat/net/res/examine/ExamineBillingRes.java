/*
 * Holds one examination billing item parsed from JSON: its id, type, item name and type name.
 */
package mpat.net.res.examine;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * JSON fields not declared here are skipped, so they don't make the parse fail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ExamineBillingRes implements Serializable {
    public String id;
    public String type;
    public String inspectionItemName;
    public String inspectionTypeName;
}

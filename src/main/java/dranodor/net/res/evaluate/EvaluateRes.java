/*
 * One evaluation row from JSON: the patient who wrote it and the comment itself.
 */
package dranodor.net.res.evaluate;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import dranodor.net.res.Pat;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EvaluateRes implements Serializable {
    public Pat userPat;
    public SysComment sysComment;
}

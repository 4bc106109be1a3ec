package dranodor.net.res.evaluate;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import modulebase.net.res.MBaseResultObject;
import modulebase.net.res.user.Doc;

/**
 * The evaluations' answer: the page of evaluations, and the doctor they are about.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EvaluateResultObject<T> extends MBaseResultObject<T> {
    public Doc userDoc;
}

/*
 * Paged request that adds an int cashoutFee to the page fields.
 */
package dranodor.net.req.income;

import modulebase.net.req.MBasePageReq;

public class DocIncomeReq extends MBasePageReq {
    //分
    public int cashoutFee;
}

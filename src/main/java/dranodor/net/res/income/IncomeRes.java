/*
 * Income summary from JSON: the totals and balance as strings, an int miniNum, one page of
 * IncomeSourceRes entries and the paginator for loading the next page.
 */
package dranodor.net.res.income;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

import modulebase.net.res.MBaseResult;

@JsonIgnoreProperties(ignoreUnknown = true)
public class IncomeRes implements Serializable {
    public String allAmount;
    public String currentMonthAmount;
    public String balance;
    public int miniNum;
    public List<IncomeSourceRes> list;
    public MBaseResult.Paginator page;
}

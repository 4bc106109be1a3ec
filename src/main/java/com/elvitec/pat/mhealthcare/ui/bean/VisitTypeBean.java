/*
 * Carries one chosen row index from the visit-type popup to its listener.
 */
package com.elvitec.pat.mhealthcare.ui.bean;

/**
 * 选中的随访表类型在列表中的位置
 */
public class VisitTypeBean {
    public int choosePosition;
}

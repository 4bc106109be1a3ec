/*
 * Shared string constants, apparently keys for passing nurse profile fields such as name, phone
 * and ID numbers.
 */
package com.example.mnurse.ui.commom;

public interface NurseCommon {

    String NURSE_NAME = "nurse_name";//护士姓名
    String NURSE_NAME2 = "nurse_name2";//护士姓名
    String NURSE_PHONE = "nurse_phone";//护士电话
    String ID_CARD_NUMBER = "id_card_number";//身份证
    String PROFESSION_NUMBER = "profession_number";//执业证资格证编号
    String NURSE_GOOD = "nurse_good";//护士特长
}

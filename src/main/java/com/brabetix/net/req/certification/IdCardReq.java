package com.brabetix.net.req.certification;

import modulebase.net.req.MBaseReq;

/**
 * 身份证识别: 身份证照片(base64)
 */
public class IdCardReq extends MBaseReq {
    public String imageBase64;

    public IdCardReq() {
        service = "smarthos.certification.idcard.ocr";
    }
}

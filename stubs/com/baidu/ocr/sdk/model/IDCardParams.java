// Stand-in for the OCR SDK (its cloud service can't be had here): options of an ID card recognition.
package com.baidu.ocr.sdk.model;

public class IDCardParams extends OcrRequestParams {

    public void setIdCardSide(String idCardSide) {
        putParam("id_card_side", idCardSide);
    }
}

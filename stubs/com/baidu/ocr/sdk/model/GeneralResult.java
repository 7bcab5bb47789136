// Stand-in for the OCR SDK (its cloud service can't be had here): the answer of one kind of recognition.
package com.baidu.ocr.sdk.model;

public class GeneralResult extends OcrResponseResult {

    public GeneralResult(String jsonRes) {
        super(jsonRes);
    }
}

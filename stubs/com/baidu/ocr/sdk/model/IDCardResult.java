// Stand-in for the OCR SDK (its cloud service can't be had here): the answer of one kind of recognition.
package com.baidu.ocr.sdk.model;

public class IDCardResult extends OcrResponseResult {

    public IDCardResult(String jsonRes) {
        super(jsonRes);
    }
}

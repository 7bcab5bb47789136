// Stand-in for the OCR SDK (its cloud service can't be had here): the JSON text a recognition answers.
package com.baidu.ocr.sdk.model;

public class OcrResponseResult {
    private final String mJsonRes;

    public OcrResponseResult(String jsonRes) {
        mJsonRes = jsonRes;
    }

    public String getJsonRes() {
        return mJsonRes;
    }
}

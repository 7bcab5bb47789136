// Stand-in for the OCR SDK (its cloud service can't be had here): options of a general recognition.
package com.baidu.ocr.sdk.model;

public class GeneralBasicParams extends OcrRequestParams {

    public void setDetectLanguage(boolean detectLanguage) {
        putParam("detect_language", detectLanguage);
    }

    public void setLanguageType(String languageType) {
        putParam("language_type", languageType);
    }
}

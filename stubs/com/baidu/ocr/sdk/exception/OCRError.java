// Stand-in for the OCR SDK (its cloud service can't be had here): a failed request.
package com.baidu.ocr.sdk.exception;

public class OCRError extends Exception {
    private final int mErrorCode;

    public OCRError(int errorCode, String message) {
        super(message);
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }
}

// Stand-in for the OCR SDK (its cloud service can't be had here): a bank card recognition.
package com.baidu.ocr.sdk.model;

public class BankCardParams extends OcrRequestParams {
}

// Stand-in for the OCR SDK, whose cloud service can't be had here. Recognition is handed to
// Debian's tesseract, and every kind of document answers its text lines in one shape:
// {"words_result_num":n,"words_result":[{"words":...}]}. The token is a plain sign-in stand-in.
// Listeners are called from a worker thread, after the request call has returned.
package com.baidu.ocr.sdk;

import android.content.Context;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.BankCardParams;
import com.baidu.ocr.sdk.model.BankCardResult;
import com.baidu.ocr.sdk.model.GeneralBasicParams;
import com.baidu.ocr.sdk.model.GeneralParams;
import com.baidu.ocr.sdk.model.GeneralResult;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OCR {
    public static final int ERROR_TOKEN = 1000;
    public static final int ERROR_IMAGE = 1001;
    public static final int ERROR_RECOGNIZE = 1002;

    private static OCR sInstance;

    private final ExecutorService mWorker = Executors.newSingleThreadExecutor();

    public static synchronized OCR getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new OCR();
        }
        return sInstance;
    }

    public void initAccessTokenWithAkSk(OnResultListener<AccessToken> listener, Context context,
            String ak, String sk) {
        mWorker.execute(() -> {
            // Here any non-empty pair is granted a random UUID token without a server check, while
            // the real SDK has the service check the keys, so wrong keys fail there.
            if (ak == null || ak.isEmpty() || sk == null || sk.isEmpty()) {
                listener.onError(new OCRError(ERROR_TOKEN, "apiKey and secretKey must not be empty"));
            } else {
                listener.onResult(new AccessToken(UUID.randomUUID().toString()));
            }
        });
    }

    public void recognizeGeneral(GeneralParams params, OnResultListener<GeneralResult> listener) {
        recognize(params, listener, GeneralResult::new);
    }

    public void recognizeGeneralBasic(GeneralBasicParams params, OnResultListener<GeneralResult> listener) {
        recognize(params, listener, GeneralResult::new);
    }

    public void recognizeGeneralEnhanced(GeneralBasicParams params, OnResultListener<GeneralResult> listener) {
        recognize(params, listener, GeneralResult::new);
    }

    public void recognizeBankCard(BankCardParams params, OnResultListener<BankCardResult> listener) {
        recognize(params, listener, BankCardResult::new);
    }

    public void recognizeIDCard(IDCardParams params, OnResultListener<IDCardResult> listener) {
        recognize(params, listener, IDCardResult::new);
    }

    public void recognizeVehicleLicense(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        recognize(params, listener, OcrResponseResult::new);
    }

    public void recognizeDrivingLicense(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        recognize(params, listener, OcrResponseResult::new);
    }

    public void recognizeLicensePlate(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        recognize(params, listener, OcrResponseResult::new);
    }

    public void recognizeBusinessLicense(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        recognize(params, listener, OcrResponseResult::new);
    }

    public void recognizeReceipt(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        recognize(params, listener, OcrResponseResult::new);
    }

    /** Frees this instance: the next getInstance makes a new one. */
    public void release() {
        mWorker.shutdown();
        synchronized (OCR.class) {
            if (sInstance == this) {
                sInstance = null;
            }
        }
    }

    private <T> void recognize(OcrRequestParams params, OnResultListener<T> listener,
            Function<String, T> result) {
        mWorker.execute(() -> {
            try {
                listener.onResult(result.apply(readText(params)));
            } catch (OCRError e) {
                listener.onError(e);
            }
        });
    }

    private static String readText(OcrRequestParams params) throws OCRError {
        File image = params.getImageFile();
        if (!image.isFile() || image.length() == 0) {
            throw new OCRError(ERROR_IMAGE, "image missing or empty: " + image);
        }
        // language_type is the only option read here, and only to choose tesseract's languages.
        // Options such as detect_direction or id_card_side are stored and ignored, whereas the
        // real service acts on them.
        String languages = "ENG".equals(params.getParam("language_type")) ? "eng" : "chi_sim+eng";
        try {
            Process tesseract = new ProcessBuilder("tesseract", image.getPath(), "stdout", "-l", languages).start();
            String text = new String(tesseract.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            String log = new String(tesseract.getErrorStream().readAllBytes(), StandardCharsets.UTF_8);
            if (tesseract.waitFor() != 0) {
                throw new OCRError(ERROR_IMAGE, "image not recognized: " + log.trim());
            }
            JSONArray words = new JSONArray();
            for (String line : text.split("\n")) {
                if (!line.trim().isEmpty()) {
                    words.put(new JSONObject().put("words", line.trim()));
                }
            }
            return new JSONObject().put("words_result_num", words.length()).put("words_result", words).toString();
        } catch (IOException | InterruptedException | JSONException e) {
            throw new OCRError(ERROR_RECOGNIZE, "recognition failed: " + e.getMessage());
        }
    }
}

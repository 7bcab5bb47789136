package com.jaldevia.baiduTextReader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.baidu.ocr.sdk.OCR;
import com.uzmap.pkg.uzcore.RecordingScript;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BaiduTextReaderTest {
    /**
     * JUnit makes a new test object for each test, so each test starts with an empty callback
     * list, while the OCR instance is static and outlives the test.
     */
    private final RecordingScript script = new RecordingScript();
    private final baiduTextReader reader = new baiduTextReader(script.webView);
    private final File files = script.webView.getActivity().getFilesDir();

    /** A picture of the words HELLO 42 in the app's files. */
    private String picture(String name) throws Exception {
        // The white fill under the default black paint gives dark text on a light ground, and size
        // 48 on baseline 70 fits within the 100-pixel height.
        Bitmap bitmap = Bitmap.createBitmap(360, 100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setTextSize(48);
        canvas.drawText("HELLO 42", 20, 70, paint);
        File file = new File(files, name);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    private String request(String method, String json) throws Exception {
        // The first answer after this call lands at index before: after one token answer, before
        // is 1 and await waits until there are 2 callbacks.
        int before = script.callbacks.size();
        baiduTextReader.class.getMethod("jsmethod_" + method, UZModuleContext.class)
                .invoke(reader, script.context(method, json));
        script.await(before + 1);
        return script.callbacks.get(before);
    }

    private void token() throws Exception {
        // 36 hex digits and hyphens is the 8-4-4-4-12 form of the random UUID that OCR grants as a
        // token.
        assertTrue(request("requestToken", "{\"apiKey\":\"k\",\"secretKey\":\"s\"}")
                .matches("requestToken success \\{\"token\":\"[-0-9a-f]{36}\"}"));
    }

    @Test
    public void eachRecognizerAnswersTheTextOfTheImage() throws Exception {
        token();
        String image = picture("words.png");
        // ENG limits reading to English, so all eleven kinds must give back exactly the one drawn
        // line.
        for (String method : new String[] {"recGeneral", "recGeneralBasic", "recGeneralEnhanced", "recBankCard",
                "recVehicleLicense", "recDrivingLicense", "recLicensePlate", "recBusinessLicense", "recReceipt",
                "recIdCardFrontFromImage", "recIdCardBackFromImage"}) {
            assertEquals(method + " success {\"words_result_num\":1,\"words_result\":[{\"words\":\"HELLO 42\"}]}",
                    request(method, "{\"image\":\"" + image + "\",\"language_type\":\"ENG\"}"));
        }
    }

    @Test
    public void overlappingRequestsEachAnswerTheirOwnCall() throws Exception {
        token();
        String image = picture("words.png");
        // Neither call waits for the other, and the test expects the answers in call order: first
        // at index 1 after the token answer at 0, then second at 2.
        reader.jsmethod_recGeneral(script.context("first", "{\"image\":\"" + image + "\",\"language_type\":\"ENG\"}"));
        reader.jsmethod_recGeneral(script.context("second", "{\"image\":\"fs://none.png\"}"));
        script.await(3);
        assertTrue(script.callbacks.get(1), script.callbacks.get(1).startsWith("first success "));
        assertTrue(script.callbacks.get(2), script.callbacks.get(2).startsWith("second error "));
    }

    @Test
    public void requestTokenTakesTheKeysFromTheWidgetConfigAndReportsARefusal() throws Exception {
        assertTrue(request("requestToken", "{}").startsWith("requestToken success {\"token\":"));
        // Explicit empty keys must be refused with the module's code 1, not OCR's ERROR_TOKEN of
        // 1000.
        assertTrue(request("requestToken", "{\"apiKey\":\"\",\"secretKey\":\"\"}")
                .startsWith("requestToken error {\"code\":1,"));
    }

    @Test
    public void aRecognizerBeforeATokenGivesCode2() throws Exception {
        assertEquals("recGeneral error {\"code\":2,\"msg\":\"token还未成功获取\"}",
                request("recGeneral", "{\"image\":\"" + picture("words.png") + "\"}"));
    }

    @Test
    public void fsAndWidgetImagesAreRead() throws Exception {
        token();
        picture("fs.png");
        assertTrue(request("recGeneralBasic", "{\"image\":\"fs://fs.png\"}").contains("\"words\":\"HELLO 42\""));
        assertTrue(request("recReceipt", "{\"image\":\"widget://text.png\"}").contains("\"words\":\"HELLO WORLD\""));
        assertTrue(new File(files, "pic.jpg").length() > 0);
    }

    @Test
    public void aMissingOrUnreadableImageGivesTheSdkError() throws Exception {
        token();
        try (OutputStream out = new FileOutputStream(new File(files, "bad.png"))) {
            out.write("not a picture".getBytes());
        }
        // A missing file fails OCR's existence check, and bytes that are no image make tesseract
        // exit non-zero; both keep ERROR_IMAGE as the code.
        assertTrue(request("recBankCard", "{\"image\":\"fs://none.png\"}")
                .startsWith("recBankCard error {\"code\":" + OCR.ERROR_IMAGE + ",\"msg\":\"image missing"));
        assertTrue(request("recBankCard", "{\"image\":\"fs://bad.png\"}")
                .startsWith("recBankCard error {\"code\":" + OCR.ERROR_IMAGE + ",\"msg\":\"image not recognized"));
        assertTrue(request("recLicensePlate", "{\"image\":\"widget://none.png\"}")
                .startsWith("recLicensePlate error {\"code\":" + OCR.ERROR_IMAGE + ","));
    }

    @Test
    public void onCleanReleasesTheOcrInstance() {
        OCR ocr = OCR.getInstance(reader.getContext());
        reader.onClean();
        // release clears the static instance, so getInstance must build a new object after
        // onClean.
        assertNotSame(ocr, OCR.getInstance(reader.getContext()));
    }
}

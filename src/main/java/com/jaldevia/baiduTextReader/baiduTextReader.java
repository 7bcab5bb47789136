package com.jaldevia.baiduTextReader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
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
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Exposes the OCR SDK's recognizers as script methods. Every result and error goes back to the
 * context of the call that asked for it. Error codes: 0 means the keys are missing, 1 means the token request failed, 2
 * means no token yet, -1 means building or parsing JSON failed, and any other value is the SDK's
 * own error code.
 */
public class baiduTextReader extends UZModule {

	/**
	 * Filled by jsmethod_requestToken, from the call's apiKey argument or else from the module
	 * feature config, and read by initAccessTokenWithAkSk when it starts the token request.
	 */
	private String apiKey;

	/**
	 * Filled the same way as apiKey, each with its own fallback, so one key can come from the call
	 * and the other from config.
	 */
	private String secretKey;
	/**
	 * Gate for every rec* method, checked through checkTokenStatus. Only the token listener's
	 * success path sets it, and nothing in this class sets it back to false, so once one token
	 * request has succeeded the check passes for the life of this instance.
	 */
	private boolean hasGotToken = false;
	/**
	 * Every request method overwrites this field before doing anything else. The listeners answer
	 * their own request's context instead, so overlapping requests each get their own reply.
	 */
	private UZModuleContext mJsCallback;
	public String realPath;

	public baiduTextReader(UZWebView webView) {
		super(webView);
	}

	/**
	 * Answers this call's context once. It answers at once with code 0 when a key is still missing
	 * after the config fallback, or later from the SDK token listener started by
	 * initAccessTokenWithAkSk.
	 */
	public void jsmethod_requestToken(UZModuleContext moduleContext) {
		this.mJsCallback = moduleContext;
		// The null default marks a key the script left out, and only that null sends the lookup on
		// to the feature config below.
		apiKey = moduleContext.optString("apiKey", null);
		secretKey = moduleContext.optString("secretKey", null);
		if (apiKey == null) {
			apiKey = getFeatureValue("baiduTextReader", "apiKey");
		}
		if (secretKey == null) {
			secretKey = getFeatureValue("baiduTextReader", "secretKey");
		}
		// Both keys are checked only after both fallbacks have run, so the request stops here only
		// when at least one of them is still null.
		if (apiKey == null || secretKey == null) {
			JSONObject ret = new JSONObject();
			try {
				ret.put("code", 0);
				ret.put("msg", "apiKey或者secretKey未设置");
				this.mJsCallback.error(null, ret, true);
			} catch (JSONException e) {
				// If building the code-0 object throws, the same object is refilled with code -1
				// and sent. If that also throws, the script gets no reply and only stack traces
				// are printed. Every error path in this class repeats this two-level pattern.
				try {
					ret.put("code", -1);
					ret.put("msg", "异常型错误");
					this.mJsCallback.error(null, ret, true);
				} catch (JSONException e2) {
					e2.printStackTrace();
				}
				e.printStackTrace();
			}
		} else {
			// 授权方法, 此处使用参数方式授权
			this.initAccessTokenWithAkSk();
		}
	}

	/**
	 * Must run after the caller has stored its own context in mJsCallback, because the code-2
	 * error is sent there. It sends that error and returns false when no token has been obtained,
	 * so callers only need to return. When it returns true it sends nothing.
	 */
	private boolean checkTokenStatus() {
		if (!hasGotToken) {
			JSONObject ret = new JSONObject();
			try {
				ret.put("code", 2);
				ret.put("msg", "token还未成功获取");
				this.mJsCallback.error(null, ret, true);
			} catch (JSONException e) {
				try {
					ret.put("code", -1);
					ret.put("msg", "异常型错误");
					this.mJsCallback.error(null, ret, true);
				} catch (JSONException e2) {
					e2.printStackTrace();
				}
				e.printStackTrace();
			}
		}
		return hasGotToken;
	}

	/**
	 * The request uses the general recognizer with the widest option set: granularity, language,
	 * direction, language detection and vertex locations.
	 */
	public void jsmethod_recGeneral(UZModuleContext moduleContext) {

		this.mJsCallback = moduleContext;
		if (!checkTokenStatus()) {
			return;
		}
		String _image = moduleContext.optString("image", "");
		if (_image.startsWith("fs://")) {
			_image = moduleContext.makeRealPath(_image);
		} else if (_image.startsWith("widget://")) {
			_image = getRealPathByWidgetPath(moduleContext, _image);
		}
		// Defaults apply only when an option is absent: granularity "big", language "CHN_ENG", and
		// all three switches off. Granularity and language strings go to the SDK without any
		// check.
		String _recognize_granularity = moduleContext.optString("recognize_granularity", "big");
		String _language_type = moduleContext.optString("language_type", "CHN_ENG");
		String _detect_direction = moduleContext.optString("detect_direction", "false");
		String _detect_language = moduleContext.optString("detect_language", "false");
		String _vertexes_location = moduleContext.optString("vertexes_location", "false");
		GeneralParams param = new GeneralParams();
		// Switches arrive as strings, and only the exact text "true" turns one on. For example,
		// "TRUE", "1" or "yes" all give false.
		if (_detect_direction.equals("true")) {
			param.setDetectDirection(true);
		} else {
			param.setDetectDirection(false);
		}
		if (_detect_language.equals("true")) {
			param.setDetectLanguage(true);
		} else {
			param.setDetectLanguage(false);
		}
		if (_vertexes_location.equals("true")) {
			param.setVertexesLocation(true);
		} else {
			param.setVertexesLocation(false);
		}
		param.setRecognizeGranularity(_recognize_granularity);
		param.setLanguageType(_language_type);
		param.setImageFile(new File(_image));

		// The method returns right after starting the request, and the reply comes only through
		// the listener.
		OCR.getInstance(mContext).recognizeGeneral(param, new OnResultListener<GeneralResult>() {
			@Override
			public void onResult(GeneralResult result) {
				JSONObject ret = new JSONObject();
				JSONObject jsonObject;
				// 调用成功，返回GeneralResult对象
				try {
					// The SDK's raw JSON string is parsed and returned whole, so the script sees
					// the service's own field names. A reply that is not a JSON object is reported
					// as code -1.
					jsonObject = new JSONObject(result.getJsonRes());
					moduleContext.success(jsonObject, true);
				} catch (JSONException e) {
					try {
						ret.put("code", -1);
						ret.put("msg", "异常型错误");
						moduleContext.error(null, ret, true);
					} catch (JSONException e2) {
						e2.printStackTrace();
					}
					e.printStackTrace();
				}
			}

			@Override
			public void onError(OCRError error) {
				JSONObject ret = new JSONObject();
				try {
					// If filling these two keys throws, the fallback reuses the same object and
					// overwrites both keys with code -1 and the generic message.
					ret.put("code", error.getErrorCode());
					ret.put("msg", error.getMessage());
					moduleContext.error(null, ret, true);
				} catch (JSONException e) {
					try {
						ret.put("code", -1);
						ret.put("msg", "异常型错误");
						moduleContext.error(null, ret, true);
					} catch (JSONException e2) {
						e2.printStackTrace();
					}
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Same flow as jsmethod_recGeneral, but with the basic parameter set, which has no granularity
	 * or vertex-location options.
	 */
	public void jsmethod_recGeneralBasic(UZModuleContext moduleContext) {

		this.mJsCallback = moduleContext;
		if (!checkTokenStatus()) {
			return;
		}
		String _image = moduleContext.optString("image", "");
		if (_image.startsWith("fs://")) {
			_image = moduleContext.makeRealPath(_image);
		} else if (_image.startsWith("widget://")) {
			_image = getRealPathByWidgetPath(moduleContext, _image);
		}
		String _language_type = moduleContext.optString("language_type", "CHN_ENG");
		String _detect_direction = moduleContext.optString("detect_direction", "false");
		String _detect_language = moduleContext.optString("detect_language", "false");
		// Only language, direction and language detection are set. A recognize_granularity or
		// vertexes_location passed by the script is ignored here.
		GeneralBasicParams param = new GeneralBasicParams();

		if (_detect_direction.equals("true")) {
			param.setDetectDirection(true);
		} else {
			param.setDetectDirection(false);
		}
		if (_detect_language.equals("true")) {
			param.setDetectLanguage(true);
		} else {
			param.setDetectLanguage(false);
		}
		param.setLanguageType(_language_type);
		param.setImageFile(new File(_image));

		// The listener has the same shape as jsmethod_recGeneral's: parsed JSON on success, and
		// the SDK's own code and message on error.
		OCR.getInstance(getContext()).recognizeGeneralBasic(param, new OnResultListener<GeneralResult>() {
			@Override
			public void onResult(GeneralResult result) {
				JSONObject ret = new JSONObject();
				JSONObject jsonObject;
				// 调用成功，返回GeneralResult对象
				try {
					jsonObject = new JSONObject(result.getJsonRes());
					moduleContext.success(jsonObject, true);
				} catch (JSONException e) {
					try {
						ret.put("code", -1);
						ret.put("msg", "异常型错误");
						moduleContext.error(null, ret, true);
					} catch (JSONException e2) {
						e2.printStackTrace();
					}
					e.printStackTrace();
				}
			}

			@Override
			public void onError(OCRError error) {
				JSONObject ret = new JSONObject();
				try {
					ret.put("code", error.getErrorCode());
					ret.put("msg", error.getMessage());
					moduleContext.error(null, ret, true);
				} catch (JSONException e) {
					try {
						ret.put("code", -1);
						ret.put("msg", "异常型错误");
						moduleContext.error(null, ret, true);
					} catch (JSONException e2) {
						e2.printStackTrace();
					}
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Builds the same GeneralBasicParams from the same options and defaults as
	 * jsmethod_recGeneralBasic. The only difference is the SDK method called.
	 */
	public void jsmethod_recGeneralEnhanced(UZModuleContext moduleContext) {

		this.mJsCallback = moduleContext;
		if (!checkTokenStatus()) {
			return;
		}
		String _image = moduleContext.optString("image", "");
		if (_image.startsWith("fs://")) {
			_image = moduleContext.makeRealPath(_image);
		} else if (_image.startsWith("widget://")) {
			_image = getRealPathByWidgetPath(moduleContext, _image);
		}
		String _language_type = moduleContext.optString("language_type", "CHN_ENG");
		String _detect_direction = moduleContext.optString("detect_direction", "false");
		String _detect_language = moduleContext.optString("detect_language", "false");
		GeneralBasicParams param = new GeneralBasicParams();

		if (_detect_direction.equals("true")) {
			param.setDetectDirection(true);
		} else {
			param.setDetectDirection(false);
		}
		if (_detect_language.equals("true")) {
			param.setDetectLanguage(true);
		} else {
			param.setDetectLanguage(false);
		}
		param.setLanguageType(_language_type);
		param.setImageFile(new File(_image));

		// The enhanced endpoint still returns a GeneralResult, so the reply is handled exactly as
		// in the basic recognizer.
		OCR.getInstance(getContext()).recognizeGeneralEnhanced(param, new OnResultListener<GeneralResult>() {
			@Override
			public void onResult(GeneralResult result) {
				JSONObject ret = new JSONObject();
				JSONObject jsonObject;
				// 调用成功，返回GeneralResult对象
				try {
					jsonObject = new JSONObject(result.getJsonRes());
					moduleContext.success(jsonObject, true);
				} catch (JSONException e) {
					try {
						ret.put("code", -1);
						ret.put("msg", "异常型错误");
						moduleContext.error(null, ret, true);
					} catch (JSONException e2) {
						e2.printStackTrace();
					}
					e.printStackTrace();
				}
			}

			@Override
			public void onError(OCRError error) {
				JSONObject ret = new JSONObject();
				try {
					ret.put("code", error.getErrorCode());
					ret.put("msg", error.getMessage());
					moduleContext.error(null, ret, true);
				} catch (JSONException e) {
					try {
						ret.put("code", -1);
						ret.put("msg", "异常型错误");
						moduleContext.error(null, ret, true);
					} catch (JSONException e2) {
						e2.printStackTrace();
					}
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Reads only the image option, and the bank-card parameters carry nothing but the file.
	 */
	public void jsmethod_recBankCard(UZModuleContext moduleContext) {
		this.mJsCallback = moduleContext;
		if (!checkTokenStatus()) {
			return;
		}
		String _image = moduleContext.optString("image", "");
		if (_image.startsWith("fs://")) {
			_image = moduleContext.makeRealPath(_image);
		} else if (_image.startsWith("widget://")) {
			_image = getRealPathByWidgetPath(moduleContext, _image);
		}
		BankCardParams param = new BankCardParams();
		param.setImageFile(new File(_image));
		OCR.getInstance(getContext()).recognizeBankCard(param, new OnResultListener<BankCardResult>() {
			@Override
			public void onResult(BankCardResult result) {
				JSONObject ret = new JSONObject();
				JSONObject jsonObject;
				// 调用成功，返回BankCardResult对象
				try {
					// The reply is the raw bank-card JSON from the SDK, not the typed fields of
					// BankCardResult.
					jsonObject = new JSONObject(result.getJsonRes());
					moduleContext.success(jsonObject, true);
				} catch (JSONException e) {
					try {
						ret.put("code", -1);
						ret.put("msg", "异常型错误");
						moduleContext.error(null, ret, true);
					} catch (JSONException e2) {
						e2.printStackTrace();
					}
					e.printStackTrace();
				}
			}

			@Override
			public void onError(OCRError error) {
				JSONObject ret = new JSONObject();
				try {
					ret.put("code", error.getErrorCode());
					ret.put("msg", error.getMessage());
					moduleContext.error(null, ret, true);
				} catch (JSONException e) {
					try {
						ret.put("code", -1);
						ret.put("msg", "异常型错误");
						moduleContext.error(null, ret, true);
					} catch (JSONException e2) {
						e2.printStackTrace();
					}
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Uses the generic OcrRequestParams, so options go in as named entries through putParam rather
	 * than as typed setters.
	 */
	public void jsmethod_recVehicleLicense(UZModuleContext moduleContext) {
		this.mJsCallback = moduleContext;
		if (!checkTokenStatus()) {
			return;
		}
		String _image = moduleContext.optString("image", "");
		if (_image.startsWith("fs://")) {
			_image = moduleContext.makeRealPath(_image);
		} else if (_image.startsWith("widget://")) {
			_image = getRealPathByWidgetPath(moduleContext, _image);
		}
		String _detect_direction = moduleContext.optString("detect_direction", "false");
		// accuracy has no default. When the script leaves it out, the key is left out of the
		// request entirely rather than sent empty.
		String _accuracy = moduleContext.optString("accuracy", null);

		OcrRequestParams param = new OcrRequestParams();
		if (_detect_direction.equals("true")) {
			// detect_direction is always put, as a boolean and not as the script's string, with
			// false unless the script passed exactly "true".
			param.putParam("detect_direction", true);
		} else {
			param.putParam("detect_direction", false);
		}
		if (_accuracy != null)
			param.putParam("accuracy", _accuracy);
		param.setImageFile(new File(_image));
		OCR.getInstance(getContext()).recognizeVehicleLicense(param, new OnResultListener<OcrResponseResult>() {
			@Override
			public void onResult(OcrResponseResult result) {
				JSONObject ret = new JSONObject();
				JSONObject jsonObject;
				// 调用成功，返回OcrResponseResult对象
				try {
					jsonObject = new JSONObject(result.getJsonRes());
					moduleContext.success(jsonObject, true);
				} catch (JSONException e) {
					try {
						ret.put("code", -1);
						ret.put("msg", "异常型错误");
						moduleContext.error(null, ret, true);
					} catch (JSONException e2) {
						e2.printStackTrace();
					}
					e.printStackTrace();
				}
			}

			@Override
			public void onError(OCRError error) {
				JSONObject ret = new JSONObject();
				try {
					ret.put("code", error.getErrorCode());
					ret.put("msg", error.getMessage());
					moduleContext.error(null, ret, true);
				} catch (JSONException e) {
					try {
						ret.put("code", -1);
						ret.put("msg", "异常型错误");
						moduleContext.error(null, ret, true);
					} catch (JSONException e2) {
						e2.printStackTrace();
					}
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Like jsmethod_recVehicleLicense without the accuracy option, and detect_direction again
	 * defaults to off.
	 */
	public void jsmethod_recDrivingLicense(UZModuleContext moduleContext) {
		this.mJsCallback = moduleContext;
		if (!checkTokenStatus()) {
			return;
		}
		String _image = moduleContext.optString("image", "");
		if (_image.startsWith("fs://")) {
			_image = moduleContext.makeRealPath(_image);
		} else if (_image.startsWith("widget://")) {
			_image = getRealPathByWidgetPath(moduleContext, _image);
		}
		String _detect_direction = moduleContext.optString("detect_direction", "false");

		OcrRequestParams param = new OcrRequestParams();
		if (_detect_direction.equals("true")) {
			param.putParam("detect_direction", true);
		} else {
			param.putParam("detect_direction", false);
		}
		param.setImageFile(new File(_image));
		// Replies come back as an OcrResponseResult and are passed on the same way as the other
		// recognizers' replies.
		OCR.getInstance(getContext()).recognizeDrivingLicense(param, new OnResultListener<OcrResponseResult>() {
			@Override
			public void onResult(OcrResponseResult result) {
				JSONObject ret = new JSONObject();
				JSONObject jsonObject;
				// 调用成功，返回OcrResponseResult对象
				try {
					jsonObject = new JSONObject(result.getJsonRes());
					moduleContext.success(jsonObject, true);
				} catch (JSONException e) {
					try {
						ret.put("code", -1);
						ret.put("msg", "异常型错误");
						moduleContext.error(null, ret, true);
					} catch (JSONException e2) {
						e2.printStackTrace();
					}
					e.printStackTrace();
				}
			}

			@Override
			public void onError(OCRError error) {
				JSONObject ret = new JSONObject();
				try {
					ret.put("code", error.getErrorCode());
					ret.put("msg", error.getMessage());
					moduleContext.error(null, ret, true);
				} catch (JSONException e) {
					try {
						ret.put("code", -1);
						ret.put("msg", "异常型错误");
						moduleContext.error(null, ret, true);
					} catch (JSONException e2) {
						e2.printStackTrace();
					}
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Sends only the image in a bare OcrRequestParams, and no option other than image is read.
	 */
	public void jsmethod_recLicensePlate(UZModuleContext moduleContext) {

		this.mJsCallback = moduleContext;
		if (!checkTokenStatus()) {
			return;
		}
		String _image = moduleContext.optString("image", "");
		if (_image.startsWith("fs://")) {
			_image = moduleContext.makeRealPath(_image);
		} else if (_image.startsWith("widget://")) {
			_image = getRealPathByWidgetPath(moduleContext, _image);
		}
		OcrRequestParams param = new OcrRequestParams();
		param.setImageFile(new File(_image));
		OCR.getInstance(getContext()).recognizeLicensePlate(param, new OnResultListener<OcrResponseResult>() {
			@Override
			public void onResult(OcrResponseResult result) {
				JSONObject ret = new JSONObject();
				JSONObject jsonObject;
				// 调用成功，返回OcrResponseResult对象
				try {
					jsonObject = new JSONObject(result.getJsonRes());
					moduleContext.success(jsonObject, true);
				} catch (JSONException e) {
					try {
						ret.put("code", -1);
						ret.put("msg", "异常型错误");
						moduleContext.error(null, ret, true);
					} catch (JSONException e2) {
						e2.printStackTrace();
					}
					e.printStackTrace();
				}
			}

			@Override
			public void onError(OCRError error) {
				JSONObject ret = new JSONObject();
				try {
					ret.put("code", error.getErrorCode());
					ret.put("msg", error.getMessage());
					moduleContext.error(null, ret, true);
				} catch (JSONException e) {
					try {
						ret.put("code", -1);
						ret.put("msg", "异常型错误");
						moduleContext.error(null, ret, true);
					} catch (JSONException e2) {
						e2.printStackTrace();
					}
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Same shape as jsmethod_recLicensePlate, with only the image sent, but the business-license
	 * endpoint is called.
	 */
	public void jsmethod_recBusinessLicense(UZModuleContext moduleContext) {

		this.mJsCallback = moduleContext;
		if (!checkTokenStatus()) {
			return;
		}
		String _image = moduleContext.optString("image", "");
		if (_image.startsWith("fs://")) {
			_image = moduleContext.makeRealPath(_image);
		} else if (_image.startsWith("widget://")) {
			_image = getRealPathByWidgetPath(moduleContext, _image);
		}
		OcrRequestParams param = new OcrRequestParams();
		param.setImageFile(new File(_image));
		OCR.getInstance(getContext()).recognizeBusinessLicense(param, new OnResultListener<OcrResponseResult>() {
			@Override
			public void onResult(OcrResponseResult result) {
				JSONObject ret = new JSONObject();
				JSONObject jsonObject;
				// 调用成功，返回OcrResponseResult对象
				try {
					jsonObject = new JSONObject(result.getJsonRes());
					moduleContext.success(jsonObject, true);
				} catch (JSONException e) {
					try {
						ret.put("code", -1);
						ret.put("msg", "异常型错误");
						moduleContext.error(null, ret, true);
					} catch (JSONException e2) {
						e2.printStackTrace();
					}
					e.printStackTrace();
				}
			}

			@Override
			public void onError(OCRError error) {
				JSONObject ret = new JSONObject();
				try {
					ret.put("code", error.getErrorCode());
					ret.put("msg", error.getMessage());
					moduleContext.error(null, ret, true);
				} catch (JSONException e) {
					try {
						ret.put("code", -1);
						ret.put("msg", "异常型错误");
						moduleContext.error(null, ret, true);
					} catch (JSONException e2) {
						e2.printStackTrace();
					}
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Receipt recognition with generic parameters: the image plus one direction switch.
	 */
	public void jsmethod_recReceipt(UZModuleContext moduleContext) {

		this.mJsCallback = moduleContext;
		if (!checkTokenStatus()) {
			return;
		}
		String _image = moduleContext.optString("image", "");
		if (_image.startsWith("fs://")) {
			_image = moduleContext.makeRealPath(_image);
		} else if (_image.startsWith("widget://")) {
			_image = getRealPathByWidgetPath(moduleContext, _image);
		}
		// Unlike the general and license methods, direction detection defaults to on here. It is
		// turned off only when the script passes some string other than "true", such as "false".
		String _detect_direction = moduleContext.optString("detect_direction", "true");
		OcrRequestParams param = new OcrRequestParams();
		param.setImageFile(new File(_image));
		if (_detect_direction.equals("true")) {
			param.putParam("detect_direction", true);
		} else {
			param.putParam("detect_direction", false);
		}
		// Parameter order does not matter: the image is set before the direction flag here, and
		// after it in the general methods.
		OCR.getInstance(getContext()).recognizeReceipt(param, new OnResultListener<OcrResponseResult>() {
			@Override
			public void onResult(OcrResponseResult result) {

				JSONObject ret = new JSONObject();
				JSONObject jsonObject;
				// 调用成功，返回OcrResponseResult对象
				try {
					jsonObject = new JSONObject(result.getJsonRes());
					moduleContext.success(jsonObject, true);
				} catch (JSONException e) {
					try {
						ret.put("code", -1);
						ret.put("msg", "异常型错误");
						moduleContext.error(null, ret, true);
					} catch (JSONException e2) {
						e2.printStackTrace();
					}
					e.printStackTrace();
				}
			}

			@Override
			public void onError(OCRError error) {
				JSONObject ret = new JSONObject();
				try {
					ret.put("code", error.getErrorCode());
					ret.put("msg", error.getMessage());
					moduleContext.error(null, ret, true);
				} catch (JSONException e) {
					try {
						ret.put("code", -1);
						ret.put("msg", "异常型错误");
						moduleContext.error(null, ret, true);
					} catch (JSONException e2) {
						e2.printStackTrace();
					}
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Reads the front face of an ID card. It shares everything with
	 * jsmethod_recIdCardBackFromImage except the side string.
	 */
	public void jsmethod_recIdCardFrontFromImage(UZModuleContext moduleContext) {

		this.mJsCallback = moduleContext;
		if (!checkTokenStatus()) {
			return;
		}
		String _image = moduleContext.optString("image", "");
		if (_image.startsWith("fs://")) {
			_image = moduleContext.makeRealPath(_image);
		} else if (_image.startsWith("widget://")) {
			_image = getRealPathByWidgetPath(moduleContext, _image);
		}
		// Direction detection defaults to on, as in jsmethod_recReceipt.
		String _detect_direction = moduleContext.optString("detect_direction", "true");
		IDCardParams param = new IDCardParams();
		param.setImageFile(new File(_image));
		if (_detect_direction.equals("true")) {
			param.setDetectDirection(true);
		} else {
			param.setDetectDirection(false);
		}
		// Tells the SDK which face of the card it is given. This is the only line that differs
		// from the back-side method.
		param.setIdCardSide("front");
		OCR.getInstance(getContext()).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
			@Override
			public void onResult(IDCardResult result) {
				JSONObject ret = new JSONObject();
				JSONObject jsonObject;
				// 调用成功，返回IDCardResult对象
				try {
					jsonObject = new JSONObject(result.getJsonRes());
					moduleContext.success(jsonObject, true);
				} catch (JSONException e) {
					try {
						ret.put("code", -1);
						ret.put("msg", "异常型错误");
						moduleContext.error(null, ret, true);
					} catch (JSONException e2) {
						e2.printStackTrace();
					}
					e.printStackTrace();
				}
			}

			@Override
			public void onError(OCRError error) {
				JSONObject ret = new JSONObject();
				try {
					ret.put("code", error.getErrorCode());
					ret.put("msg", error.getMessage());
					moduleContext.error(null, ret, true);
				} catch (JSONException e) {
					try {
						ret.put("code", -1);
						ret.put("msg", "异常型错误");
						moduleContext.error(null, ret, true);
					} catch (JSONException e2) {
						e2.printStackTrace();
					}
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Reads the back face of an ID card with the same options and defaults as the front-side
	 * method.
	 */
	public void jsmethod_recIdCardBackFromImage(UZModuleContext moduleContext) {

		this.mJsCallback = moduleContext;
		if (!checkTokenStatus()) {
			return;
		}
		String _image = moduleContext.optString("image", "");
		if (_image.startsWith("fs://")) {
			_image = moduleContext.makeRealPath(_image);
		} else if (_image.startsWith("widget://")) {
			_image = getRealPathByWidgetPath(moduleContext, _image);
		}
		String _detect_direction = moduleContext.optString("detect_direction", "true");

		IDCardParams param = new IDCardParams();
		param.setImageFile(new File(_image));
		if (_detect_direction.equals("true")) {
			param.setDetectDirection(true);
		} else {
			param.setDetectDirection(false);
		}
		// Back-side counterpart of the front-side setting, so that the same recognizeIDCard call
		// reads the other face.
		param.setIdCardSide("back");
		OCR.getInstance(getContext()).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
			@Override
			public void onResult(IDCardResult result) {
				JSONObject ret = new JSONObject();
				JSONObject jsonObject;
				// 调用成功，返回IDCardResult对象
				try {
					jsonObject = new JSONObject(result.getJsonRes());
					moduleContext.success(jsonObject, true);
				} catch (JSONException e) {
					try {
						ret.put("code", -1);
						ret.put("msg", "异常型错误");
						moduleContext.error(null, ret, true);
					} catch (JSONException e2) {
						e2.printStackTrace();
					}
					e.printStackTrace();
				}
			}

			@Override
			public void onError(OCRError error) {
				JSONObject ret = new JSONObject();
				try {
					ret.put("code", error.getErrorCode());
					ret.put("msg", error.getMessage());
					moduleContext.error(null, ret, true);
				} catch (JSONException e) {
					try {
						ret.put("code", -1);
						ret.put("msg", "异常型错误");
						moduleContext.error(null, ret, true);
					} catch (JSONException e2) {
						e2.printStackTrace();
					}
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 以apiKey和secretKey方式初始化
	 */
	private void initAccessTokenWithAkSk() {
		// The SDK call takes the credentials resolved in jsmethod_requestToken. Calling this
		// before those fields are filled would pass nulls. The reply goes to that call's context.
		final UZModuleContext callback = this.mJsCallback;
		// The listener is passed first, then the context and both keys. The key fields are read
		// when this call is made, so a later requestToken that changes them does not affect this
		// request.
		OCR.getInstance(getContext()).initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
			@Override
			public void onResult(AccessToken result) {
				// 调用成功，返回AccessToken对象
				String token = result.getAccessToken();
				// The flag is set before the reply is sent, so a recognizer called from the
				// script's success handler already passes checkTokenStatus.
				baiduTextReader.this.hasGotToken = true;
				JSONObject ret = new JSONObject();
				JSONObject jsonObject = new JSONObject();
				try {
					// The only success payload is the token string under "token".
					jsonObject.put("token", token);
					callback.success(jsonObject, true);
				} catch (JSONException e) {
					try {
						ret.put("code", -1);
						ret.put("msg", "异常型错误");
						callback.error(null, ret, true);
					} catch (JSONException e2) {
						e2.printStackTrace();
					}
					e.printStackTrace();
				}
			}

			@Override
			public void onError(OCRError error) {
				error.printStackTrace();
				JSONObject ret = new JSONObject();
				try {
					// Every SDK failure here is reported as code 1 with the SDK's message, and the
					// SDK's own error code is dropped, unlike in the recognizers' listeners.
					// hasGotToken is not touched on this path.
					ret.put("code", 1);
					ret.put("msg", error.getMessage());
					callback.error(null, ret, true);
				} catch (JSONException e) {
					try {
						ret.put("code", -1);
						ret.put("msg", "异常型错误");
						callback.error(null, ret, true);
					} catch (JSONException e2) {
						e2.printStackTrace();
					}
					e.printStackTrace();
				}
			}
		}, getContext(), apiKey, secretKey);
	}

	/** 通过动态web路径获取静态路径 */
	private String getRealPathByWidgetPath(UZModuleContext moduleContext, String widgetPath) {
		// Resolves the widget path first and then opens it with UZUtility.guessInputStream. An
		// IOException there gives an empty string, and the callers pass that string on as the
		// image path.
		String filepath = moduleContext.makeRealPath(widgetPath);
		InputStream fis;
		try {
			fis = UZUtility.guessInputStream(filepath);

		} catch (IOException e) {
			return "";
		}
		// Decoding to a Bitmap and re-encoding it turns any image BitmapFactory can read into a
		// plain JPEG file at a real file path. The stream is closed whether or not decoding
		// worked, and a close failure is only printed.
		Bitmap bitmap = BitmapFactory.decodeStream(fis);
		try {
			fis.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// 无法解码为图片
		if (bitmap == null) {
			return "";
		}
		// Every call writes to the same pic.jpg in the app's files directory, so each widget image
		// replaces the file written by the call before it.
		File file = new File(this.getContext().getFilesDir(), "pic.jpg");
		try {
			FileOutputStream fos = new FileOutputStream(file);
			// Quality 100 is the highest JPEG quality setting. The bitmap is recycled only after
			// it has been written, and the stream is closed after that.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			bitmap.recycle();
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// Both write failures give an empty string, the same result as a failed open or
			// decode.
			return "";
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}

		// The absolute path of pic.jpg is what the calling rec* method wraps in a File for the
		// SDK.
		return file.getAbsolutePath();
	}

	@Override
	protected void onClean() {
		super.onClean();
		// Runs after the superclass cleanup when the host cleans up the module, and releases the
		// shared SDK instance obtained through OCR.getInstance.
		OCR.getInstance(getContext()).release();
	}
}

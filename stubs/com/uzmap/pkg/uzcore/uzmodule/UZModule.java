// Stand-in for the hybrid-app engine's module base class: the engine is a whole host program that
// can't be had here. A module lives on the host Activity that its web view holds.
package com.uzmap.pkg.uzcore.uzmodule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.uzmap.pkg.uzcore.UZWebView;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class UZModule {
    protected final Activity mContext;
    private final UZWebView mWebView;

    public UZModule(UZWebView webView) {
        mWebView = webView;
        mContext = webView.getActivity();
    }

    public Context context() {
        return mContext;
    }

    public Context getContext() {
        return mContext;
    }

    public String makeRealPath(String path) {
        return mWebView.makeRealPath(path);
    }

    /** The value of <param name=key> in <feature name=module> of the widget's config.xml, or null. */
    public String getFeatureValue(String module, String key) {
        try (InputStream in = mContext.getAssets().open("widget/config.xml")) {
            NodeList features = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
                    .getElementsByTagName("feature");
            for (int i = 0; i < features.getLength(); i++) {
                Element feature = (Element) features.item(i);
                if (!module.equals(feature.getAttribute("name"))) {
                    continue;
                }
                NodeList params = feature.getElementsByTagName("param");
                for (int j = 0; j < params.getLength(); j++) {
                    Element param = (Element) params.item(j);
                    if (key.equals(param.getAttribute("name"))) {
                        return param.getAttribute("value");
                    }
                }
            }
        } catch (IOException | ParserConfigurationException | SAXException e) {
            // no config.xml, or not one that can be read: no value
        }
        return null;
    }

    public void startActivity(Intent intent) {
        mContext.startActivity(intent);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        mContext.startActivityForResult(intent, requestCode);
    }

    /** The host hands a screen's result to the module that started it for a result. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** The host calls this when the page that holds the module closes. */
    protected void onClean() {
    }
}

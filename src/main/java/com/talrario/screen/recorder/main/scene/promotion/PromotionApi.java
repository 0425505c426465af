/*
 * Requests the promotion pages for a language and a country as a JSON object. The outcome goes to
 * a PromotionCallback through the success and error listeners. Caching is off, so each call goes
 * to the network.
 */
package com.talrario.screen.recorder.main.scene.promotion;

import com.android.volley.toolbox.JsonObjectRequest;
import com.talrario.screen.recorder.net.RequestQueueHolder;
import com.talrario.screen.recorder.net.UrlBuilder;

import java.util.HashMap;
import java.util.Map;

public class PromotionApi {

	public void loadPages(String lang, String country, PromotionCallback callback) {
		String url = UrlBuilder.buildUrl(null, "portal/activityPages.do",
				buildPageParams(lang,country), false);
		JsonObjectRequest request = new JsonObjectRequest(url, null,
				new PromotionSuccessListener(this, callback),
				new PromotionErrorListener(this, callback));
		request.setShouldCache(false);
		RequestQueueHolder.add(request);
	}

	/**
	 * The country value goes into the name parameter and the language into locale.
	 */
	private static Map<String, String> buildPageParams(String lang, String country) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("locale", lang);
		params.put("name", country);
		return params;
	}

}

/*
 * Passes a successful Volley JSON response unchanged to the PromotionCallback's onSuccess. With a
 * null callback, the response is dropped.
 */
package com.talrario.screen.recorder.main.scene.promotion;

import com.android.volley.Response;

import org.json.JSONObject;

class PromotionSuccessListener implements Response.Listener<JSONObject> {

	final PromotionApi owner;
	final PromotionCallback callback;

	PromotionSuccessListener(PromotionApi owner, PromotionCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void onResponse(JSONObject response) {
		if (callback != null) {
			callback.onSuccess(response);
		}
	}

}

package com.talrario.screen.recorder.main.scene.promotion;

import com.android.a.n;

import org.json.JSONObject;

/**
 * Passes the JSON response to the callback unchanged; a null callback is ignored.
 */
class PromotionSuccessListener implements n.b_2<JSONObject> {

	final PromotionApi owner;
	final PromotionCallback callback;

	PromotionSuccessListener(PromotionApi owner, PromotionCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void a(JSONObject response) {
		if (callback != null) {
			callback.onSuccess(response);
		}
	}

}

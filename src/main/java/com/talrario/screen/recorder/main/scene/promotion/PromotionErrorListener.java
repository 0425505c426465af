/*
 * Passes a Volley request failure to the PromotionCallback as onError, without the error details.
 * With a null callback, failures are ignored.
 */
package com.talrario.screen.recorder.main.scene.promotion;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PromotionErrorListener implements Response.ErrorListener {

	final PromotionApi owner;
	final PromotionCallback callback;

	PromotionErrorListener(PromotionApi owner, PromotionCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if (callback != null) {
			callback.onError();
		}
	}

}

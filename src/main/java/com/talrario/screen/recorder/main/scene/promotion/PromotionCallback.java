/*
 * Receives the outcome of PromotionApi.loadPages: the JSON body on success, or a bare error
 * signal.
 */
package com.talrario.screen.recorder.main.scene.promotion;

import org.json.JSONObject;

interface PromotionCallback {

	void onSuccess(JSONObject data);

	void onError();

}

package com.talrario.screen.recorder.main.scene.promotion;

import com.android.a.n;
import com.android.a.s;

/**
 * Forwards load failures to the callback without the error detail; a null callback is ignored.
 */
class PromotionErrorListener implements n.a_2 {

	final PromotionApi owner;
	final PromotionCallback callback;

	PromotionErrorListener(PromotionApi owner, PromotionCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void a(s error) {
		if (callback != null) {
			callback.onError();
		}
	}

}

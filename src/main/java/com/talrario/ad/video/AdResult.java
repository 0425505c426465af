/*
 * Value holder for two flags, successfulView and callToActionClicked, both printed by toString in
 * an AdResult{...} string.
 */
package com.talrario.ad.video;

public class AdResult {
    private boolean successfulView;
    private boolean callToActionClicked;

    @Override
    public String toString() {
        return "AdResult{" +
                "successfulView=" + successfulView +
                ", callToActionClicked=" + callToActionClicked +
                '}';
    }

}

/*
 * Holds one donation event (name, amount, type). It has a validity check and a compact amount
 * formatter that shows values above 10000 in thousands with a K suffix.
 */
package com.talrario.screen.recorder.main.donation.info;

import android.text.TextUtils;

import java.util.Locale;

public class DonationInfo {
    private String name;
    private Float amount;
    private int type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Float getAmount() {
        return amount;
    }

    public String formatAmount() {
        // Precondition: the amount must be set, because the Float is unboxed here.
        float amount = getAmount();
        boolean hasK = false;
        if (amount > 10000) {
            // Above 10000 the value becomes thousands rounded to one decimal: 12345 gives 12.345,
            // times 10 is 123.45, rounded to 123, giving 12.3 and finally 12.3K. Exactly 10000
            // takes the else branch and prints 10000.
            amount = (Math.round(amount / 1000f * 10)) / 10f;
            hasK = true;
        } else {
            amount = (float) Math.round(amount);
        }
        String out = "";
        // Checks for a leftover tenths digit: 12.3 gives 123 % 10 = 3 and prints 12.3, while 15.0
        // gives 0 and prints 15.
        if ((amount * 10) % 10 != 0) {
            //amount带小数部分
            out += String.format(Locale.US, "%.1f", amount);
        } else {
            out += (int) amount;
        }

        if (hasK) {
            out += "K";
        }

        return out;
    }

    public void setAmount(Float amount) {
        this.amount = amount;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Only types 0 and 1 pass. Type 0 also needs an amount, and every record needs a non-empty
     * name.
     */
    public boolean isValid() {
        return (type == 0 || type == 1) &&
                (type != 0 || amount != null) &&
                !TextUtils.isEmpty(name);
    }

    @Override
    public String toString() {
        return "DonationInfo{" +
                "name='" + name + '\'' +
                ", amount=" + amount +
                ", type=" + type +
                '}';
    }
}

/*
 * Shared lookup flow for stored settings: read the value by key, fall back to the default index
 * when isInvalid or isValid rejects it, then let resolve adjust it using the option.
 */
package com.talrario.screen.recorder.media;

public abstract class ParamLookup<T, O> implements ParamSource<T, O> {

    int defaultIndex;

    O option;

    public ParamLookup(O option, int defaultIndex) {
        this.option = option;
        this.defaultIndex = defaultIndex;
    }


    public T lookup(String k) {

        T retVal = getByKey(k);

        if (isInvalid(retVal) || !isValid(retVal)) {
            retVal = getByIndex(defaultIndex);
        }
        // a null result from resolve keeps the looked-up value
        T resolved = resolve(retVal, option);

        return resolved != null ? resolved : retVal;
    }
}

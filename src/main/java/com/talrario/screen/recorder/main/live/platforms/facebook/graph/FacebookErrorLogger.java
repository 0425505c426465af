/*
 * Writes every field of a Facebook Graph request error to the log under the tag fbrerror.
 */
package com.talrario.screen.recorder.main.live.platforms.facebook.graph;

import com.facebook.FacebookRequestError;
import com.talrario.screen.recorder.utils.Logger;

public class FacebookErrorLogger
{
    public static void logError(FacebookRequestError error)
    {
        // A null error produces a single "no error" line.
        if(error == null)
        {
            Logger.info("fbrerror", "no error");
        } else
        {
            Logger.info("fbrerror", "getCategory = " + error.getCategory());
            Logger.info("fbrerror", "getRequestStatusCode = " + error.getRequestStatusCode());
            Logger.info("fbrerror", "getErrorCode = " + error.getErrorCode());
            Logger.info("fbrerror", "getSubErrorCode = " + error.getSubErrorCode());
            Logger.info("fbrerror", "getErrorType = " + error.getErrorType());
            Logger.info("fbrerror", "getErrorMessage = " + error.getErrorMessage());
            // The wrapped exception, when there is one, also has its stack trace printed.
            if(error.getException() != null)
                error.getException().printStackTrace();
        }
    }
}

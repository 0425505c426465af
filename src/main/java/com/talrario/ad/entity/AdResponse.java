package com.talrario.ad.entity;

import java.util.List;

/**
 * The ads of one pull and the server's id for that request.
 */
public class AdResponse {
    public String requestId;
    public List<AdData> ads;
}

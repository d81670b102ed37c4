package com.bribevio.abm.mobile.model;

/**
 * Request body of the one-time password request (ApiService.generateOTP, which nothing calls).
 */
public class SendOtpData {
}

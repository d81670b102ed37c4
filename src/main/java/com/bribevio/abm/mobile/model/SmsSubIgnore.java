package com.bribevio.abm.mobile.model;

/**
 * One rule of the SmsIgnore lists (SmsIgnore itself is never requested).
 */
public class SmsSubIgnore {
}

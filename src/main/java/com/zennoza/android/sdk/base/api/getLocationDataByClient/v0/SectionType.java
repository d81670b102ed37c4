/*
 * Five section kinds, used as the sectionType value of an FAFence.
 */
package com.zennoza.android.sdk.base.api.getLocationDataByClient.v0;

public enum SectionType {
  ENTRY,
  ENTRY_EXIT,
  EXIT,
  INSIDE,
  OUTSIDE;
}

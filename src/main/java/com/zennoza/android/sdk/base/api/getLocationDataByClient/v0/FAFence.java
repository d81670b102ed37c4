/*
 * Describes a fence as a serializable set of fields: a name, categories, a primary brand and a set
 * of secondary brands, section text and a SectionType, a set of FAFenceAttribute entries, an
 * address and a pin code. The protostuff tags run from 600 to 609 with 603 not assigned, so the
 * numbers are not contiguous and a new field can take a free number without shifting the others.
 * Each setter returns this, so a fence can be built in one chained expression.
 */
package com.zennoza.android.sdk.base.api.getLocationDataByClient.v0;

import io.protostuff.Tag;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

public class FAFence implements Serializable {
  private static final long serialVersionUID = 4958806837045472376L;

  @Tag(600)
  private String name;

  @Tag(601)
  private List<FACategoryObject> categoryList;

  @Tag(602)
  private FABrandObject primaryBrand;

  /**
   * Held as a Set here, whereas FAProperty keeps its secondary brands in a List.
   */
  @Tag(604)
  private Set<FABrandObject> secondaryBrands;

  @Tag(605)
  private String sectionInfo;

  @Tag(606)
  private SectionType sectionType;

  /**
   * Membership depends on FAFenceAttribute's equals and hashCode, which compare name, type and
   * value, so in a hash-based set two attributes that match in all three are stored once.
   */
  @Tag(607)
  private Set<FAFenceAttribute> fenceAttributes;

  @Tag(608)
  private String address;

  @Tag(609)
  private String pinCode;

  public FAFence() {
  }

  public String getAddress() {
    return address;
  }

  public List<FACategoryObject> getCategoryList() {
    return categoryList;
  }

  public Set<FAFenceAttribute> getFenceAttributes() {
    return fenceAttributes;
  }

  public String getName() {
    return name;
  }

  public String getPinCode() {
    return pinCode;
  }

  public FABrandObject getPrimaryBrand() {
    return primaryBrand;
  }

  public Set<FABrandObject> getSecondaryBrands() {
    return secondaryBrands;
  }

  public String getSectionInfo() {
    return sectionInfo;
  }

  public SectionType getSectionType() {
    return sectionType;
  }

  public FAFence setAddress(String address) {
    this.address = address;
    return this;
  }

  public FAFence setCategoryList(List<FACategoryObject> categoryList) {
    this.categoryList = categoryList;
    return this;
  }

  public FAFence setFenceAttributes(Set<FAFenceAttribute> fenceAttributes) {
    this.fenceAttributes = fenceAttributes;
    return this;
  }

  public FAFence setName(String name) {
    this.name = name;
    return this;
  }

  public FAFence setPinCode(String pinCode) {
    this.pinCode = pinCode;
    return this;
  }

  public FAFence setPrimaryBrand(FABrandObject primaryBrand) {
    this.primaryBrand = primaryBrand;
    return this;
  }

  public FAFence setSecondaryBrands(Set<FABrandObject> secondaryBrands) {
    this.secondaryBrands = secondaryBrands;
    return this;
  }

  public FAFence setSectionInfo(String sectionInfo) {
    this.sectionInfo = sectionInfo;
    return this;
  }

  public FAFence setSectionType(SectionType sectionType) {
    this.sectionType = sectionType;
    return this;
  }

  @Override
  public String toString() {
    // String fields are printed in quotes, while nested objects and collections are printed
    // through their own toString.
    return "FAFence{" +
        "name='" + name + '\'' +
        ", categoryList=" + categoryList +
        ", primaryBrand=" + primaryBrand +
        ", secondaryBrands=" + secondaryBrands +
        ", sectionInfo='" + sectionInfo + '\'' +
        ", sectionType=" + sectionType +
        ", fenceAttributes=" + fenceAttributes +
        ", address='" + address + '\'' +
        ", pinCode='" + pinCode + '\'' +
        '}';
  }
}

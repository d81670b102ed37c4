/*
 * Describes a property by name, with a list of categories, a primary brand and a list of secondary
 * brands. It has the same brand and category shape as a fence, without the section, attribute and
 * address fields. The protostuff tags 400 to 403 number its fields, and setters return this for
 * chaining.
 */
package com.zennoza.android.sdk.base.api.getLocationDataByClient.v0;

import io.protostuff.Tag;

import java.io.Serializable;
import java.util.List;

public class FAProperty implements Serializable {
  private static final long serialVersionUID = -7981041809975185786L;

  @Tag(400)
  private String name;

  @Tag(401)
  private List<FACategoryObject> categoryList;

  @Tag(402)
  private FABrandObject primaryBrand;

  /**
   * Because this is a List, order is kept and the same brand object can appear more than once,
   * unlike the Set that FAFence uses.
   */
  @Tag(403)
  private List<FABrandObject> secondaryBrands;

  public FAProperty() {
  }

  /**
   * The lists are stored by reference without copying, so later changes to a caller's list are
   * visible through this object.
   */
  public FAProperty(String name, List<FACategoryObject> categoryList, FABrandObject primaryBrand, List<FABrandObject> secondaryBrands) {
    this.name = name;
    this.categoryList = categoryList;
    this.primaryBrand = primaryBrand;
    this.secondaryBrands = secondaryBrands;
  }

  public List<FACategoryObject> getCategoryList() {
    return categoryList;
  }

  public String getName() {
    return name;
  }

  public FABrandObject getPrimaryBrand() {
    return primaryBrand;
  }

  public List<FABrandObject> getSecondaryBrands() {
    return secondaryBrands;
  }

  public FAProperty setCategoryList(List<FACategoryObject> categoryList) {
    this.categoryList = categoryList;
    return this;
  }

  public FAProperty setName(String name) {
    this.name = name;
    return this;
  }

  public FAProperty setPrimaryBrand(FABrandObject primaryBrand) {
    this.primaryBrand = primaryBrand;
    return this;
  }

  public FAProperty setSecondaryBrands(List<FABrandObject> secondaryBrands) {
    this.secondaryBrands = secondaryBrands;
    return this;
  }

  @Override
  public String toString() {
    return "FAProperty{" +
           "name='" + name + '\'' +
           ", categoryList=" + categoryList +
           ", primaryBrand=" + primaryBrand +
           ", secondaryBrands=" + secondaryBrands +
           '}';
  }
}

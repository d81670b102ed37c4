/*
 * Extends SmsCardAccount with display state for a list item of type 4. That state covers issuer,
 * bank name, label, hint, description and title text, boolean flags, two counts, two card lists
 * and three indices. Each field changes only through its own accessor, with no checks or links
 * between fields. responseId is stored here and exposed through overrides of getResponseId and
 * setResponseId, so calls through an SmsCardAccount reference use this class's field.
 */
package com.bribevio.abm.mobile.ui.items;

import com.bribevio.abm.mobile.model.Card;
import com.bribevio.abm.mobile.model.SmsCardAccount;
import com.bribevio.abm.mobile.ui.ListItem;

import java.util.List;

public class SmsCardAccountDetail extends SmsCardAccount implements ListItem {
    private boolean masked;
    /**
     * Read and written only through getIssuer2 and setIssuer2.
     */
    private String issuer;
    private String bankName;
    private String label;

    /**
     * These flags start false. enabled has a getter but no setter in this class, so nothing here
     * can change it.
     */
    private boolean active;
    private boolean editable;
    private boolean required;
    private boolean enabled;
    private boolean expanded;
    private boolean selected;
    private boolean hidden;
    private boolean optional;
    private boolean primary;
    private boolean valid;

    private int responseId;

    /**
     * These text fields start null and are set one by one through their setters.
     */
    private String hint;
    private String description;
    private String title;

    /**
     * Unlike the other flags, these start true, so a new item is available and selectable until a
     * setter clears them.
     */
    private boolean available = true;
    private boolean selectable = true;
    
    /**
     * count and totalCount are separate values with separate setters. Nothing here keeps count at
     * or below totalCount or updates either when the card lists change.
     */
    private int count;
    private int totalCount;

    /**
     * Both lists are stored and returned by reference, so a caller's later edits to a list it
     * passed in show up here. Both start null.
     */
    private List<Card> cards;
    private List<Card> otherCards;

    /**
     * These start at -1 rather than 0, so an unset value stays distinct from the first position,
     * 0. sortOrder has no accessor in this class.
     */
    private int selectedIndex = -1;
    private int pageIndex = -1;
    private int sortOrder = -1;

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public String getIssuer2() {
        return issuer;
    }

    public void setIssuer2(String issuer) {
        this.issuer = issuer;
    }

    public String getBankName() {
        return bankName;
    }

    public int getCount() {
        return count;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    @Override
    public int getResponseId() {
        return responseId;
    }

    public List<Card> getCards() {
        return cards;
    }

    public String getHint() {
        return hint;
    }

    public void setOtherCards(List<Card> otherCards) {
        this.otherCards = otherCards;
    }

    public String getDescription() {
        return description;
    }

    public List<Card> getOtherCards() {
        return otherCards;
    }

    public boolean isAvailable() {
        return available;
    }

    public String getLabel() {
        return label;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public boolean isRequired() {
        return required;
    }

    public boolean isEnabled() {
        return enabled;
    }


    @Override
    public void setResponseId(int responseId) {
        this.responseId = responseId;
    }

    public void setCards(List<Card> cards) {
        this.cards = cards;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isOptional() {
        return optional;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public void setOptional(boolean optional) {
        this.optional = optional;
    }

    /**
     * Reports type 4 as a ListItem. OfferListItem also returns 4, but as a RowItem, so the number
     * only separates types within one kind of list.
     */
    @Override
    public int getItemType() {
        return 4;
    }

    public boolean isMasked() {
        return masked;
    }

    public void setMasked(boolean masked) {
        this.masked = masked;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isPrimary() {
        return primary;
    }

    public void setPrimary(boolean primary) {
        this.primary = primary;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }
}

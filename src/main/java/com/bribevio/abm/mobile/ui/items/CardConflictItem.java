/*
 * List item describing one card's conflict state for display. It holds the card, its position, a
 * conflict type, title, description and message texts, related card names, a count and four status
 * flags. Each field changes only through its own setter, and nothing here ties resolved, dismissed
 * or flagged to conflictType or to each other. It reports item type 8.
 */
package com.bribevio.abm.mobile.ui.items;

import com.bribevio.abm.mobile.model.Card;
import com.bribevio.abm.mobile.ui.ListItem;

public class CardConflictItem implements ListItem {

    /**
     * All flags start false, and position and conflictCount start at zero until they are set.
     */
    private boolean enabled;
    private int conflictCount;
    private int position;
    private boolean dismissed, highlighted, resolved, flagged;
    private String description;
    private String message;
    private String title;
    private ConflictType conflictType;
    private Card card;
    /**
     * The accessors pass this array reference through unchanged, so a caller that edits the array
     * changes what this item returns.
     */
    private String[] cardNames;

    public void setPosition(int position) {
        this.position = position;
    }

    public void setCard(Card card) {
        this.card = card;
    }

    public boolean isDismissed() {
        return dismissed;
    }

    public void setDismissed(boolean dismissed) {
        this.dismissed = dismissed;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isFlagged() {
        return flagged;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public String getTitle() {
        return title;
    }

    public ConflictType getConflictType() {
        return conflictType;
    }

    public void setConflictType(ConflictType conflictType) {
        this.conflictType = conflictType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public String getDescription() {
        return description;
    }


    public void setDescription(String description) {
        this.description = description;
    }

    public int getPosition() {
        return position;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isResolved() {
        return resolved;
    }

    public void setResolved(boolean resolved) {
        this.resolved = resolved;
    }

    public Card getCard() {
        return card;
    }

    public void setConflictCount(int conflictCount) {
        this.conflictCount = conflictCount;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String[] getCardNames() {
        return cardNames;
    }

    public void setCardNames(String[] cardNames) {
        this.cardNames = cardNames;
    }

    public int getConflictCount() {
        return conflictCount;
    }

    @Override
    public int getItemType() {
        return 8;
    }

    /**
     * Kinds of conflict an item can carry, with NO_CONFLICT for none. A new item has a null type
     * until setConflictType is called.
     */
    public enum ConflictType{
        CONFLICT_IN_CARD_NAME, CONFLICT_IN_CARD_AFFILIATION, CONFLICT_IN_CARD_AFFILIATION_CATEGORY, CONFLICT_IN_CARD_TYPE, NO_CONFLICT
    }
}

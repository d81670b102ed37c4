/*
 * Renders a mixed RecyclerView list for reviewing card accounts and resolving card conflicts. The
 * caller supplies items through setItems; each item's type number, 1 to 8, picks a layout and
 * holder, and onBindViewHolder dispatches on the holder class to small bind helpers. Account rows
 * (SmsCardAccountDetail) step through an affiliation image, a card dropdown and a confirm or
 * cancel button; conflict rows (CardConflictItem) show one spinner per conflict type plus a
 * checkbox. Row state lives on the items: handlers change an item's flags and call
 * notifyDataSetChanged so every row rebinds from them, and outcomes leave through
 * CardActionListener.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.model.Card;
import com.bribevio.abm.mobile.ui.CircleBitmapTransformation;
import com.bribevio.abm.mobile.ui.ListItem;
import com.bribevio.abm.mobile.ui.items.BooleanItem;
import com.bribevio.abm.mobile.ui.items.CardConflictItem;
import com.bribevio.abm.mobile.ui.items.CardTypeHeaderItem;
import com.bribevio.abm.mobile.ui.items.KeyValueItem;
import com.bribevio.abm.mobile.ui.items.ConflictTitleItem;
import com.bribevio.abm.mobile.ui.items.SmsCardAccountDetail;
import com.bribevio.abm.mobile.ui.widget.StateChangeSpinner;
import com.bribevio.abm.mobile.util.DeviceHelper;
import com.bribevio.abm.mobile.util.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ResolveSmsCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = ResolveSmsCardAdapter.class.getSimpleName();
    /**
     * Package-private so CardSelectionListener can call it directly. Only onCardCheckChanged
     * tolerates a null listener; the card-choice and selection paths require a non-null one.
     */
    CardActionListener listener;
    /**
     * Held by reference from setItems, so later edits the caller makes to this list show up on the
     * next rebind; the handlers read and mutate these item objects directly.
     */
    private ArrayList<ListItem> items;
    private Context context;

    public ResolveSmsCardAdapter(Context context, CardActionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Collects each card's affiliation and reduces them to distinct strings. Matching is exact, so
     * "abc" and "ABC" both stay, and the order is the HashSet's iteration order rather than the
     * card order. A string's index in this list is what bindAffiliationImages uses as an image id
     * and what onAffiliationImageSelected stores as the selected index.
     */
    private List<String> getAffiliations(SmsCardAccountDetail accountDetail) {
        List<Card> cards = accountDetail.getCards();
        List<String> affiliations = new ArrayList<>(cards.size());
        for (Card card : cards) {
            affiliations.add(card.getAffiliation());
        }
        return removeDuplicates(affiliations);
    }

    /**
     * Returns the account's cards whose affiliation equals the given one ignoring case, in card
     * order, or an empty list when none match; unlike getAffiliations it treats "abc" and "ABC" as
     * the same.
     */
    List<Card> filterByAffiliation(SmsCardAccountDetail accountDetail,
                                   String affiliation) {
        List<Card> cards = accountDetail.getCards();
        List<Card> filtered = new ArrayList<>();
        for (Card card : cards) {
            if (card.getAffiliation().equalsIgnoreCase(affiliation)) {
                filtered.add(card);
            }
        }
        return filtered;
    }

    /**
     * Deduplicates in place through a HashSet and returns the same list object, now holding each
     * distinct value once; an empty list comes back empty.
     */
    private List<String> removeDuplicates(List<String> list) {
        Set<String> set = new HashSet<>();
        set.addAll(list);
        list.clear();
        list.addAll(set);

        return list;
    }

    /**
     * Decides whether one affiliation image is grayed. A selected index of -1 means nothing is
     * chosen yet, so every image gets the filter; otherwise only the image whose position equals
     * the selected index is cleared to full color. Example: with selectedIndex 2 and four images,
     * positions 0, 1 and 3 get the filter and position 2 shows in color.
     */
    private void setItemColorFilter(ColorMatrixColorFilter filter, int position,
                                    ImageView affImage, int selectedIndex) {
        if (selectedIndex == -1) {
            affImage.setColorFilter(filter);
        } else if (selectedIndex == position) {
            affImage.clearColorFilter();
        } else {
            affImage.setColorFilter(filter);
        }
    }

    /**
     * Closes the soft keyboard for the window that owns the given view; HIDE_NOT_ALWAYS leaves it
     * open if it was shown with a forced request.
     */
    void hideKeyboard(View view) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) view.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Applies a card picked from the dropdown to its account: the card's id becomes the page
     * index, its name the label, and the account is marked not valid. The account's mode then
     * decides what follows, and in every case the keyboard is closed, the selection checkbox is
     * turned off and every row rebinds.
     */
    void onCardSelected(View view, Card card, SmsCardAccountDetail accountDetail) {
        int selectedIndex = card.getId();
        accountDetail.setValid(false);
        accountDetail.setPageIndex(selectedIndex);
        String cardName = card.getName();
        accountDetail.setLabel(cardName);

        // A primary account turns into an optional one, so on the rebind updateConfirmButton swaps
        // the cancel button for the confirm button; an optional account stays optional.
        if (accountDetail.isPrimary()) {
            accountDetail.setOptional(true);
            accountDetail.setPrimary(false);
        } else if (accountDetail.isOptional()) {
            accountDetail.setOptional(true);
        } else {
            accountDetail.setPageIndex(card.getId());
            String cardAffiliation = accountDetail.getColorCode();

            // Only an account that is neither primary nor optional and has a non-empty card name
            // is masked and reported through onCardChosen with the card id; masking makes
            // setProgressVisible show the progress bar. The account's color code is stored through
            // setIssuer2.
            if (!TextUtils.isEmpty(cardName)) {
                accountDetail.setLabel(cardName);
                accountDetail.setMasked(true);
                accountDetail.setIssuer2(cardAffiliation);
                listener.onCardChosen(accountDetail, selectedIndex);
            }
        }

        // Hide keyboard
        InputMethodManager inputMethodManager =
                (InputMethodManager) context.getSystemService(
                        Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        // Once a card is chosen the account is no longer selectable, which bindCheckbox turns into
        // an unchecked, hidden checkbox.
        accountDetail.setSelectable(false);
        notifyDataSetChanged();
    }

    /**
     * Replaces the image's layout params with a fixed 70 by 50 dp box converted to pixels for the
     * current screen, overriding the size it was inflated with.
     */
    private void setThumbSize(ImageView affImage) {
        int height = (int) DeviceHelper.dpToPx(context, 50);
        int width = (int) DeviceHelper.dpToPx(context, 70);
        affImage.setLayoutParams(new ViewGroup.LayoutParams(width, height));
    }

    /**
     * Handles a tap on the affiliation image at the given index: that index becomes the account's
     * selected index, the affiliation string at it becomes the description, and the account is
     * expanded. The filter is cleared at once for immediate feedback; the rebind then grays the
     * other images and, since the account is now expanded, enables the card dropdown. The index
     * must refer to the same affiliations list the images were built from.
     */
    void onAffiliationImageSelected(ImageView affImage,
                                    SmsCardAccountDetail accountDetail,
                                    int position, List<String> affiliations) {
        affImage.clearColorFilter();
        accountDetail.setSelectedIndex(position);
        accountDetail.setDescription(affiliations.get(position));
        accountDetail.setExpanded(true);
        notifyDataSetChanged();
    }

    private void hideAffiliationSpinner(CardTypeItemHolder holder) {
        holder.affiliationSpinner.setVisibility(View.GONE);
    }

    /**
     * Loads the bank logo through Picasso with CircleBitmapTransformation when a URL is present.
     */
    private void loadBankThumb(BankHolder holder, String url) {
        if (!TextUtils.isEmpty(url)) {
            Picasso.with(context)
                    .load(url)
                    .transform(new CircleBitmapTransformation())
                    .into(holder.bankThumb);
        } else {

            // With no URL, any pending load into this reused ImageView is cancelled so an earlier
            // row's logo cannot arrive later, and the image and background are removed.
            Picasso.with(context).cancelRequest(holder.bankThumb);
            holder.bankThumb.setImageDrawable(null);
            holder.bankThumb.setBackgroundResource(0);
        }
    }

    /**
     * A selected account gets a dotted border, a gray shaded type area and a hidden colored strip;
     * otherwise both backgrounds are removed with resource 0 and the strip is shown, so a reused
     * row never keeps the selected look.
     */
    private void updateCardStrip(SmsCardAccountDetail accountDetail, CardItemHolder holder) {
        if (accountDetail.isSelected()) {
            holder.container.setBackgroundResource(R.drawable.dotted_border_with_padding);
            holder.typeContainer.setBackgroundResource(R.drawable.card_grayshade);
            holder.cardStrip.setVisibility(View.GONE);
        } else {
            holder.container.setBackgroundResource(0);
            holder.typeContainer.setBackgroundResource(0);
            holder.cardStrip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The checkbox starts checked exactly when the account is selectable and is visible only then,
     * so a visible box is always checked at bind time and the user can only uncheck it.
     */
    private void bindCheckbox(final SmsCardAccountDetail accountDetail,
                              final CardItemHolder holder, int position) {
        // The old listener is detached before setChecked; otherwise restoring the stored state on
        // a reused row would fire CardSelectionListener, which rebinds the whole list and reports
        // a selection the user never made.
        holder.selectedCheckBox.setOnCheckedChangeListener(null);
        holder.selectedCheckBox.setChecked(accountDetail.isSelectable());
        if (accountDetail.isSelectable()) {
            holder.selectedCheckBox.setVisibility(View.VISIBLE);
        } else {
            holder.selectedCheckBox.setVisibility(View.GONE);
        }

        holder.selectedCheckBox.setOnCheckedChangeListener(
                new CardSelectionListener(this, accountDetail, position));
    }

    /**
     * Puts a conflict row back to its resolved look: highlighted, no submit error, conflict panel
     * hidden at the next bind because it is no longer flagged, checkbox checked and card number
     * white because it is resolved, and its title restored from its message.
     */
    void resetConflictChoice(CardConflictItem item) {
        item.setHighlighted(true);
        item.setDismissed(false);
        item.setFlagged(false);
        item.setResolved(true);
        item.setTitle(item.getMessage());
        notifyDataSetChanged();
    }

    private void bindCardImage(CardConflictItem item, final CardTypeItemHolder holder) {
        holder.affiliationImage.setImageResource(DeviceHelper.getAffiliationIcon(
                item.getCard().getAffiliation()));
    }

    /**
     * Tints the row's strip shape with the item's color code, falling back to a fixed color when
     * the code is null or empty. Color.parseColor throws IllegalArgumentException for any string
     * it cannot parse, so color codes must be in a form it accepts.
     */
    private void setStripColor(String color, final CardTypeItemHolder holder) {
        if (!TextUtils.isEmpty(color)) {
            holder.stripShape.setColor(Color.parseColor(color));
        } else {
            holder.stripShape.setColor(Color.parseColor("#689F38"));
        }
    }

    /**
     * Same tinting for account rows. Since CardTypeItemHolder extends CardItemHolder, the overload
     * is picked by the argument's static type, and the conflict branch of onBindViewHolder uses
     * the other one.
     */
    private void setStripColor(String color, final CardItemHolder holder) {
        if (!TextUtils.isEmpty(color)) {
            holder.stripShape.setColor(Color.parseColor(color));
        } else {
            holder.stripShape.setColor(Color.parseColor(String.valueOf("#689F38")));
        }
    }

    /**
     * Called through CardCheckedListener. Unchecking a conflict row reports the item's current
     * card id as the confirmed card to onConflictResolved, with the position captured at bind
     * time; checking it only removes the highlight. Either way every row rebinds, so checkbox,
     * panel and colors are redrawn from the item's flags.
     */
    void onCardCheckChanged(boolean isChecked, CardConflictItem item, final CardTypeItemHolder holder, int position) {
        if (!isChecked) {
            int confirmed = item.getCard().getId();
            if (listener != null) {
                listener.onConflictResolved(item, confirmed, position);
            }
        } else {
            item.setHighlighted(false);
        }
        notifyDataSetChanged();
    }

    private void hideCategorySpinner(CardTypeItemHolder holder) {
        holder.categorySpinner.setVisibility(View.GONE);
    }

    /**
     * A primary account shows an upper-cased cancel button wired to ResetCardClickListener, an
     * optional one an upper-cased confirm button wired to SaveCardClickListener, each in its own
     * text color, and any other account hides the button. Primary is tested first, so an account
     * with both flags shows cancel.
     */
    private void updateConfirmButton(SmsCardAccountDetail accountDetail,
                                     final CardItemHolder holder) {
        if (accountDetail.isPrimary()) {
            holder.confirmOrCancelButton.setText(context.getString(R.string.cancel).toUpperCase());
            holder.confirmOrCancelButton.setVisibility(View.VISIBLE);
            holder.confirmOrCancelButton.setTextColor(Color.parseColor("#E43A32"));
            holder.confirmOrCancelButton.setOnClickListener(
                    new ResetCardClickListener(this, accountDetail));
        } else if (accountDetail.isOptional()) {
            holder.confirmOrCancelButton.setText(context.getString(R.string.confirm).toUpperCase());
            holder.confirmOrCancelButton.setVisibility(View.VISIBLE);
            holder.confirmOrCancelButton.setTextColor(Color.parseColor("#3CB566"));
            holder.confirmOrCancelButton.setOnClickListener(new SaveCardClickListener(this, holder, accountDetail));
        } else {
            holder.confirmOrCancelButton.setVisibility(View.GONE);
        }
    }

    /**
     * Swaps the checkbox for a progress bar while the conflict item is enabled, and back when it
     * is not. It must run after onBindViewHolder makes the checkbox visible, or that call would
     * undo the hiding.
     */
    private void toggleConflictPanel(CardConflictItem item,
                                     final CardTypeItemHolder holder) {
        if (item.isEnabled()) {
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.selectedCheckBox.setVisibility(View.GONE);
        } else {
            holder.progressBar.setVisibility(View.GONE);
            holder.selectedCheckBox.setVisibility(View.VISIBLE);
        }
    }

    private void hideCardSpinner(CardTypeItemHolder holder) {
        holder.cardSpinner.setVisibility(View.GONE);
    }

    /**
     * Only an expanded account, which onAffiliationImageSelected produces, gets an enabled card
     * field. Its suggestions are the account's other cards, shown by ArrayAdapter as each Card's
     * toString in the text1 view; picking one goes to CardItemClickListener and a click on the
     * field goes to DropdownOnEmptyClickListener. A collapsed account just has the field disabled.
     */
    private void setupAffiliationDropdown(SmsCardAccountDetail accountDetail, CardItemHolder holder) {
        if (accountDetail.isExpanded()) {
            holder.cardSelectionField.setEnabled(true);
            ArrayAdapter<Card> adapter = new ArrayAdapter<>(context,
                    R.layout.card_selection_dropdown_item, R.id.text1, accountDetail.getOtherCards());
            holder.cardSelectionField.setAdapter(adapter);
            holder.cardSelectionField.setOnClickListener(new DropdownOnEmptyClickListener(this, holder));
            holder.cardSelectionField.setOnItemClickListener(
                    new CardItemClickListener(this, accountDetail));
        } else {
            holder.cardSelectionField.setEnabled(false);
        }
    }

    private void bindCardType(CardConflictItem item, CardTypeItemHolder holder) {
        holder.typeText.setText(item.getDescription());
    }

    /**
     * The progress bar follows the masked flag, which onCardSelected sets when it reports a chosen
     * card.
     */
    private void setProgressVisible(SmsCardAccountDetail accountDetail,
                                    CardItemHolder holder) {
        if (accountDetail.isMasked()) {
            holder.progressBar.setVisibility(View.VISIBLE);
        } else {
            holder.progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Button inherits setError from TextView, so a dismissed item shows the submit error on the
     * button, and passing null clears an error left on a reused row.
     */
    private void showSubmitError(CardConflictItem item, final CardTypeItemHolder holder) {
        if (item.isDismissed()) {
            holder.submitButton.setError(context.getString(R.string.submit_error));
        } else {
            holder.submitButton.setError(null);
        }
    }

    /**
     * Rebuilds the row of affiliation thumbnails, one per distinct affiliation, each of which
     * selects its affiliation when tapped.
     */
    private void bindAffiliationImages(SmsCardAccountDetail accountDetail, final CardItemHolder holder) {
        final List<String> affiliations = getAffiliations(accountDetail);
        // A reused row still holds the previous account's thumbnails, so they are removed before
        // new ones are added.
        holder.typePanel.removeAllViews();

        // A saturation of 0 makes the matrix map colors to grayscale; the one filter built from it
        // is shared by all thumbnails of the row.
        ColorMatrix customMatrix = new ColorMatrix();
        customMatrix.setSaturation(0);

        final ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(customMatrix);
        for (int position = 0; position < affiliations.size(); position++) {
            final String affiliation = affiliations.get(position);
            Logger.debug(TAG, affiliation);
            View typeImageItem = LayoutInflater.from(context).inflate(
                    R.layout.affiliation_image_item, null, false);
            ImageView affImage = (ImageView) typeImageItem.findViewById(R.id.aff_img);
            // The view id is set to the affiliation's index in the list.
            affImage.setId(position);

            // Grayscale unless this affiliation is the selected one
            setItemColorFilter(colorFilter, position, affImage, accountDetail.getSelectedIndex());
            affImage.setImageResource(DeviceHelper.getAffiliationIcon(affiliation));

            // Thumbnail size
            setThumbSize(affImage);

            // Listen to selection changes and display corresponding cards to user
            affImage.setOnClickListener(
                    new PhotoPickClickListener(this, accountDetail, position, affiliations));

            holder.typePanel.addView(typeImageItem);
        }
    }

    /**
     * Each conflict type shows only its own spinner and hides the rest. Its own spinner is set
     * visible explicitly, since a recycled row may have hidden it.
     * setSelection runs after the listener is attached, so it may report the stored position back
     * as a selection.
     */
    private void bindConflictSpinner(final CardConflictItem item, final CardTypeItemHolder holder) {
        String[] cardArray = item.getCardNames();
        CardConflictItem.ConflictType conflictType = item.getConflictType();
        switch (conflictType) {
            case CONFLICT_IN_CARD_NAME:
                hideAffiliationSpinner(holder);
                hideCategorySpinner(holder);
                holder.cardTypeSpinner.setVisibility(View.GONE);
                holder.cardSpinner.setVisibility(View.VISIBLE);
                // The spinner lists the item's card names in array order, so item.getPosition,
                // restored below, refers to an index in this same array.
                ArrayList<String> list = new ArrayList<>(Arrays.asList(cardArray));
                ArrayAdapter<String> cardListAdapter = new ArrayAdapter<>(context, R.layout.spinner_item, list);
                cardListAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item_normal);
                holder.cardSpinner.setAdapter(cardListAdapter);
                holder.cardSpinner.setOnItemSelectedListener(new FirstSpinnerSelectionListener(this, item));
                holder.cardSpinner.setSelection(item.getPosition());
                break;
            case CONFLICT_IN_CARD_TYPE:
                hideCardSpinner(holder);
                hideCategorySpinner(holder);
                hideAffiliationSpinner(holder);
                // list was declared in the first case; all cases of a switch share one scope, so
                // later cases reassign it.
                list = new ArrayList<>(Arrays.asList(cardArray));
                ArrayAdapter<String> cardTypeAdapter = new ArrayAdapter<>(context, R.layout.spinner_item, list);
                cardTypeAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item_normal);
                holder.cardTypeSpinner.setVisibility(View.VISIBLE);
                holder.cardTypeSpinner.setAdapter(cardTypeAdapter);
                holder.cardTypeSpinner.setOnItemSelectedListener(new ValueSelectionListener(this, item));
                holder.cardTypeSpinner.setSelection(item.getPosition());
                break;
            case CONFLICT_IN_CARD_AFFILIATION:
                hideCardSpinner(holder);
                hideCategorySpinner(holder);
                holder.cardTypeSpinner.setVisibility(View.GONE);
                holder.affiliationSpinner.setVisibility(View.VISIBLE);
                list = new ArrayList<>(Arrays.asList(cardArray));
                ArrayAdapter<String> affiliationAdapter = new ArrayAdapter<>(context, R.layout.spinner_item, list);
                affiliationAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item_normal);
                holder.affiliationSpinner.setAdapter(affiliationAdapter);
                holder.affiliationSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, item));
                holder.affiliationSpinner.setSelection(item.getPosition());
                break;
            case CONFLICT_IN_CARD_AFFILIATION_CATEGORY:
                hideCardSpinner(holder);
                hideAffiliationSpinner(holder);
                holder.cardTypeSpinner.setVisibility(View.GONE);
                holder.categorySpinner.setVisibility(View.VISIBLE);
                list = new ArrayList<>(Arrays.asList(cardArray));
                ArrayAdapter<String> categoryAdapter = new ArrayAdapter<>(context, R.layout.spinner_item, list);
                categoryAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item_normal);
                holder.categorySpinner.setAdapter(categoryAdapter);
                holder.categorySpinner.setOnItemSelectedListener(new OptionSelectionListener(this, item));
                holder.categorySpinner.setSelection(item.getPosition());
                break;
            // With no conflict, the panel is hidden and the flag cleared here, so the isFlagged
            // check that onBindViewHolder runs after this call keeps the panel hidden as well.
            case NO_CONFLICT:
                holder.conflictPanel.setVisibility(View.GONE);
                item.setFlagged(false);
                break;
        }

    }

    /**
     * For a selected account the card field shows the stored label, unless the label is empty or
     * the account is primary, in which case the field is emptied and shows a hint instead; the
     * conflict panel is shown only for selected accounts.
     */
    private void bindCardNameField(SmsCardAccountDetail accountDetail, CardItemHolder holder) {
        if (accountDetail.isSelected()) {
            String cardLabel = accountDetail.getLabel();
            if (!TextUtils.isEmpty(cardLabel) && !accountDetail.isPrimary()) {
                holder.cardSelectionField.setText(cardLabel);
            } else {
                // Tell me more about this card
                String hintAboutCard = context.getString(R.string.tell_us_your_card);
                // Clearing the text lets the hint show and drops a label left over on a reused
                // row.
                holder.cardSelectionField.setText("");
                holder.cardSelectionField.setHint(hintAboutCard);
            }
            holder.conflictPanel.setVisibility(View.VISIBLE);
        } else {
            holder.conflictPanel.setVisibility(View.GONE);
        }
        // Tapping the strip goes to EditModeClickListener whether or not the account is selected.
        holder.cardStrip.setOnClickListener(new EditModeClickListener(this, accountDetail));
    }

    /**
     * Resolved conflicts show the card number in white, unresolved ones in the sms_card_number
     * color.
     */
    private void bindCardNumberColor(CardConflictItem item, CardTypeItemHolder holder) {
        if (item.isResolved()) {
            holder.cardNumberText.setTextColor(Color.WHITE);
        } else {
            holder.cardNumberText.setTextColor(ContextCompat.getColor(context, R.color.sms_card_number));
        }
    }

    private void bindCardTypeText(SmsCardAccountDetail accountDetail,
                                  final CardItemHolder holder) {
        holder.typeText.setText(accountDetail.getType());
    }

    /**
     * Shows the resolved card name only when one exists, otherwise leaving the view's current
     * text; the affiliation icon is replaced on every bind.
     */
    private void bindResolvedName(SmsCardAccountDetail accountDetail, CardItemHolder holder) {
        String resolvedName = accountDetail.getResolvedCardName();
        if (!TextUtils.isEmpty(resolvedName)) {
            holder.cardNumberText.setText(resolvedName);
        }
        holder.affiliationImage.setImageResource(DeviceHelper.getAffiliationIcon(
                accountDetail.getAffiliation()));
    }

    /**
     * Requires setItems to have been called before the RecyclerView asks for the count, since
     * items is dereferenced without a null check.
     */
    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getItemType();
    }

    /**
     * Maps type numbers to layouts: 1 title, 2 bank, 3 card type header, 4 account card, 5 done
     * button, 6 separator, 7 conflict title, 8 conflict card. Types 1 and 7 share the title layout
     * and 4 and 8 share the card layout, differing only in the holder class that onBindViewHolder
     * dispatches on. Any other number throws a RuntimeException.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.list_item_resolve_sms_card_title, parent, false);
            holder = new ResolveTitleHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.list_item_resolve_sms_card_conflict_bank, parent, false);
            holder = new BankHolder(view);
        } else if (viewType == 3) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.list_item_resolve_sms_card_type, parent, false);
            holder = new CardTypeHolder(view);
        } else if (viewType == 4) {
            View v = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.list_item_resolve_sms_item, parent, false);
            holder = new CardItemHolder(v);
        } else if (viewType == 5) {
            View v = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.list_item_resolve_sms_card_conflict_done, parent, false);
            holder = new DoneHolder(v);
        } else if (viewType == 6) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.list_item_sms_card_seperator, parent, false);
            holder = new SeparatorHolder(view);
        } else if (viewType == 7) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.list_item_resolve_sms_card_title, parent, false);
            holder = new ConflictTitleHolder(view);
        } else if (viewType == 8) {
            View v = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.list_item_resolve_sms_item, parent, false);
            holder = new CardTypeItemHolder(v);
        } else {
            throw new RuntimeException("there is no type that matches the type "
                    + viewType + " make sure your using types correctly");
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ListItem item = items.get(position);
        Logger.debug(TAG, "Account position: " + position);

        // Binding dispatches on holder class and casts the item to the matching type, so each type
        // number must come with the item class expected here. CardTypeItemHolder is tested before
        // CardItemHolder because it is a subclass; in the other order conflict rows would be bound
        // as accounts. Separator rows match no branch and bind nothing.
        if (holder instanceof ResolveTitleHolder) {
            final ConflictTitleItem labelItem = (ConflictTitleItem) item;
            if (!TextUtils.isEmpty(labelItem.getLabel())) {
                ((ResolveTitleHolder) holder).titleText.setText(labelItem.getLabel());
            }
        } else if (holder instanceof BankHolder) {
            final KeyValueItem kvItem = (KeyValueItem) item;
            final String bankName = kvItem.getKey();
            final String bankLogoUrl = kvItem.getValue();
            loadBankThumb((BankHolder) holder, bankLogoUrl);
            if (!TextUtils.isEmpty(bankName)) {
                ((BankHolder) holder).bankNameText.setText(bankName);
            }
        } else if (holder instanceof CardTypeHolder) {
            final CardTypeHeaderItem headerItem = (CardTypeHeaderItem) item;
            final String cardTypeHeading = headerItem.getTitle();
            if (!TextUtils.isEmpty(cardTypeHeading)) {
                ((CardTypeHolder) holder).cardTypeText.setText(cardTypeHeading);
            }
        } else if (holder instanceof CardTypeItemHolder) {
            final CardConflictItem conflictItem = (CardConflictItem) item;
            final CardTypeItemHolder cardTypeHolder = (CardTypeItemHolder) holder;
            bindConflictSpinner(conflictItem, cardTypeHolder);
            // This runs after bindConflictSpinner, which clears the flag for NO_CONFLICT items, so
            // those rows end up with the panel hidden.
            cardTypeHolder.conflictPanel.setVisibility(conflictItem.isFlagged() ? View.VISIBLE
                    : View.GONE);

            cardTypeHolder.cardNumberText.setText(conflictItem.getTitle());
            // The listener is detached while the stored state is applied, so rebinding does not
            // call onCardCheckChanged and trigger another full rebind.
            cardTypeHolder.selectedCheckBox.setOnCheckedChangeListener(null);
            cardTypeHolder.selectedCheckBox.setChecked(conflictItem.isResolved());

            cardTypeHolder.selectedCheckBox.setVisibility(View.VISIBLE);
            cardTypeHolder.selectedCheckBox.setOnCheckedChangeListener(
                    new CardCheckedListener(this, conflictItem, cardTypeHolder, position));
            toggleConflictPanel(conflictItem, cardTypeHolder);

            // Re-apply the checked state
            cardTypeHolder.selectedCheckBox.setChecked(conflictItem.isResolved());
            // The state re-applied just above equals the one set before the listener was attached,
            // and CompoundButton only notifies on an actual change, so it does not fire
            // CardCheckedListener.
            bindCardNumberColor(conflictItem, cardTypeHolder);

            // Submit conflict resolution
            cardTypeHolder.submitButton.setOnClickListener(
                    new ConflictCheckClickListener(this, conflictItem));

            // Show error message if something fails
            showSubmitError(conflictItem, cardTypeHolder);
            setStripColor(conflictItem.getCard().getColorCode(), cardTypeHolder);
            bindCardType(conflictItem, cardTypeHolder);
            bindCardImage(conflictItem, cardTypeHolder);
        } else if (holder instanceof CardItemHolder) {
            final SmsCardAccountDetail accountDetail = (SmsCardAccountDetail) item;
            final CardItemHolder cardItemHolder = (CardItemHolder) holder;

            // The holder may have shown another account before, so these helpers set visibility,
            // text, colors and listeners from this account's flags; updateCardStrip runs last and
            // picks the selected or unselected backgrounds.
            bindCheckbox(accountDetail, cardItemHolder, position);
            bindCardTypeText(accountDetail, cardItemHolder);
            bindAffiliationImages(accountDetail, cardItemHolder);
            setupAffiliationDropdown(accountDetail, cardItemHolder);
            bindCardNameField(accountDetail, cardItemHolder);
            bindResolvedName(accountDetail, cardItemHolder);
            updateConfirmButton(accountDetail, cardItemHolder);
            setStripColor(accountDetail.getColorCode(), cardItemHolder);
            setProgressVisible(accountDetail, cardItemHolder);
            updateCardStrip(accountDetail, cardItemHolder);
        } else if (holder instanceof DoneHolder) {
            // The done button is enabled only when the BooleanItem's value is true; its click goes
            // to PrimaryActionClickListener.
            BooleanItem doneItem = (BooleanItem) item;
            ((DoneHolder) holder).doneButton.setEnabled(doneItem.isValue());
            ((DoneHolder) holder).doneButton.setOnClickListener(
                    new PrimaryActionClickListener(this));
        } else if (holder instanceof ConflictTitleHolder) {
            ((ConflictTitleHolder) holder).titleText.setText(context.getString(R.string.no_conflicted_cards));
        }
    }

    /**
     * Keeps the given list by reference and does not notify, so the caller must trigger a refresh
     * after replacing it.
     */
    public void setItems(ArrayList<ListItem> items) {
        this.items = items;
    }

    public class BankHolder extends RecyclerView.ViewHolder {

        private TextView bankNameText;
        private ImageView bankThumb;

        public BankHolder(View v) {
            super(v);
            bankNameText = (TextView) v.findViewById(R.id.tv_bank_name);
            bankThumb = (ImageView) v.findViewById(R.id.iv_bank_thumb);
        }
    }

    public class ResolveTitleHolder extends RecyclerView.ViewHolder {

        private TextView titleText;

        public ResolveTitleHolder(View v) {
            super(v);
            titleText = (TextView) v.findViewById(R.id.tv_title);
        }
    }

    public class CardTypeHolder extends RecyclerView.ViewHolder {

        private TextView cardTypeText;

        public CardTypeHolder(View v) {
            super(v);
            cardTypeText = (TextView) v.findViewById(R.id.tv_card_type);
        }
    }

    /**
     * Holder for conflict rows (type 8). It reuses the account row layout and every CardItemHolder
     * view and adds the card type spinner, which only the conflict binding uses.
     */
    public class CardTypeItemHolder extends CardItemHolder {
        private StateChangeSpinner cardTypeSpinner;

        public CardTypeItemHolder(View v) {
            super(v);
            cardTypeSpinner = (StateChangeSpinner) v.findViewById(R.id.spinner_card_type);
        }
    }

    /**
     * Holder for account rows (type 4) and base of CardTypeItemHolder; the shared layout must
     * contain every view looked up here.
     */
    public class CardItemHolder extends RecyclerView.ViewHolder {
        public ImageView affiliationImage;
        public TextView cardNumberText;
        public TextView typeText;
        AutoCompleteTextView cardSelectionField;
        public TextView confirmOrCancelButton;
        public CheckBox selectedCheckBox;
        public StateChangeSpinner affiliationSpinner;
        public LinearLayout conflictPanel;
        public Button submitButton;
        public StateChangeSpinner categorySpinner;
        public StateChangeSpinner cardSpinner;
        public LinearLayout container;
        public LinearLayout typeContainer;
        protected ProgressBar progressBar;
        private RelativeLayout cardStrip;
        private LinearLayout typePanel;
        protected LayerDrawable stripDrawable;
        protected GradientDrawable stripShape;

        public CardItemHolder(View v) {
            super(v);
            // The row's root view must itself be a LinearLayout, since it is cast and used as the
            // border container in updateCardStrip.
            container = (LinearLayout) v;
            cardNumberText = (TextView) v.findViewById(R.id.tv_card_number);
            selectedCheckBox = (CheckBox) v.findViewById(R.id.card_selected_cb);
            conflictPanel = (LinearLayout) v.findViewById(R.id.conflict_resolve_panel);
            affiliationSpinner = (StateChangeSpinner) v.findViewById(R.id.spinner_affiliation);
            categorySpinner = (StateChangeSpinner) v.findViewById(R.id.spinner_affiliation_cat);
            cardSpinner = (StateChangeSpinner) v.findViewById(R.id.spinner_card);
            submitButton = (Button) v.findViewById(R.id.submit);
            affiliationImage = (ImageView) v.findViewById(R.id.card_affiliation);
            typeText = (TextView) v.findViewById(R.id.card_type);
            cardStrip = (RelativeLayout) v.findViewById(R.id.card_strip);
            typePanel = (LinearLayout) v.findViewById(R.id.card_type_panel);
            cardSelectionField = (AutoCompleteTextView) v.findViewById(R.id.card_selection);
            confirmOrCancelButton = (TextView) v.findViewById(R.id.confirm_or_cancel);
            progressBar = (ProgressBar) v.findViewById(R.id.progress);
            // The strip background must be a LayerDrawable with a GradientDrawable layer under
            // shape_id. mutate gives this row its own drawable state, so tinting stripShape in
            // setStripColor does not change the strips of other rows built from the same resource.
            stripDrawable = (LayerDrawable) cardStrip.getBackground().mutate();
            stripShape = (GradientDrawable) stripDrawable.findDrawableByLayerId(R.id.shape_id);
            typeContainer = (LinearLayout) v.findViewById(R.id.card_type_container);
        }
    }

    public class DoneHolder extends RecyclerView.ViewHolder {

        private Button doneButton;

        public DoneHolder(View v) {
            super(v);
            doneButton = (Button) v.findViewById(R.id.done);
        }
    }

    /**
     * Separator row (type 6); it has no views to bind.
     */
    public class SeparatorHolder extends RecyclerView.ViewHolder {

        public SeparatorHolder(View v) {
            super(v);
        }
    }

    /**
     * Type 7 row; its title is always set to the no_conflicted_cards text, whatever the item
     * holds.
     */
    public class ConflictTitleHolder extends RecyclerView.ViewHolder {
        private TextView titleText;

        public ConflictTitleHolder(View v) {
            super(v);
            titleText = (TextView) v.findViewById(R.id.tv_title);
        }
    }

    /**
     * Receives the results of user actions; the adapter updates the items itself and uses these
     * calls to report what changed.
     */
    public interface CardActionListener {
        /**
         * Called from onCardSelected with the chosen card's id as displayIndex, after the account
         * was labeled and masked.
         */
        void onCardChosen(SmsCardAccountDetail accountDetail, int displayIndex);

        /**
         * Called from onCardCheckChanged when a conflict checkbox is unchecked, with the item's
         * card id and the row position captured at bind time.
         */
        void onConflictResolved(CardConflictItem cardConflictItem, int newSelectedCard, int position);

        void onCardDeleted(SmsCardAccountDetail cardDetail, int position);

        /**
         * Called by CardSelectionListener after the list has been told to rebind, with the
         * position captured at bind time.
         */
        void onAffiliationSelected(SmsCardAccountDetail detail, int position);

        void onDataChanged();
    }
}

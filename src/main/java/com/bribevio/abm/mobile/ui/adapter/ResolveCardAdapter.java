/*
 * Shows a list of mixed rows for resolving card conflicts: titles, a bank row with a thumbnail,
 * card-type headers, separators and interactive card rows. Each card row is drawn from flags on
 * its SmsCardAccountDetail (primary, optional, valid, masked, expanded, active, available,
 * required). The bind helpers read those flags; the selection handlers change them and then call
 * notifyDataSetChanged, so every state change goes through a full rebind. A typical path is: an
 * affiliation icon tap calls onAffiliationSelected, which expands the detail and enables the card
 * dropdown. A pick from the dropdown then calls onCardSelected, which moves the flags forward and
 * may report the choice through ResolveListener. setItems must be called before the list is shown.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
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
import com.bribevio.abm.mobile.ui.items.CardTypeHeaderItem;
import com.bribevio.abm.mobile.ui.items.KeyValueItem;
import com.bribevio.abm.mobile.ui.items.ConflictTitleItem;
import com.bribevio.abm.mobile.ui.items.SmsCardAccountDetail;
import com.bribevio.abm.mobile.util.DeviceHelper;
import com.bribevio.abm.mobile.util.Logger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ResolveCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = ResolveCardAdapter.class.getSimpleName();
    /**
     * Each item reports its own type code. onCreateViewHolder only builds holders for codes 1, 2,
     * 3, 4, 6 and 7, so an item must report one of these.
     */
    @Override
    public int getItemViewType(int position) {
        return items.get(position).getItemType();
    }

    /**
     * Set by setItems. The adapter keeps the caller's list, not a copy, and reads it by position
     * on every bind.
     */
    private ArrayList<ListItem> items;

    public ResolveCardAdapter(Context context, ResolveListener listener) {
        super();
        this.listener = listener;
        this.context = context;
    }

    /**
     * Types 1 and 7 inflate the same title layout but get different holder classes, so those rows
     * differ only in how they are bound and clicked. Type 6 returns straight away; the other known
     * types share the final return.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 1:
                holder = new ConflictTitleViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_resolve_sms_card_title, parent, false));
                break;
            case 2: {
                holder = new BankViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_resolve_sms_card_conflict_bank, parent, false));
                break;
            }
            case 3: {
                holder = new CardTypeViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_resolve_sms_card_type, parent, false));
                break;
            }
            case 4: {
                holder = new CardViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.card_conflict_item, parent, false));
                break;
            }
            case 6: {
                return new SeparatorViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_sms_card_seperator, parent, false));
            }
            case 7: {
                holder = new TitleViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_resolve_sms_card_title, parent, false));
                break;
            }
            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder class, chosen from the item's type, decides which item subclass the item is
        // cast to. An item's type code and its class must therefore match.
        ListItem item = items.get(position);
        if (holder instanceof ConflictTitleViewHolder) {
            ConflictTitleItem headerItem = (ConflictTitleItem) item;
            String title = headerItem.getLabel();
            if (!TextUtils.isEmpty(title)) {
                ((ConflictTitleViewHolder) holder).titleView.setText(headerItem.getLabel());
            }
        } else if (holder instanceof BankViewHolder) {
            KeyValueItem keyValueItem = (KeyValueItem) item;
            String key = keyValueItem.getKey();
            String imageUrl = keyValueItem.getValue();
            // The thumbnail is loaded or cleared before the name is set, so a recycled row never
            // keeps an earlier bank's image.
            loadBankThumb((BankViewHolder) holder, imageUrl);
            if (!TextUtils.isEmpty(key)) {
                ((BankViewHolder) holder).bankNameView.setText(key);
            }
        } else if (holder instanceof CardTypeViewHolder) {
            CardTypeHeaderItem headerItem = (CardTypeHeaderItem) item;
            String headerText = headerItem.getTitle();
            if (!TextUtils.isEmpty(headerText)) {
                ((CardTypeViewHolder) holder).cardTypeView.setText(headerText);
            }
        } else if (holder instanceof CardViewHolder) {
            SmsCardAccountDetail cardAccountDetail = (SmsCardAccountDetail) item;
            CardViewHolder cardHolder = (CardViewHolder) holder;
            // Card rows are bound in a fixed order, and later steps override earlier ones.
            // bindConfirmButton can show the button that bindProgress hid. bindCardSelectionText
            // replaces the text set by bindCardSelectionHint. bindRearVisibility resets the
            // selection-panel visibility that bindCardStrip set. bindCardStrip runs before
            // bindPendingFlip clears the active flag, so on that bind it still sees the flag set.
            bindCardName(cardHolder, cardAccountDetail);
            bindCardNumber(cardHolder, cardAccountDetail);
            bindAffiliations(cardAccountDetail, cardHolder);
            bindCardSelectionDropdown(cardAccountDetail, cardHolder);
            bindCardSelectionHint(cardAccountDetail, cardHolder);
            bindProgress(cardAccountDetail, cardHolder);
            bindCheckboxes(cardAccountDetail, cardHolder);
            bindCardStrip(cardAccountDetail, cardHolder);
            bindConfirmButton(cardAccountDetail, cardHolder);
            bindCardSelectionText(cardAccountDetail, cardHolder);
            bindPendingFlip(cardAccountDetail, cardHolder);
            bindRearVisibility(cardAccountDetail, cardHolder);
            bindCardFlip(cardAccountDetail, cardHolder);
        } else if (holder instanceof TitleViewHolder) {
            ((TitleViewHolder) holder).titleView.setText(context.getString(R.string.no_conflicted_cards));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Searches the detail's cards one by one for the id. It returns the first match, or null when
     * no card has that id.
     */
    private Card findCardById(int id, SmsCardAccountDetail cardAccountDetail) {
        for (Card card : cardAccountDetail.getCards()) {
            if (card.getId() == id)
                return card;
        }

        return null;
    }

    /**
     * Collects each card's affiliation and removes exact duplicates. The result follows HashSet
     * iteration order, not card order; the icon indices in bindAffiliations and
     * onAffiliationSelected refer to this order.
     */
    private List<String> getAffiliations(SmsCardAccountDetail cardAccountDetail) {
        List<Card> cards = cardAccountDetail.getCards();
        List<String> affiliations = new ArrayList<>(cards.size());
        for (Card card : cards) {
            affiliations.add(card.getAffiliation());
        }
        return distinct(affiliations);
    }

    /**
     * Matches affiliations without regard to case: cards tagged "Gold" and "GOLD" both match
     * "gold". Returns an empty list when nothing matches.
     */
    List<Card> getCardsByAffiliation(SmsCardAccountDetail cardAccountDetail, String description) {
        List<Card> result = new ArrayList<>();
        for (Card card : cardAccountDetail.getCards()) {
            if (card.getAffiliation().equalsIgnoreCase(description)) {
                result.add(card);
            }
        }
        return result;
    }

    /**
     * Only stores the reference; nothing is redrawn until the caller notifies the adapter of the
     * change.
     */
    public void setItems(ArrayList<ListItem> items) {
        this.items = items;
    }

    /**
     * Works in place: the passed list is cleared, refilled from the set and returned, so the
     * caller's own list changes. For example, ["a","b","a"] ends up with two entries, in set
     * order.
     */
    private List<String> distinct(List<String> list) {
        Set<String> set = new HashSet<>();
        set.addAll(list);
        list.clear();
        list.addAll(set);
        return list;
    }

    /**
     * The card found by the latest onCardSelected call; it stays set across binds.
     */
    Card selectedCard;

    /**
     * Turns every icon grey except the selected one. A selectedIndex of -1 means no selection, so
     * all icons get the filter. With selectedIndex 1, icon 1 keeps its colour and icons 0 and 2
     * turn grey.
     */
    private void updateColorFilter(ColorMatrixColorFilter filter, int position, ImageView img, int selectedIndex) {
        if (selectedIndex != -1 && selectedIndex == position) {
            img.clearColorFilter();
        } else {
            img.setColorFilter(filter);
        }
    }

    /**
     * Handles a pick from the card dropdown. The position argument is used as the card id for the
     * lookup, and the found card's id becomes the page index. Setting valid to false makes
     * bindCardSelectionText show the label. Then the flags move forward: a primary detail becomes
     * optional and takes the card name as label; an optional one only takes the new label. Any
     * other detail with a non-empty card name is masked, takes the card's colour code for the
     * strip and is reported through onCardChosen.
     */
    void onCardSelected(View v, int position, SmsCardAccountDetail cardAccountDetail) {
        // get card by id
        selectedCard = findCardById(position, cardAccountDetail);
        cardAccountDetail.setValid(false);
        cardAccountDetail.setPageIndex(selectedCard.getId());
        final InputMethodManager inputManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard using the clicked view's window token, before the row is
        // rebuilt.
        inputManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        if (cardAccountDetail.isPrimary()) {
            cardAccountDetail.setLabel(selectedCard.getName());
            cardAccountDetail.setOptional(true);
            cardAccountDetail.setPrimary(false);
        } else {
            if (cardAccountDetail.isOptional()) {
                cardAccountDetail.setLabel(selectedCard.getName());
                cardAccountDetail.setOptional(true);
            } else {
                cardAccountDetail.setPageIndex(selectedCard.getId());
                String name = selectedCard.getName();
                String colorCode = selectedCard.getColorCode();
                if (!TextUtils.isEmpty(name)) {
                    cardAccountDetail.setLabel(name);
                    cardAccountDetail.setMasked(true);
                    cardAccountDetail.setIssuer2(colorCode);
                    listener.onCardChosen(cardAccountDetail, position);
                }
            }
        }
        // A full rebind is needed because the changed flags affect many widgets in this row.
        notifyDataSetChanged();
    }

    /**
     * Replaces any layout params from the inflated layout with a fixed box, 70dp wide and 50dp
     * high, each converted by DeviceHelper.dpToPx and truncated to int.
     */
    private void setAffiliationSize(ImageView img) {
        int heightInPixels = (int) DeviceHelper.dpToPx(context, 50);
        int widthInPixels = (int) DeviceHelper.dpToPx(context, 70);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(widthInPixels, heightInPixels);
        img.setLayoutParams(params);
    }

    /**
     * Removes the grey filter at once so the tap shows feedback straight away. It then stores the
     * tapped index and its affiliation as the description and expands the detail. The rebind
     * recolours every icon and enables the dropdown in bindCardSelectionDropdown.
     */
    void onAffiliationSelected(ImageView img, SmsCardAccountDetail cardAccountDetail, int position, List<String> affiliations) {
        img.clearColorFilter();
        cardAccountDetail.setSelectedIndex(position);
        cardAccountDetail.setDescription(affiliations.get(position));
        cardAccountDetail.setExpanded(true);
        notifyDataSetChanged();
    }

    /**
     * An empty URL cancels any pending Picasso load for this ImageView before clearing it, so a
     * late load cannot fill a recycled row. Otherwise the image is loaded with
     * CircleBitmapTransformation applied.
     */
    private void loadBankThumb(BankViewHolder holder, String imageUrl) {
        if (!TextUtils.isEmpty(imageUrl)) {
            Picasso.with(context)
                    .load(imageUrl)
                    .transform(new CircleBitmapTransformation())
                    .into(holder.bankThumb);
        } else {
            Picasso.with(context)
                    .cancelRequest(holder.bankThumb);
            holder.bankThumb.setImageDrawable(null);
        }

    }

    /**
     * The bank-name value becomes the last group of the masked number; for example, "4321" gives
     * "XXXX-XXXX-XXXX-4321". When it is empty, both copies show a fully masked number.
     */
    private void bindCardNumber(CardViewHolder holder, SmsCardAccountDetail cardAccountDetail) {
        String cardNumber = cardAccountDetail.getBankName();
        if (!TextUtils.isEmpty(cardNumber)) {
            String maskedCardNumber = "XXXX-XXXX-XXXX-" + cardNumber;
            holder.cardNumber.setText(maskedCardNumber);
            holder.cardNumber2.setText(maskedCardNumber);
        } else {
            holder.cardNumber.setText("XXXX-XXXX-XXXX-XXXX");
            holder.cardNumber2.setText("XXXX-XXXX-XXXX-XXXX");
        }
    }

    /**
     * An available detail resets the panel's Y rotation to 0, which undoes any angle left on a
     * recycled row.
     */
    private void bindCardFlip(SmsCardAccountDetail cardAccountDetail, CardViewHolder holder) {
        if (cardAccountDetail.isAvailable()) {
            holder.selectionPanel.setRotationY(0);
        } else {
            holder.selectionPanel.setRotationY(holder.selectionPanel.getRotationY());
        }
    }

    /**
     * Both title copies are always set, to empty when there is no title, so a recycled row never
     * shows an earlier card's title.
     */
    private void bindCardName(CardViewHolder holder, SmsCardAccountDetail cardAccountDetail) {
        String cardName = cardAccountDetail.getTitle();
        if (!TextUtils.isEmpty(cardName)) {
            holder.cardTypeText.setText(cardName);
            holder.cardTypeText2.setText(cardName);
        } else {
            holder.cardTypeText.setText("");
            holder.cardTypeText2.setText("");
        }
    }

    /**
     * Only one face is shown. When available, the selection panel is shown at full opacity and the
     * rear card is hidden with no elevation. Otherwise the rear card is shown opaque and raised by
     * 4dp of elevation.
     */
    private void bindRearVisibility(SmsCardAccountDetail cardAccountDetail, CardViewHolder holder) {
        if (cardAccountDetail.isAvailable()) {
            holder.selectionPanel.setVisibility(View.VISIBLE);
            holder.selectionPanel.setAlpha(1);
            holder.rearView.setVisibility(View.GONE);
            holder.rearView.setCardElevation(0);
        } else {
            holder.rearView.setVisibility(View.VISIBLE);
            holder.selectionPanel.setVisibility(View.GONE);
            holder.rearView.setAlpha(1);
            holder.rearView.setCardElevation(DeviceHelper.dpToPx(context, 4));
        }
    }

    /**
     * A valid detail shows an empty field, so the label written by bindCardSelectionHint stays
     * only while the detail is invalid, as set in onCardSelected.
     */
    private void bindCardSelectionText(SmsCardAccountDetail cardAccountDetail, CardViewHolder holder) {
        if (cardAccountDetail.isValid()) {
            holder.cardSelection.setText("");
        } else {
            holder.cardSelection.setText(cardAccountDetail.getLabel());
        }
    }

    /**
     * The one button has three states: CANCEL for a primary detail, CONFIRM for an optional one,
     * and hidden otherwise. A new listener is attached on each bind so it always holds this row's
     * detail.
     */
    private void bindConfirmButton(SmsCardAccountDetail cardAccountDetail, CardViewHolder holder) {
        if (cardAccountDetail.isPrimary()) {
            holder.confirmButton.setText(context.getString(R.string.cancel).toUpperCase());
            holder.confirmButton.setVisibility(View.VISIBLE);
            holder.confirmButton.setOnClickListener(new CancelClickListener(this, cardAccountDetail));
        } else if (cardAccountDetail.isOptional()) {
            holder.confirmButton.setText(context.getString(R.string.confirm).toUpperCase());
            holder.confirmButton.setVisibility(View.VISIBLE);
            holder.confirmButton.setOnClickListener(new SaveSelectedClickListener(this, holder, cardAccountDetail));
        } else {
            holder.confirmButton.setVisibility(View.GONE);
        }
    }

    /**
     * Checkboxes appear only for required details, and there they are always checked, because the
     * checked value is the same flag that chose this branch.
     */
    private void bindCheckboxes(SmsCardAccountDetail cardAccountDetail, CardViewHolder holder) {
        if (cardAccountDetail.isRequired()) {
            holder.selectedCheck.setVisibility(View.VISIBLE);
            holder.selectedCheck.setChecked(cardAccountDetail.isRequired());
            holder.selectedCheck2.setVisibility(View.VISIBLE);
            holder.selectedCheck2.setChecked(cardAccountDetail.isRequired());
            bindCheckboxListeners(cardAccountDetail, holder);
        } else {
            holder.selectedCheck.setVisibility(View.GONE);
            holder.selectedCheck2.setVisibility(View.GONE);
        }
    }

    /**
     * A masked detail, as set by onCardSelected after a pick, shows both spinners and hides the
     * button. bindConfirmButton runs later and shows the button again for primary or optional
     * details.
     */
    private void bindProgress(SmsCardAccountDetail cardAccountDetail, CardViewHolder holder) {
        if (cardAccountDetail.isMasked()) {
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.progressBar2.setVisibility(View.VISIBLE);
            holder.confirmButton.setVisibility(View.GONE);
        } else {
            holder.progressBar.setVisibility(View.GONE);
            holder.progressBar2.setVisibility(View.GONE);
        }
    }

    /**
     * A pending flip runs only once: active and optional are cleared before the animation starts,
     * so the next rebind does not start it again.
     */
    private void bindPendingFlip(SmsCardAccountDetail cardAccountDetail, CardViewHolder holder) {
        if (cardAccountDetail.isActive()) {
            cardAccountDetail.setActive(false);
            cardAccountDetail.setOptional(false);
            flipToBack(cardAccountDetail, holder);
        }
    }

    /**
     * When expanded, the field lists the detail's other cards. The dropdown is shifted 15dp left
     * and made 30dp wider than the conflict panel, so it overhangs by 15dp on each side; the panel
     * width is read at bind time. When not expanded, the field is disabled.
     */
    private void bindCardSelectionDropdown(SmsCardAccountDetail cardAccountDetail, CardViewHolder holder) {
        if (cardAccountDetail.isExpanded()) {
            holder.cardSelection.setEnabled(true);
            ArrayAdapter<Card> cardSelectionAdapter = new ArrayAdapter<Card>(context, R.layout.card_selection_dropdown_item, R.id.text1, cardAccountDetail.getOtherCards());
            holder.cardSelection.setAdapter(cardSelectionAdapter);
            float widthExtra = DeviceHelper.dpToPx(context, 30);
            float offsetX = DeviceHelper.dpToPx(context, 15);
            holder.cardSelection.setOnClickListener(new DropdownClickListener(this, holder));
            holder.cardSelection.setDropDownHorizontalOffset(-(int) offsetX);
            holder.cardSelection.setDropDownWidth((int) (widthExtra + holder.conflictPanel.getWidth()));
            holder.cardSelection.setOnItemClickListener(new CardPickItemClickListener(this, cardAccountDetail));
        } else {
            holder.cardSelection.setEnabled(false);
        }
    }

    /**
     * Active or available details show the selection panel. Others collapse to a coloured strip
     * showing the card label and affiliation icon; tapping the strip goes to ApplyClickListener.
     * Checkbox listeners are attached here too, because bindCheckboxes attaches them only for
     * required details.
     */
    private void bindCardStrip(SmsCardAccountDetail cardAccountDetail, CardViewHolder holder) {
        if (cardAccountDetail.isActive() || cardAccountDetail.isAvailable()) {
            holder.cardStrip.setVisibility(View.GONE);
            holder.selectionPanel.setVisibility(View.VISIBLE);
        } else {
            bindHeader(cardAccountDetail, holder);
            holder.cardStrip.setAlpha(1);
            holder.cardStrip.setVisibility(View.VISIBLE);
            holder.selectionPanel.setVisibility(View.GONE);
            holder.cardStrip.setOnClickListener(new ApplyClickListener(this, cardAccountDetail, holder));
            bindCheckboxListeners(cardAccountDetail, holder);
        }
    }

    /**
     * Each checkbox gets its own listener class, and both get the current detail, so taps on a
     * recycled row act on the item it now shows.
     */
    private void bindCheckboxListeners(SmsCardAccountDetail cardAccountDetail, CardViewHolder holder) {

        holder.selectedCheck.setOnClickListener(new SelectClickListener(this, cardAccountDetail));

        holder.selectedCheck2.setOnClickListener(new CardViewSelectClickListener(this, cardAccountDetail));
    }

    /**
     * Turns the rear card out and the selection panel in. Only backSet starts here: frontSet is
     * handed to an ExpandAnimatorListener on backSet, and an AnimationEndListener is added to
     * frontSet.
     */
    final void flipToFront(SmsCardAccountDetail cardAccountDetail, CardViewHolder holder) {
        AnimatorSet frontSet = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.flip_left_in);

        AnimatorSet backSet = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.flip_right_out);

        frontSet.setTarget(holder.selectionPanel);
        backSet.setTarget(holder.rearView);

        backSet.start();
        backSet.addListener(new ExpandAnimatorListener(this, frontSet));
        frontSet.addListener(new AnimationEndListener(this));
    }

    /**
     * Mirrors flipToFront: the selection panel turns out and the rear card turns in. frontSet is
     * handed, along with the detail, to a ResetAnimatorListener on backSet.
     */
    private void flipToBack(SmsCardAccountDetail cardAccountDetail, CardViewHolder holder) {
        AnimatorSet backSet = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.flip_right_out);
        AnimatorSet frontSet = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.flip_left_in);
        backSet.setTarget(holder.selectionPanel);
        frontSet.setTarget(holder.rearView);
        backSet.start();
        backSet.addListener(new ResetAnimatorListener(this, cardAccountDetail, frontSet));
        frontSet.addListener(new CollapseAnimatorListener(this));
    }

    private void bindHeader(SmsCardAccountDetail cardAccountDetail, CardViewHolder holder) {
        bindHeaderFields(cardAccountDetail, holder);
    }

    /**
     * The strip colour comes from the colour code stored by onCardSelected and is parsed by
     * Color.parseColor, for example "#1E88E5". An empty code keeps the strip's current colour.
     */
    private void bindHeaderFields(SmsCardAccountDetail cardAccountDetail, CardViewHolder holder) {
        String cardLabel = cardAccountDetail.getLabel();
        String description = cardAccountDetail.getDescription();
        int iconResId = DeviceHelper.getAffiliationIcon(description);
        String colorCode = cardAccountDetail.getIssuer2();
        if (!TextUtils.isEmpty(colorCode)) {
            holder.stripShape.setColor(Color.parseColor(colorCode));
        }

        holder.affiliationImage.setImageResource(iconResId);
        holder.cardName.setText(cardLabel);
    }

    /**
     * Rebuilds the icon row from scratch on every bind; removeAllViews keeps icons from piling up
     * on a recycled row.
     */
    private void bindAffiliations(SmsCardAccountDetail cardAccountDetail, CardViewHolder holder) {
        List<String> affiliations = getAffiliations(cardAccountDetail);
        holder.cardTypePanel.removeAllViews();
        // greyscale filter for affiliations that are not selected
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);

        for (int i = 0; i < affiliations.size(); i++) {
            String affiliation = affiliations.get(i);
            Logger.debug(TAG, affiliation);
            View affImageContainer = LayoutInflater.from(context).inflate(R.layout.affiliation_image_item, null, false);

            ImageView affImageView = (ImageView) affImageContainer.findViewById(R.id.aff_img);
            // The view id is set to the affiliation's index in the list.
            affImageView.setId(i);
            updateColorFilter(filter, i, affImageView, cardAccountDetail.getSelectedIndex());
            int iconResId = DeviceHelper.getAffiliationIcon(affiliation);
            affImageView.setImageResource(iconResId);
            setAffiliationSize(affImageView);
            // The listener gets the index and the same list, so a tap maps back to the affiliation
            // shown on that icon.
            affImageView.setOnClickListener(new PhotoSelectClickListener(this, cardAccountDetail, i, affiliations));
            holder.cardTypePanel.addView(affImageContainer);

        }
    }

    /**
     * A non-empty label fills the field. Otherwise the text is cleared and the tell-us-your-card
     * hint is shown.
     */
    private void bindCardSelectionHint(SmsCardAccountDetail cardAccountDetail, CardViewHolder holder) {
        String cardValue = cardAccountDetail.getLabel();
        if (!TextUtils.isEmpty(cardValue)) {
            holder.cardSelection.setText(cardValue);
        } else {
            String cardSelectionHint = context.getString(R.string.tell_us_your_card);
            holder.cardSelection.setText("");
            holder.cardSelection.setHint(cardSelectionHint);
        }
    }

    /**
     * Gets card choices from onCardSelected; set once in the constructor.
     */
    ResolveListener listener;
    /**
     * Used for inflating layouts, strings, dp conversion, animators and the input method service.
     */
    Context context;

    public class SeparatorViewHolder extends RecyclerView.ViewHolder {
        public SeparatorViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Its bind ignores the item and always shows the no-conflicted-cards string.
     */
    public class TitleViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        public TitleViewHolder(View v) {
            super(v);
            titleView = (TextView) v.findViewById(R.id.tv_title);
        }
    }

    public class ConflictTitleViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        public ConflictTitleViewHolder(View v) {
            super(v);
            titleView = (TextView) v.findViewById(R.id.tv_title);
            // Taps on the whole title row go to GroupFocusListener, together with this holder and
            // the adapter.
            v.setOnClickListener(new GroupFocusListener(this, ResolveCardAdapter.this));

        }
    }

    public class BankViewHolder extends RecyclerView.ViewHolder {
        private TextView bankNameView;
        private ImageView bankThumb;

        public BankViewHolder(View v) {
            super(v);
            bankNameView = (TextView) v.findViewById(R.id.tv_bank_name);
            bankThumb = (ImageView) v.findViewById(R.id.iv_bank_thumb);
            // Taps on the bank row go to FirstSlotFocusListener.
            v.setOnClickListener(new FirstSlotFocusListener(this, ResolveCardAdapter.this));

        }
    }

    public class CardTypeViewHolder extends RecyclerView.ViewHolder {
        private TextView cardTypeView;

        public CardTypeViewHolder(View v) {
            super(v);
            cardTypeView = (TextView) v.findViewById(R.id.tv_card_type);
            // Taps on the card-type header go to ThirdSlotFocusListener.
            v.setOnClickListener(new ThirdSlotFocusListener(this, ResolveCardAdapter.this));
        }
    }

    /**
     * Several widgets come in pairs (number, type text, checkbox, spinner), and the bind methods
     * give both copies the same value.
     */
    public class CardViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout root;
        public TextView cardNumber;
        public CheckBox selectedCheck;
        public CheckBox selectedCheck2;
        public LinearLayout conflictPanel;
        public LinearLayout cardTypePanel;
        AutoCompleteTextView cardSelection;
        public RelativeLayout cardStrip;
        public TextView cardName;
        public ImageView affiliationImage;
        public TextView confirmButton;
        private LayerDrawable stripDrawable;
        private GradientDrawable stripShape;
        private ProgressBar progressBar;
        private ProgressBar progressBar2;
        public TextView cardNumber2;
        public TextView cardTypeText;
        public TextView cardTypeText2;
        public LinearLayout selectionPanel;
        public LinearLayout headerPanel;
        public CardView rearView;

        public CardViewHolder(View v) {
            super(v);
            root = (LinearLayout) v;
            cardNumber = (TextView) v.findViewById(R.id.tv_card_number);
            cardNumber2 = (TextView) v.findViewById(R.id.tv_card_number_2);
            selectedCheck = (CheckBox) v.findViewById(R.id.card_selected_cb);
            selectedCheck2 = (CheckBox) v.findViewById(R.id.card_selected_cb_2);
            conflictPanel = (LinearLayout) v.findViewById(R.id.conflict_resolve_panel);
            cardTypePanel = (LinearLayout) v.findViewById(R.id.card_type_panel);
            cardSelection = (AutoCompleteTextView) v.findViewById(R.id.card_selection);
            cardStrip = (RelativeLayout) v.findViewById(R.id.card_strip);
            cardName = (TextView) v.findViewById(R.id.card_name);
            affiliationImage = (ImageView) v.findViewById(R.id.card_affiliation);
            confirmButton = (TextView) v.findViewById(R.id.confirm_or_cancel);
            // mutate() gives this row its own copy of the strip background, so recolouring
            // stripShape does not change strips on other rows that use the same drawable.
            stripDrawable = (LayerDrawable) cardStrip.getBackground().mutate();
            stripShape = (GradientDrawable) stripDrawable.findDrawableByLayerId(R.id.shape_id);
            progressBar = (ProgressBar) v.findViewById(R.id.progress);
            progressBar2 = (ProgressBar) v.findViewById(R.id.progress_2);
            cardTypeText = (TextView) v.findViewById(R.id.tv_card_type);
            cardTypeText2 = (TextView) v.findViewById(R.id.tv_card_type_2);
            selectionPanel = (LinearLayout) v.findViewById(R.id.card_selection_panel);
            headerPanel = (LinearLayout) v.findViewById(R.id.card_header_panel);
            rearView = (CardView) v.findViewById(R.id.rear_view);

            // The affiliation panel and the whole row each get their own click listener.
            cardTypePanel.setOnClickListener(new SecondSlotFocusListener(this, ResolveCardAdapter.this));
            v.setOnClickListener(new SecondSlotClickListener(this, ResolveCardAdapter.this));
        }
    }

    /**
     * Callbacks to the hosting screen; of these, this class itself calls only onCardChosen, from
     * onCardSelected.
     */
    public interface ResolveListener {
        void onNewCard();

        void onCardConfirmed(SmsCardAccountDetail cardAccountDetail);

        void onCardChosen(SmsCardAccountDetail cardAccountDetail, int position);

        void onCancelAll();

        void onCardDeleted(SmsCardAccountDetail item, int pos);
    }
}

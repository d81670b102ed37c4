/*
 * Builds the rows for an offer detail screen: an option row with the offer id and review flag,
 * labels for condition, validity and cities, a contact/location row, a description row, a rating
 * row, and a reviews section. The reviews section shows at most two review rows plus a
 * ReviewListItem when there are more than two. offerItems2 holds these rows, and
 * reviewsStartIndex2 marks where review rows are put back in. Two flags flip on each call: one
 * switches appendReviews between all reviews and the first two, and the other switches
 * setupAdapter between a list of positions and an empty list.
 */
package com.bribevio.abm.mobile.ui;

import android.os.Bundle;
import android.text.TextUtils;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.model.Offer;
import com.bribevio.abm.mobile.model.Review;
import com.bribevio.abm.mobile.model.listitem.LabelItem;
import com.bribevio.abm.mobile.model.listitem.LocationSearchItem;
import com.bribevio.abm.mobile.model.listitem.MeasureItem;
import com.bribevio.abm.mobile.model.listitem.NoteItem;
import com.bribevio.abm.mobile.model.listitem.OptionItem;
import com.bribevio.abm.mobile.model.listitem.PersonNameItem;
import com.bribevio.abm.mobile.model.listitem.PriceItem;
import com.bribevio.abm.mobile.model.listitem.ReviewListItem;
import com.bribevio.abm.mobile.ui.adapter.ViewTypeProvider;

import java.util.ArrayList;
import java.util.Iterator;

public class OfferDetailWriteReviewActivity extends OfferLaunch
{
    private static final String TAG3 = OfferDetailWriteReviewActivity.class.getSimpleName();
    /**
     * Starts true, so the first setupAdapter call returns the position list.
     */
    private boolean collapsedReviews = true;
    private ArrayList<ViewTypeProvider> offerItems2;
    /**
     * Index just after the REVIEWS note; it is set only when the offer has reviews.
     */
    private int reviewsStartIndex2;
    /**
     * Starts true, so the first appendReviews call adds every review.
     */
    private boolean showingAllReviews = true;

    private void appendReviews(ArrayList<Review> reviews)
    {

        ArrayList<ViewTypeProvider> listItems = new ArrayList<>();
        // Calls alternate between all reviews and the first two; the two-review branch needs at
        // least two reviews in the list.
        if (showingAllReviews)
        {
            showingAllReviews = false;
            int size = reviews.size();
            for (int i = 0; i < size; i++)
            {
                PriceItem item = toReviewItem((Review)reviews.get(i));
                listItems.add(item);
            }
        }
        else
        {
            showingAllReviews = true;
            for (int i = 0; i < 2; i++)
            {
                PriceItem item = toReviewItem((Review)reviews.get(i));
                listItems.add(item);
            }
        }
        // Review rows go in right after the REVIEWS note, ahead of whatever rows follow it.
        offerItems2.addAll(reviewsStartIndex2, listItems);
        adapter.notifyDataSetChanged();
    }

    private ArrayList<Integer> setupAdapter()
    {
        // Calls alternate: e.g. with 5 rows the first call returns [1, 2, 3, 4], every row but the
        // first, and the next call returns an empty list.
        ArrayList<Integer> sectionItems = new ArrayList<>();
        if (this.collapsedReviews)
        {
            this.collapsedReviews = false;
            for (int index = 1; index < offerItems2.size(); index++)
            {
                sectionItems.add(index);
            }
        }
        else
        {
            this.collapsedReviews = true;
            sectionItems.clear();
        }
        return sectionItems;
    }

    final int findRecyclerView()
    {
        // Returns the position just after the first LabelItem, e.g. option row at 0 and label at 1
        // gives 2; with no label it falls back to the adapter's item count.
        int position = adapter.getItemCount();
        for (int i = 0; i < offerItems2.size(); i++)
        {
            ViewTypeProvider viewTypeProvider = offerItems2.get(i);
            if (viewTypeProvider instanceof LabelItem)
            {
                position = i + 1;
                break;
            }
        }

        return position;
    }

    @Override
    protected ArrayList<ViewTypeProvider> buildOfferItems(Offer offer, LaunchType launchType)
    {
        String[] titles = {
                getString(R.string.offer_type_text_title),
                getString(R.string.offer_type_validity_title),
                getString(R.string.offer_type_text_title1)
        };
        String textDesc = offer.getDescription();
        String textValidity = formatTimestamp(offer.getValidity(), "dd MMM yyyy");
        String citiesText = offer.getAvailableCity();
        offerItems2 = new ArrayList<>();
        OptionItem optionItem = new OptionItem();
        optionItem.setIndex(offer.getId());
        optionItem.setChecked(offer.isAllowReview());
        offerItems2.add(optionItem);
        String condition = offer.getCondition();
        if ((condition != null) && (!TextUtils.isEmpty(condition)))
        {
            LabelItem label1 = new LabelItem();
            label1.setTitle(titles[0]);
            label1.setSubtitle(condition);
            offerItems2.add(label1);
        }
        if ((textValidity != null) && (!TextUtils.isEmpty(textValidity)))
        {
            LabelItem label2 = new LabelItem();
            label2.setTitle(titles[1]);
            label2.setSubtitle(textValidity);
            offerItems2.add(label2);
        }
        if ((citiesText != null) && (!TextUtils.isEmpty(citiesText)))
        {
            LabelItem label3 = new LabelItem();
            label3.setTitle(titles[2]);
            label3.setSubtitle(citiesText);
            offerItems2.add(label3);
        }
        String phone = offer.getContactNumber();
        // Added when there is a phone or a non-null location list; the phone and the locations are
        // each set only when present or valid.
        if ((!TextUtils.isEmpty(phone)) || (offer.getLocations() != null))
        {
            LocationSearchItem locationSearchItem = new LocationSearchItem();
            if ((phone != null) && (!TextUtils.isEmpty(phone)))
            {
                locationSearchItem.withQuery(phone);
            }
            if (hasValidLocations(offer.getLocations()))
            {
                locationSearchItem.setLocations(offer.getLocations());
            }
            offerItems2.add(locationSearchItem);
        }
        if ((textDesc != null) && (!TextUtils.isEmpty(textDesc)))
        {
            PersonNameItem personNameItem = new PersonNameItem();
            personNameItem.setFirstName(textDesc);
            offerItems2.add(personNameItem);
        }
        MeasureItem measureItem = new MeasureItem();
        measureItem.setRatio(offer.getUserRating());
        offerItems2.add(measureItem);
        if ((offer.getReviews() != null) && (!offer.getReviews().isEmpty()))
        {
            ArrayList<Review> reviews = offer.getReviews();
            NoteItem noteItem = new NoteItem();
            // E.g. five reviews give the note "REVIEWS (5)".
            String countText = "(" + reviews.size() + ")";
            noteItem.setNote("REVIEWS " + countText);
            offerItems2.add(noteItem);
            reviewsStartIndex2 = offerItems2.size();
            ArrayList<Review> reviewList = offer.getReviews();
            // With more than two reviews only the first two get rows, and the ReviewListItem holds
            // the full list; otherwise every review gets a row.
            if (reviews.size() > 2)
            {
                for (int i = 0; i < 2; i++)
                {
                    PriceItem item1 = toReviewItem((Review)reviewList.get(i));
                    offerItems2.add(item1);
                }
                ReviewListItem item = new ReviewListItem();
                item.setReviews(reviewList);
                offerItems2.add(item);
            }
            else
            {
                for (int i = 0; i < reviewList.size(); i++)
                {
                    PriceItem item1 = toReviewItem((Review)reviewList.get(i));
                    offerItems2.add(item1);
                }
            }
        }
        return offerItems2;
    }

    @Override
    protected void loadOfferDetail(int offerId, LaunchType launchType)
    {
        // Passes the same values to fetchOfferDetail, with the launch type first.
        super.fetchOfferDetail(launchType, offerId);
    }

    @Override
    protected void bindOfferDetail(LaunchType launchType, Offer offer, ArrayList<Integer> expandedItems, ArrayList<ViewTypeProvider> listItems)
    {
        // The caller's expandedItems is replaced by setupAdapter's result, and that call also
        // flips collapsedReviews.
        super.bindOfferDetail(launchType, offer, setupAdapter(), listItems);
    }

    @Override
    public void showReviews(ArrayList<Review> reviews)
    {
        // Removes every PriceItem from offerItems before appendReviews inserts review rows into
        // offerItems2.
        Iterator<ViewTypeProvider> iter = this.offerItems.iterator();
        while (iter.hasNext())
        {
            ViewTypeProvider provider = iter.next();
            if ((provider instanceof PriceItem))
            {
                iter.remove();
            }
        }
        appendReviews(reviews);
    }

    @Override
    public void refreshList()
    {
        // The position list from setupAdapter becomes the hidden positions, and ReviewRefresher is
        // posted so it runs on the UI thread after the current message.
        adapter.setHiddenPositions(setupAdapter());
        recyclerView.post(new ReviewRefresher(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // Loads only when an offer id is passed; the launch type is read from the same extras as a
        // Serializable.
        if ((extras != null) && (extras.containsKey("extra_offer_id")))
        {
            loadOfferDetail(getIntent().getExtras().getInt("extra_offer_id"), (LaunchType)getIntent().getExtras().getSerializable("launch_type"));
        }
    }
}

/*
 * Drives an offer detail screen. fetchOfferDetail requests an offer by id with an
 * OfferDetailCallback. bindOfferDetail takes an offer plus its view-type ids and rows, such as
 * those buildOfferItems produces, and fills the header views and the RecyclerView adapter. Taps on
 * adapter rows, the toolbar and the share menu lead to ApiManager calls, analytics events,
 * NotificationCenter posts and other activities. Share intents use request codes 102 to 106 so
 * onActivityResult can report a finished share through sendShareAction, and 101 is the Twitter
 * sign-in page. Directions to a brand's stores go through the locationRequested, awaitingLocation
 * and currentLocation fields and wait for LOCATION_CHANGED notifications; bindViews has to run
 * before an offer is bound.
 */
package com.bribevio.abm.mobile.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.common.AbstractFbActivity;
import com.bribevio.abm.mobile.common.AppEvent;
import com.bribevio.abm.mobile.common.TwitterHelper;
import com.bribevio.abm.mobile.common.TwitterWebViewActivity;
import com.bribevio.abm.mobile.manager.AnalyticsTracker;
import com.bribevio.abm.mobile.manager.LocationTracker;
import com.bribevio.abm.mobile.manager.NotificationCenter;
import com.bribevio.abm.mobile.manager.OfferManager;
import com.bribevio.abm.mobile.model.Brand;
import com.bribevio.abm.mobile.model.Card;
import com.bribevio.abm.mobile.model.FBUser;
import com.bribevio.abm.mobile.model.FavouriteData;
import com.bribevio.abm.mobile.model.GMAction;
import com.bribevio.abm.mobile.model.GenericData;
import com.bribevio.abm.mobile.model.LocationData;
import com.bribevio.abm.mobile.model.LocationResult;
import com.bribevio.abm.mobile.model.MapData;
import com.bribevio.abm.mobile.model.Offer;
import com.bribevio.abm.mobile.model.OfferDetails;
import com.bribevio.abm.mobile.model.OfferTypeActivateButton;
import com.bribevio.abm.mobile.model.Review;
import com.bribevio.abm.mobile.model.ReviewData;
import com.bribevio.abm.mobile.model.listitem.DateRangeItem;
import com.bribevio.abm.mobile.model.listitem.FavouriteItem;
import com.bribevio.abm.mobile.model.listitem.LabelItem;
import com.bribevio.abm.mobile.model.listitem.LocationSearchItem;
import com.bribevio.abm.mobile.model.listitem.MeasureItem;
import com.bribevio.abm.mobile.model.listitem.NoteItem;
import com.bribevio.abm.mobile.model.listitem.PersonNameItem;
import com.bribevio.abm.mobile.model.listitem.PlaceLocation;
import com.bribevio.abm.mobile.model.listitem.PriceItem;
import com.bribevio.abm.mobile.model.listitem.PromoItem;
import com.bribevio.abm.mobile.model.listitem.ReviewListItem;
import com.bribevio.abm.mobile.network.ApiManager;
import com.bribevio.abm.mobile.ui.adapter.OfferDetailAdapter;
import com.bribevio.abm.mobile.ui.adapter.ViewTypeProvider;
import com.bribevio.abm.mobile.ui.items.FloatMetricsItem;
import com.bribevio.abm.mobile.ui.items.TwoLineItem;
import com.bribevio.abm.mobile.ui.widget.WriteReviewFragment;
import com.bribevio.abm.mobile.util.DateUtils;
import com.bribevio.abm.mobile.util.DeviceHelper;
import com.bribevio.abm.mobile.util.DialogUtils;
import com.bribevio.abm.mobile.util.GeoUtil;
import com.bribevio.abm.mobile.util.ImageSaver;
import com.bribevio.abm.mobile.util.IntentUtil;
import com.bribevio.abm.mobile.util.KeyboardUtils;
import com.bribevio.abm.mobile.util.Logger;
import com.bribevio.abm.mobile.util.MessageHelper;
import com.bribevio.abm.mobile.util.ConnectivityUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import twitter4j.Twitter;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;

/**
 * Abstract because loadOfferDetail is left to subclasses. The adapter rows, the voucher and
 * write-review fragments, ImageSaver, TwitterHelper, the Facebook login base and
 * NotificationCenter all call back into this activity through the interfaces it implements, so
 * most methods below are entry points rather than steps of one sequence.
 */
public abstract class OfferLaunch extends AbstractFbActivity implements ImageSaver.ImageSaveListener,
        AbstractFbActivity.FbLoginListener, TwitterHelper.TweetListener,
        NotificationCenter.Observer, OfferDetailAdapter.OfferActionListener,
        VoucherDialogFragment.VoucherDialogListener, WriteReviewFragment.WriteReviewListener {
    final static String TAG = OfferLaunch.class.getSimpleName();
    protected OfferDetailAdapter adapter;
    protected ArrayList<ViewTypeProvider> offerItems;
    protected RecyclerView recyclerView;
    /**
     * Starts as HOME and is replaced by fetchOfferDetail. Share results skip sendShareAction when
     * it is TASTE_OFFER, onRedeemClicked does nothing for WRITE_REVIEW, and openRelatedOffer
     * forwards it to the next screen. It can differ from getLaunchType, which rereads the intent
     * extra each time.
     */
    LaunchType launchType = LaunchType.HOME;
    /**
     * Set to true by onFavouriteChanged and never set back to false in this class.
     * restoreFavouriteToggle reads it to pick which control to reset: the list row when true, the
     * header toggle when false.
     */
    boolean fromReviewSheet = false;
    boolean reviewEnabled = true;
    private ImageView offerImage;
    private ImageView brandLogo;
    private TextView cardName;
    private ImageView cardAffiliation;
    private TextView offerDescription;
    private RelativeLayout cardStrip;
    private ToggleButton favouriteToggle;
    /**
     * Assigned only in bindOfferDetail, so it is null until the first detail is bound. The menu
     * handlers check it for null before sharing, but the share helpers and the Twitter result
     * handler read it directly.
     */
    private Offer offer;
    private TextView avgRatingView;
    private TextView couponCodeView;
    /**
     * True means the next appendReviews call inserts every review. False means it inserts only the
     * first two. Each call flips the flag, so repeated calls alternate between the full list and
     * the short list.
     */
    private boolean reviewToggle = true;
    /**
     * Set by refreshOffer and cleared when a favourite or follow change fails offline. While it is
     * set, finishWithOk refuses to close the screen without a network.
     */
    private boolean shareRequested = false;
    /**
     * Index in offerItems just after the reviews header row, recorded by buildOfferItems.
     * appendReviews inserts review rows here, so this value is valid only while the rows above it
     * keep their count.
     */
    private int reviewsStartIndex;
    /**
     * Stays true from the first onSignInRequested until a LOCATION_CHANGED arrives with no data.
     * This keeps LocationTracker from being started again while a fix is pending.
     */
    private boolean locationRequested;
    /**
     * Last location taken from a LOCATION_CHANGED bundle. When it is null, resolveLocation waits
     * and loadNearbyOffers only shows a toast.
     */
    private Location currentLocation;
    /**
     * Raised by openBrandPage and lowered by the first LOCATION_CHANGED that carries data.
     * Location updates that arrive while it is false do not update currentLocation or trigger a
     * search.
     */
    private boolean awaitingLocation = false;
    /**
     * Brand name that the next nearby search will look for. openBrandPage stores it before any
     * check, so a later location update still knows what to search for.
     */
    private String locationQuery;
    private TextView exclusiveBadge;
    private WriteReviewFragment writeReviewFragment;

    /**
     * Checks the network and then calls onLoginError, which builds and launches the Google+ share
     * intent.
     */
    private void tryGooglePlusShare() {
        if (!ConnectivityUtils.isNetworkAvailable(this)) {
            ConnectivityUtils.showNoNetworkDialog(this, false);
            return;
        }
        onLoginError();
    }

    protected abstract void loadOfferDetail(int offerId, LaunchType state);

    /**
     * Reloads the offer only when the intent carries both extra_offer_id and launch_type. If
     * either is missing, nothing is requested and the screen keeps what it shows.
     * onReviewSubmitted and a successful related-offer result both go through here.
     */
    protected void loadOfferFromIntent() {
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null && bundle.containsKey("extra_offer_id") && bundle.containsKey("launch_type")) {
                LaunchType extra = (LaunchType) bundle.getSerializable("launch_type");
                int offerId = bundle.getInt("extra_offer_id");
                fetchOfferDetail(extra, offerId);
            }
        }

    }

    /**
     * Sends the offer title and the store link as plain text, aimed only at the Snapchat package.
     * Request code 106 lets onActivityResult count the share.
     */
    private void sendSnapchatIntent() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        String url = getString(R.string.googl_play_store_url);
        intent.putExtra(Intent.EXTRA_TEXT, offer.getOfferTitle() + "\n\n" + url);
        intent.setType("text/plain");
        intent.setPackage("com.snapchat.android");
        startActivityForResult(intent, 106);
    }

    /**
     * Looks up the header views into their fields. bindOffer, bindCardStrip, bindExclusiveBadge
     * and restoreFavouriteToggle read those fields, so this must run before bindOfferDetail.
     * onCreate itself only looks up the list.
     */
    final void bindViews() {
        findViews();
    }

    private void findViews() {
        offerImage = (ImageView) findViewById(R.id.offer_image);
        favouriteToggle = (ToggleButton) findViewById(R.id.favourite_toggle);
        brandLogo = (ImageView) findViewById(R.id.brand_logo);
        cardName = (TextView) findViewById(R.id.card_name);
        cardAffiliation = (ImageView) findViewById(R.id.card_affiliation);
        offerDescription = (TextView) findViewById(R.id.offer_description);
        avgRatingView = (TextView) findViewById(R.id.offer_avg_rating);
        cardStrip = (RelativeLayout) findViewById(R.id.card_strip);
        couponCodeView = (TextView) findViewById(R.id.coupon_code);
        exclusiveBadge = (TextView) findViewById(R.id.exclusive_badge);
    }

    private void findRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.offer_detail_list);
    }

    /**
     * Returns the Card passed as extra_card, or null when there is no intent or no such extra.
     * bindCardStrip uses it only for TASTE_OFFER launches.
     */
    private Card getCardExtra() {
        if (getIntent() != null) {
            Card card = getIntent().getParcelableExtra("extra_card");
            if (card != null)
                return card;
        }
        return null;
    }

    /**
     * Reads the related_offer_detail flag that openRelatedOffer puts on the intent. It returns
     * false when the flag is absent.
     */
    final boolean isRelatedOfferDetail() {
        boolean isCrossSellOffer = false;
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle.get("related_offer_detail") != null) {
                isCrossSellOffer = (boolean) bundle.get("related_offer_detail");
            }
        }
        return isCrossSellOffer;
    }

    /**
     * Starts LocationTracker at most once per pending request. The LOCATION_CHANGED handler resets
     * locationRequested when a lookup fails, which allows a new start.
     */
    protected void onSignInRequested() {
        if (!locationRequested) {
            locationRequested = true;
            LocationTracker.getInstance(getApplicationContext()).start();
        }
    }

    /**
     * Returns 0 when no offer is bound yet. The write-review sheet then opens with no rating set.
     */
    private float getUserRating() {
        return offer != null ? offer.getUserRating() : 0;
    }

    private void openEarnPoints() {
        Intent intent = new Intent(this, EarnPointsActivity.class);
        startActivity(intent);
    }

    private void openVouchers() {
        Intent intent = new Intent(this, VouchersActivity.class);
        startActivity(intent);
    }

    /**
     * Writes the first MeasureItem's ratio back onto itself and refreshes the adapter, so the
     * rating row redraws with its stored value. submitReview uses this after refusing to send
     * while offline. It does nothing when there is no MeasureItem.
     */
    final void notifyRatingChanged() {
        //update the ui in the offer details view
        for (ViewTypeProvider vt : offerItems) {
            if (vt instanceof MeasureItem) {
                MeasureItem m = (MeasureItem) vt;
                m.setRatio(m.getRatio());
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Handles three cases. With no location and no request pending, it shows a progress dialog and
     * starts tracking. With a known location, it searches right away. With no location but a
     * request already pending, it does nothing and waits for the LOCATION_CHANGED handler.
     */
    private void resolveLocation() {
        if (currentLocation == null && !locationRequested) {
            DialogUtils.showProgressDialog(this, getString(R.string.detecting_location));
            onSignInRequested();
        } else if (currentLocation != null) {
            loadNearbyOffers(locationQuery);
        }
    }

    private void showLocationSettings() {
        GeoUtil.showEnableLocationDialog(this, null);
    }

    private void showGoogleMapError() {
        MessageHelper.showToast(this, getString(R.string.google_map_no_response_message));
    }

    /**
     * Despite its name, this is the Google+ share path. It sets the title as text only when the
     * title is non-empty, always attaches the store link as the content URL, and starts the share
     * with request code 102. If no activity can take the intent, it shows the app-not-installed
     * dialog instead.
     */
    public void onLoginError() {
        if (!ConnectivityUtils.isNetworkAvailable(this)) {
            ConnectivityUtils.showNoNetworkDialog(this, false);
            return;
        }

        String title = offer.getOfferTitle();
        com.google.android.gms.plus.PlusShare.Builder builder = new com.google.android.gms.plus.PlusShare.Builder(this);
        builder.setType("text/plain");
        if (!TextUtils.isEmpty(title)) {
            builder.setText((CharSequence) title);
        }

        builder.setContentUrl(Uri.parse(getString(R.string.googl_play_store_url)));
        Intent shareIntent = builder.getIntent();
        try {
            startActivityForResult(shareIntent, 102);
        } catch (ActivityNotFoundException e) {
            DialogUtils.showAppNotInstalledDialog(this, getString(R.string.google_plus));
        }
    }

    /**
     * Reports a completed share to the gamification API as a GMAction with id 4. The profile
     * result is handled by UserProfileCallback.
     */
    void sendShareAction() {
        //update the gamification api call
        GMAction gmAction = new GMAction();
        gmAction.setId(4);
        ApiManager.getInstance(this).updateGmAction(gmAction, new UserProfileCallback(OfferLaunch.this));
    }

    /**
     * Tells the offer lists to reload and marks shareRequested. From then on, finishWithOk needs a
     * network before it will close the screen.
     */
    final void refreshOffer() {
        // ask the offer lists to update
        NotificationCenter.getInstance().postNotification(AppEvent.NEED_OFFER_UPDATE, null);
        setShareRequested(true);
    }

    private boolean isShareRequested() {
        return shareRequested;
    }

    /**
     * Both branches end with RESULT_OK and finish. The only difference is that a pending share
     * request with no network shows the dialog and keeps the screen open.
     */
    private void finishWithOk() {
        if (isShareRequested()) {
            if (!ConnectivityUtils.isNetworkAvailable(this)) {
                ConnectivityUtils.showNoNetworkDialog(this, false);
                return;
            }
            setResult(RESULT_OK);
            finish();
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Does not call the superclass. Back always goes through finishWithOk, after the list is made
     * visible again.
     */
    @Override
    public void onBackPressed() {
        // update result status where required
        // refresh the ui
        recyclerView.setVisibility(View.VISIBLE);
        finishWithOk();
    }

    /**
     * Always dismisses any progress dialog. Status 106 is only logged as a Facebook failure.
     */
    @Override
    public void onStatusCode(int statusCode) {
        DialogUtils.dismissProgressDialog();
        if (statusCode == 106) {
            Logger.debug(TAG, "OnFacebookFailure, statusCode: " + statusCode);
        }
    }

    /**
     * Acts only when the adapter exists and the intent's launch type is EXCLUSTIVE_OFFER. Other
     * launch types are left unrefreshed.
     */
    final void refreshExclusiveOffer() {
        if (adapter != null && getLaunchType() != null
                && getLaunchType() == LaunchType.EXCLUSTIVE_OFFER) {
            NotificationCenter.getInstance().postNotification(AppEvent.NEED_OFFER_UPDATE, null);
            adapter.notifyDataSetChanged();
            Logger.debug(TAG, "offer details refreshed");
        }
    }

    /**
     * Reads launch_type from the intent on every call and returns null when it is absent. This can
     * differ from the launchType field.
     */
    private LaunchType getLaunchType() {
        LaunchType launchType = null;
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null && bundle.containsKey("launch_type")) {
                launchType = (LaunchType) bundle.getSerializable("launch_type");
            }
        }
        return launchType;
    }

    /**
     * Fills gaps in a freshly fetched offer from the offers the app already holds. For example, if
     * the fetched offer has no brand and the intent carries a brand extra, that brand is used.
     * Otherwise the existing offer's brand is used, and a fetched brand is never replaced.
     * Locations are copied only from a non-empty existing list. All of this is skipped when
     * OfferManager has no offer with this id.
     */
    Offer mergeOfferData(int offerId, Offer offer) {
        // merge data from the locally held offer
        Offer existingOffer = OfferManager.getInstance().getOfferById(offerId);
        if (existingOffer != null) {
            // copy the locations of the existing offer
            ArrayList<LocationData> locationData = existingOffer.getLocations();
            if (locationData != null && !locationData.isEmpty()) {
                offer.setLocations(locationData);
            }
            Brand brand = null;
            // if brand extra
            // then update the offer with brand extras
            // other wise go for the existing offer
            Intent inn = getIntent();
            if (inn != null) {
                brand = inn.getParcelableExtra("brand");
            }
            if (brand != null && offer.getBrand() == null) {
                offer.setBrand(brand);
            } else if (existingOffer.getBrand() != null && offer.getBrand() == null) {
                offer.setBrand(existingOffer.getBrand());
            }
        }
        // update the card data

        Offer cachedOffer = OfferManager.getInstance().getCachedOffer(offerId);
        ArrayList<Card> cardList = null;
        if (cachedOffer != null) {
            cardList = cachedOffer.getCards();
        } else if (existingOffer != null) {
            cardList = existingOffer.getCards();
        }
        if (cardList != null && !cardList.isEmpty()) {
            offer.setCards(cardList);
        }
        return offer;
    }

    /**
     * Changes the first MeasureItem only and does not notify the adapter. The row shows the new
     * ratio only after something else refreshes the list.
     */
    void setRatingOnAdapter(float ratio) {
        for (ViewTypeProvider typeProvider : offerItems) {
            if (typeProvider instanceof MeasureItem) {
                MeasureItem rateItem = (MeasureItem) typeProvider;
                rateItem.setRatio(ratio);
                break;
            }
        }
    }

    /**
     * position must index offerItems. A PromoItem at that position is a brand follow row and a
     * FavouriteItem is a related offer. Other row types are left unchanged and the adapter is not
     * notified.
     */
    void updateItemSelection(int position, boolean selected) {
        ViewTypeProvider vp = offerItems.get(position);
        if (vp instanceof PromoItem) {
            PromoItem promoItem = (PromoItem) vp;
            promoItem.setSelected(selected);
            adapter.notifyDataSetChanged();
        }
        // change the selected state
        if (vp instanceof FavouriteItem) {
            FavouriteItem favouriteItem = (FavouriteItem) vp;
            Logger.info(TAG, "OfferId" + favouriteItem.getOfferId() + "selected :" + selected);
            favouriteItem.setSelected(selected);
            adapter.notifyDataSetChanged();
        }
    }

    private void setActivated(OfferTypeActivateButton activateItem, boolean activated) {
        activateItem.setIsActivated(activated);
        adapter.notifyDataSetChanged();
    }

    /**
     * Shows the up arrow and hides the title. The launchType argument does not affect the result.
     */
    private void setupToolbar(LaunchType launchType) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    /**
     * Sends only the title and the saved image to Instagram with request code 105. It is reached
     * from onImageSaved after ImageSaver has stored the offer image.
     */
    private void shareImageToInstagram(Uri uri) {
        if (!ConnectivityUtils.isNetworkAvailable(this)) {
            ConnectivityUtils.showNoNetworkDialog(this, false);
            return;
        }

        String shareMessage = offer.getOfferTitle();
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.setPackage("com.instagram.android");
        intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivityForResult(intent, 105);
    }

    /**
     * Shares the saved image together with the title and store link, aimed at packageName.
     * WhatsApp uses this with request code 103.
     */
    private void shareImageToPackage(Uri uri, String packageName, int requestCode) {
        if (!ConnectivityUtils.isNetworkAvailable(this)) {
            ConnectivityUtils.showNoNetworkDialog(this, false);
            return;
        }
        Intent share = new Intent(Intent.ACTION_SEND);
        String url = getString(R.string.googl_play_store_url);
        share.putExtra(Intent.EXTRA_TEXT, offer.getOfferTitle() + "\n" + url);
        share.putExtra(Intent.EXTRA_STREAM, uri);
        share.setType("image/*");
        share.setPackage(packageName);
        startActivityForResult(share, requestCode);
    }

    void setResultCode(int resultCode) {
        Intent intent = new Intent();
        setResult(resultCode, intent);
    }

    void showConfirmDialog(String title, String message, boolean showViewPoints) {
        DialogUtils.showConfirmDialog(this, title, message, false, new ConfirmDialogListener(this, showViewPoints));
    }

    /**
     * Shows the share icon for every launch type except WRITE_REVIEW. It does nothing if the
     * intent has no launch_type. The menu argument is not filled.
     */
    private void configureMenu(Menu menu) {
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null && bundle.containsKey("launch_type")) {
                LaunchType extra = (LaunchType) bundle.getSerializable("launch_type");
                if (!extra.equals(LaunchType.WRITE_REVIEW)) {
                    showShareOption();
                }
            }
        }
    }

    /**
     * Opens the request token's authentication URL in TwitterWebViewActivity. Its result comes
     * back under code 101, where the verifier is exchanged for an access token.
     */
    private void openTwitterAuth(RequestToken requestToken) {
        Intent intent = new Intent(this, TwitterWebViewActivity.class);
        intent.putExtra(TwitterWebViewActivity.EXTRA_URL, requestToken.getAuthenticationURL());
        startActivityForResult(intent, 101);
    }

    /**
     * True only for a brand whose isOnline string equals "Online", ignoring case. A null or empty
     * value counts as not online.
     */
    private boolean isBrandOnline(Brand brand) {
        if (brand != null && !TextUtils.isEmpty(brand.isOnline()) &&
                brand.isOnline().equalsIgnoreCase("Online")) {
            return true;
        }
        return false;
    }

    /**
     * Compares the distance from currentLocation to the target with 50000, the same figure
     * loadNearbyOffers passes as its search range. It returns false whenever currentLocation is
     * null, so no result passes without a known position.
     */
    private boolean isWithinRange(com.bribevio.abm.mobile.model.Location location) {
        if (currentLocation != null) {
            double sourceLatitude = currentLocation.getLatitude();
            double sourceLongitude = currentLocation.getLongitude();
            double targetLatitude = location.getLat();
            double targetLongitude = location.getLng();
            double distance = GeoUtil.distanceBetween(sourceLatitude, targetLatitude, sourceLongitude, targetLongitude,
                    0, 0);
            double maxDistance = 50000.0;
            if (distance <= maxDistance) {
                return true;
            }
        }
        return false;
    }

    /**
     * When offline, the rating row is redrawn from its stored value and nothing is sent. Otherwise
     * a progress dialog stays up until ReviewCallback, which receives the text and rating, handles
     * the response.
     */
    private void submitReview(int offerId, final String reviewText, final float rating) {
        if (!ConnectivityUtils.isNetworkAvailable(this)) {
            ConnectivityUtils.showNoNetworkDialog(this, false);
            notifyRatingChanged();
            return;
        }
        DialogUtils.showProgressDialog(this, getString(R.string.loading));
        ReviewCallback callback = new ReviewCallback(this, reviewText, rating);
        ReviewData reviewData = new ReviewData();
        reviewData.setComment(reviewText);
        reviewData.setRating(rating);
        ApiManager.getInstance(this).submitReview(offerId, reviewData, callback);
    }

    /**
     * When offline, the control is put back to its previous state and the share request is cleared
     * before the dialog shows. Otherwise the change goes to the server, and OfferActionCallback
     * receives the position, new state and offer id.
     */
    void setFavourite(final int position, final boolean checked, final int offerId) {

        // if no internet connection
        // restore the state and show the info toast
        if (!ConnectivityUtils.isNetworkAvailable(OfferLaunch.this)) {
            restoreFavouriteToggle(position, checked, offerId);
            // not share request
            setShareRequested(false);
            ConnectivityUtils.showNoNetworkDialog(this, false);
            return;
        }
        OfferActionCallback action = new OfferActionCallback(OfferLaunch.this, position, checked, offerId);
        // submit to server.
        FavouriteData data = new FavouriteData();
        data.setId(offerId);
        data.setFavourite(checked);
        ApiManager.getInstance(OfferLaunch.this).saveFavouriteOffer(data, action);

    }

    /**
     * Sets the state back to the opposite of checked. On the header toggle, the listener is
     * removed before setChecked and bound again afterwards. Without that, the programmatic change
     * would reach OfferCheckedChangeListener and start another save.
     */
    void restoreFavouriteToggle(int position, boolean checked, int offerId) {
        if (fromReviewSheet) {
            updateItemSelection(position, !checked);
        } else {
            favouriteToggle.setOnCheckedChangeListener(null);
            favouriteToggle.setChecked(!checked);
            bindFavouriteListener(offerId);
        }
    }

    /**
     * Follows or unfollows one brand by sending a single-item list with the brand's id and new
     * added flag. When offline, the row's selection is reverted and the share request is cleared
     * instead.
     */
    private void updateBrand(int position, boolean checked, int brandId) {
        if (!ConnectivityUtils.isNetworkAvailable(this)) {
            // update ui on error
            updateItemSelection(position, !checked);
            // not share request
            setShareRequested(false);
            ConnectivityUtils.showNoNetworkDialog(this, false);
            return;
        }
        FavouriteCallback callback = new FavouriteCallback(this, position, checked);
        ArrayList<Brand> brands = new ArrayList<>();
        Brand brand = new Brand();
        brand.setId(brandId);
        brand.setIsAdded(checked);
        brands.add(brand);
        ApiManager.getInstance(this).followBrands(brands, callback);
    }

    /**
     * Colours the card strip's shape layer with the card's colour code, or the default strip
     * colour when the code is empty. It then sets the card name and the affiliation icon.
     */
    private void bindCard(Card card) {
        String colorOde = card.getColorCode();
        // mutate keeps this colour change on this strip's background instead of on drawable state
        // shared with other views that use the same resource.
        LayerDrawable layerDrawable = (LayerDrawable) cardStrip.getBackground().mutate();
        GradientDrawable gradientDrawable = (GradientDrawable) layerDrawable
                .findDrawableByLayerId(R.id.shape_id);
        int color = TextUtils.isEmpty(colorOde) ?
                getResources().getColor(R.color.default_card_strip_color) :
                Color.parseColor(colorOde);
        gradientDrawable.setColor(color);
        cardName.setText(card.getName());
        // add card affiliation image
        int resId = DeviceHelper.getAffiliationIcon(card.getAffiliation());
        // DeviceHelper.getAffiliationIcon returns 0 or less when no icon exists; the previous image is
        // then kept and the miss is logged.
        if (resId > 0) {
            cardAffiliation.setImageResource(resId);
        } else {
            Logger.debug(TAG, "Resource not found for affliation:" + card.getAffiliation());
        }
    }

    /**
     * Keeps results whose name equals place, ignoring case, and that lie within range. For
     * example, 3 results, 2 of them named like the brand and 1 of those in range, produce [current
     * location, that store]. That list opens the map with marker types 0 and 1. If no result is
     * kept, a toast is shown. ZERO_RESULTS gives the same toast, and any other status is logged
     * and reported as a map error.
     */
    void handleMapResponse(MapData mapData, String place) {
        String status = mapData.getStatus();
        if (status.equalsIgnoreCase("OK")) {
            List<LocationResult> results = mapData.getLocation();
            ArrayList<LocationData> nearbyLocations = new ArrayList<>();
            if (results != null) {
                for (LocationResult result : results) {
                    String name = result.getName();
                    if (name != null && name.equalsIgnoreCase(place)) {
                        com.bribevio.abm.mobile.model.Location location = result.getGeometry().getLocation();
                        if (isWithinRange(location)) {
                            LocationData locationData = new LocationData();
                            locationData.setLatitude(location.getLat());
                            locationData.setLongitude(location.getLng());
                            nearbyLocations.add(locationData);
                        }
                    }
                }
                if (nearbyLocations.size() > 0) {
                    if (currentLocation != null) {
                        LocationData currentLocationData = new LocationData();
                        currentLocationData.setLatitude(currentLocation.getLatitude());
                        currentLocationData.setLongitude(currentLocation.getLongitude());
                        // set the current location as source location
                        nearbyLocations.add(0, currentLocationData);
                        openDirectionsMap(nearbyLocations);
                    }
                } else {
                    MessageHelper.showToast(this, getString(R.string.no_offer_location_found));
                }
            }
        } else if (status.equalsIgnoreCase("ZERO_RESULTS")) {
            MessageHelper.showToast(this, getString(R.string.no_offer_location_found));
        } else {
            Logger.debug(TAG, "Google map response status : " + status);
            showGoogleMapError();
        }
    }

    private void checkBrandOnline(Offer offer) {
        Brand brand = offer.getBrand();
        if (brand != null && brand.isOnline() != null &&
                brand.isOnline().equalsIgnoreCase("Online")) {
        }
    }

    /**
     * Binds a new OfferCheckedChangeListener to the header favourite toggle for offerId. bindOffer
     * calls this after setChecked, so the initial state does not trigger a save.
     */
    private void bindFavouriteListener(int offerId) {
        favouriteToggle.setOnCheckedChangeListener(new OfferCheckedChangeListener(this, offerId));
    }

    /**
     * Exclusive, voucher and mall offers hide the card strip and the favourite toggle, and voucher
     * offers also show their coupon code. Other offers show both controls. A TASTE_OFFER with a
     * card extra displays that card. Otherwise the offer's first card is displayed, and the strip
     * is hidden when the offer has no cards.
     */
    private void bindCardStrip(LaunchType launchType, Offer offer) {
        if (launchType == LaunchType.EXCLUSTIVE_OFFER
                || launchType == LaunchType.VOUCHERS || launchType == LaunchType.MALL_OFFER) {
            cardStrip.setVisibility(View.GONE);
            favouriteToggle.setVisibility(View.GONE);

            if (launchType == LaunchType.VOUCHERS) {
                couponCodeView.setVisibility(View.VISIBLE);
                couponCodeView.setText(offer.getVoucher());

            }
        } else {
            cardStrip.setVisibility(View.VISIBLE);
            favouriteToggle.setVisibility(View.VISIBLE);
            couponCodeView.setVisibility(View.GONE);
            Card card = getCardExtra();
            if (launchType == LaunchType.TASTE_OFFER && card != null) {
                bindCard(card);
            } else {
                ArrayList<Card> cardsList = offer.getCards();

                // update card details
                if (cardsList != null && !cardsList.isEmpty()) {
                    card = cardsList.get(0);
                    bindCard(card);
                } else {
                    // no cards
                    // hide the card strip
                    cardStrip.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Adds the sheet into container_id with the tag write_review and puts it on the back stack,
     * seeded with the user's current rating. Its submit reaches onRatingSubmitted.
     */
    private void showWriteReviewSheet(int offerId) {
        writeReviewFragment = WriteReviewFragment.newInstance(offerId, getUserRating());
        android.support.v4.app.FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
        tx.add(R.id.container_id, writeReviewFragment, "write_review");
        tx.addToBackStack(null);
        tx.commit();
    }

    /**
     * Starts the list with an empty adapter. bindOfferDetail later fills it through updateItems.
     */
    private void initAdapter() {
        adapter = new OfferDetailAdapter(this, new ArrayList<Integer>(),
                new ArrayList<ViewTypeProvider>());
        recyclerView.setAdapter(adapter);
    }

    /**
     * Sends one screen-view event per launch type. MALL_OFFER matches no branch and sends nothing.
     */
    private void trackScreenOnly(LaunchType launchType) {
        if (launchType.equals(LaunchType.HOME)) {
            AnalyticsTracker.trackScreen(this, getString(R.string.screen_name_explore_offer_detail));
        } else if (launchType.equals(LaunchType.TASTE_OFFER)) {
            AnalyticsTracker.trackScreen(this, getString(R.string.screen_name_taste_offers_detail));
        } else if (launchType.equals(LaunchType.VOUCHERS)) {
            //vouchers active has same screen name
            AnalyticsTracker.trackScreen(this, getString(R.string.screen_name_exclusive_offers_vouchers_active));
        } else if (launchType.equals(LaunchType.EXCLUSTIVE_OFFER)) {
            AnalyticsTracker.trackScreen(this, getString(R.string.screen_name_exclusive_offers_detail));
        } else if (launchType.equals(LaunchType.WRITE_REVIEW)) {
            AnalyticsTracker.trackScreen(this, getString(R.string.screen_name_menu_write_review_detail));
        } else if (launchType.equals(LaunchType.FAVOURITE_OFFER)) {
            AnalyticsTracker.trackScreen(this, getString(R.string.screen_name_favourite_offer_detail));
        } else if (launchType.equals(LaunchType.NEARBY_OFFER)) {
            AnalyticsTracker.trackScreen(this, getString(R.string.screen_name_nearby_offer_detail));
        } else if (launchType.equals(LaunchType.SEARCH_OFFER)) {
            AnalyticsTracker.trackScreen(this, getString(R.string.screen_name_search_offer_detail));
        }
    }

    /**
     * Reuses the exclusive badge to show the mall name. It runs after bindExclusiveBadge, which
     * hides the badge for every type except EXCLUSTIVE_OFFER, so this call is what makes it
     * visible for a mall offer with a name.
     */
    private void bindMallName(LaunchType launchType, Offer offer) {
        String mallName = offer.getMallName();
        if (launchType == LaunchType.MALL_OFFER && !TextUtils.isEmpty(mallName)) {
            exclusiveBadge.setText(mallName);
            exclusiveBadge.setTypeface(Typeface.DEFAULT);
            exclusiveBadge.setVisibility(View.VISIBLE);
        }
    }

    protected void trackRedeem(String offerTitle, int offerId) {
        String id = String.valueOf(offerId);
        String action = getString(R.string.action_offer_used);
        AnalyticsTracker.trackOffer(this, getString(R.string.redeem),
                offerTitle, id, action);
    }

    final void trackOfferUsed(LaunchType launchType, Offer offer1) {
        if (offer1 != null) {
            // tracking code here
            String title = offer1.getOfferTitle();
            String id = String.valueOf(offer1.getId());
            String action = getString(R.string.action_offer_used);
            AnalyticsTracker.trackOffer(this, launchType.toString(),
                    action, title, id);

        }
    }

    /**
     * Leaves the view unchanged when the URL is null or empty. Otherwise Picasso loads the image
     * into it.
     */
    private void loadImageInto(ImageView imageView, String url) {
        if (!TextUtils.isEmpty(url)) {
            com.squareup.picasso.Picasso.with(this).load(url).into(imageView);
        }
    }

    /**
     * Crops the image to a circle and passes a HighlightListener for the load result. Empty URLs
     * are skipped.
     */
    private void loadTransformedImage(ImageView imageView, String url) {
        if (!TextUtils.isEmpty(url)) {
            com.squareup.picasso.Picasso.with(this).load(url).transform(new CircleBitmapTransformation())
                    .into(imageView, new HighlightListener(this, imageView));
        }
    }

    @Override
    public void loadBrandLogo(ImageView imageView, String url) {
        loadTransformedImage(imageView, url);
    }

    /**
     * Fills the header from the offer. Savings, card strip, badges and the favourite listener
     * follow the image and rating steps. bindFavouriteListener comes last, after the toggle's
     * checked state has been set.
     */
    private void bindOffer(LaunchType launchType, Offer offer) {
        // load the offer image
        loadImageInto(offerImage, offer.getImageUrl());
        Brand brand = offer.getBrand();
        if (brand != null && brand.getThumbnailUrl() != null) {
            loadTransformedImage(brandLogo, brand.getThumbnailUrl());
        }
        // set wishlist flag
        favouriteToggle.setChecked(offer.isFavorite());
        // update ratings
        String ratingValue = String.valueOf(offer.getAverageRating());
        // Html.fromHtml returns a Spanned, and the concatenation turns it back into plain text
        // with a trailing space.
        avgRatingView.setText(Html.fromHtml(ratingValue) + " ");
        offerDescription.setText(offer.getOfferTitle());
        float savingsValue = offer.getSavingsValue();
        // Shows the savings panel with the formatted value only for a non-zero saving, and hides
        // it otherwise.
        if (savingsValue != 0) {
            findViewById(R.id.savings_info_panel).setVisibility(View.VISIBLE);
            TextView savingsValueView = (TextView) findViewById(R.id.savings_value);
            String formattedSavings = DeviceHelper.formatDecimal(savingsValue);
            savingsValueView.setText(formattedSavings);
        } else {
            findViewById(R.id.savings_info_panel).setVisibility(View.GONE);
        }
        // bind the card strip
        bindCardStrip(launchType, offer);
        // bind exclusive badge
        bindExclusiveBadge(launchType, offer);
        //bind mall name
        bindMallName(launchType, offer);
        // check brand
        checkBrandOnline(offer);
        // get id
        int offerId = offer.getId();
        // bind fav check listener
        bindFavouriteListener(offerId);
    }

    private void bindExclusiveBadge(LaunchType launchType, Offer offer) {
        if (launchType == LaunchType.EXCLUSTIVE_OFFER) {
            exclusiveBadge.setVisibility(View.VISIBLE);
        } else {
            exclusiveBadge.setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshList() {
        // nothing to do
    }

    /**
     * Shows the list again and reloads the offer from the intent extras, so the new review and
     * rating come from the server.
     */
    @Override
    public void onReviewSubmitted(int reviewCount) {
        recyclerView.setVisibility(View.VISIBLE);
        loadOfferFromIntent();
    }

    /**
     * Status 101 means login succeeded, so it fetches the Facebook profile. Status 103 means the
     * profile arrived, so it shares the offer's title, description and image. Status 105 means the
     * share finished, so it reports the share unless this is a taste offer. Other codes are
     * ignored.
     */
    @Override
    public void onUserInfo(FBUser fbUser) {
        if (fbUser.getStatusCode() == 101) {
            Logger.debug(TAG, "STATUS_LOGIN_SUCCESS ");
            DialogUtils.showProgressDialog(this, getString(R.string.we_are_normally_quick));
            fetchUserInfo(com.facebook.AccessToken.getCurrentAccessToken());

        } else if (fbUser.getStatusCode() == 103) {
            Logger.debug(TAG, "STATUS_BASIC_INFO_SUCCESS ");
            DialogUtils.dismissProgressDialog();
            if (offer != null) {
                OfferDetails details = offer.getOfferDetails();
                String desc = null;
                if (details != null) {
                    desc = details.getDescription();
                }
                shareLink(offer.getOfferTitle(), desc, offer.getImageUrl());
            }
        } else if (fbUser.getStatusCode() == 105) {
            Logger.debug(TAG, "STATUS_SHARE_SUCCESS ");
            Logger.debug(TAG, "mLauncherType: " + launchType);
            if (launchType != LaunchType.TASTE_OFFER) {
                sendShareAction();
            }
        }
    }

    /**
     * Reports the share only when the tweet succeeded and the launch type is not TASTE_OFFER.
     */
    @Override
    public void onTweetResult(boolean result) {
        if (result) {
            if (launchType != LaunchType.TASTE_OFFER) {
                sendShareAction();
            }
        }
    }

    /**
     * Type 200 is the image saved for WhatsApp and 202 the one for Instagram, the values
     * shareViaWhatsApp and shareViaInstagram pass to ImageSaver. Other types are ignored.
     */
    @Override
    public void onImageSaved(int type, Uri uri) {
        switch (type) {
            case 200:
                shareImageToPackage(uri, "com.whatsapp", 103);
                break;
            case 202:
                shareImageToInstagram(uri);
                break;
        }
    }

    /**
     * When offline, it shows the network dialog and keeps the screen open. Otherwise it opens the
     * voucher list and closes this screen.
     */
    @Override
    public void onVoucherViewed() {
        if (!ConnectivityUtils.isNetworkAvailable(this)) {
            ConnectivityUtils.showNoNetworkDialog(this, true);
            return;
        }
        openVouchers();
        finish();
    }

    @Override
    public void onVoucherDismissed() {
        finish();
    }

    /**
     * Shows a progress dialog and sends a redeem request for dataId. RedeemCallback receives the
     * name and id for its response.
     */
    private void requestGenericData(final String name, final int dataId) {
        DialogUtils.showProgressDialog(this, getString(R.string.loading));
        RedeemCallback callback = new RedeemCallback(this, name, dataId);
        GenericData genericData = new GenericData();
        genericData.setId(dataId);
        // make the service call
        ApiManager.getInstance(this).redeemOffer(genericData, callback);
    }

    void setShareRequested(boolean shareEntry) {
        shareRequested = shareEntry;
    }

    @Override
    public void onImageSaveFailed() {
        DialogUtils.showAlertDialog(this, getString(R.string.validating_screen_title),
                getString(R.string.comment_error_title), false);
    }

    /**
     * A rating of zero or less is refused with an alert, so a review is never submitted without
     * stars.
     */
    @Override
    public void onRatingSubmitted(int offerId, String reviewText, float rating) {
        if (rating > 0) {
            submitReview(offerId, reviewText, rating);
        } else {
            DialogUtils.showAlertDialog(this, getString(R.string.write_review_detail_empty_ctnt_title),
                    getString(R.string.write_review_detail_empty_ctnt_msg));
        }
    }

    /**
     * Shows the voucher dialog for coupon and makes this activity its listener. Viewing or
     * dismissing the dialog closes this screen.
     */
    void showDialogFragment(String coupon) {
        VoucherDialogFragment dialogFragment = VoucherDialogFragment.newInstance(coupon);
        dialogFragment.setListener(this);
        dialogFragment.show(getSupportFragmentManager(), TAG);
    }

    /**
     * Adapter callback for user actions
     * trigger flow according to action
     */

    @Override
    public void onFavouriteChanged(int position, int offerId, boolean checked) {
        // The row is updated before the request is sent, so the change shows at once. setFavourite
        // reverts it if there is no network.
        updateItemSelection(position, checked);
        fromReviewSheet = true;
        setFavourite(position, checked, offerId);
    }

    @Override
    public void onFollowChanged(int position, int brandId, boolean checked) {
        // Same pattern as favourites: the row is selected right away and updateBrand reverts it
        // when offline.
        updateItemSelection(position, checked);
        updateBrand(position, checked, brandId);
    }

    /**
     * Inserts review rows at reviewsStartIndex and flips reviewToggle. For example, with 5 reviews
     * the first call inserts all 5 rows and the next call inserts the first 2. The collapsed
     * branch reads indexes 0 and 1, so it expects at least two reviews.
     */
    private void appendReviews(ArrayList<Review> reviews) {
        ArrayList<ViewTypeProvider> subList = new ArrayList<>();
        if (reviewToggle) {
            reviewToggle = false;
            int count = reviews.size();
            for (int i = 0; i < count; i++) {
                subList.add(toReviewItem(reviews.get(i)));
            }
        } else {
            reviewToggle = true;
            int count = 2;
            for (int i = 0; i < count; i++) {
                subList.add(toReviewItem(reviews.get(i)));
            }
        }
        offerItems.addAll(reviewsStartIndex, subList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Needs both a network and currentLocation. It searches the map API for place within 50000
     * around the user, and MapDataCallback carries place back so handleMapResponse can match
     * names.
     */
    private void loadNearbyOffers(String place) {
        if (!ConnectivityUtils.isNetworkAvailable(this)) {
            ConnectivityUtils.showNoNetworkDialog(this, false);
            return;
        }

        if (currentLocation != null) {
            DialogUtils.showProgressDialog(this, getString(R.string.loading));
            MapDataCallback callback = new MapDataCallback(this, place);
            String latitude = String.valueOf(currentLocation.getLatitude());
            String longitude = String.valueOf(currentLocation.getLongitude());
            float range = 50000.0F;
            ApiManager.getInstance(this).loadNearbyLocation(range, latitude, longitude, place, callback);
        } else {
            MessageHelper.showToast(this, getString(R.string.unable_to_get_location));
            Logger.debug(TAG, "user current location is null");
        }
    }

    /**
     * Turns the locations into PlaceLocation items and passes them as map_bundle_list. The first
     * entry is marked as the user's own position.
     */
    private void openDirectionsMap(ArrayList<LocationData> nearbyLocations) {
        Intent intent = new Intent(this, GetDirectionsMapActivity.class);
        ArrayList<PlaceLocation> mapBundleList = buildDirectionItems(nearbyLocations);
        intent.putParcelableArrayListExtra("map_bundle_list", mapBundleList);
        startActivity(intent);
    }

    /**
     * Lets the user pick a browser for the URL through a chooser.
     */
    @Override
    public void onItemClicked(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(Intent.createChooser(intent, getString(R.string.choose_your_browser)));
    }

    /**
     * Opens the offer's web page in OfferDetailsWebActivity, passing the brand logo along. It
     * needs a network.
     */
    @Override
    public void openOfferLink(String offerLink, String brandLogo) {
        if (!ConnectivityUtils.isNetworkAvailable(this)) {
            ConnectivityUtils.showNoNetworkDialog(this, false);
            return;
        }
        Intent intent = new Intent(this, OfferDetailsWebActivity.class);
        intent.putExtra("offer_url", offerLink);
        intent.putExtra("brand_logo", brandLogo);
        startActivity(intent);
    }

    /**
     * Marks the row activated and refreshes the list before tracking and the toast. It then posts
     * UPDATE_MALL_OFFERS so the mall tab can change the same offer.
     */
    @Override
    public void onActivateClicked(OfferTypeActivateButton activateItem) {
        int offerId = activateItem.getOfferId();
        String offerTitle = activateItem.getOfferTitle();
        // update the boolean activated
        setActivated(activateItem, true);
        // track to analtyics
        String action = getString(R.string.action_offer_used);
        AnalyticsTracker.trackOffer(this, getString(R.string.activate),
                offerTitle, String.valueOf(offerId), action);
        //show toast
        MessageHelper.showToast(this, getString(R.string.offer_activated_toast));
        // update offer in mall tab
        requestMallOffersUpdate(offerId);
    }

    /**
     * The bundle carries the offer id under extra_offer_id, the same key the detail intents use.
     */
    private void requestMallOffersUpdate(int offerId) {
        //update mall offer ui
        Bundle data = new Bundle();
        data.putInt("extra_offer_id", offerId);
        NotificationCenter.getInstance().postNotification(AppEvent.UPDATE_MALL_OFFERS, data);
    }

    @Override
    public void loadOfferImage(ImageView imageView, String imageUrl) {
        loadImageInto(imageView, imageUrl);
    }

    /**
     * Records the launch type before any network check, so it is set even when offline. Without
     * stored device location, latitude and longitude are both sent as 0.0.
     */
    protected void fetchOfferDetail(LaunchType launchType, int offerId) {
        double longitude = 0.0;
        this.launchType = launchType;
        if (ConnectivityUtils.isNetworkAvailable(this)) {
            DialogUtils.showProgressDialog(this, getString(R.string.loading_explore_offer_detail_msg));
            OfferDetailCallback callback = new OfferDetailCallback(this, launchType, offerId);
            LocationData locationData = DeviceHelper.getLocationData(this);
            double latitude;
            if (locationData != null) {
                latitude = locationData.getLatitude();
                longitude = locationData.getLongitude();
            } else {
                latitude = 0.0;
            }
            ApiManager.getInstance(this).getOfferDetail(offerId, latitude, longitude, callback);
        } else {
            ConnectivityUtils.showNoNetworkDialog(this, false);
        }
    }

    /**
     * Does nothing when items is null. Otherwise it stores the rows and the offer, fills the
     * header, replaces the adapter content, and sets a fresh LinearLayoutManager before attaching
     * the adapter.
     */
    protected void bindOfferDetail(LaunchType launchType, Offer offer, ArrayList<Integer> ids,
                                   ArrayList<ViewTypeProvider> items) {
        if (items != null) {
            trackScreenOnly(launchType);
            offerItems = items;
            this.offer = offer;
            bindOffer(launchType, offer);
            setupToolbar(launchType);
            adapter.updateItems(ids, offerItems);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Sets up only the list and an empty adapter. The header views are not looked up here, and the
     * keyboard is hidden on taps inside container_id.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offers_detail_screen);
        findRecyclerView();
        initAdapter();
        KeyboardUtils.setupHideKeyboard(findViewById(R.id.container_id));
    }

    /**
     * Both events are observed from each start. The lifecycle methods below remove them at
     * different points.
     */
    @Override
    protected void onStart() {
        super.onStart();
        NotificationCenter.getInstance().addObserver(AppEvent.LOCATION_CHANGED, this);
        NotificationCenter.getInstance().addObserver(AppEvent.ADDRESS_RECEIVED, this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        NotificationCenter.getInstance().removeObserver(AppEvent.ADDRESS_RECEIVED, this);
    }

    /**
     * Only LOCATION_CHANGED is removed here; ADDRESS_RECEIVED is removed in onStop, since
     * onStart can run more than once per onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        NotificationCenter.getInstance().removeObserver(AppEvent.LOCATION_CHANGED, this);
    }

    /**
     * Code 100 is a related offer closing with RESULT_OK, which reloads this offer. Code 101 is
     * the Twitter sign-in page, and 102 is the Google+ share. Codes 103 to 106 are the WhatsApp,
     * email, Instagram and Snapchat shares, which are counted whatever result they return.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:
                if (resultCode == RESULT_OK) {
                    loadOfferFromIntent();
                }
                break;
            case 101:
                if (resultCode == RESULT_OK) {
                    // Exchanges the verifier with the token and Twitter client that TwitterHelper
                    // holds statically from requestOAuthToken. It then saves the access token and
                    // tweets. Any failure is only printed to the stack trace.
                    String verifier = data.getExtras().getString(getString(R.string.twitter_oauth_verifier));
                    RequestToken requestToken = TwitterHelper.requestToken;
                    Twitter twitter = TwitterHelper.twitter;
                    try {
                        AccessToken accessToken = twitter.getOAuthAccessToken(requestToken, verifier);
                        TwitterHelper twitterHelper = TwitterHelper.getInstance((Context) this);
                        twitterHelper.saveToken(accessToken);
                        twitterHelper.postTweetAsync(offer.getOfferTitle(), offer.getImageUrl());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                if (resultCode == RESULT_CANCELED) {
                    Logger.debug(TAG, "CANCEL_TWITTER");
                    break;
                }
                Logger.debug(TAG, "UNKNOWN RESULT CODE");
                break;
            case 102:
                if (resultCode == RESULT_OK) {
                    if (launchType != LaunchType.TASTE_OFFER) {
                        sendShareAction();
                    }
                    break;
                }
                if (resultCode == RESULT_CANCELED) {
                    Logger.debug(TAG, "CANCEL GOOGLE PLUS");
                    break;
                }
                Logger.debug(TAG, "UNKNOWN RESULT CODE FROM GOOGLE PLUS");
                break;
            case 103:
            case 104:
            case 105:
            case 106:
                // shares through whatsapp, email, instagram and snapchat
                if (launchType != LaunchType.TASTE_OFFER) {
                    sendShareAction();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns true without inflating items; configureMenu only shows the separate share icon.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        configureMenu(menu);
        return true;
    }

    /**
     * Home, Facebook, Twitter and Google+ return true directly. Email, Instagram, WhatsApp,
     * Snapchat and unknown items fall through to the superclass, whose result is returned. Every
     * share item does nothing while no offer is bound.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                recyclerView.setVisibility(View.VISIBLE);
                if (KeyboardUtils.isKeyboardVisible) {
                    KeyboardUtils.hideKeyboard(OfferLaunch.this);
                }
                finishWithOk();
                return result;
            case R.id.email:
                if (offer != null) {
                    shareViaEmail();
                }
                break;
            case R.id.facebook:
                if (offer != null) {
                    shareViaFacebook();
                }
                return result;
            case R.id.instagram:
                if (offer != null) {
                    shareViaInstagram();
                }
                break;
            case R.id.twitter:
                if (offer != null) {
                    shareViaTwitter();
                }
                return result;
            case R.id.google_plus:
                if (offer != null) {
                    tryGooglePlusShare();
                }
                return result;
            case R.id.whats_app:
                if (offer != null) {
                    shareViaWhatsApp();
                }
                break;
            case R.id.snapchat:
                if (offer != null) {
                    shareViaSnapchat();
                }
                break;
            default:
                break;
        }
        result = super.onOptionsItemSelected(item);
        return result;
    }

    private void shareViaSnapchat() {
        // Snapchat, WhatsApp and Instagram first check the network, then whether the app is
        // installed, and show the matching dialog when either check fails.
        if (ConnectivityUtils.isNetworkAvailable(this)) {
            if (isPackageInstalled("com.snapchat.android")) {
                sendSnapchatIntent();
            } else {
                DialogUtils.showAppNotInstalledDialog(this, getString(R.string.snapchat));
            }
        } else {
            ConnectivityUtils.showNoNetworkDialog(this, false);
        }
    }

    private void shareViaWhatsApp() {
        if (ConnectivityUtils.isNetworkAvailable(this)) {
            if (isPackageInstalled("com.whatsapp")) {
                // ImageSaver calls onImageSaved with type 200 once the offer image is stored, and
                // that is where the WhatsApp intent is sent.
                ImageSaver.loadAndSave(this, offer.getImageUrl(),
                        200);
            } else {
                DialogUtils.showAppNotInstalledDialog(this, getString(R.string.whats_app));
            }
        } else {
            ConnectivityUtils.showNoNetworkDialog(this, false);
        }
    }

    /**
     * Starts an email with the title and description under request code 104. If no mail app can
     * handle it, the app-not-installed dialog appears.
     */
    private void shareViaEmail() {
        if (ConnectivityUtils.isNetworkAvailable(this)) {
            Intent emailIntent = IntentUtil.createEmailIntent(this, offer.getOfferTitle(),
                    offer.getDescription(), null);
            try {
                startActivityForResult(emailIntent, 104);
            } catch (ActivityNotFoundException exception) {
                DialogUtils.showAppNotInstalledDialog(this, getString(R.string.email_client));
            }
        } else {
            ConnectivityUtils.showNoNetworkDialog(this, false);
        }
    }

    /**
     * A missing package throws NameNotFoundException. The catch leaves info null, so the method
     * returns false.
     */
    private boolean isPackageInstalled(String packageName) {
        PackageManager pm = getPackageManager();
        PackageInfo info = null;
        try {
            info = pm.getPackageInfo(packageName, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return info != null;
    }

    private void shareViaInstagram() {
        if (ConnectivityUtils.isNetworkAvailable(this)) {
            if (isPackageInstalled("com.instagram.android")) {
                ImageSaver.loadAndSave(this, offer.getImageUrl(), 202);
            } else {
                DialogUtils.showAppNotInstalledDialog(this, getString(R.string.instagram));
            }
        } else {
            ConnectivityUtils.showNoNetworkDialog(this, false);
        }
    }

    /**
     * Posts at once when a Twitter token is stored. Otherwise it asks for a request token and
     * opens the sign-in page, and onActivityResult finishes the post. A null token is only logged.
     */
    private void shareViaTwitter() {
        if (ConnectivityUtils.isNetworkAvailable(this)) {
            TwitterHelper twitterHelper = TwitterHelper.getInstance((Context) this);
            twitterHelper.init();
            twitterHelper.setListener(this);
            if (twitterHelper.isLoggedIn()) {
                twitterHelper.postTweetAsync(offer.getOfferTitle(), offer.getImageUrl());
            } else {
                RequestToken requestToken = twitterHelper.requestOAuthToken();
                if (requestToken != null) {
                    openTwitterAuth(requestToken);
                } else {
                    Logger.debug(TAG, "requestToken is null");
                }
            }
        } else {
            ConnectivityUtils.showNoNetworkDialog(this, false);
        }
    }

    /**
     * Without a Facebook token it starts login, and onUserInfo later shares once the profile
     * arrives. With a token it shares immediately using the offer details' description.
     */
    private void shareViaFacebook() {
        if (ConnectivityUtils.isNetworkAvailable(this)) {
            setListener(this);
            if (com.facebook.AccessToken.getCurrentAccessToken() == null) {
                startFacebookLogin();
            } else {
                String desc = offer.getOfferDetails().getDescription();
                String imageUrl = offer.getImageUrl();
                shareLink(offer.getOfferTitle(), desc, imageUrl);
            }
        } else {
            ConnectivityUtils.showNoNetworkDialog(this, false);
        }
    }

    /**
     * Only LOCATION_CHANGED is handled, and every such event closes the progress dialog. A bundle
     * with data is used only while awaitingLocation is set. A missing bundle shows a toast and
     * clears locationRequested so the next request starts tracking again.
     */
    @Override
    public void onNotification(AppEvent event, Bundle data) {
        switch (event) {
            case LOCATION_CHANGED:
                DialogUtils.dismissProgressDialog();
                if (data != null) {
                    if (awaitingLocation) {
                        awaitingLocation = false;
                        currentLocation = data.getParcelable("location_data_extra");
                        Logger.debug(TAG, currentLocation.toString());
                        loadNearbyOffers(locationQuery);
                    }
                } else {
                    // unable to retrieve address
                    MessageHelper.showToast(OfferLaunch.this, getString(R.string.unable_to_get_location));
                    locationRequested = false;
                }
                break;
        }
    }

    protected String formatTimestamp(long time, final String format) {
        return DateUtils.formatDate(this, time, format);
    }

    /**
     * Builds the detail rows in display order: metrics, then the redeem or activate row, then
     * condition, validity, city, contact or locations, the online URL, the description, the brand's
     * follow row, the rating and finally the reviews. It also wires the write-review button, which
     * must be present in the layout.
     */
    protected ArrayList<ViewTypeProvider> buildOfferItems(Offer offer, LaunchType launchType) {
        // Index 0 is the condition title, 1 validity, 2 the available-at title, 3 contact number
        // and 4 the URL title. Only the first three are read below.
        String[] keys = new String[]{getString(R.string.offer_type_text_title),
                getString(R.string.offer_type_validity_title),
                getString(R.string.offer_type_text_title1),
                getString(R.string.offer_type_contact_number),
                getString(R.string.offer_type_url_title)};

        String article = offer.getDescription();
        String validity = formatTimestamp(offer.getValidity(), "dd MMM yyyy");
        String availableAt = offer.getAvailableCity();
        Brand brand = offer.getBrand();

        ArrayList<ViewTypeProvider> list = new ArrayList<>();

        // metrics items
        if (offer.getRewardPoints() != 0 || offer.getCashback() != 0 ||
                offer.getFreeGift() != 0 || offer.getDiscount() != 0) {
            // Added only when at least one of discount, free gift, reward points or cashback is
            // non-zero. The four values map to left, top, right and bottom, with the offer total
            // as the radius.
            FloatMetricsItem metricsItem = new FloatMetricsItem();
            metricsItem.setLeft(offer.getDiscount());
            metricsItem.setTop(offer.getFreeGift());
            metricsItem.setRight(offer.getRewardPoints());
            metricsItem.setBottom(offer.getCashback());
            metricsItem.setRadius(offer.getTotal());
            list.add(metricsItem);
        }

        // add redeem items to the list
        if (launchType.equals(LaunchType.EXCLUSTIVE_OFFER)) {
            // Exclusive offers get a redeem row. The point cost goes into rangeStart and into the
            // formatted text, the offer id into rangeEnd, and the title into the end date.
            DateRangeItem dateRangeItem = new DateRangeItem();
            String description = String.format(getString(R.string.offer_type_redeem_txt),
                    offer.getPoints());
            dateRangeItem.setRangeEnd(offer.getId());
            dateRangeItem.setRangeStart(offer.getPoints());
            dateRangeItem.setStartDate(description);
            dateRangeItem.setEndDate(offer.getOfferTitle());
            list.add(dateRangeItem);
        }
        //add activate button for mall offers
        if (launchType.equals(LaunchType.MALL_OFFER)) {
            OfferTypeActivateButton activateItem = new OfferTypeActivateButton();
            activateItem.setOfferId(offer.getId());
            activateItem.setOfferTitle(offer.getOfferTitle());
            // The activated state comes from the extra_offer_activated intent extra and defaults
            // to false.
            Intent intent = getIntent();
            if (intent != null) {
                activateItem.setIsActivated(intent.getBooleanExtra("extra_offer_activated", false));
            } else {
                activateItem.setIsActivated(false);
            }
            activateItem.setMallName(offer.getMallName());
            list.add(activateItem);
        }
        // add condition
        String condition = offer.getCondition();
        if (condition != null && !TextUtils.isEmpty(condition)) {
            LabelItem item = new LabelItem();
            item.setTitle(keys[0]);
            item.setSubtitle(condition);
            item.setSelected(true);
            list.add(item);
        }
        // add validity
        if (validity != null && !TextUtils.isEmpty(validity)) {
            LabelItem item = new LabelItem();
            item.setTitle(keys[1]);
            item.setSubtitle(validity);
            list.add(item);
        }
        // add available city
        if (availableAt != null && !TextUtils.isEmpty(availableAt)) {
            LabelItem item = new LabelItem();
            item.setTitle(keys[2]);
            item.setSubtitle(availableAt);
            list.add(item);
        }

        // get the contact number
        // get the places
        String contactNumber = offer.getContactNumber();

        // The row appears when there is a contact number, or a non-null location list, or a named
        // brand whose online flag is set but is not "Online". Valid coordinates take precedence
        // over the brand name as the place to search, and the brand name is used only for brands
        // that are not online.
        if (!TextUtils.isEmpty(contactNumber) || offer.getLocations() != null ||
                (brand != null && !TextUtils.isEmpty(brand.isOnline()) && !TextUtils.isEmpty(brand.getName())
                        && !isBrandOnline(brand))) {
            LocationSearchItem locationSearchItem = new LocationSearchItem();
            if (!TextUtils.isEmpty(contactNumber)) {
                locationSearchItem.withQuery(contactNumber);
            }

            if (hasValidLocations(offer.getLocations())) {
                locationSearchItem.setLocations(offer.getLocations());
            } else if (brand != null && !TextUtils.isEmpty(brand.getName()) && !isBrandOnline(brand)) {
                locationSearchItem.setPlaceName(brand.getName());
            }
            list.add(locationSearchItem);
        }


        // add url
        String url = offer.getOfferUrl();
        // The link row is shown only for online brands with an offer URL. It holds the brand
        // thumbnail and the URL.
        if (isBrandOnline(brand) && !TextUtils.isEmpty(url)) {
            TwoLineItem twoLineItem = new TwoLineItem();
            twoLineItem.setPrimaryText(offer.getBrand().getThumbnailUrl());
            twoLineItem.setSecondaryText(offer.getOfferUrl());
            list.add(twoLineItem);
        }

        // add article item
        if (article != null && !TextUtils.isEmpty(article)) {
            // The description row also carries the URL as its second value when one exists.
            PersonNameItem personNameItem = new PersonNameItem();
            personNameItem.setFirstName(article);
            if (!TextUtils.isEmpty(url)) {
                personNameItem.setLastName(url);
            }
            list.add(personNameItem);
        }

        // add the brand's follow row
        if (brand != null) {
            PromoItem followItem = new PromoItem();
            followItem.setTitle(brand.getThumbnailUrl());
            followItem.setSubtitle(brand.getName());
            followItem.setCount(brand.getId());
            followItem.setSelected(brand.isAdded());
            list.add(followItem);
        }

        // add the rating item
        MeasureItem measureItem = new MeasureItem();
        // The rating row is always added. It is active only when the offer allows reviews, and its
        // count holds the offer id.
        measureItem.setRatio(offer.getUserRating());
        measureItem.setCount(offer.getId());
        measureItem.setActive(offer.isAllowReview());
        list.add(measureItem);
        // The header reads "REVIEWS (n)", for example "REVIEWS (5)" for five reviews.
        if (offer.getReviews() != null && !offer.getReviews().isEmpty()) {
            ArrayList<Review> reviews = offer.getReviews();
            NoteItem noteItem = new NoteItem();

            String note = "(" + reviews.size() + ")";
            noteItem.setNote("REVIEWS "+note);
            list.add(noteItem);

            // first 2 items in the array would be added
            // to the list
            reviewsStartIndex = list.size();

            ArrayList<Review> remainingReviews = offer.getReviews();
            // With 5 reviews, the rows after the header are two review rows and then a
            // ReviewListItem holding all 5. With 2 or fewer reviews, every review becomes a row
            // and no ReviewListItem is added.
            if (reviews.size() > 2) {
                //add the first 2 to the
                // initial recyclerview
                int limit = 2;
                for (int i = 0; i < limit; i++) {
                    list.add(toReviewItem(remainingReviews.get(i)));
                }
                //rest get stored for future use
                ReviewListItem reviewListItem = new ReviewListItem();
                reviewListItem.setReviews(remainingReviews);
                list.add(reviewListItem);
            } else// if there are 2 reviews or fewer then add them all to view
                for (int i = 0; i < remainingReviews.size(); i++) {
                    list.add(toReviewItem(remainingReviews.get(i)));
                }
        }

        // add the related offers under their label; a tap on one opens its details
        ArrayList<Offer> relatedOffers = offer.getRelatedOffers();
        // Each related offer becomes a FavouriteItem under one label. Its brand logo is null when
        // the related offer has no brand.
        if (relatedOffers != null && !relatedOffers.isEmpty()) {
            LabelItem relatedLabel = new LabelItem();
            relatedLabel.setTitle(getString(R.string.related_offer_title));
            list.add(relatedLabel);
            for (Offer related : relatedOffers) {
                FavouriteItem relatedItem = new FavouriteItem();
                relatedItem.setId(related.getId());
                relatedItem.setDescription(related.getDescription());
                relatedItem.setValidity(formatTimestamp(related.getValidity(), "dd MMM yyyy"));
                relatedItem.setAvgRating(related.getAverageRating());
                relatedItem.setOfferImageUrl(related.getImageUrl());
                relatedItem.setBrandLogoUrl(related.getBrand() != null ? related.getBrand().getThumbnailUrl() : null);
                relatedItem.setFavourite(related.isFavorite());
                list.add(relatedItem);
            }
        }

        // update the write review button
        LinearLayout writeReviewButton = (LinearLayout) findViewById(R.id.write_review);
        assert writeReviewButton != null;
        // When reviews are not allowed, the button loses its listener and is disabled. When they
        // are allowed, OfferClickListener handles the tap.
        if (offer.isAllowReview()) {
            writeReviewButton.setOnClickListener(new OfferClickListener(this, offer));
        } else {
            writeReviewButton.setOnClickListener(null);
            writeReviewButton.setEnabled(false);
        }

        return list;
    }

    /**
     * Returns true at the first non-null entry whose latitude is greater than zero. An empty or
     * null list returns false.
     */
    protected boolean hasValidLocations(ArrayList<LocationData> locationList) {
        if (locationList != null && !locationList.isEmpty()) {
            for (LocationData data : locationList) {
                if (data != null && data.getLatitude() > 0 && data.getLatitude() > 0) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * The network check comes before the location-settings check. Only after both pass is the
     * screen marked as waiting for a location before resolveLocation runs.
     */
    @Override
    public void openBrandPage(String brandName) {
        // show the directions to the brand's stores,
        // which needs the current location
        locationQuery = brandName;
        if (!ConnectivityUtils.isNetworkAvailable(this)) {
            ConnectivityUtils.showNoNetworkDialog(this, false);
            return;
        }
        if (!GeoUtil.isLocationEnabled(this)) {
            showLocationSettings();
            return;
        }
        awaitingLocation = true;
        resolveLocation();
    }

    /**
     * Removes every PriceItem, including the review rows added by buildOfferItems, and then lets
     * appendReviews insert the expanded or collapsed set at reviewsStartIndex.
     */
    @Override
    public void showReviews(ArrayList<Review> reviews) {
        // remove the shown review items
        Iterator<ViewTypeProvider> iterator = offerItems.iterator();
        while (iterator.hasNext()) {
            ViewTypeProvider model = iterator.next();
            if(model instanceof PriceItem){
                iterator.remove();
            }
        }
        // append the reviews
        appendReviews(reviews);
    }

    @Override
    public void showMap(ArrayList<LocationData> locations) {
        openDirectionsMap(locations);
    }

    /**
     * Copies coordinates and places into PlaceLocation items and stores each marker type through
     * setDistance. An empty input gives an empty list.
     */
    protected ArrayList<PlaceLocation> buildDirectionItems(ArrayList<LocationData>
                                                                   nearbyLocations) {
        ArrayList<PlaceLocation> placeLocations = new ArrayList<>();
        if (!nearbyLocations.isEmpty()) {
            int size = nearbyLocations.size();
            for (int i = 0; i < size; i++) {
                PlaceLocation placeLocation = new PlaceLocation();
                placeLocation.setLatitude(nearbyLocations.get(i).getLatitude());
                placeLocation.setLongitude(nearbyLocations.get(i).getLongitude());
                placeLocation.setPlaces(nearbyLocations.get(i).getPlaces());
                placeLocation.setDistance(toMarkerType(i));
                placeLocations.add(placeLocation);
            }
        }
        return placeLocations;
    }


    /**
     * For example, three locations give marker types 0, 1 and 1.
     */
    private int toMarkerType(int index) {
        // the first entry is the user's own location
        return index == 0 ? 0 : 1;
    }

    /**
     * Public items go to the redeem request with the review id. Otherwise it opens the earn-points
     * screen. Both need a network.
     */
    @Override
    public void onShowHideChanged(String name, int reviewId, int position, boolean isPublic) {
        if (!ConnectivityUtils.isNetworkAvailable(this)) {
            ConnectivityUtils.showNoNetworkDialog(this, false);
            return;
        }
        if (isPublic) {
            requestGenericData(name, reviewId);
        } else {
            openEarnPoints();
        }
    }

    /**
     * Maps a review to a PriceItem. The reviewer name goes to name, the date formatted as dd MMM
     * yyyy to unit, the comment to note and the rating to price.
     */
    protected PriceItem toReviewItem(Review review) {
        String timeStamp = formatTimestamp(review.getTimeStamp(),
                "dd MMM yyyy");
        // reviews
        PriceItem priceItem = new PriceItem();
        priceItem.setName(review.getUserName());
        priceItem.setUnit(timeStamp);
        priceItem.setNote(review.getComment());
        priceItem.setPrice(review.getRating());
        return priceItem;
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and does not place the call.
     */
    @Override
    public void showMessage(String number) {
        // dial the contact number
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + number));
        startActivity(intent);
    }

    @Override
    public void onWriteReviewClicked(int offerId) {
        showWriteReviewSheet(offerId);
    }

    /**
     * Opens the related offer unless this screen was launched for writing a review. It needs a
     * network.
     */
    @Override
    public void onRedeemClicked(int offerId) {
        Logger.info(TAG, "RelatedOfferId" + offerId);
        if (!ConnectivityUtils.isNetworkAvailable(this)) {
            ConnectivityUtils.showNoNetworkDialog(this, false);
            return;
        }
        // if launch type is review then
        // do nothing
        if (launchType != LaunchType.WRITE_REVIEW) {
            openRelatedOffer(offerId);
        }
    }

    /**
     * Passes the current launch type and marks the screen as a related-offer detail. Request code
     * 100 makes a RESULT_OK return reload this offer.
     */
    private void openRelatedOffer(int offerId) {
        Intent i = new Intent(this, OfferDetailActivity.class);
        i.putExtra("extra_offer_id", offerId);
        i.putExtra("related_offer_detail", true);
        i.putExtra("launch_type", launchType);
        startActivityForResult(i, 100);

    }

    /**
     * Makes the share icon visible and opens the share menu through ShareMenuClickListener.
     */
    protected void showShareOption() {
        ImageView shareOption = (ImageView) findViewById(R.id.share_option);
        assert shareOption != null;
        shareOption.setVisibility(View.VISIBLE);
        shareOption.setOnClickListener(new ShareMenuClickListener(this, shareOption));
    }

    /**
     * Passed between screens as the serializable launch_type extra, and chooses tracking names,
     * header layout and share behaviour. EXCLUSTIVE_OFFER is the constant the code uses
     * throughout.
     */
    public enum LaunchType {
        TASTE_OFFER,
        HOME,
        EXCLUSTIVE_OFFER,
        VOUCHERS,
        WRITE_REVIEW,
        FAVOURITE_OFFER,
        SEARCH_OFFER,
        NEARBY_OFFER,
        MALL_OFFER
    }

}

package com.bribevio.abm.mobile.network;

import android.content.Context;

import com.zennoza.android.sdk.common.location.FALocation;
import com.bribevio.abm.mobile.model.AccountResponse;
import com.bribevio.abm.mobile.model.AddAccountData;
import com.bribevio.abm.mobile.model.AddAccountResponse;
import com.bribevio.abm.mobile.model.AddCardData;
import com.bribevio.abm.mobile.model.AnalyticsData;
import com.bribevio.abm.mobile.model.AppVersionCheck;
import com.bribevio.abm.mobile.model.BankResponse;
import com.bribevio.abm.mobile.model.BestBrands;
import com.bribevio.abm.mobile.model.Brand;
import com.bribevio.abm.mobile.model.CLCMResponse;
import com.bribevio.abm.mobile.model.Category;
import com.bribevio.abm.mobile.model.DelightRedeem;
import com.bribevio.abm.mobile.model.EarnPointResponse;
import com.bribevio.abm.mobile.model.FavouriteData;
import com.bribevio.abm.mobile.model.FeedbackData;
import com.bribevio.abm.mobile.model.GCMMessage;
import com.bribevio.abm.mobile.model.GCMRegToken;
import com.bribevio.abm.mobile.model.GMAction;
import com.bribevio.abm.mobile.model.GenericData;
import com.bribevio.abm.mobile.model.GenericResponse;
import com.bribevio.abm.mobile.model.HomeOffers;
import com.bribevio.abm.mobile.model.LocationResponse;
import com.bribevio.abm.mobile.model.LoginData;
import com.bribevio.abm.mobile.model.MapData;
import com.bribevio.abm.mobile.model.MaxitDelight;
import com.bribevio.abm.mobile.model.MessageData;
import com.bribevio.abm.mobile.model.NotificationCount;
import com.bribevio.abm.mobile.model.NotificationData;
import com.bribevio.abm.mobile.model.NotificationMessage;
import com.bribevio.abm.mobile.model.NotificationSettingData;
import com.bribevio.abm.mobile.model.Offer;
import com.bribevio.abm.mobile.model.OfferSearchData;
import com.bribevio.abm.mobile.model.RegisterData;
import com.bribevio.abm.mobile.model.ReportMissingOfferData;
import com.bribevio.abm.mobile.model.ReviewData;
import com.bribevio.abm.mobile.model.SmsCardAccount;
import com.bribevio.abm.mobile.model.SmsCardList;
import com.bribevio.abm.mobile.model.User;
import com.bribevio.abm.mobile.model.UserProfile;
import com.bribevio.abm.mobile.model.VoucherResponse;
import com.bribevio.abm.mobile.model.WalletRedeem;
import com.bribevio.abm.mobile.ui.items.SavingsSummary;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit.client.Response;
import retrofit.mime.TypedInput;

/**
 * Facade over the REST service that pairs each request with a small callback forwarding the result
 * to a ResponseListener. Calls go through getService(n), where the integer picks one of the
 * factory's service configurations.
 */
public class ApiManager {

    /**
     * Built once per process, together with the singleton, from the first Context that is passed
     * in.
     */
    private final ApiClientFactory service;

    /**
     * The single shared instance. It is created lazily and without synchronization, so two threads
     * calling getInstance at once could each build one.
     */
    static private ApiManager instance;

    private ApiManager(Context context) {
        this.service = new ApiClientFactory(context);
    }

    /**
     * Only the first caller's Context is used. Later calls return the existing instance and ignore
     * their argument.
     */
    static public ApiManager getInstance(Context context) {
        if (instance == null) {
            instance = new ApiManager(context);
        }
        return instance;
    }

    /**
     * Synchronous call, so it must not run on the main thread. It joins the body lines with no
     * separators. Any failure is printed and whatever was read so far is returned, possibly "".
     */
    public String readLatestSyncDate() {
        StringBuilder str = new StringBuilder();
        try {
            // The Response is obtained outside the inner try, so a failed request goes to the
            // outer catch and the result is an empty string.
            Response latestSyncDate = service.getService(1).getLatestSyncDate();
            TypedInput in = latestSyncDate.getBody();
            BufferedReader bReader = new BufferedReader(new InputStreamReader(in.in()));
            String line = null;
            try {
                while ((line = bReader.readLine()) != null) {
                    str.append(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str.toString();
    }

    /**
     * Synchronous upload of the messages, sent as the JSON array text produced by List.toString.
     * Returns the response body with its line breaks removed.
     */
    public String syncSmsWithServer(String macAddress, List<JSONObject> msgs) {
        // This call sits outside the try, so network or HTTP failures propagate to the caller
        // instead of being swallowed.
        Response res = service.getService(65).syncSmsWithBeewiseServer(macAddress, msgs.toString());
        InputStream in = null;
        BufferedReader bReader = null;
        String line = null;
        StringBuilder str = new StringBuilder();

        try {
            TypedInput typedInput = res.getBody();
            // A response with no body yields "" rather than throwing.
            if (typedInput != null) {
                in = typedInput.in();
                bReader = new BufferedReader(new InputStreamReader(in));
                while ((line = bReader.readLine()) != null) {
                    str.append(line);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return str.toString();
    }

    public void loadNearbyLocation(float radius, String lat, String lon, String category, ResponseListener<MapData> callback) {
        NearbyLocationCallback restErrorHandler = new NearbyLocationCallback(this, callback);

        service.getService(1).getOfferNearbyLocation(radius, lat, lon, category, restErrorHandler);
    }

    public void getOfferDetail(int offerId, double lat, double longitude, ResponseListener<Offer> callback) {
        OfferDetailsCallback restErrorHandler = new OfferDetailsCallback(this, callback);

        service.getService(1).getOfferDetails(offerId, lat, longitude, restErrorHandler);
    }

    public void submitReview(int offerId, ReviewData review, ResponseListener<GenericResponse> callback) {
        WriteReviewCallback restErrorHandler = new WriteReviewCallback(this, callback);
        service.getService(1).writeReview(offerId, review, restErrorHandler);
    }

    public void loadNotificationMessage(int messageId, ResponseListener<NotificationMessage> callback) {
        NotificationMessageCallback restErrorHandler = new NotificationMessageCallback(this, callback);
        service.getService(0).getNotificationMessage(messageId, restErrorHandler);

    }

    /**
     * The Context parameter is not used here. The environment is always sent as the fixed string
     * "production".
     */
    public void sendLocation(Context context, FALocation falocation, boolean debug, boolean simulator, ResponseListener<LocationResponse> callback) {
        LocationResponseCallback restErrorHandler = new LocationResponseCallback(this, callback);
        service.getService(1).sendFocusLocation(falocation, debug, simulator, "production", restErrorHandler);
    }

    /**
     * The Context parameter is not used here.
     */
    public void loadBestCardOfferDetail(Context context, String cardName, int offerId, ResponseListener<BestBrands> callback) {
        BestBrandsCallbackB restErrorHandler = new BestBrandsCallbackB(this, callback);
        service.getService(1).getBestCardOfferDetail(cardName, offerId, restErrorHandler);
    }

    /**
     * isNotification is passed through, and the environment is always "production".
     */
    public void loadNearbyOffers(FALocation location, boolean debug, boolean simulator, boolean isNotification, ResponseListener<ArrayList<Offer>> callback) {
        NearbyOffersHandler restErrorHandler = new NearbyOffersHandler(this, callback);
        service.getService(1).getNearByOffers(debug, simulator, isNotification, "production", location, restErrorHandler);

    }

    public void resolveConflict(AccountResponse response, ResponseListener<AccountResponse> callback) {
        ResolveConflictHandler restErrorHandler = new ResolveConflictHandler(this, callback);
        service.getService(1).resolveConflict(response, restErrorHandler);
    }

    public void addAccount(AddAccountData addAccountData, ResponseListener<AddAccountResponse> callback) {
        AddAccountResponseHandler restErrorHandler = new AddAccountResponseHandler(this, callback);
        service.getService(1).addAccount(addAccountData, restErrorHandler);
    }

    public void addCard(AddCardData addAccountData, ResponseListener<AccountResponse> callback) {
        AddCardHandler restErrorHandler = new AddCardHandler(this, callback);
        service.getService(1).addCard(addAccountData, restErrorHandler);
    }

    public void sendScreenView(AnalyticsData screenViewData, ResponseListener<GenericResponse> callback) {
        ScreenViewAnalyticsHandler restErrorHandler = new ScreenViewAnalyticsHandler(this, callback);
        service.getService(1).screenViewAnalytics(screenViewData, restErrorHandler);
    }

    public void redeemMaxitDelight(DelightRedeem deliightRedeemData, ResponseListener<WalletRedeem> callback) {
        WalletRedeemCallback restErrorHandler = new WalletRedeemCallback(this, callback);
        service.getService(1).redeemMaxitDelight(deliightRedeemData, restErrorHandler);
    }

    public void saveFavouriteOffer(FavouriteData data, ResponseListener<GenericResponse> callback) {
        SaveFavouriteCallback restErrorHandler = new SaveFavouriteCallback(this, callback);
        service.getService(1).saveFavouriteOffer(data, restErrorHandler);
    }

    public void sendFeedback(FeedbackData feedbackData, ResponseListener<GenericResponse> callback) {
        SendFeedbackCallback restErrorHandler = new SendFeedbackCallback(this, callback);
        service.getService(1).sendFeedback(feedbackData, restErrorHandler);
    }

    public void sendGcmToken(GCMRegToken regToken, ResponseListener<GenericResponse> callback) {
        GcmTokenCallback restErrorHandler = new GcmTokenCallback(this, callback);
        service.getService(1).sendGCMRegistrationToken(regToken, restErrorHandler);
    }

    public void updateGmAction(GMAction gmAction, ResponseListener<UserProfile> callback) {
        UserProfileHandler restErrorHandler = new UserProfileHandler(this, callback);
        service.getService(1).updateGMAction(gmAction, restErrorHandler);
    }

    public void redeemOffer(GenericData data, ResponseListener<VoucherResponse> callback) {
        RedeemOfferCallback restErrorHandler = new RedeemOfferCallback(this, callback);
        service.getService(1).redeemOffer(data, restErrorHandler);
    }

    public void login(LoginData data, ResponseListener<User> callback) {
        UserCallbackA restErrorHandler = new UserCallbackA(this, callback);
        service.getService(0).login(data, restErrorHandler);
    }

    public void sendSms(MessageData messageData, ResponseListener<SmsCardList> callback) {
        SmsCardListCallbackB restSuccessHandler = new SmsCardListCallbackB(this, callback);
        service.getService(1).beewiseSendSms(messageData, restSuccessHandler);
    }

    public void updateNotificationStatus(NotificationData data, ResponseListener<GenericResponse> callback) {
        GenericResponseCallbackD restSuccessHandler = new GenericResponseCallbackD(this, callback);
        service.getService(1).notificationStatus(data, restSuccessHandler);
    }

    public void saveNotificationSettings(NotificationSettingData data, ResponseListener<GenericResponse> callback) {
        GenericResponseCallbackE restSuccessHandler = new GenericResponseCallbackE(this, callback);
        service.getService(1).saveNotificationSettings(data, restSuccessHandler);
    }

    /**
     * isNotification is not forwarded. The third argument of getOffers receives simulator a second
     * time.
     */
    public void loadOffers(OfferSearchData data, boolean debug, boolean simulator, boolean isNotification, ResponseListener<ArrayList<Offer>> callback) {
        OfferListHandler restSuccessHandler = new OfferListHandler(this, callback);
        service.getService(1).getOffers(debug, simulator, simulator, data, restSuccessHandler);
    }

    public void register(RegisterData data, ResponseListener<User> callback) {
        UserHandler restSuccessHandler = new UserHandler(this, callback);
        service.getService(0).register(data, restSuccessHandler);
    }

    public void reportMissingOffer(ReportMissingOfferData data, ResponseListener<GenericResponse> callback) {
        ReportMissingOfferCallback restSuccessHandler = new ReportMissingOfferCallback(this, callback);
        service.getService(1).reportMissingOffer(data, restSuccessHandler);
    }

    public void captureUserLogin(ResponseListener<User> callback) {
        CaptureUserLoginHandler restSuccessHandler = new CaptureUserLoginHandler(this, callback);
        service.getService(1).captureUserLogin(restSuccessHandler);
    }

    public void checkIfCardSelected(String secret, int cardId, ResponseListener<CLCMResponse> callback) {
        ClcmResponseCallback restSuccessHandler = new ClcmResponseCallback(this, callback);
        service.getService(1).checkIfCardSelected(secret, cardId, restSuccessHandler);
    }

    public void isUserExists(String deviceId, ResponseListener<GenericResponse> responseListener) {
        IsUserExistsCallback restSuccessHandler = new IsUserExistsCallback(this, responseListener);
        service.getService(0).isUserExists(deviceId, restSuccessHandler);
    }

    public void sendRemarketingTrack(String url, Map<String, String> params, ResponseListener<GenericResponse> callback) {
        GenericResponseCallbackA restSuccessHandler = new GenericResponseCallbackA(this, callback);
        service.getService(2).sendGoogleAdServiceTrackRequestForRemarketing(url, params, restSuccessHandler);
    }

    public void pollAddAccount(String accountProvider, boolean isSmsCard, ResponseListener<AccountResponse> responseListener) {
        AccountResponseHandler restSuccessHandler = new AccountResponseHandler(this, responseListener);
        service.getService(1).pollAddAccount(accountProvider, isSmsCard, restSuccessHandler);
    }

    public void saveCategories(ArrayList<Category> categories, ResponseListener<GenericResponse> responseListener) {
        GenericResponseHandler restSuccessHandler = new GenericResponseHandler(this, responseListener);
        service.getService(1).saveCategories(categories, restSuccessHandler);
    }

    public void saveEditedCards(boolean debug, AccountResponse response, ResponseListener<AccountResponse> responseListener) {
        SaveEditedCardsHandler restSuccessHandler = new SaveEditedCardsHandler(this, responseListener);
        service.getService(1).saveEditedCards(debug, response, restSuccessHandler);
    }

    public void getBanks(boolean debug, ResponseListener<BankResponse> responseListener) {
        BankResponseHandler restSuccessHandler = new BankResponseHandler(this, responseListener);
        service.getService(1).getBanks(debug, restSuccessHandler);
    }

    /**
     * The OfferSearchData built here, with origin "Home", is never passed to the request.
     */
    public void loadHomeOffers(boolean debug, boolean simulator, boolean ignoreCache, ResponseListener<HomeOffers> responseListener) {
        HomeOffersCallback restSuccessHandler = new HomeOffersCallback(this, responseListener);
        OfferSearchData data = new OfferSearchData();
        data.setOrigin("Home");
        // An empty string asks for normal caching behaviour, while "no-cache" is sent only when
        // the caller forces a refresh.
        if (!ignoreCache) {
            service.getService(4).getHomeOffers("", debug, simulator, restSuccessHandler);
        } else {
            service.getService(4).getHomeOffers("no-cache", debug, simulator, restSuccessHandler);
        }
    }

    public void addMfaAccount(AddAccountData addAccountData, ResponseListener<AddAccountResponse> resultHandler) {
        AddMfaAccountHandler restSuccessHandler = new AddMfaAccountHandler(this, resultHandler);
        service.getService(1).addMFAAccount(addAccountData, restSuccessHandler);
    }

    public void linkFacebook(LoginData data, ResponseListener<GenericResponse> callback) {
        GenericResponseCallbackC restSuccessHandler = new GenericResponseCallbackC(this, callback);
        service.getService(1).linkFacebook(data, restSuccessHandler);
    }

    public void loadUserProfile(ResponseListener<UserProfile> callback) {
        UserProfileCallback restSuccessHandler = new UserProfileCallback(this, callback);
        service.getService(1).userProfile(restSuccessHandler);
    }

    /**
     * The response body is delivered as a raw String rather than a parsed model.
     */
    public void syncMessageFormats(String macAddress, ResponseListener<String> callback) {
        ResponseBodyStringCallback body = new ResponseBodyStringCallback(this, callback);
        service.getService(1).syncMessageFormats(macAddress, body);
    }

    public void followBrands(ArrayList<Brand> brands, ResponseListener<GenericResponse> callback) {
        FollowBrandCallback restSuccessHandler = new FollowBrandCallback(this, callback);
        service.getService(1).followBrand(brands, restSuccessHandler);
    }

    public void getAllAccounts(boolean debug, ResponseListener<AccountResponse> callback) {
        GetAllAccountsHandler restSuccessHandler = new GetAllAccountsHandler(this, callback);
        service.getService(1).getAllAccounts(debug, restSuccessHandler);
    }

    /**
     * The accounts of the user, as MyCardsFragment lists them; the same request as the account
     * refresh of AccountManager.
     */
    public void getAccounts(ResponseListener<AccountResponse> callback) {
        getAllAccounts(false, callback);
    }

    public void logout(ResponseListener<User> resultHandler) {
        UserCallbackB restSuccessHandler = new UserCallbackB(this, resultHandler);
        service.getService(1).logout(restSuccessHandler);
    }

    public void getBestBrandsFromKey(String key, ResponseListener<BestBrands> result) {
        BestBrandsCallbackC restHandler = new BestBrandsCallbackC(this, result);
        service.getService(1).getBestBrandFromKey(key, restHandler);
    }

    public void resolveConflictFromSmsCards(ArrayList<SmsCardAccount> cards, ResponseListener<GenericResponse> callback) {
        GenericResponseCallbackB restErrorHandler = new GenericResponseCallbackB(this, callback);
        service.getService(1).resolveConflictFromSmsCards(cards, restErrorHandler);
    }

    /**
     * Same cache convention as loadHomeOffers, but on service configuration 5.
     */
    public void getBestCardOffers(boolean ignoreCache, ResponseListener<BestBrands> responseListener) {
        BestBrandsCallbackA restErrorHandler = new BestBrandsCallbackA(this, responseListener);
        if (ignoreCache) {
            service.getService(5).getBestCardOffers("no-cache", restErrorHandler);
        } else {
            service.getService(5).getBestCardOffers("", restErrorHandler);
        }
    }

    public void getNotifications(ResponseListener<ArrayList<GCMMessage>> callback) {
        GcmMessageListCallback restSuccessHandler = new GcmMessageListCallback(this, callback);
        service.getService(1).getNotifications(restSuccessHandler);
    }

    public void getNotificationCount(ResponseListener<NotificationCount> callback) {
        NotificationCountCallback restSuccessHandler = new NotificationCountCallback(this, callback);
        service.getService(1).getNotificationCount(restSuccessHandler);
    }

    public void getNotificationSettings(ResponseListener<ArrayList<NotificationSettingData>> callback) {
        NotificationSettingListCallback restSuccessHandler = new NotificationSettingListCallback(this, callback);
        service.getService(1).getNotificationSettings(restSuccessHandler);
    }

    public void getCards(ResponseListener<AccountResponse> callback) {
        GetCardsHandler restSuccessHandler = new GetCardsHandler(this, callback);
        service.getService(1).getCards(restSuccessHandler);
    }

    public void getCategories(ResponseListener<ArrayList<Category>> callback) {
        CategoryListHandler restSuccessHandler = new CategoryListHandler(this, callback);
        service.getService(1).getCategories(restSuccessHandler);
    }

    public void requestEarnPoints(ResponseListener<EarnPointResponse> callback) {
        EarnPointResponseHandler restSuccessHandler = new EarnPointResponseHandler(this, callback);
        service.getService(1).getEarnPointOptions(restSuccessHandler);
    }

    public void getViewedOffers(ResponseListener<ArrayList<Offer>> callback) {
        ViewedOffersCallback restSuccessHandler = new ViewedOffersCallback(this, callback);
        service.getService(1).getViewedOffers(restSuccessHandler);
    }

    public void getFavouriteOffers(ResponseListener<ArrayList<Offer>> callback) {
        FavouriteOffersCallback restSuccessHandler = new FavouriteOffersCallback(this, callback);
        service.getService(1).getFavouriteOffers(restSuccessHandler);
    }

    public void getVoucherOffers(ResponseListener<ArrayList<Offer>> callback) {
        VoucherOffersCallback restErrorHandler = new VoucherOffersCallback(this, callback);
        service.getService(1).getVoucherOffers(restErrorHandler);
    }

    public void getAggregationOffers(ResponseListener<ArrayList<Offer>> callback) {
        AggregationOffersCallback restErrorHandler = new AggregationOffersCallback(this, callback);
        service.getService(1).getAggregationOffers(restErrorHandler);
    }

    public void getUnResolvedCards(ResponseListener<SmsCardList> callback) {
        SmsCardListCallback restErrorHandler = new SmsCardListCallback(this, callback);
        service.getService(1).getUnResolvedCards(restErrorHandler);
    }

    public void getUpdateStatus(ResponseListener<AppVersionCheck> callback) {
        AppVersionCheckCallback restErrorHandler = new AppVersionCheckCallback(this, callback);
        service.getService(0).getUpdateStatus(restErrorHandler);
    }

    public void getSavingsData(ResponseListener<SavingsSummary> callback) {
        UiBundleDataCallback restErrorHandler = new UiBundleDataCallback(this, callback);
        service.getService(1).getSavingsData(restErrorHandler);
    }

    public void getMaxitDelight(ResponseListener<MaxitDelight> callback) {
        MaxitDelightCallback restErrorHandler = new MaxitDelightCallback(this, callback);
        service.getService(1).getMaxitDelight(restErrorHandler);

    }
}

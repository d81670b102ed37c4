/*
 * Declares the app's HTTP endpoints as a Retrofit 1 interface that a RestAdapter turns into a
 * working implementation at run time, joining each relative path to the adapter's base endpoint.
 * Most methods return void and take a trailing Callback, so the request runs asynchronously and
 * the converted body arrives as the callback's type. Three methods return a value instead and
 * block the calling thread until the response arrives, so they must run off the Android main
 * thread. @Body objects are serialized by the adapter's converter, while @Query, @Path, @Header,
 * @QueryMap and @Field arguments go into the URL, the headers or a form body.
 */
package com.bribevio.abm.mobile.network;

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
import com.bribevio.abm.mobile.model.BrandList;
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
import com.bribevio.abm.mobile.model.LocationData;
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
import com.bribevio.abm.mobile.model.SendOtpData;
import com.bribevio.abm.mobile.model.SmsCardAccount;
import com.bribevio.abm.mobile.model.SmsCardList;
import com.bribevio.abm.mobile.model.SmsIgnoreSender;
import com.bribevio.abm.mobile.model.SmsList;
import com.bribevio.abm.mobile.model.SmsResponse;
import com.bribevio.abm.mobile.model.User;
import com.bribevio.abm.mobile.model.UserProfile;
import com.bribevio.abm.mobile.model.VoucherResponse;
import com.bribevio.abm.mobile.model.WalletRedeem;
import com.bribevio.abm.mobile.ui.items.SavingsSummary;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.http.QueryMap;

/**
 * Interface for calling api using retrofit.
 *
 */
public interface ApiService {

    /**
     * The key argument is sent as the query parameter key, and the reply is converted to a
     * BrandList.
     */
    @GET("/user/establishment")
    void getBrands(@Query("key") String key, Callback<BrandList> cb);


    @Deprecated
    @POST("/location")
    void location(@Body LocationData data, Callback<LocationResponse> cb);


    @POST("/offers/report/missing")
    void reportMissingOffer(@Body ReportMissingOfferData data, Callback<GenericResponse> cb);


    @POST("/users/registration")
    void register(@Body RegisterData data, Callback<User> cb);

    @POST("/users/login")
    void login(@Body LoginData data, Callback<User> cb);

    @GET("/users/exists")
    void isUserExists(@Query("emailId") String emailId, Callback<GenericResponse> cb);

    /**
     * Synchronous, and typed as the raw Response, so no conversion happens; the caller reads the
     * status and body itself, and a network failure is thrown as a RetrofitError.
     */
    @GET("/smsaggregation/v1/getLatestSyncDate")
    Response getLatestSyncDate();


    /**
     * Requests an OTP for the data in the body; the reply is converted to a User.
     */
    @POST("/users/generateOTP")
    void generateOTP(@Body SendOtpData data, Callback<User> cb);


    @GET("/users/captureUserLogin")
    void captureUserLogin(Callback<User> cb);


    @Deprecated
    @POST("/smsaggregation/sendSMS")
    void sendSms(@Body SmsList data, Callback<SmsCardList> cb);

    /**
     * v1 SMS upload that takes a MessageData body and returns the same SmsCardList type as the
     * deprecated sendSms.
     */
    @POST("/smsaggregation/v1/sendSMS")
    void beewiseSendSms(@Body MessageData data, Callback<SmsCardList> cb);

    @Deprecated
    @GET("/smsaggregation/senderIgnore")
    void getSenderAndIgnoreList(Callback<SmsIgnoreSender> cb);


    @GET("/accounts/cards")
    void getCards(Callback<AccountResponse> cb);


    @Deprecated
    @POST("/accounts/add")
    void addAccount(@Body AddAccountData data, Callback<AddAccountResponse> cb);

    @Deprecated
    @POST("/accounts/add/mfa")
    void addMFAAccount(@Body AddAccountData data, Callback<AddAccountResponse> cb);

    /**
     * Adding a card answers with an AccountResponse, the same type that getCards returns.
     */
    @POST("/accounts/cards/add")
    void addCard(@Body AddCardData data, Callback<AccountResponse> cb);

    /**
     * The token is put into the URL path, and the boolean is sent as the text true or false.
     */
    @Deprecated
    @GET("/accounts/poll/{token}")
    void pollAddAccount(@Path("token") String token,
                        @Query("aggregationOffer") boolean aggregationOffer, Callback<AccountResponse> cb);

    @GET("/accounts/banks")
    void getBanks(@Query("isAllCardsNeeded") boolean isAllCardsNeeded, Callback<BankResponse> cb);

    /**
     * The Cache-Control header value comes from each call, and the two booleans are sent as the
     * query flags cardAdded and needExclusive.
     */
    @GET("/offers/searchHome/v1.0")
    void getHomeOffers(@Header("Cache-Control") String cacheControl, @Query("cardAdded") boolean cardAdded,
                       @Query("needExclusive") boolean isExclusiveOfferData, Callback<HomeOffers> cb);

    @GET("/notification/count")
    void getNotificationCount(Callback<NotificationCount> cb);

    /**
     * Coordinates are sent as decimal query values, and the reply is a list of Offer.
     */
    @GET("/offers/exclusive")
    void getExclusiveOffers(@Header("Cache-Control") String cacheControl, @Query("latitude") double lat,
                            @Query("longitude") double lng, Callback<ArrayList<Offer>> cb);


    @GET("/offers/aggregation")
    void getAggregationOffers(Callback<ArrayList<Offer>> cb);

    /**
     * POST whose body is the FALocation, with three flags and an environment string in the query.
     */
    @POST("/offers/nearby")
    void getNearByOffers(@Query("cardAdded") boolean cardAdded,
                         @Query("needExclusive") boolean isExclusiveOfferData,
                         @Query("needMallOffers") boolean needMallOffers,
                         @Query("environment") String environment,
                         @Body FALocation location,
                         Callback<ArrayList<Offer>> cb);

    @GET("/offers/viewed")
    void getViewedOffers(Callback<ArrayList<Offer>> cb);

    /**
     * Shares its path with getFavouriteBrands: POST saves a list of brands, and GET reads them
     * back.
     */
    @POST("/offers/favourite/brands")
    void followBrand(@Body ArrayList<Brand> data, Callback<GenericResponse> cb);

    @GET("/offers/favourite/brands")
    void getFavouriteBrands(Callback<ArrayList<Brand>> cb);

    /**
     * The Java name isFromEditPage goes out as the query parameter edit.
     */
    @GET("/users/accounts/all")
    void getAllAccounts(@Query("edit") boolean isFromEditPage, Callback<AccountResponse> cb);

    /**
     * offerId fills the {offerId} segment, and the ReviewData is the body.
     */
    @POST("/offers/{offerId}/reviews")
    void writeReview(@Path("offerId") int offerId, @Body ReviewData data, Callback<GenericResponse> cb);

    @Deprecated
    @GET("/users/logout")
    void logout(Callback<User> cb);

    @GET("/users/profile")
    void userProfile(Callback<UserProfile> cb);

    /**
     * Unlike most endpoints here, latitude and longitude are passed as strings; radius and the
     * query text go alongside them as query parameters, and the reply is a MapData.
     */
    @GET("/offers/getGooglePlaces")
    void getOfferNearbyLocation(@Query("radius") float radius,
                                @Query("latitude") String lat,
                                @Query("longitude") String lng,
                                @Query("query") String query,
                                Callback<MapData> cb);


    /**
     * The offer id fills the {id} segment, and the caller's position is sent with it as latitude
     * and longitude.
     */
    @GET("/offers/{id}")
    void getOfferDetails(@Path("id") int offerId,
                         @Query("latitude") double lat, @Query("longitude") double lng,
                         Callback<Offer> cb);

    @GET("/offers/favourite")
    void getFavouriteOffers(Callback<ArrayList<Offer>> cb);

    @POST("/notification")
    void notificationStatus(@Body NotificationData data, Callback<GenericResponse> cb);

    @GET("/notification/get")
    void getNotifications(Callback<ArrayList<GCMMessage>> cb);

    /**
     * Shares its path with saveNotificationSettings: GET returns the whole list, while POST sends
     * one NotificationSettingData.
     */
    @GET("/notification/settings")
    void getNotificationSettings(Callback<ArrayList<NotificationSettingData>> cb);

    @POST("/notification/settings")
    void saveNotificationSettings(@Body NotificationSettingData data, Callback<GenericResponse> cb);

    @POST("/offers/favourite")
    void saveFavouriteOffer(@Body FavouriteData data, Callback<GenericResponse> cb);

    @GET("/forceUpdateSettings")
    void getUpdateStatus(Callback<AppVersionCheck> cb);


    /**
     * Posting a GMAction returns a UserProfile rather than a generic response.
     */
    @POST("/gm/actions")
    void updateGMAction(@Body GMAction data, Callback<UserProfile> cb);

    @GET("/gm/v1//actions")
    void getEarnPointOptions(Callback<EarnPointResponse> cb);

    @POST("/wallet/redeemWallet")
    void redeemMaxitDelight(@Body DelightRedeem delightRedeem, Callback<WalletRedeem> cb);

    @POST("/users/fbLink")
    void linkFacebook(@Body LoginData loginData, Callback<GenericResponse> cb);

    @GET("/smsaggregation/unlinkedCards")
    void getUnResolvedCards(Callback<SmsCardList> cb);


    @Deprecated
    @GET("/gm/actions")
    void getGMActions(Callback<ArrayList<GMAction>> cb);


    /**
     * PUT with the AccountResponse as body and isCardId as a query flag; the reply is again an
     * AccountResponse.
     */
    @PUT("/accounts/edit/cards")
    void saveEditedCards(@Query("isCardId") boolean isCardId,
                         @Body AccountResponse data, Callback<AccountResponse> cb);

    @GET("/wallet/getWalletList")
    void getMaxitDelight(Callback<MaxitDelight> cb);


    /**
     * Resolves conflicts for SMS-derived cards from a list of SmsCardAccount; resolveConflict
     * below does the same from an AccountResponse body at a different path.
     */
    @POST("/smsaggregation/resolve/conflict")
    void resolveConflictFromSmsCards(@Body ArrayList<SmsCardAccount> data, Callback<GenericResponse> cb);


    /**
     * Search criteria travel in the OfferSearchData body, with the same three flags as
     * getNearByOffers.
     */
    @POST("/offers/search")
    void getOffers(@Query("cardAdded") boolean cardAdded,
                   @Query("needExclusive") boolean isExclusiveOfferData,
                   @Query("needMallOffers") boolean needMallOffers,
                   @Body OfferSearchData data,
                   Callback<ArrayList<Offer>> cb);

    @POST("/feedback")
    void sendFeedback(@Body FeedbackData feedbackData, Callback<GenericResponse> cb);

    @POST("/accounts/resolve/conflict")
    void resolveConflict(@Body AccountResponse data, Callback<AccountResponse> cb);

    @GET("/offers/exclusive/voucher")
    void getVoucherOffers(Callback<ArrayList<Offer>> cb);

    /**
     * Redeeming an exclusive offer returns a VoucherResponse, unlike setOfferActivated, which
     * takes the same GenericData body.
     */
    @POST("/offers/exclusive/redeem")
    void redeemOffer(@Body GenericData data, Callback<VoucherResponse> cb);

    @POST("/analytics/screenView")
    void screenViewAnalytics(@Body AnalyticsData data, Callback<GenericResponse> cb);

    /**
     * Java names differ from the wire names here: isSearchNearby is sent as isBestBrand, and
     * isLocationAlteration as isAOI.
     */
    @POST("/focusLocation")
    void sendFocusLocation(@Body FALocation location, @Query("isBestBrand") boolean isSearchNearby,
                           @Query("isAOI") boolean isLocationAlteration,
                           @Query("environment") String environment,
                           Callback<LocationResponse> cb);

    @POST("/offers/mall/activate")
    void setOfferActivated(@Body GenericData data, Callback<GenericResponse> cb);

    @POST("/users/notification")
    void sendGCMRegistrationToken(@Body GCMRegToken token, Callback<GenericResponse> cb);


    /**
     * Synchronous: it blocks until the server replies and returns the converted SmsResponse, or
     * throws a RetrofitError on failure.
     */
    @POST("/smsaggregation/v1/syncSmsWithServer")
    SmsResponse syncSmsWithServer(@Body List<JSONObject> data);

    /**
     * Typing the callback as the raw Response leaves the body unconverted for the caller to parse.
     */
    @GET("/smsaggregation/v1/getMessageFormatList")
    void syncMessageFormats(@Query("latestFormatDate") String latestDate, Callback<Response> cb);

    /**
     * trackingId fills the path, the trailing slash is kept, and each map entry becomes one query
     * parameter.
     */
    @GET("/conversion/{trackingId}/")
    void sendGoogleAdServiceTrackRequestForRemarketing(@Path("trackingId") String trackingId, @QueryMap Map<String, String> options,
                                                       Callback<GenericResponse> cb);


    /**
     * Shares its path with saveCategories: GET reads the category list, and POST sends the user's
     * chosen list back.
     */
    @GET("/categories")
    void getCategories(Callback<ArrayList<Category>> cb);

    @POST("/categories")
    void saveCategories(@Body ArrayList<Category> myCategories, Callback<GenericResponse> cb);

    /**
     * This method and the next two all return BestBrands: by key, as a cacheable full list, and as
     * detail for one searchKey and establishmentId.
     */
    @GET("/users/brandList")
    void getBestBrandFromKey(@Query("key") String key, Callback<BestBrands> cb);

    @GET("/users/bestBrandsList")
    void getBestCardOffers(@Header("Cache-Control") String cacheControl, Callback<BestBrands> cb);

    @GET("/users/bestBrandDetail")
    void getBestCardOfferDetail(@Query("searchKey") String searchKey, @Query("establishmentId") int establishmentId,Callback<BestBrands> cb);

    /**
     * The Java parameter count is sent as event_count, beside event_type.
     */
    @GET("/notification/getCLCMMessage")
    void checkIfCardSelected(@Query("event_type") String eventType, @Query("event_count") int count, Callback<CLCMResponse> cb);

    /**
     * The Java parameter id is sent as the query parameter messageNumber.
     */
    @GET("/notification/getMessage")
    void getNotificationMessage(@Query("messageNumber") int id,Callback<NotificationMessage> cb);

    @GET("/users/getTransactionDetails")
    void getSavingsData(Callback<SavingsSummary> cb);

    @FormUrlEncoded
    @POST("/sync-messages-final/")
    Response syncSmsWithBeewiseServer(@Field("user_api_key") String key,
                                          @Field("messages_json") String json);
}

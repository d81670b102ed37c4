/*
 * Maps between the client-facing user model (UserForm, UserInfo and Gender in the common.user
 * package) and the central service's User model. It also defines the FocusApi calls that fetch,
 * register, unregister and update users, refresh device configuration and change user service
 * levels. Each call builds its request in onPrepare and runs it through the typed execute overload
 * with its response class. Fetch turns the response into a status wrapper, while the other calls
 * write the returned user and client configurations through FocusCommonsService.updateDatabases in
 * onPostExecute. Service-level changes are subclasses that only fix three nullable flags for
 * UpdateUserServiceLevelApi.
 */
package com.zennoza.android.sdk.services.impl;

import android.content.Context;

import com.zennoza.android.sdk.androidbase.common.user.Gender;
import com.zennoza.android.sdk.androidbase.common.user.User;
import com.zennoza.android.sdk.base.api.fetchUserInfo.v0.FetchUserRequest;
import com.zennoza.android.sdk.base.api.fetchUserInfo.v0.FetchUserResponse;
import com.zennoza.android.sdk.base.api.registerUser.v0.RegisterUserRequest;
import com.zennoza.android.sdk.base.api.registerUser.v0.RegisterUserResponse;
import com.zennoza.android.sdk.base.api.unregisterUser.v0.UnregisterUserRequest;
import com.zennoza.android.sdk.base.api.unregisterUser.v0.UnregisterUserResponse;
import com.zennoza.android.sdk.base.api.updateDeviceConfiguration.v0.UpdateDeviceConfigurationRequest;
import com.zennoza.android.sdk.base.api.updateDeviceConfiguration.v0.UpdateDeviceConfigurationResponse;
import com.zennoza.android.sdk.base.api.updateUserInfo.v0.UpdateUserInfoRequest;
import com.zennoza.android.sdk.base.api.updateUserInfo.v0.UpdateUserInfoResponse;
import com.zennoza.android.sdk.base.api.updateUserServiceLevel.v0.UpdateUserServiceLevelRequest;
import com.zennoza.android.sdk.base.api.updateUserServiceLevel.v0.UpdateUserServiceLevelResponse;
import com.zennoza.android.sdk.common.internal.utils.BaseContextUtils;
import com.zennoza.android.sdk.common.messaging.StatusCode;
import com.zennoza.android.sdk.common.messaging.StatusCodeObjectWrapper;
import com.zennoza.android.sdk.common.user.UserForm;
import com.zennoza.android.sdk.common.user.UserInfo;
import com.zennoza.android.sdk.scheduler.SchedulerManager;
import com.zennoza.android.sdk.services.configurations.UserConfiguration;
import com.zennoza.android.sdk.services.utils.StatusCodeUtils;

/**
 * Contains code for all APIs required for user registration.
 */
public class FocusUserManagementService {
    /**
     * Private constructor to disable external instantiation.
     */
    private FocusUserManagementService() {}

    /**
     * @param baseUser user returned by the central service.
     * @param userConfiguration cached user configuration providing the service level.
     * @return user info object.
     */
    private static com.zennoza.android.sdk.common.user.UserInfo baseUserToCommonsUserInfo(User baseUser, UserConfiguration userConfiguration) {
        // Returns null when the service sent no user; otherwise it copies each profile field and
        // takes the service level from the cached configuration rather than from the response.
        com.zennoza.android.sdk.common.user.UserInfo userInfo = null;
        if(baseUser != null) {
            // The builder is keyed by the client user identifier; gender maps MALE to MALE, any
            // other non-null value to FEMALE, and null stays null.
            userInfo = com.zennoza.android.sdk.common.user.UserInfo
                    .getBuilder(baseUser.getClientUserIdentifier())
                    .setDisplayName(baseUser.getDisplayName())
                    .setEmail(baseUser.getEmail())
                    .setBirthday(baseUser.getBirthday())
                    .setFirstName(baseUser.getFirstName())
                    .setLastName(baseUser.getLastName())
                    .setMiddleName(baseUser.getMiddleName())
                    .setGender(baseUser.getGender() != null
                            ? (baseUser.getGender() == Gender.MALE ? com.zennoza.android.sdk.common.user.Gender.MALE
                            : com.zennoza.android.sdk.common.user.Gender.FEMALE)
                            : null)
                    .setMobile(baseUser.getMobile())
                    .setImageUrl(baseUser.getImageUrl())
                    .setUserServiceLevel(userConfiguration.getUserServiceLevel())
                    .build();
        }
        return userInfo;
    }

    /**
     * @param commonsUserForm user form supplied by the client.
     * @return user object.
     */
    private static User commonsUserFormToBaseUser(UserForm commonsUserForm) {
        // A null form yields a null User, so RegisterUserApi.onPrepare and the UpdateUserInfoApi
        // constructor pass null on to their requests in that case.
        User baseUser = null;
        if (commonsUserForm != null) {
            // The form's user id becomes the client user identifier, and gender uses the same
            // MALE/other/null mapping as the reverse conversion, so a non-MALE value becomes
            // FEMALE.
            baseUser = new User()
                    .setBirthday(commonsUserForm.getBirthday())
                    .setDisplayName(commonsUserForm.getDisplayName())
                    .setEmail(commonsUserForm.getEmail())
                    .setFirstName(commonsUserForm.getFirstName())
                    .setLastName(commonsUserForm.getLastName())
                    .setMiddleName(commonsUserForm.getMiddleName())
                    .setMobile(commonsUserForm.getMobile())
                    .setClientUserIdentifier(commonsUserForm.getUserId())
                    .setGender((commonsUserForm.getGender() != null
                            ? (commonsUserForm.getGender() == com.zennoza.android.sdk.common.user.Gender.MALE
                            ? Gender.MALE
                            : Gender.FEMALE)
                            : null));
        }
        return baseUser;
    }

    /**
     * Api to access the fetchUserInfo Central Service API.
     */
    public static class FetchUserApi extends FocusApi<FetchUserRequest, FetchUserResponse, com.zennoza.android.sdk.common.user.UserInfo> {
        private static final long serialVersionUID = -2960510296933124903L;

        @Override
        protected FetchUserRequest onPrepare(Context context) {
            return new FetchUserRequest();
        }

        @Override
        public void execute(Context context, FetchUserRequest request) {
            // Passing FetchUserResponse.class lets the base build the typed reply that
            // getStatusOnPostExecute reads.
            execute(context, request, FetchUserResponse.class);
        }

        @Override
        public StatusCodeObjectWrapper<com.zennoza.android.sdk.common.user.UserInfo> getStatusOnPostExecute(Context context) {
            // A missing response is reported as server unreachable with no payload; otherwise the
            // status is success even when the response carries no user, in which case the payload
            // is null.
            return (getApiResponseObject() == null
                    ? new StatusCodeObjectWrapper<com.zennoza.android.sdk.common.user.UserInfo>(StatusCodeUtils.serverUnreachableFailure(), null)
                    : new StatusCodeObjectWrapper<com.zennoza.android.sdk.common.user.UserInfo>(StatusCode.successfulStatusCode(),
                    baseUserToCommonsUserInfo(getApiResponseObject().getUserInfo(), getCachedCommonUserConfiguration())));
        }
    }

    /**
     * Api to access the registerUser Central Service API.
     */
    public static class RegisterUserApi extends FocusApi<RegisterUserRequest, RegisterUserResponse, Void> {
        private static final long serialVersionUID = -6658300486136434654L;
        /**
         * Stays null for the no-argument constructor, which makes onPrepare send a
         * RegisterUserRequest with a null user.
         */
        private final UserForm userFormObject;

        /**
         * Constructor which initializes user registration api without registering any user data.
         */
        public RegisterUserApi() {
            userFormObject = null;
        }

        /**
         * Constructor which initializes user registration api with user data.
         * @param userFormObject user form object containing user data.
         */
        public RegisterUserApi(UserForm userFormObject) {
            // The form is stored as given and is converted to a User only when onPrepare runs.
            this.userFormObject = userFormObject;
        }

        @Override
        protected RegisterUserRequest onPrepare(Context context) {
            return new RegisterUserRequest(commonsUserFormToBaseUser(userFormObject));
        }

        @Override
        protected boolean shouldRequestBePermanentlyPersisted() {
            // Both hooks answer true, as in every call in this file except FetchUserApi, which
            // keeps the base behaviour.
            return true;
        }

        @Override
        protected boolean shouldPostProcessRequest() {
            return true;
        }

        @Override
        public void execute(Context context, RegisterUserRequest request) {
            // Passes RegisterUserResponse.class so that onPostExecute can read the configurations
            // from a typed response.
            execute(context, request, RegisterUserResponse.class);
        }

        @Override
        public void onPostExecute(Context context) {
            // Registration, unregistration, info updates and service-level updates pass true as
            // the second updateDatabases argument; device configuration and service registration
            // pass false.
            FocusCommonsService.updateDatabases(context, true, getApiResponseObject().getUserConfiguration(),
                    getApiResponseObject().getClientConfiguration(), getCentralService());
        }
    }
    /**
     * Api to access the unregisterUser Central Service API.
     */
    public static class UnregisterUserApi extends FocusApi<UnregisterUserRequest, UnregisterUserResponse, Object> {
        private static final long serialVersionUID = 5986253707648049097L;

        @Override
        protected UnregisterUserRequest onPrepare(Context context) {
            UnregisterUserRequest unregisterUserRequest = new UnregisterUserRequest();
            return unregisterUserRequest;
        }

        @Override
        protected boolean shouldRequestBePermanentlyPersisted() {
            return true;
        }

        @Override
        protected boolean shouldPostProcessRequest() {
            return true;
        }

        @Override
        public void execute(Context context, UnregisterUserRequest request) {
            execute(context, request, UnregisterUserResponse.class);
        }

        @Override
        public void onPostExecute(Context context) {
            // After unregistering, the stored configurations are replaced with whatever the
            // response carries, the same way registration does.
            FocusCommonsService.updateDatabases(context, true, getApiResponseObject().getUserConfiguration(),
                    getApiResponseObject().getClientConfiguration(), getCentralService());
        }
    }

    /**
     * Api to access the updateUserInfo Central Service API.
     */
    public static class UpdateUserInfoApi extends FocusApi<UpdateUserInfoRequest, UpdateUserInfoResponse, Object> {
        private static final long serialVersionUID = -7047271256843040086L;
        /**
         * Converted once in the constructor, unlike RegisterUserApi, which keeps the raw form;
         * stays null for the no-argument constructor.
         */
        private User newUserInfo;

        /**
         * Constructor which does not update any user information.
         */
        public UpdateUserInfoApi() {}

        /**
         * Constructor which updates user info with given user form object.
         * @param newUserInfo user data to be updated.
         */
        public UpdateUserInfoApi(UserForm newUserInfo) {
            this.newUserInfo = commonsUserFormToBaseUser(newUserInfo);
        }

        @Override
        protected UpdateUserInfoRequest onPrepare(Context context) {
            // A null newUserInfo is passed straight to the request.
            return new UpdateUserInfoRequest(newUserInfo);
        }

        @Override
        protected boolean shouldRequestBePermanentlyPersisted() {
            return true;
        }

        @Override
        protected boolean shouldPostProcessRequest() {
            return true;
        }

        @Override
        public void execute(Context context, UpdateUserInfoRequest request) {
            execute(context, request, UpdateUserInfoResponse.class);
        }

        @Override
        public void onPostExecute(Context context) {
            FocusCommonsService.updateDatabases(context, true, getApiResponseObject().getUserConfiguration(),
                    getApiResponseObject().getClientConfiguration(), getCentralService());
        }
    }

    /**
     * Api to access the updateDeviceConfiguration Central Service API.
     */
    public static class UpdateDeviceConfigurationApi extends FocusApi<UpdateDeviceConfigurationRequest, UpdateDeviceConfigurationResponse, Object> {
        private static final long serialVersionUID = 4921937153565835812L;

        /**
         * False by default, so schedulers are booted only after setInitializeSchedulers(true).
         */
        private boolean initializeSchedulers = false;

        /**
         * Constructor which initializes api to not execute schedulers.
         */
        public UpdateDeviceConfigurationApi() {}

        /**
         * Sets whether schedulers are booted after execution.
         * @param initializeSchedulers true if schedulers must be boot, else false.
         */
        public UpdateDeviceConfigurationApi setInitializeSchedulers(boolean initializeSchedulers) {
            // Returns this so the flag can be set during construction, e.g. new
            // UpdateDeviceConfigurationApi().setInitializeSchedulers(true).
            this.initializeSchedulers = initializeSchedulers;
            return this;
        }

        @Override
        protected UpdateDeviceConfigurationRequest onPrepare(Context context) {
            // Same device details as service registration, except that the OS version is sent
            // without the colon and SDK level suffix.
            UpdateDeviceConfigurationRequest updateDeviceConfigurationRequest = new UpdateDeviceConfigurationRequest()
                    .setOsVersion(BaseContextUtils.getOsVersion())
                    .setModelInfo(BaseContextUtils.getModelInfo())
                    .setKernelVersion(BaseContextUtils.getKernelVersion())
                    .setDeviceIdentifier(BaseContextUtils.getDeviceUniqueIdentifier(context));
            return updateDeviceConfigurationRequest;
        }

        @Override
        protected boolean shouldRequestBePermanentlyPersisted() {
            return true;
        }

        @Override
        protected boolean shouldPostProcessRequest() {
            return true;
        }

        @Override
        public void execute(Context context, UpdateDeviceConfigurationRequest request) {
            // Uses the typed overload so the response exposes server time as well as
            // configurations.
            execute(context, request, UpdateDeviceConfigurationResponse.class);
        }

        /**
         * Stores server time before writing configurations, then optionally boots schedulers; like
         * service registration, it passes false to updateDatabases.
         */
        @Override
        public void onPostExecute(Context context) {
            /* Update server time */
            FocusCommonsService.updateServerTime(getApiResponseObject().getServerTime(), context);

            /* Update persistent configuration */
            FocusCommonsService.updateDatabases(context, false, getApiResponseObject().getUserConfiguration(),
                    getApiResponseObject().getClientConfiguration(), getCentralService());

            // Runs only after server time and configurations are written; a null central service
            // skips booting even when the flag is set.
            if(initializeSchedulers && getCentralService() != null) {
                SchedulerManager.getInstance().bootSchedulers(context, getCentralService());
            }
        }
    }

    /**
     * Api to access the updateUserServiceLevel Central Service API.
     */
    public static class UpdateUserServiceLevelApi extends FocusApi<UpdateUserServiceLevelRequest, UpdateUserServiceLevelResponse, Object> {
        private static final long serialVersionUID = 2005116537154794803L;
        /**
         * The three flags are nullable and null is passed to the request unchanged; the subclasses
         * below leave a flag null wherever they do not set it.
         */
        private final Boolean userEnabled;
        private final Boolean userDeviceEnabled;
        private final Boolean backgroundTrackingEnabled;

        /**
         * Constructor which does not alter any user service level.
         */
        public UpdateUserServiceLevelApi() {
            userEnabled = null;
            userDeviceEnabled = null;
            backgroundTrackingEnabled = null;
        }

        /**
         * Constructor which updates user service level.
         * @param userEnabled flag indicating if user is enabled.
         * @param userDeviceEnabled flag indicating user device is enabled.
         * @param backgroundTrackingEnabled flag indicating user enabled for accessing location in background.
         */
        public UpdateUserServiceLevelApi(Boolean userEnabled, Boolean userDeviceEnabled, Boolean backgroundTrackingEnabled) {
            this.userEnabled = userEnabled;
            this.userDeviceEnabled = userDeviceEnabled;
            this.backgroundTrackingEnabled = backgroundTrackingEnabled;
        }

        @Override
        protected final UpdateUserServiceLevelRequest onPrepare(Context context) {
            // onPrepare, execute and onPostExecute are final, so subclasses can only choose the
            // flag values through the constructor.
            UpdateUserServiceLevelRequest updateUserServiceLevelRequest = new UpdateUserServiceLevelRequest(userEnabled, userDeviceEnabled, backgroundTrackingEnabled);
            return updateUserServiceLevelRequest;
        }

        @Override
        protected boolean shouldRequestBePermanentlyPersisted() {
            return true;
        }

        @Override
        protected boolean shouldPostProcessRequest() {
            return true;
        }

        @Override
        public final void execute(Context context, UpdateUserServiceLevelRequest request) {
            execute(context, request, UpdateUserServiceLevelResponse.class);
        }

        @Override
        public final void onPostExecute(Context context) {
            // Writes the returned configurations with true as the second argument, the same as the
            // other user calls.
            FocusCommonsService.updateDatabases(context, true, getApiResponseObject().getUserConfiguration(),
                    getApiResponseObject().getClientConfiguration(), getCentralService());
        }
    }

    /**
     * Api to enable user.
     */
    public static class EnableUserApi extends UpdateUserServiceLevelApi {
        private static final long serialVersionUID = -4268283133319015176L;

        /**
         * Constructor which enables user and user device.
         */
        public EnableUserApi() {
            // Leaves background tracking null, so enabling the user does not set tracking, while
            // DisableUserApi turns all three flags off.
            super(true, true, null);
        }
    }

    /**
     * Api to disable user.
     */
    public static class DisableUserApi extends UpdateUserServiceLevelApi {
        private static final long serialVersionUID = -4268283133319015176L;

        /**
         * Constructor which disables user, user device and background tracking.
         */
        public DisableUserApi() {
            // Disabling the user also sets the device and background tracking flags to false in
            // the same request.
            super(false, false, false);
        }
    }

    /**
     * Api to enable user device.
     */
    public static class EnableUserDeviceApi extends UpdateUserServiceLevelApi {
        private static final long serialVersionUID = -4268283133319015176L;

        /**
         * Constructor which enables user device.
         */
        public EnableUserDeviceApi() {
            // Only the device flag is set; the user and tracking flags stay null.
            super(null, true, null);
        }
    }

    /**
     * Api to disable user device.
     */
    public static class DisableUserDeviceApi extends UpdateUserServiceLevelApi {
        private static final long serialVersionUID = -4268283133319015176L;

        /**
         * Constructor which disables user device and background tracking.
         */
        public DisableUserDeviceApi() {
            // Turning the device off also turns background tracking off, while EnableUserDeviceApi
            // leaves tracking null.
            super(null, false, false);
        }
    }

    /**
     * Api to enable background tracking.
     */
    public static class EnableBackgroundTrackingApi extends UpdateUserServiceLevelApi {
        private static final long serialVersionUID = -4268283133319015176L;

        /**
         * Constructor which enables background tracking.
         */
        public EnableBackgroundTrackingApi() {
            // Sets only background tracking; the user and device flags stay null.
            super(null, null, true);
        }
    }

    /**
     * Api to disable background tracking.
     */
    public static class DisableBackgroundTrackingApi extends UpdateUserServiceLevelApi {
        private static final long serialVersionUID = -4268283133319015176L;

        /**
         * Constructor which disables background tracking.
         */
        public DisableBackgroundTrackingApi() {
            // Sets only background tracking, to false.
            super(null, null, false);
        }
    }
}

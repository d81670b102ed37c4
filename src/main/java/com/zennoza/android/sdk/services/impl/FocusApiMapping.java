/*
 * Looks up, and creates on first use, the single FocusApi instance that handles a given request
 * class. The instances live in a static map keyed by request class, so each request class gets one
 * API object that is reused by every later lookup. Each instance is marked as a sync executor
 * before it is stored, so its execute call sends the request with the asynchronous flag turned
 * off. A request class outside the known set gets no entry, and the lookup returns null.
 */
package com.zennoza.android.sdk.services.impl;

import com.zennoza.android.sdk.androidbase.common.BaseRequest;
import com.zennoza.android.sdk.androidbase.common.BaseResponse;
import com.zennoza.android.sdk.base.api.associateLocationParams.v0.AssociateLocationParamsRequest;
import com.zennoza.android.sdk.base.api.fetchUserInfo.v0.FetchUserRequest;
import com.zennoza.android.sdk.base.api.getLocationDataByClient.v0.GetLocationByClientRequest;
import com.zennoza.android.sdk.base.api.predictLocation.v0.PredictLocationRequest;
import com.zennoza.android.sdk.base.api.registerService.v0.RegisterServiceRequest;
import com.zennoza.android.sdk.base.api.registerUser.v0.RegisterUserRequest;
import com.zennoza.android.sdk.base.api.servedLocationDetailsByCache.v0.ServedLocationDetailsByCacheRequest;
import com.zennoza.android.sdk.base.api.unregisterService.v0.UnregisterServiceRequest;
import com.zennoza.android.sdk.base.api.unregisterUser.v0.UnregisterUserRequest;
import com.zennoza.android.sdk.base.api.updateDeviceConfiguration.v0.UpdateDeviceConfigurationRequest;
import com.zennoza.android.sdk.base.api.updateUserInfo.v0.UpdateUserInfoRequest;
import com.zennoza.android.sdk.base.api.updateUserServiceLevel.v0.UpdateUserServiceLevelRequest;

import java.util.HashMap;
import java.util.Map;

class FocusApiMapping {

    /**
     * Filled lazily by getApi and never cleared. The stored instances keep per-call fields such as
     * the request, response and execution exception, so callers that look up the same request
     * class share those fields.
     */
    private static final Map<Class<? extends BaseRequest>, FocusApi<? extends BaseRequest, ? extends BaseResponse, ?>> baseRequestClassToFocusApiMap = new HashMap<Class<? extends BaseRequest>, FocusApi<? extends BaseRequest, ? extends BaseResponse, ?>>();

    /**
     * A class already in the map is returned at once. Otherwise the class is compared with ==
     * against each known request class, so only that exact Class object matches and a subclass of
     * a known request does not. For an unknown class nothing is stored, get returns null, and the
     * whole comparison chain runs again on every later lookup of that class.
     */
    public static FocusApi<? extends BaseRequest, ? extends BaseResponse, ?> getApi(Class<? extends BaseRequest> clazz) {
        if (!baseRequestClassToFocusApiMap.containsKey(clazz)) {

            if (clazz == PredictLocationRequest.class) {
                // setAsSyncExecutor sets syncExecutor to true and returns the same instance, so
                // the instance can be stored directly. Its later execute call then passes
                // !syncExecutor, which is false, as the asynchronous flag of executeRequest.
                baseRequestClassToFocusApiMap.put(PredictLocationRequest.class, new FocusLocationManagementService.PredictLocationApi().setAsSyncExecutor());
            }
            else if (clazz == FetchUserRequest.class) {
                baseRequestClassToFocusApiMap.put(FetchUserRequest.class, new FocusUserManagementService.FetchUserApi().setAsSyncExecutor());
            }
            else if (clazz == RegisterServiceRequest.class) {
                baseRequestClassToFocusApiMap.put(RegisterServiceRequest.class, new FocusStateManagementService.RegisterServiceApi().setAsSyncExecutor());
            }
            else if (clazz == UnregisterServiceRequest.class) {
                baseRequestClassToFocusApiMap.put(UnregisterServiceRequest.class, new FocusStateManagementService.UnregisterServiceApi().setAsSyncExecutor());
            }
            else if (clazz == RegisterUserRequest.class) {
                baseRequestClassToFocusApiMap.put(RegisterUserRequest.class, new FocusUserManagementService.RegisterUserApi().setAsSyncExecutor());
            }
            else if (clazz == UnregisterUserRequest.class) {
                baseRequestClassToFocusApiMap.put(UnregisterUserRequest.class, new FocusUserManagementService.UnregisterUserApi().setAsSyncExecutor());
            }
            else if (clazz == UpdateDeviceConfigurationRequest.class) {
                baseRequestClassToFocusApiMap.put(UpdateDeviceConfigurationRequest.class, new FocusUserManagementService.UpdateDeviceConfigurationApi().setAsSyncExecutor());
            }
            else if (clazz == UpdateUserServiceLevelRequest.class) {
                baseRequestClassToFocusApiMap.put(UpdateUserServiceLevelRequest.class, new FocusUserManagementService.UpdateUserServiceLevelApi().setAsSyncExecutor());
            }
            else if (clazz == UpdateUserInfoRequest.class) {
                baseRequestClassToFocusApiMap.put(UpdateUserInfoRequest.class, new FocusUserManagementService.UpdateUserInfoApi().setAsSyncExecutor());
            }
            else if(clazz == GetLocationByClientRequest.class){
                baseRequestClassToFocusApiMap.put(GetLocationByClientRequest.class, new FocusLocationDataManagementService.GetLocationByClientApi().setAsSyncExecutor());
            }
            else if(clazz == AssociateLocationParamsRequest.class) {
                baseRequestClassToFocusApiMap.put(AssociateLocationParamsRequest.class, new FocusAssociateLocationParams.AssociateLocationParamsApi().setAsSyncExecutor());
            }
            else if(clazz == ServedLocationDetailsByCacheRequest.class){
                baseRequestClassToFocusApiMap.put(ServedLocationDetailsByCacheRequest.class, new FocusServedLocationDetails.ServedLocationDetailsApi().setAsSyncExecutor());
            }
        }
        // After a successful insert above, this returns the instance that was just created. For an
        // unknown class it returns null.
        return baseRequestClassToFocusApiMap.get(clazz);
    }
}

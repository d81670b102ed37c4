package com.zennoza.android.sdk.base;

import com.zennoza.android.sdk.androidbase.common.BaseRequest;
import com.zennoza.android.sdk.base.api.associateLocationParams.v0.AssociateLocationParamsRequest;
import com.zennoza.android.sdk.base.api.fetchUserInfo.v0.FetchUserRequest;
import com.zennoza.android.sdk.base.api.getLocationDataByClient.v0.GetLocationByClientRequest;
import com.zennoza.android.sdk.base.api.healthCheck.v0.HealthCheckRequest;
import com.zennoza.android.sdk.base.api.predictLocation.v0.PredictLocationRequest;
import com.zennoza.android.sdk.base.api.registerService.v0.RegisterServiceRequest;
import com.zennoza.android.sdk.base.api.registerUser.v0.RegisterUserRequest;
import com.zennoza.android.sdk.base.api.servedLocationDetailsByCache.v0.ServedLocationDetailsByCacheRequest;
import com.zennoza.android.sdk.base.api.unregisterService.v0.UnregisterServiceRequest;
import com.zennoza.android.sdk.base.api.unregisterUser.v0.UnregisterUserRequest;
import com.zennoza.android.sdk.base.api.updateDeviceConfiguration.v0.UpdateDeviceConfigurationRequest;
import com.zennoza.android.sdk.base.api.updateUserInfo.v0.UpdateUserInfoRequest;
import com.zennoza.android.sdk.base.api.updateUserServiceLevel.v0.UpdateUserServiceLevelRequest;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The API key of each request class: the tail of the URL it is posted to,
 * {@code <server>/sdk/api/<api key>}, named after the request's package and version.
 */
public class ApiKeyConfigurations {

    public static final Map<Class<? extends BaseRequest>, String> requestClassToApiKeyMap;

    static {
        Map<Class<? extends BaseRequest>, String> requestClassToApiKey = new HashMap<Class<? extends BaseRequest>, String>();
        requestClassToApiKey.put(AssociateLocationParamsRequest.class, "associateLocationParams/v0");
        requestClassToApiKey.put(FetchUserRequest.class, "fetchUserInfo/v0");
        requestClassToApiKey.put(GetLocationByClientRequest.class, "getLocationDataByClient/v0");
        requestClassToApiKey.put(HealthCheckRequest.class, "healthCheck/v0");
        requestClassToApiKey.put(PredictLocationRequest.class, "predictLocation/v0");
        requestClassToApiKey.put(RegisterServiceRequest.class, "registerService/v0");
        requestClassToApiKey.put(RegisterUserRequest.class, "registerUser/v0");
        requestClassToApiKey.put(ServedLocationDetailsByCacheRequest.class, "servedLocationDetailsByCache/v0");
        requestClassToApiKey.put(UnregisterServiceRequest.class, "unregisterService/v0");
        requestClassToApiKey.put(UnregisterUserRequest.class, "unregisterUser/v0");
        requestClassToApiKey.put(UpdateDeviceConfigurationRequest.class, "updateDeviceConfiguration/v0");
        requestClassToApiKey.put(UpdateUserInfoRequest.class, "updateUserInfo/v0");
        requestClassToApiKey.put(UpdateUserServiceLevelRequest.class, "updateUserServiceLevel/v0");
        requestClassToApiKeyMap = Collections.unmodifiableMap(requestClassToApiKey);
    }

    private ApiKeyConfigurations() {
    }
}

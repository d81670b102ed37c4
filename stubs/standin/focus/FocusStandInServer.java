/*
 * Stand-in for the location SDK's server (com.zennoza.android.sdk), which can't be had. It serves
 * HTTPS with the key in focus-standin.p12, whose certificate the app carries as /devServerFocus.crt,
 * on POST /sdk/api/<api key>: it reads the SDK's own protostuff request classes (base.api.*.v0) and
 * answers with their response classes. It keeps the registered clients' devices and users in
 * memory, and finds the place of a prediction in places.txt. Start it with start(); main() runs it
 * on 127.0.0.1:18443 (README).
 */
package standin.focus;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import com.zennoza.android.sdk.androidbase.common.BaseRequest;
import com.zennoza.android.sdk.androidbase.common.BaseResponse;
import com.zennoza.android.sdk.androidbase.common.configuration.ClientConfiguration;
import com.zennoza.android.sdk.androidbase.common.configuration.ClientServiceLevel;
import com.zennoza.android.sdk.androidbase.common.configuration.UserConfiguration;
import com.zennoza.android.sdk.androidbase.common.configuration.UserServiceLevel;
import com.zennoza.android.sdk.androidbase.common.user.User;
import com.zennoza.android.sdk.base.ApiKeyConfigurations;
import com.zennoza.android.sdk.base.api.fetchUserInfo.v0.FetchUserResponse;
import com.zennoza.android.sdk.base.api.getLocationDataByClient.v0.GetLocationByClientRequest;
import com.zennoza.android.sdk.base.api.getLocationDataByClient.v0.GetLocationByClientResponse;
import com.zennoza.android.sdk.base.api.predictLocation.v0.PredictLocationRequest;
import com.zennoza.android.sdk.base.api.predictLocation.v0.PredictLocationResponse;
import com.zennoza.android.sdk.base.api.registerService.v0.RegisterServiceRequest;
import com.zennoza.android.sdk.base.api.registerService.v0.RegisterServiceResponse;
import com.zennoza.android.sdk.base.api.registerUser.v0.RegisterUserRequest;
import com.zennoza.android.sdk.base.api.registerUser.v0.RegisterUserResponse;
import com.zennoza.android.sdk.base.api.unregisterService.v0.UnregisterServiceResponse;
import com.zennoza.android.sdk.base.api.unregisterUser.v0.UnregisterUserResponse;
import com.zennoza.android.sdk.base.api.updateDeviceConfiguration.v0.UpdateDeviceConfigurationRequest;
import com.zennoza.android.sdk.base.api.updateDeviceConfiguration.v0.UpdateDeviceConfigurationResponse;
import com.zennoza.android.sdk.base.api.updateUserInfo.v0.UpdateUserInfoRequest;
import com.zennoza.android.sdk.base.api.updateUserInfo.v0.UpdateUserInfoResponse;
import com.zennoza.android.sdk.base.api.updateUserServiceLevel.v0.UpdateUserServiceLevelRequest;
import com.zennoza.android.sdk.base.api.updateUserServiceLevel.v0.UpdateUserServiceLevelResponse;

import io.protostuff.LinkedBuffer;
import io.protostuff.ProtostuffIOUtil;
import io.protostuff.Schema;
import io.protostuff.runtime.RuntimeSchema;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class FocusStandInServer {

    public static final int DEFAULT_PORT = 18443;

    private static final String API_PATH = "/sdk/api/";
    private static final char[] KEYSTORE_PASSWORD = "focus-standin".toCharArray();
    /** How often the SDK is to track the device, in seconds: the client's setting and the next track time. */
    private static final long TRACKING_PERIOD_SECONDS = 900;

    /** A device of a client app, registered by registerService; the udcm code names it. */
    private static class Device {
        final String clientKey;
        final String deviceIdentifier;
        final String udcmCode = UUID.randomUUID().toString();
        String osVersion, kernelVersion, modelInfo;
        boolean userEnabled = true, deviceEnabled = true, backgroundTrackingEnabled = true;
        User user;

        Device(String clientKey, String deviceIdentifier) {
            this.clientKey = clientKey;
            this.deviceIdentifier = deviceIdentifier;
        }
    }

    private final int port;
    private final Places places;
    private final Map<String, Device> devicesByUdcm = new HashMap<>();
    private final Map<String, Class<? extends BaseRequest>> requestClassByApiKey = new HashMap<>();
    private HttpsServer server;

    public FocusStandInServer(int port) throws IOException {
        this.port = port;
        this.places = new Places("/standin/focus/places.txt");
        for (Map.Entry<Class<? extends BaseRequest>, String> entry : ApiKeyConfigurations.requestClassToApiKeyMap.entrySet()) {
            requestClassByApiKey.put(entry.getValue(), entry.getKey());
        }
    }

    public static void main(String[] args) throws Exception {
        new FocusStandInServer(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT).start();
        System.out.println("Location SDK stand-in serving on https://127.0.0.1:" + (args.length > 0 ? args[0] : DEFAULT_PORT));
    }

    /** Serves on 127.0.0.1 at the port; the registered devices outlive a stop and a new start. */
    public synchronized void start() throws IOException, GeneralSecurityException {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = FocusStandInServer.class.getResourceAsStream("/standin/focus/focus-standin.p12")) {
            keyStore.load(in, KEYSTORE_PASSWORD);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, KEYSTORE_PASSWORD);
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(keyManagers.getKeyManagers(), null, null);

        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext));
        server.createContext(API_PATH, this::handle);
        server.start();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Class<? extends BaseRequest> requestClass =
                    requestClassByApiKey.get(exchange.getRequestURI().getPath().substring(API_PATH.length()));
            if (requestClass == null || !"POST".equals(exchange.getRequestMethod())
                    || !"PROTOSTUFF".equals(exchange.getRequestHeaders().getFirst("Protocol-Support"))) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            BaseRequest request = read(exchange.getRequestBody(), requestClass);
            BaseResponse response = answer(request);
            byte[] body = write(response);
            exchange.getResponseHeaders().set("Content-Type", "application/fa-android-service");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } finally {
            exchange.close();
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T read(InputStream in, Class<T> type) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, n);
        }
        Schema<T> schema = RuntimeSchema.getSchema(type);
        T message = schema.newMessage();
        ProtostuffIOUtil.mergeFrom(bytes.toByteArray(), message, schema);
        return message;
    }

    @SuppressWarnings("unchecked")
    private static byte[] write(BaseResponse response) {
        Schema<BaseResponse> schema = (Schema<BaseResponse>) RuntimeSchema.getSchema(response.getClass());
        return ProtostuffIOUtil.toByteArray(response, schema, LinkedBuffer.allocate());
    }

    /** The response to one request; synchronized, so that requests see each other's changes in order. */
    synchronized BaseResponse answer(BaseRequest request) {
        if (request instanceof RegisterServiceRequest) {
            return registerService((RegisterServiceRequest) request);
        }
        Device device = request.getUdcmCode() == null ? null : devicesByUdcm.get(request.getUdcmCode());
        if (device == null || !Objects.equals(device.clientKey, request.getClientKey())) {
            return reply(request, "1.IR.UDCM", "Device is not registered");
        }
        switch (ApiKeyConfigurations.requestClassToApiKeyMap.get(request.getClass())) {
            case "unregisterService/v0":
                devicesByUdcm.remove(device.udcmCode);
                device.userEnabled = device.deviceEnabled = device.backgroundTrackingEnabled = false;
                return new UnregisterServiceResponse().setUserConfiguration(userConfiguration(device))
                        .setClientConfiguration(clientConfiguration());
            case "updateDeviceConfiguration/v0":
                UpdateDeviceConfigurationRequest configuration = (UpdateDeviceConfigurationRequest) request;
                device.osVersion = configuration.getOsVersion();
                device.kernelVersion = configuration.getKernelVersion();
                device.modelInfo = configuration.getModelInfo();
                return new UpdateDeviceConfigurationResponse(userConfiguration(device), clientConfiguration(), new Date());
            case "registerUser/v0":
                device.user = ((RegisterUserRequest) request).getUser();
                return new RegisterUserResponse().setUserConfiguration(userConfiguration(device))
                        .setClientConfiguration(clientConfiguration());
            case "unregisterUser/v0":
                if (device.user == null) {
                    return new UnregisterUserResponse("1.UNR", "User is not registered");
                }
                device.user = null;
                return new UnregisterUserResponse(userConfiguration(device), clientConfiguration());
            case "updateUserInfo/v0":
                if (device.user == null) {
                    return new UpdateUserInfoResponse("1.UNR", "User is not registered");
                }
                device.user = ((UpdateUserInfoRequest) request).getNewUserInfo();
                return new UpdateUserInfoResponse().setUserConfiguration(userConfiguration(device))
                        .setClientConfiguration(clientConfiguration());
            case "fetchUserInfo/v0":
                return device.user == null ? new FetchUserResponse("1.UNR", "User is not registered")
                        : new FetchUserResponse("0", "Success", device.user);
            case "updateUserServiceLevel/v0":
                UpdateUserServiceLevelRequest levels = (UpdateUserServiceLevelRequest) request;
                if (levels.isUserEnabled() != null) {
                    device.userEnabled = levels.isUserEnabled();
                }
                if (levels.isUserDeviceEnabled() != null) {
                    device.deviceEnabled = levels.isUserDeviceEnabled();
                }
                if (levels.isBackgroundTrackingEnabled() != null) {
                    device.backgroundTrackingEnabled = levels.isBackgroundTrackingEnabled();
                }
                return new UpdateUserServiceLevelResponse(userConfiguration(device), clientConfiguration());
            case "predictLocation/v0":
                PredictLocationRequest prediction = (PredictLocationRequest) request;
                Places.Place place = places.find(prediction.getGpsReading(), prediction.getWifiReading());
                PredictLocationResponse predicted = new PredictLocationResponse().setReadTime(new Date())
                        .setNextTrackTimeInSeconds(TRACKING_PERIOD_SECONDS);
                return place != null ? predicted.setLocationKey(place.key) : predicted.setGpsReading(prediction.getGpsReading());
            case "getLocationDataByClient/v0":
                GetLocationByClientRequest query = (GetLocationByClientRequest) request;
                Places.Place known = places.get(query.getLocationKey());
                GetLocationByClientResponse location = new GetLocationByClientResponse().setReadTime(query.getReadTime())
                        .setNextTrackTimeInSeconds(TRACKING_PERIOD_SECONDS);
                if (known == null) {
                    location.setCode("0.FALNF");
                    return location.setMessage("Location Not Found");
                }
                return location.setLocationObject(known.toLocationObject());
            default:
                // associateLocationParams, servedLocationDetailsByCache, healthCheck: acknowledged
                return reply(request, "0", "Success");
        }
    }

    private BaseResponse registerService(RegisterServiceRequest request) {
        Device device = null;
        for (Device known : devicesByUdcm.values()) {
            if (Objects.equals(known.clientKey, request.getClientKey())
                    && Objects.equals(known.deviceIdentifier, request.getDeviceIdentifier())) {
                device = known;
            }
        }
        if (device == null) {
            device = new Device(request.getClientKey(), request.getDeviceIdentifier());
            devicesByUdcm.put(device.udcmCode, device);
        }
        device.osVersion = request.getOsVersion();
        device.kernelVersion = request.getKernelVersion();
        device.modelInfo = request.getModelInfo();
        return new RegisterServiceResponse().setUserConfiguration(userConfiguration(device))
                .setClientConfiguration(clientConfiguration()).setServerTime(new Date());
    }

    /** A response of the request's own kind that carries only a code and a message. */
    private static BaseResponse reply(BaseRequest request, String code, String message) {
        try {
            BaseResponse response = (BaseResponse) Class.forName(request.getClass().getName().replace("Request", "Response"))
                    .getDeclaredConstructor().newInstance();
            return response.setCode(code).setMessage(message);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static UserConfiguration userConfiguration(Device device) {
        UserServiceLevel level = !device.userEnabled ? UserServiceLevel.USER_DISABLED
                : !device.deviceEnabled ? UserServiceLevel.USER_DEVICE_DISABLED
                : !device.backgroundTrackingEnabled ? UserServiceLevel.BACKGROUND_TRACKING_OFF
                : UserServiceLevel.ALL_SERVICES_ON;
        return new UserConfiguration().setUdcmCode(device.udcmCode).setUserServiceLevel(level);
    }

    private static ClientConfiguration clientConfiguration() {
        return new ClientConfiguration().setClientServiceLevel(ClientServiceLevel.ENABLED).setRequestGpsData(true)
                .setClientDefaultTrackingDuration(TRACKING_PERIOD_SECONDS);
    }
}

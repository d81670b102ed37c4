package com.zennoza.android.sdk;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.zennoza.android.sdk.common.internal.operations.AbstractServiceOperationMode;
import com.zennoza.android.sdk.common.internal.operations.AbstractServiceOperationModeFactory;
import com.zennoza.android.sdk.common.internal.operations.IServiceOperationMode;
import com.zennoza.android.sdk.common.internal.utils.IntentUtils;
import com.zennoza.android.sdk.common.messaging.StatusCode;
import com.zennoza.android.sdk.common.messaging.StatusCodeObjectWrapper;
import com.zennoza.android.sdk.data.DataHelper;
import com.zennoza.android.sdk.data.exceptions.CoreStorageInitializationException;
import com.zennoza.android.sdk.scheduler.SchedulerManager;
import com.zennoza.android.sdk.services.buffer.BaseRequestBufferObject;
import com.zennoza.android.sdk.services.communications.transport.callback.IRequestCallbacks;
import com.zennoza.android.sdk.services.exceptions.FocusInvalidConfigurationException;
import com.zennoza.android.sdk.services.exceptions.FocusSdkInitializationException;
import com.zennoza.android.sdk.services.impl.FocusApi;
import com.zennoza.android.sdk.services.impl.FocusServices;

import java.util.List;

/**
 * The SDK's central service. Every intent it is started with names an operation mode: SYNC
 * (replay the buffered requests), SCHEDULERS (an alarm's scheduler cycle), SDK_INIT (initialize
 * the SDK) or API_EXECUTION (run the API object the intent carries).
 */
public class FocusSdkService extends IntentService {

    /**
     * Code of an initialization that failed on the configuration or the storage; not starting
     * with "0", so a failure.
     */
    static final String INITIALIZATION_FAILURE_CODE = "1.SDK.INIT";

    private final OperationModeFactory operationModeFactory = new OperationModeFactory();

    public FocusSdkService() {
        super("FocusSdkService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        IServiceOperationMode operationMode = operationModeFactory.getOperationalMode(intent, getApplicationContext());
        if (operationMode != null) {
            operationMode.operate();
        }
    }

    private static class OperationModeFactory extends AbstractServiceOperationModeFactory {

        @Override
        protected AbstractServiceOperationMode getOperationalMode(int operationalModeToCreate, final Intent serviceIntent) {
            final Context context = applicationContext;
            OperationMode operationMode = OperationMode.valueOf(operationalModeToCreate);
            if (operationMode == null) {
                return null;
            }
            switch (operationMode) {
                case SYNC:
                    return new AbstractServiceOperationMode() {
                        @Override
                        protected void onOperate() {
                            try {
                                if (!DataHelper.isInitialized()) {
                                    DataHelper.initialize(context);
                                }
                            } catch (CoreStorageInitializationException e) {
                                return;
                            }
                            List<BaseRequestBufferObject> allRequests =
                                    DataHelper.getInstance().getAll(BaseRequestBufferObject.class, 0, Integer.MAX_VALUE);
                            if (!allRequests.isEmpty()) {
                                FocusServices.getInstance().syncAllRequests(context, allRequests, FocusSdkService.class);
                            }
                        }
                    };
                case SCHEDULERS:
                    return new AbstractServiceOperationMode() {
                        @Override
                        protected void onOperate() {
                            SchedulerManager.getInstance().runScheduleCycle(context, FocusSdkService.class,
                                    serviceIntent.getStringArrayExtra("schedulersList"));
                        }
                    };
                case SDK_INIT:
                    return new AbstractServiceOperationMode() {
                        @Override
                        protected void onOperate() {
                            IRequestCallbacks listener = FocusSdk.initializedResponseListener;
                            try {
                                FocusSdk.initializeSync(context);
                            } catch (FocusInvalidConfigurationException | FocusSdkInitializationException e) {
                                StatusCode failure = StatusCode.newStatusCode(INITIALIZATION_FAILURE_CODE, e.getMessage());
                                if (listener != null) {
                                    listener.onResponseCallback(new StatusCodeObjectWrapper<Void>(failure, null));
                                }
                                IntentUtils.sendInitializationBroadcast(context, failure);
                                return;
                            }
                            // not initialized without an exception: the registration failed, and
                            // its failure has already gone to the listener
                            if (FocusServices.getInstance().isInitialized()) {
                                if (listener != null) {
                                    listener.onResponseCallback(new StatusCodeObjectWrapper<Void>(StatusCode.successfulStatusCode(), null));
                                }
                                IntentUtils.sendInitializationBroadcast(context);
                            }
                        }
                    };
                case API_EXECUTION:
                    return new AbstractServiceOperationMode() {
                        @Override
                        protected void onOperate() {
                            FocusApi<?, ?, ?> api = (FocusApi<?, ?, ?>) serviceIntent.getSerializableExtra("api");
                            api.execute(context);
                            StatusCodeObjectWrapper<?> result = api.postExecute(context, FocusSdkService.class);
                            IRequestCallbacks listener = FocusServices.getInstance().getResponseCallbackListener();
                            if (listener != null) {
                                listener.onResponseCallback(result);
                            }
                        }
                    };
                default:
                    return null;
            }
        }
    }
}

/*
 * Sends buffered requests and deletes them from storage. An entry is sent when it is more than
 * seven days older than server time, or when it is marked permanently persisted. Sending finds the
 * API object for the request's class, then runs execute and postExecute. syncRequests returns
 * false at the first entry that reports the server unreachable or fails to delete, leaving the
 * rest untouched; otherwise it returns true.
 */
package com.zennoza.android.sdk.services.impl;

import android.app.IntentService;
import android.content.Context;

import com.zennoza.android.sdk.common.messaging.StatusCodeObjectWrapper;
import com.zennoza.android.sdk.data.exceptions.CoreStorageObjectDeleteException;
import com.zennoza.android.sdk.data.utils.ServerDate;
import com.zennoza.android.sdk.services.buffer.BaseRequestBufferObject;
import com.zennoza.android.sdk.services.exceptions.StatusCodeWrapperException;
import com.zennoza.android.sdk.services.utils.StatusCodeUtils;

import java.io.IOException;
import java.util.List;

/**
 * Business logic class for the FocusRequestSyncService. 
 *
 */
class FocusRequestSyncService {
	private static final int RETRY_COUNT = 1;
	/**
	 * 7*24*60*60*1000 = 604,800,000, subtracted from the ServerDate time to get the cutoff.
	 */
	private static final long TIMESTAMP_TO_ALLOW = 7*24*60*60*1000L; //7 days
	
	private FocusRequestSyncService() {}
	
	private static class SingletonHolder {
		private static final FocusRequestSyncService singletonInstance = new FocusRequestSyncService();
	}
	
	public static FocusRequestSyncService getInstance(){
		return SingletonHolder.singletonInstance;
	}
	
	private boolean shouldSendRequest(Context context, BaseRequestBufferObject baseRequestBufferObject){
		// For example, with server time 1,000,000,000 the cutoff is 395,200,000, so a timestamp of
		// 300,000,000 is sent and one of 500,000,000 is not unless permanently persisted.
		return baseRequestBufferObject.getTimestamp() < ServerDate.getInstance(context).getTime()-TIMESTAMP_TO_ALLOW
				|| baseRequestBufferObject.getPermanentlyPersisted();
	}
	
	@SuppressWarnings("unchecked")
	private void trySending(Context context, BaseRequestBufferObject baseRequestBufferObject, Class<? extends IntentService> serviceClass) throws IOException{
		StatusCodeObjectWrapper statusCodeObjectWrapper = null;
		try{
			FocusApi baseApi = FocusApiMapping.getApi(baseRequestBufferObject.getBaseRequest().getClass());
		    baseApi.execute(context, baseRequestBufferObject.getBaseRequest());
		    
		    statusCodeObjectWrapper = baseApi.postExecute(context, serviceClass);
		    
		}catch(StatusCodeWrapperException e){
			// Only server-unreachable codes abort; any other status failure is swallowed, so the
			// entry is still deleted.
			if(StatusCodeUtils.isServerNotReachableFailure(e.getStatusCode())){
				throw new IOException();
			}
		}catch(Throwable e){
			// any other failure is ignored
		}finally{
			// Also runs after a normal return, so an unreachable status from postExecute aborts
			// too; after an exception the wrapper is still null and this check is skipped.
			if(statusCodeObjectWrapper != null && StatusCodeUtils.isServerNotReachableFailure(statusCodeObjectWrapper.getStatusCode())){
				throw new IOException();
			}
		}
	}
	
	public boolean syncRequests(Context context,
			List<BaseRequestBufferObject> baseRequestBufferObjectList, Class<? extends IntentService> serviceClass) {
		for(BaseRequestBufferObject baseRequestBufferObject : baseRequestBufferObjectList){
			// RETRY_COUNT is 1, so each entry gets a single attempt and any failure reaches the
			// return below on the first pass.
			for(int i=0;i<RETRY_COUNT;i++){
				try{
					if(shouldSendRequest(context, baseRequestBufferObject)){
						trySending(context, baseRequestBufferObject, serviceClass);
					}
					// Reached even when shouldSendRequest is false, so entries that fail the age
					// and persist test are deleted without being sent.
					baseRequestBufferObject.delete();
					break;
				}catch(IOException e){
				}catch(CoreStorageObjectDeleteException e){}
				
				if(i == RETRY_COUNT-1){
					return false;
				}
			}
		}
		return true;
	}
}

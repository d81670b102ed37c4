package com.zennoza.android.sdk.services.resources.gsm.impl;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import com.zennoza.android.sdk.common.internal.utils.PackageUtils;
import com.zennoza.android.sdk.services.resources.gsm.GSMReading;
import com.zennoza.android.sdk.services.resources.gsm.IGSMService;

import java.util.concurrent.Exchanger;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * BE AWARE: Only collects the serving cell; neighbouring cells are not
 * collected.
 *
 */
public class GSMService implements IGSMService {

	/**
	 * Application context, used for getting the global phone state sensing
	 * service.
	 */
	private final Context applicationContext;

	/**
	 * Reference to the telephony manager, allowing to access and listen to
	 * several phone state information.
	 */
	private TelephonyManager telephonyManager;

	/**
	 * Default timeout while reading/listening to phone state updates, is 2000
	 * milliseconds. Note that this timeout does not limit the amount of time to
	 * listen to signal strength, but only sets for how long we can wait for
	 * the signal strength before returning the reading gathered so far.
	 */
	private final long GSM_DEFAULT_TIMEOUT = 2000;

	/**
	 * Timeout for reading/listening to phone state update, defined with the
	 * {@link #getReading(long)} invocation.
	 * 
	 * @see #GSM_DEFAULT_TIMEOUT
	 */
	private long SCAN_TIMEOUT_IN_MILLIS;

	/**
	 * Exchanger used in order to wait for the information read from the phone
	 * state events.
	 */
	private Exchanger<GSMReading> gsmReadingExchanger = new Exchanger<GSMReading>();

	/**
	 * Will contain the actual GSMReading information, if any.
	 */
	private GSMReading gsmReading;

	/**
	 * Handler for listening to phone states.
	 */
	private PhoneStateHandler handler;

	/**
	 * Creates a new instance of {@link GSMService} object.
	 * 
	 * @param applicationContext
	 */
	public GSMService(Context applicationContext) {

		// Fetched once at construction; each reading reuses the same TelephonyManager.
		this.applicationContext = applicationContext;
		this.telephonyManager = (TelephonyManager) this.applicationContext.getSystemService(Context.TELEPHONY_SERVICE);
	}

	/**
	 * See {@link IGSMService#getReading()}
	 */
	@Override
	public synchronized GSMReading getReading() {

		// 1st verify if we have the required 'read' permissions
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
				!(PackageUtils.isLocationPermissionsAvailable(this.applicationContext))) {
			// On Android M and above, a missing location permission returns null right away,
			// before any listener or thread is started.
			return null;
		}

		// 2nd verify if current device is of GSM type
		if (this.telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_GSM) {

			return null;
		}

		// 3rd init GSMReading object
		this.gsmReading = new GSMReading();

		// 4th initialize listeners
		final HandlerThread phoneStateSensor = new HandlerThread("phoneStateSensor");
		phoneStateSensor.start();

		this.handler = new PhoneStateHandler(phoneStateSensor.getLooper());
		// The listener is registered on the handler thread, so its signal-strength callbacks
		// arrive there and not on the calling thread.
		this.handler.sendMessage(Message.obtain(this.handler, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS));

		// 4th initializing network info: Mobile Network Code, Mobile Country
		// Code
		String networkOperator = this.telephonyManager.getNetworkOperator();
		// The operator string is the MCC followed by the MNC; for "310260", MCC is 310 and MNC is
		// 260. The MCC is always the first three digits and the MNC is whatever follows.
		if (networkOperator.length() > 4) {

			this.gsmReading.setMcc(Integer.parseInt(networkOperator.substring(0, 3)));
			this.gsmReading.setMnc(Integer.parseInt(networkOperator.substring(3)));
		}

		// 5th initializing local cell info: LAC, CID, PSC
		final CellLocation cellLocation = this.telephonyManager.getCellLocation();

		// For any other location type, or null, CID, LAC and PSC stay 0.
		if (cellLocation instanceof GsmCellLocation) {

			GsmCellLocation gsmCellLocation = ((GsmCellLocation) cellLocation);
			this.gsmReading.setCid(gsmCellLocation.getCid());
			this.gsmReading.setLac(gsmCellLocation.getLac());
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {

				this.gsmReading.setPsc(gsmCellLocation.getPsc());
			}
		}

		// 6th entering the exchanger; in order for the listeners to be attached
		// before sending values.
		try {

			// A timeout of zero or less means the default of 2000 ms is used.
			if (SCAN_TIMEOUT_IN_MILLIS > 0) {

				// This thread hands over null and takes the listener's reading. On timeout the
				// exception is swallowed, and the reading filled in so far is returned, with RSSI
				// left unset.
				this.gsmReading = this.gsmReadingExchanger.exchange(null, SCAN_TIMEOUT_IN_MILLIS, TimeUnit.MILLISECONDS);
			} else {

				this.gsmReading = this.gsmReadingExchanger.exchange(null, GSM_DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS);
			}
		} catch (InterruptedException e) {
		} catch (TimeoutException e) {
		} catch (Throwable e) {
		}

		this.handler.sendMessage(Message.obtain(this.handler, PhoneStateListener.LISTEN_NONE));

		return this.gsmReading;

	}

	/**
	 * See {@link IGSMService#getReading(long)}
	 */
	@Override
	public GSMReading getReading(long timeoutInMillis) {

		// This value is shared by the instance and persists, so later calls to getReading() with
		// no argument reuse it.
		SCAN_TIMEOUT_IN_MILLIS = timeoutInMillis;
		return this.getReading();
	}

	/**
	 * Used for listening to several Phone State events
	 */
	public class PhoneStateHandler extends Handler {

		private PhoneState phoneState;

		public PhoneStateHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {

			// One listener is created lazily and reused for both messages, so the later
			// LISTEN_NONE message unregisters the same listener that was registered.
			if (phoneState == null) {

				phoneState = new PhoneState();
			}

			GSMService.this.telephonyManager.listen(phoneState, msg.what);
			// Unregistering is followed by quitting the looper, which ends the handler thread
			// started for this reading.
			if (msg.what == PhoneStateListener.LISTEN_NONE) {

				removeCallbacksAndMessages(null);
				getLooper().quit();

			}

		}
	}

	/**
	 * Used for tracking the Phone State Signal Strength
	 *
	 */
	class PhoneState extends PhoneStateListener {

		@Override
		public void onSignalStrengthsChanged(SignalStrength signalStrength) {

			super.onSignalStrengthsChanged(signalStrength);

			if (signalStrength.isGsm()) {

				// Unregistering is queued first, so later signal updates do not try another
				// exchange.
				GSMService.this.handler.sendMessage(Message.obtain(GSMService.this.handler, PhoneStateListener.LISTEN_NONE));

				int rssi = signalStrength.getGsmSignalStrength();
				GSMService.this.gsmReading.setRssi(rssi);

				try {
					// Waits at most 300 ms for the caller; if the caller has already timed out,
					// the reading is dropped.
					GSMService.this.gsmReadingExchanger.exchange(GSMService.this.gsmReading, 300, TimeUnit.MILLISECONDS);
				} catch (InterruptedException e) {
				} catch (Throwable e) {
				}

			}

		}

	}

}

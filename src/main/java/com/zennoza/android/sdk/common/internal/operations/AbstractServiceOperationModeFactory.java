package com.zennoza.android.sdk.common.internal.operations;

import android.content.Context;
import android.content.Intent;

/**
 * Defines a factory class capable of delegating the relevant {@link IServiceOperationMode} based on the mode specified in given {@link Intent}.
 * Any new operation mode which is supported by the service must be added here.
 */
public abstract class AbstractServiceOperationModeFactory implements IServiceOperationModeFactory {


	/**
	 * Used to convert multiple int values to one {@link IServiceOperationMode} using type safety.
	 * Needs to be maintained when a new mode is introduced.
	 */
	public enum OperationMode {
		SYNC(0),
		SCHEDULERS(1),
        SDK_INIT(2),
		API_EXECUTION(3);

		private final int operationalMode;

		private OperationMode(int operationalModeToSet) {
			operationalMode = operationalModeToSet;
		}

		public int getOperationalMode() {
			return operationalMode;
		}

		/**
		 * Overloads the generated valueOf(String); returns null for an unknown code instead of
		 * throwing.
		 */
		public static OperationMode valueOf(int operationalModeToConvert) {
			for (OperationMode currentOperationMode : OperationMode.values()) {
				if (currentOperationMode.getOperationalMode() == operationalModeToConvert) {
					return currentOperationMode;
				}
			}
			// A null result means the number has no matching mode.
			return null;
		}
	}

	protected Context applicationContext;

	@Override
	public final IServiceOperationMode getOperationalMode(Intent serviceIntent, Context serviceContext) {
		int operationalMode;
		try {
			// Returns -1 when the extra is missing, and then no mode is produced.
			operationalMode = serviceIntent.getIntExtra("mode", -1);
		} catch (RuntimeException exception) {
			// If reading the extra throws, the intent falls back to mode 0, which is SYNC.
			operationalMode = 0;
		}
		// Stored before dispatch so subclasses can use the context inside getOperationalMode.
		applicationContext = serviceContext;

		// Numbers that are zero or above reach the subclass unchecked, so it must handle codes
		// that match no enum value.
		return operationalMode >= 0 ? getOperationalMode(operationalMode, serviceIntent) : null;
	}

	public static void putOperationalExtra(Intent serviceIntent, final OperationMode operationMode) {
		// Writes the number, not the name, under the same key that getOperationalMode reads.
		serviceIntent.putExtra("mode", operationMode.getOperationalMode());
	}

	/**
	 * Gives the relevant implementation of {@link IServiceOperationMode} according to the mode specified in the given {@link Intent}.
	 * Each new {@link IServiceOperationMode} implementation that is added must be added to this method by the caller.
	 *
	 * @param operationalModeToCreate is the extra from the serviceIntent
	 * @param serviceIntent is the intent that would be passed down to the relevant service once this method would return a value
	 * @return the relevant {@link IServiceOperationMode} implementation 
	 */
	protected abstract AbstractServiceOperationMode getOperationalMode(int operationalModeToCreate, Intent serviceIntent);

}

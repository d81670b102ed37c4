package com.zennoza.android.sdk.common.internal.tests;

import java.util.Collections;
import java.util.List;

/**
 * Base class for internal Focus SDK tests.
 *
 */
public abstract class Test {
	private String message;
	private boolean successful;

	/**
	 * Subclasses should override this to specify any tests that, if failed,
	 * would lead to a failure of the subclass test.
	 * @return The null if there are no dependencies. Non-null otherwise.
	 */
	protected List<? extends Test> getDependencies() {
		return null;
	}

	/**
	 * Tests the dependencies of the current Test and returns true
	 * if each used test was successful. False in any other case.
	 * @return The the result
	 */
	private boolean testDependencies() {
		// A null list is treated the same as no dependencies.
		List<? extends Test> deps = getDependencies();

		if (deps == null) {
			deps = Collections.emptyList();
		}

		// Each dependency is fully performed before the check, and the first failure stops the
		// loop. Dependencies are re-run every time perform is called.
		for (Test t : deps) {
			t.perform();
			if (!t.isSuccessful()) {
				message = "Dependent Test Failed: " + t.getMessage();
				successful = false;
				onFail(new Exception("Dependent Test Failed: " + t.getMessage()));
				cleanUp();
				return false;
			}
		}

		return true;
	}

	/**
	 * Public facing method for executing tests. Calls various methods
	 * and catches any exceptions it throws
	 */
	public void perform() {
		// When a dependency fails, prepare and runTest are skipped. cleanUp has already run inside
		// testDependencies.
		if (!testDependencies()) return;

		prepare();
		try {
			runTest();
			successful = true;
		} catch (Throwable e) {
			message = e.getMessage();
			successful = false;
			onFail(e);
		}
		// Runs whether runTest passed or failed.
		cleanUp();
	}

	/**
	 * Method that subclasses should override with the Test
	 * to perform.
	 */
	protected abstract void runTest();

	/**
	 * Allows Test implementations to initialize anything they need
	 */
	protected void prepare() {}

	/**
	 * Method for impelementations to free any resources
	 * used for the test. Return values from test should
	 * be stored
	 */
	protected void cleanUp() {}

	/**
	 * Describes what happens in the event the test fails (throws an exception)
	 * @param e The exception that occurred
	 */
	protected void onFail(Throwable e) {
		e.printStackTrace();
	}

	public String getMessage() {
		return message;
	}

	public boolean isSuccessful() {
		return successful;
	}
}

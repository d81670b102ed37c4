package com.zennoza.android.sdk;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Runs each test in a new Robolectric sandbox, i.e. a new app process: the SDK keeps process-wide
 * singletons (its state, storage helpers, sensor services) that on a phone live as long as the
 * process, so each test starts the app afresh.
 */
public class FreshProcessTestRunner extends RobolectricTestRunner {

    public FreshProcessTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // a configuration of its own (the marker names no class) gets the test a sandbox of its own
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquireClass("process-of-" + method.getDeclaringClass().getName() + "#" + method.getName())
                .build();
    }
}

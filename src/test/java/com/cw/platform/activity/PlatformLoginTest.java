package com.cw.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PlatformLoginTest extends PlatformTestBase {

    @Test
    public void agentLoginOpensTheLoginPage() {
        openPlatform();
        assertTrue(page() instanceof PlLoginActivity);
        assertEquals(3, platform.tabHost.getCurrentTab());
    }
}

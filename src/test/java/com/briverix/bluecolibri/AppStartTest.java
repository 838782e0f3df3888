/*
 * Starts the app with no saved front-end endpoint and checks that the activity has its preferences
 * and that the navigation host first shows the company selector.
 */
package com.briverix.bluecolibri;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.briverix.bluecolibri.ui.companyselector.CompanySelectorFragment;

import org.junit.Test;

public class AppStartTest extends AppTestBase {
    @Test
    public void applicationInjectsMainActivityWhichShowsTheCompanySelectorWithoutEndpoint() {
        MainActivity activity = startApp();

        assertNotNull(activity.preferences);
        assertTrue(shownFragment() instanceof CompanySelectorFragment);
    }
}

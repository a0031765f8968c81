/*
 * Exercises the RGUser singleton through its shared instance: the language code it derives from
 * the default locale, credentials being forgotten when set to empty or null, the API version
 * comparison against the customer details, and a push registration id that is kept even when
 * sending it to the service fails. The tests change that one instance in place, and the locale
 * test changes the JVM-wide default locale, restoring it in a finally block.
 */
package com.fendavel.iriscomodulelib.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.eltanix.ElasTestCase;
import com.eltanix.R;
import com.eltanix.wurequest.client.TCustomerDetails;

import org.junit.Test;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

public class RGUserTest extends ElasTestCase {

    /**
     * Sets the JVM-wide default locale and logs out before reading, so each case reads the code
     * from a logged-out user under the locale just set.
     */
    private static String languageCodeFor(Locale locale) {
        Locale.setDefault(locale);
        RGUser.getInstance().logout();
        return RGUser.getInstance().getLanguageCode();
    }

    @Test
    public void languageCodeTriesTheLocaleThenTheLanguage() {
        Locale original = Locale.getDefault();
        try {
            assertEquals("en-us", languageCodeFor(Locale.US));
            assertEquals("en-uk", languageCodeFor(Locale.UK));
            // Expects a country with no exact entry to fall back to its language, so Swiss German
            // gives de-de, while Finnish has no entry at all and gives null.
            assertEquals("de-de", languageCodeFor(new Locale("de", "CH")));
            // Java reports Hebrew under the old code iw, and the test expects it to map to he-il.
            assertEquals("he-il", languageCodeFor(new Locale("iw", "IL")));
            assertEquals("no", languageCodeFor(new Locale("nb", "NO")));
            assertNull(languageCodeFor(new Locale("fi", "FI")));
        } finally {
            Locale.setDefault(original);
        }
    }

    @Test
    public void initializeReplacesTheUserAndEmptyCredentialsAreForgotten() {
        RGUser.initialize(application);
        RGUser.getInstance().setUserName(USER);
        RGUser.getInstance().setPassword(PASSWORD);
        // Expects an empty user name and a null password both to be stored as null.
        RGUser.getInstance().setUserName("");
        RGUser.getInstance().setPassword(null);
        assertNull(RGUser.getInstance().getUserName());
        assertNull(RGUser.getInstance().getPassword());
    }

    @Test
    public void apiVersionComparesPartByPart() {
        // Expects false while this test has not yet set any customer details.
        assertFalse(RGUser.getInstance().isWUAPIGreaterOrEqualsThen("1.0"));
        TCustomerDetails details = new TCustomerDetails();
        details.ApiVersion = "1.1";
        RGUser.getInstance().setUserDetails(details);
        // Missing parts count as zero, so 1.1 equals 1.1.0; 1.1 is at least 1.0.9 because the
        // second part, 1 against 0, decides before the third is compared.
        assertTrue(RGUser.getInstance().isWUAPIGreaterOrEqualsThen("1.1.0"));
        assertFalse(RGUser.getInstance().isWUAPIGreaterOrEqualsThen("1.1.1"));
        assertTrue(RGUser.getInstance().isWUAPIGreaterOrEqualsThen("1.0.9"));
        assertFalse(RGUser.getInstance().isWUAPIGreaterOrEqualsThen("1.2"));
        // Changes the same details object without setting it again, and expects the new version to
        // be read.
        details.ApiVersion = "1.1.5";
        assertTrue(RGUser.getInstance().isWUAPIGreaterOrEqualsThen("1.1"));
    }

    @Test
    public void pushRegistrationIsStoredAndSentWithTheCustomerDetails() {
        login();
        // With no registration id yet, the id for sending is only the prefix.
        assertEquals("gcm:", RGUser.getInstance().getRegistrationIdForSending());
        final AtomicReference<String> failure = new AtomicReference<String>();
        RGUser.getInstance().setRegisterListener(message -> failure.set(message));
        // A wrong password makes sending the registration fail as unauthorized.
        RGUser.getInstance().setPassword("wrong");

        RGUser.getInstance().registerToGCM();
        // Registration reports back through the listener, so the test polls until a failure
        // message arrives.
        waitFor(() -> failure.get() != null);
        assertEquals(application.getString(R.string.push_registration_error, application.getString(R.string.unauthorized)),
                failure.get());
        // Expects the registration id to be kept even though sending it failed.
        assertTrue(RGUser.getInstance().getRegistrationIdForSending().startsWith("gcm:stub-"));
    }
}

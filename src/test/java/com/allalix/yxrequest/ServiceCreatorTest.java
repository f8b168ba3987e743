/*
 * Plain JUnit tests of ServiceCreator's static URL helpers. getBaseUrl maps each URLTYPE to a
 * BuildConfig address and rejects null, MOCK_URL and CUSTOM_HOST with IllegalArgumentException.
 * replaceUrl inserts a service prefix in front of known path families.
 */
package com.allalix.yxrequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.junit.Test;

/**
 * ServiceCreator's URL rules: which address each host type resolves to, and the path rewrites.
 */
public class ServiceCreatorTest {

    @Test
    public void getBaseUrlResolvesEachGroupOfTypes() {
        // getUrl group
        assertEquals(URLTYPE.HAOFENSHU.getUrl(), ServiceCreator.getBaseUrl(URLTYPE.HAOFENSHU));
        // HOST_HFS_BE and IMAGE_SERV_URL come back with "/" appended, while XDBX_URL comes back
        // unchanged, though all three follow getUrl.
        assertEquals(BuildConfig.HOST_HFS_BE + "/", ServiceCreator.getBaseUrl(URLTYPE.HAOFENSHU));
        assertEquals(BuildConfig.IMAGE_SERV_URL + "/", ServiceCreator.getBaseUrl(URLTYPE.IMAGE));
        assertEquals(BuildConfig.XDBX_URL, ServiceCreator.getBaseUrl(URLTYPE.XDBX));
        // getReleaseUrl groups
        assertEquals(URLTYPE.MOBILE_WEB_URL.getReleaseUrl(), ServiceCreator.getBaseUrl(URLTYPE.MOBILE_WEB_URL));
        // These types resolve to their release address. M2_URL and SY_M_URL are returned as given,
        // while HOST_SHENGYA gets a trailing slash.
        assertEquals(BuildConfig.M2_URL, ServiceCreator.getBaseUrl(URLTYPE.MOBILE_WEB_URL));
        assertEquals(BuildConfig.SY_M_URL, ServiceCreator.getBaseUrl(URLTYPE.SY_WEB_URL));
        assertEquals(BuildConfig.HOST_SHENGYA + "/", ServiceCreator.getBaseUrl(URLTYPE.CAREER_HOST));
    }

    @Test
    public void getBaseUrlRefusesNullMockAndCustomHost() {
        // Each of the three must throw. fail is reached only if getBaseUrl returns normally.
        for (URLTYPE type : new URLTYPE[]{null, URLTYPE.MOCK_URL, URLTYPE.CUSTOM_HOST}) {
            try {
                ServiceCreator.getBaseUrl(type);
                fail("no IllegalArgumentException for " + type);
            } catch (IllegalArgumentException expected) {
                // thrown as documented
            }
        }
    }

    @Test
    public void replaceUrlRewritesTheFirstMatchingFamilyOnly() {
        // null passes straight through as null.
        assertNull(ServiceCreator.replaceUrl(null));
        String host = "https://api.example";
        // Example: ".../v3/exam/e1/overview" becomes ".../exam-api/v3/exam/e1/overview". The host
        // part is kept as it was.
        assertEquals(host + "/exam-api/v3/exam/e1/overview",
                ServiceCreator.replaceUrl(host + "/v3/exam/e1/overview"));
        assertEquals(host + "/wrong-item-api/v2/wrong-items/note",
                ServiceCreator.replaceUrl(host + "/v2/wrong-items/note"));
        assertEquals(host + "/message-api/v2/messages/list",
                ServiceCreator.replaceUrl(host + "/v2/messages/list"));
        assertEquals(host + "/mentoring-api/v2/mentorings/1",
                ServiceCreator.replaceUrl(host + "/v2/mentorings/1"));
        assertEquals(host + "/exam-api/v2/exam/e1/cross",
                ServiceCreator.replaceUrl(host + "/v2/exam/e1/cross"));
        // every occurrence of the first family found is replaced; a later family is left alone
        assertEquals(host + "/exam-api/v3/exam/a?next=/exam-api/v3/exam/b&w=/v2/wrong-items/",
                ServiceCreator.replaceUrl(host + "/v3/exam/a?next=/v3/exam/b&w=/v2/wrong-items/"));
        // A path in no known family, such as "/v1/other", is returned unchanged.
        assertEquals(host + "/v1/other", ServiceCreator.replaceUrl(host + "/v1/other"));
    }
}

/*
 * Checks rendered pages over HTTP: the links on the dashboard, and the timestamp shown on the 401
 * and 403 error pages.
 */
package cc.jweb.adai.web;

import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

public class PagesTest extends WebTestBase {

    @Test
    public void dashboardLinksTheScreens() throws Exception {
        String page = text("/home/dashboard");
        // The dashboard must link the table generator, the article list and one more fixed path.
        assertTrue(page.contains("href=\"/generator/table\"") && page.contains("href=\"/article/list\"") && page.contains("href=\"/asdfasd\""));
    }

    @Test
    public void errorPagesShowTheTimestampOfTheAction() throws Exception {
        for (String code : new String[]{"401", "403"}) {
            // before is read ahead of the request, so a timestamp made while serving the page must
            // fall between it and the time read afterwards.
            long before = System.currentTimeMillis();
            String page = text("/error/" + code);
            // Captures the digits between the timestamp element's opening tag and the next <.
            Matcher matcher = Pattern.compile("id=\"timestamp\">(\\d+)<").matcher(page);
            assertTrue(page, page.contains("<h1>" + code) && matcher.find());
            long timestamp = Long.parseLong(matcher.group(1));
            assertTrue(timestamp >= before && timestamp <= System.currentTimeMillis());
        }
    }
}

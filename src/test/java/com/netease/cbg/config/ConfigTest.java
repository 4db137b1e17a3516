/*
 * Checks how a product's config picks entries from the function config: an entry counts for a game
 * when its product field names that game, as an array or a comma-separated string. Items with no
 * entry for the game fall back to their defaults. Each case writes the remote function file and
 * resets the product config so it is read again.
 */
package com.netease.cbg.config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.netease.cbg.common.ProductFactory;
import com.netease.cbgbase.utils.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The config groups' matching rules, read from the function config as the product config reads it. */
@RunWith(RobolectricTestRunner.class)
public class ConfigTest {

    private static ProductConfigKt configWith(String product, String functions) {
        // The reset below makes the config reread this file instead of values cached by earlier
        // tests.
        FileUtils.writeFile(ResourceFiles.instance().fileOf("app_functions_remote.json"), functions);
        ProductConfigKt config = ProductFactory.getProduct(product).getConfig();
        config.reset();
        return config;
    }

    @Test
    public void multiMatchKeepsEveryEntryForTheGameAndNoOther() {
        // a and b match xyq, one by array and one by string; c names only xy2, so it stays off.
        ProductConfigKt config = configWith("xyq", "{\"function_switch_config\": ["
                + "{\"product\": [\"xyq\"], \"key\": \"a\", \"value\": true},"
                + "{\"product\": \"xyq,xy2\", \"key\": \"b\", \"value\": true},"
                + "{\"product\": [\"xy2\"], \"key\": \"c\", \"value\": true}]}");
        assertTrue(config.getFunctionSwitchConfigGroup().isFunctionEnabled("a"));
        assertTrue(config.getFunctionSwitchConfigGroup().isFunctionEnabled("b"));
        assertFalse(config.getFunctionSwitchConfigGroup().isFunctionEnabled("c"));
    }

    @Test
    public void withoutAMatchingEntryItemsGiveTheirDefaults() {
        String functions = "{\"area_order_config\": [{\"product\": [\"xy2\"], \"order_by_position\": true}],"
                + " \"role_login_config\": [{\"product\": [\"dh2\"], \"support_role_login\": true}]}";
        // Only xy2 has an area order entry and only dh2 a role login entry, so xyq gets false for
        // both and xy2 gets true for sort by position.
        assertFalse(configWith("xyq", functions).getSortAreaByPosition().getValue().value());
        assertFalse(configWith("xyq", functions).isRoleLoginEnabled());
        assertTrue(configWith("xy2", functions).getSortAreaByPosition().getValue().value());
    }
}

/* Stand-in for the ad SDK (not served by any registry here): ad info handed to callbacks. */
package com.anythink.core.api;

/**
 * Empty here; the SDK's ad info has getters.
 */
public class ATAdInfo {
}

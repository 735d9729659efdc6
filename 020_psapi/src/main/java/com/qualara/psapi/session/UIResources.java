/*
 * Empty interface; it stands only as a type for other code.
 */
package com.qualara.psapi.session;

public interface UIResources {
}

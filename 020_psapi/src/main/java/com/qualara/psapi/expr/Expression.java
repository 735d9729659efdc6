/*
 * Empty interface with no methods; other code uses it only as a type.
 */
package com.qualara.psapi.expr;

public interface Expression {
}

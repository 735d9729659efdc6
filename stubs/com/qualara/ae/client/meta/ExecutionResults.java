// Stands in for the analytic server's client API (com.qualara.ae.client.meta): what a finished run gives back.
package com.qualara.ae.client.meta;

public interface ExecutionResults {
}

// Stands in for the analytic server's module framework (com.qualara.ae.module): a module that the server also releases.
package com.qualara.ae.module;

public interface ReleasableModule extends Module {
    void release();
}

// Stands in for the analytic server's ASL compiler (com.qualara.ae.asl.compiler): the service that holds the functions that ASL programs may call.
package com.qualara.ae.asl.compiler;

public interface FunctionHolder {
    void addFunction(Object function);
}

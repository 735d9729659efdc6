/*
 * Checked exception that carries four values chosen by the thrower: a cause object of any type, an
 * info string and two message strings. It is built with no arguments or with all four, and each
 * value has its own getter and setter. None of them reaches Throwable, so getMessage() and
 * getCause() return null.
 */
package spss.exceptions;

import java.io.Serializable;

public class SPSSSessionException extends Exception implements Serializable{
    
    /**
     * Separate from Throwable's own cause, and it may hold any object, not only a Throwable.
     */
    private Object cause1;
    
    private String info;
    
    private String message1;
    
    private String message12;

    public SPSSSessionException() {}

    public SPSSSessionException(Object cause1, String info, String message1, String message12) {
        this.cause1 = cause1;
        this.info = info;
        this.message1 = message1;
        this.message12 = message12;
    }
    
    public Object getCause1() {
        return cause1;
    }

    public void setCause1(Object cause1) {
        this.cause1 = cause1;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getMessage1() {
        return message1;
    }

    public void setMessage1(String message1) {
        this.message1 = message1;
    }

    public String getMessage12() {
        return message12;
    }

    public void setMessage12(String message12) {
        this.message12 = message12;
    }
    
}

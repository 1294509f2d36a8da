/*
 * Stand-in for the QQ Connect SDK (com.tencent.tauth), which is not served: a failed sign-in.
 */
package com.tencent.tauth;

public class UiError {
    public int errorCode;
    public String errorMessage;
    public String errorDetail;
}

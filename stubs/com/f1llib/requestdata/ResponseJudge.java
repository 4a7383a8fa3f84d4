// Replacement: f1llib's rule deciding whether a 200 response body is a success.
package com.f1llib.requestdata;

public interface ResponseJudge {
    boolean isSuccess(String body);
}

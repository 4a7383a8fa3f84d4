package com.fc.facechat.core.base.a;

import java.io.Serializable;

/**
 * Base of the server's reply models. Its one field is the body's "status"; subclasses must not
 * declare a field of that name (Gson rejects duplicates). Serializable, because models and the
 * outer instances of their inner classes travel in Intents.
 */
public class BaseEntity implements Serializable {
    private String status;

    /**
     * True when the body says "status":"success", the rule SuccessResponseJudge also applies.
     */
    public boolean isSucc() {
        return "success".equals(status);
    }
}

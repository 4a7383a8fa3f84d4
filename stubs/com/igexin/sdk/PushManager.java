// Stand-in: Getui push; records initialisation, the bound alias and feedback receipts.
package com.igexin.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    public boolean initialized;
    public String alias;
    public final List<String> feedbacks = new ArrayList<>();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /**
     * Only sets a flag, unlike Getui's initialize, which starts its push service.
     */
    public void initialize(Context context) {
        initialized = true;
    }

    public boolean bindAlias(Context context, String alias) {
        this.alias = alias;
        return true;
    }

    public boolean unBindAlias(Context context, String alias, boolean isSelf) {
        boolean bound = alias.equals(this.alias);
        if (bound) {
            this.alias = null;
        }
        return bound;
    }

    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return feedbacks.add(taskId + "/" + messageId + "/" + actionId);
    }
}

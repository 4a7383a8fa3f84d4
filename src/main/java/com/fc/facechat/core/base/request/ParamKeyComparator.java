/*
 * Orders map entries by their String keys in natural order, which RequestSigner uses to sort
 * parameters before signing.
 */
package com.fc.facechat.core.base.request;

import java.util.Comparator;
import java.util.Map;

final class ParamKeyComparator implements Comparator<Map.Entry<String, String>> {
    public int compare(Map.Entry<String, String> e1, Map.Entry<String, String> e2) {
        return e1.getKey().compareTo(e2.getKey());
    }

}

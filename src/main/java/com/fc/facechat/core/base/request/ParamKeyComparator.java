package com.fc.facechat.core.base.request;

import java.util.Comparator;
import java.util.Map;

final class ParamKeyComparator implements Comparator {
    public int compare(Object obj, Object obj1) {
        return compareEntries((Map.Entry) obj, (Map.Entry) obj1);
    }

    public int compareEntries(Map.Entry<String, String> e1, Map.Entry<String, String> e2) {
        return e1.getKey().compareTo(e2.getKey());
    }

}

// Replacement: f1llib's HTTP methods and failure kinds.
package com.f1llib.requestdata;

public class FProtocol {
    public enum HttpMethod {
        GET, POST;

        public String toValue() {
            return name();
        }
    }

    public static class NetDataProtocol {
        /** No network; the server could not be reached or answered non-200; the ResponseJudge refused the body. */
        public enum ResponseStatus { LOAD_NET_DISCONNENT, LOAD_NET_ERROR, LOAD_DATA_ERROR }
    }
}

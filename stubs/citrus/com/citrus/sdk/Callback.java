/* Stand-in for the Citrus payment SDK (a billing service no registry serves): the answer to a call. */
package com.citrus.sdk;

import com.citrus.sdk.response.CitrusError;

public interface Callback<T> {
    void success(T result);

    void error(CitrusError error);
}
